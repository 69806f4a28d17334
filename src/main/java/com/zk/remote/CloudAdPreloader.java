/*
 * Finds the advertising frames of a theme directory and prepares ad requests for them.
 * openDecryptedStream loads manifest.xml fully into memory and reverses an XOR encoding when the
 * file starts with "enc". preLoadCloudAd parses that stream, turns each Frame tag into a
 * ManifestFrame, keeps those named "adframe_ad_…", and converts each one not marked local-only
 * into a UIInfoForRequestAd. It then checks connectivity and only logs; nothing further is
 * requested. Separately, reqBids is a static id-to-bid table that addReqBid fills and
 * getAndRemoveReqBid drains, both locking on the map.
 */
package com.zk.remote;

import com.ad.event.impl.PollingManager;
import com.zk.common.bean.UIInfoForRequestAd;
import com.zk.common.bean.UIInfos;
import com.zk.lk_common.FileUtil;
import com.zk.lk_common.LogEx;
import com.zk.lk_common.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CloudAdPreloader {
    /**
     * Shared across threads; both helpers below synchronize on this map, so any other access must
     * lock on it too to stay consistent.
     */
    public static HashMap<String, String> reqBids = new HashMap<String, String>();

    /**
     * Geometry and ad settings of one Frame element from a manifest.
     */
    public static class ManifestFrame {

        public String frameName;
        /**
         * The four dimensions are built from raw attribute strings; later code reads only their
         * numeric value field.
         */
        public ManifestDimension width;
        public ManifestDimension height;
        public ManifestDimension left;
        public ManifestDimension top;
        /**
         * Width over height, rounded to two decimals: for example, 720 by 1280 gives 0.5625 × 100
         * = 56.25, which rounds to 56 and becomes 0.56.
         */
        public float ratio;
        public String resourceName = null;
        public boolean onlyLocal = false;              // 是否只显示本地图片
        public int showAdCount = 1;                    // 广告创意占位数量
        /**
         * Directory the manifest came from; it is prefixed to resourceName to build a full
         * resource path.
         */
        public String sceneViewXmlPath;

        public ManifestFrame(String path) {
            this.sceneViewXmlPath = path;
        }

        /**
         * Must be called while the parser sits on the Frame start tag. The short names w and h are
         * preferred, with width and height as fallbacks. Any exception returns false, and the
         * caller then drops the frame.
         */
        public boolean parseAttributes(XmlPullParser xrp) {
            try {
                this.frameName = xrp.getAttributeValue(null, "name");
                String w = xrp.getAttributeValue(null, "w");
                if (w == null) {
                    w = xrp.getAttributeValue(null, "width");
                }
                width = new ManifestDimension("width", w);
                String h = xrp.getAttributeValue(null, "h");
                if (h == null) {
                    h = xrp.getAttributeValue(null, "height");
                }
                height = new ManifestDimension("height", h);
                String x = xrp.getAttributeValue(null, "x");
                left = new ManifestDimension("x", x);
                String y = xrp.getAttributeValue(null, "y");
                top = new ManifestDimension("y", y);

                //记录一下宽高比
                ratio = Math.round(width.value * 1.0f / height.value * 100) / 100.0f;
                String resource = xrp.getAttributeValue(null, "resource");

                // The ad fields are read only when a resource attribute exists; its value is not
                // kept. Without it the defaults stay: null resource, not local-only, and a count
                // of 1.
                if (resource != null) {
                    resourceName = xrp.getAttributeValue(null, "adresourcename");

                    String onlyLocalString = xrp.getAttributeValue(null, "onlylocal");
                    // Only the exact lowercase string "true" makes the frame local-only.
                    if (onlyLocalString != null && onlyLocalString.equals("true")) {
                        onlyLocal = true;
                    } else {
                        onlyLocal = false;
                    }

                    String showAdCountStr = xrp.getAttributeValue(null, "showadcount");
                    if (showAdCountStr != null) {
                        try {
                            // A non-numeric count such as "two" falls back to 1 instead of failing
                            // the whole frame.
                            showAdCount = Integer.parseInt(showAdCountStr);
                        } catch (Throwable e) {
                            showAdCount = 1;
                        }
                    }
                }
                return true;
            } catch (Exception e) {
            }
            return false;
        }

        /**
         * Never returns null, so callers can call startsWith on the result directly.
         */
        public String getFrameName() {
            return (frameName != null ? frameName : "");
        }
    }

    /**
     * Repeating key for the encoded file format; it is made of the string's bytes in the platform
     * default charset.
     */
    public static final byte[] xorKey = "6^)(9-p35@%3#4S!4S0)$Y%%^&5(j.&^&o(*0)$Y%!#O@*GpG@=+@j.&6^)(0-=+".getBytes();

    // Reads a file into memory, undoing the XOR encoding when it starts with "enc"
    static public InputStream openDecryptedStream(String filePath) {
        // Key index that carries across 512-byte reads. The payload byte at offset n is XORed with
        // key byte n mod keyLen, instead of the key restarting with each chunk.
        int pos = 0;
        byte[] buffer = new byte[512];
        int keyLen = xorKey.length;
        ByteArrayOutputStream byteArrayOS = null;
        ByteArrayInputStream retInputStream = null;
        InputStream curInputStream = null;
        try {
            byteArrayOS = new ByteArrayOutputStream();
            curInputStream = new FileInputStream(filePath);
            // The first three bytes pick the format. In the encoded case they are a marker and are
            // dropped, so XOR starts at the fourth file byte with key index 0.
            int readCount = curInputStream.read(buffer, 0, 3);
            if (buffer[0] == 'e' && buffer[1] == 'n' && buffer[2] == 'c') {
                while ((readCount = curInputStream.read(buffer)) != -1) {
                    for (int i = 0; i < readCount; i++) {
                        buffer[i] = (byte) (buffer[i] ^ xorKey[pos]);
                        byteArrayOS.write(buffer[i]);
                        pos++;
                        if (pos == keyLen) {
                            pos = 0;
                        }
                    }
                }
            } else {
                // In a plain file the three probe bytes are real content, so they are written back
                // before the rest is copied unchanged.
                byteArrayOS.write(buffer, 0, 3);
                while ((readCount = curInputStream.read(buffer)) != -1) {
                    byteArrayOS.write(buffer, 0, readCount);
                }
            }
            // The whole file is buffered, so the caller's stream holds no file handle. Any
            // failure, such as a missing file, returns null instead.
            retInputStream = new ByteArrayInputStream(byteArrayOS.toByteArray());
        } catch (Exception e) {
            retInputStream = null;
        } finally {
            if (null != curInputStream) {
                try {
                    curInputStream.close();
                } catch (Exception e) {
                }
                curInputStream = null;
            }
        }
        return retInputStream;
    }

    /**
     * Overwrites any earlier bid stored under the same id; errors are swallowed.
     */
    public static void addReqBid(String id, String bid) {
        try {
            synchronized (reqBids) {
                reqBids.put(id, bid);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Each stored bid can be taken only once; a second call for the same id yields null. A null id
     * returns null without touching the map.
     */
    public static String getAndRemoveReqBid(String id) {
        if (id == null) {
            return null;
        }
        String bid = null;
        try {
            synchronized (reqBids) {
                bid = reqBids.remove(id);
            }
        } catch (Throwable e) {
        }
        return bid;
    }

    public static void preLoadCloudAd(String xmlPath) {
        LogEx.getInstance().d("PreRequestInfoUtil", "preLoadAd xmlPath =" + xmlPath);
        if (xmlPath == null) {
            return;
        }

        // Ensures the directory ends with "/", so appending "manifest.xml" forms a valid path.
        if (!xmlPath.endsWith("/")) {
            xmlPath += "/";
        }

        InputStream input = null;
        ArrayList<ManifestFrame> frameList = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
            XmlPullParser parser = factory.newPullParser();
            // If opening fails this is null, and the parse failure lands in the catch below, which
            // discards all frames.
            input = openDecryptedStream(xmlPath + "manifest.xml");
            parser.setInput(input, "utf-8");

            int eventType = parser.getEventType();// 事件类型
            ManifestFrame curFrame = null; // 当前解析的view
            while (eventType != XmlPullParser.END_DOCUMENT) {// 文档末尾
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // frameList is created at the first Frame tag even if no frame is kept. An
                        // empty list then still produces a non-null, empty UIInfos.
                        if (name.equals("Frame")) {
                            if (frameList == null) {
                                frameList = new ArrayList<ManifestFrame>();
                            }
                            curFrame = new ManifestFrame(xmlPath);
                            if (curFrame != null && curFrame.parseAttributes(parser)) {
                                // A frame is kept only if it parsed and its name starts with
                                // "adframe_ad_". Others, such as a frame named "logo", are
                                // ignored.
                                if (curFrame.getFrameName().startsWith("adframe_ad_")) {
                                    frameList.add(curFrame);
                                }
                                curFrame = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Throwable e) {
            LogEx.getInstance().w("PreRequestInfoUtil", "parse (" + xmlPath + "manifest.xml) fail, make default theme");
            frameList = null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ex) {
                }
                input = null;
            }
        }

        UIInfos uiInfos = null;
        if (frameList == null) {
            uiInfos = null;
        } else {
            uiInfos = new UIInfos();
            // One request descriptor per kept frame; float dimensions are truncated to int.
            for (int i = 0; i < frameList.size(); i++) {
                ManifestFrame frame = frameList.get(i);
                UIInfoForRequestAd uiInfoForRequestAd = new UIInfoForRequestAd();
                uiInfoForRequestAd.adFrameName = frame.getFrameName();
                uiInfoForRequestAd.ratioWH = frame.ratio;
                uiInfoForRequestAd.width = (int) frame.width.value;
                uiInfoForRequestAd.height = (int) frame.height.value;
                uiInfoForRequestAd.leftX = (int) frame.left.value;
                uiInfoForRequestAd.leftY = (int) frame.top.value;
                uiInfoForRequestAd.adResName = frame.resourceName; // null or full path
                // Joins the directory and the resource name. Because xmlPath always ends in "/",
                // on a platform whose separator is "/" the first branch applies: "/themes/a/" plus
                // "ad.png" gives "/themes/a/ad.png".
                if (uiInfoForRequestAd.adResName != null) {
                    if (frame.sceneViewXmlPath.endsWith(File.separator)) {
                        uiInfoForRequestAd.adResName = frame.sceneViewXmlPath + frame.resourceName;
                    } else {
                        uiInfoForRequestAd.adResName = frame.sceneViewXmlPath + File.separator + frame.resourceName;
                    }
                }
                // Local-only frames get a descriptor built, but it is never added to the list.
                if (frame.onlyLocal == false) {
                    uiInfoForRequestAd.requestAdCount = frame.showAdCount;
                    uiInfoForRequestAd.sceneViewXmlPath = xmlPath;
                    // wallpaperId comes from FileUtil.getFileMD5Digest of the manifest and is
                    // recomputed for each frame. positionKey joins it to the frame name, such as
                    // "<id>_adframe_ad_1".
                    uiInfoForRequestAd.wallpaperId = FileUtil.getFileMD5Digest(new File(xmlPath + "manifest.xml"));
                    uiInfoForRequestAd.positionKey = uiInfoForRequestAd.wallpaperId + "_" + frame.getFrameName();

                    uiInfos.mUIInfoForRequestAdList.add(uiInfoForRequestAd);
                }
            }
        }
        // Reached only when the manifest parsed. Both branches below just log and return, so the
        // built list goes no further.
        if (uiInfos != null) {
            boolean isConnect = Util.isConnected(PollingManager.getInstance().getContext());
            if (!isConnect) {
                LogEx.getInstance().d("PreRequestInfoUtil", "network is not connect");
                return;
            }
            // no cloud ad interface is available, so nothing is requested
            LogEx.getInstance().d("PreRequestInfoUtil", "no cloudAdInterface");
            return;
        }
    }
}
