/*
 * A Robolectric test of CloudAdPreloader writes an encrypted manifest and checks that it decrypts
 * back. It then runs the preload without a cloud ad interface. Finally it checks that a bid stored
 * for a position key is used by MagAdSdkManager's next request only.
 */
package com.zk.remote;

import static org.junit.Assert.*;

import com.ad.ads.magadsdk.AdRequest;
import com.ad.ads.magadsdk.MagAdSdkManager;
import com.gartatra.ConfigManager;
import com.zk.lk_common.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdPreloadTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One frame carries the adframe name prefix and ad attributes; the clock frame is an ordinary
     * one.
     */
    static final String MANIFEST = "<Lockscreen><Frame name=\"adframe_ad_1\" w=\"300\" h=\"250\" x=\"10\" y=\"20\""
            + " resource=\"a.png\" adresourcename=\"ad.png\" showadcount=\"2\"/><Frame name=\"clock\" w=\"#screen_width\"/></Lockscreen>";

    // An "enc" manifest is read, its ad frames parsed; a bid kept for a position key is used once
    @Test
    public void preloadReadsEncManifestAndKeepsBids() throws Exception {
        File dir = tmp.newFolder();
        File manifest = new File(dir, "manifest.xml");
        byte[] plain = MANIFEST.getBytes("UTF-8");
        ByteArrayOutputStream enc = new ByteArrayOutputStream();
        // The file is the "enc" marker followed by the manifest, with byte i XORed with xorKey[i %
        // xorKey.length], so the key repeats over the text.
        enc.write("enc".getBytes("UTF-8"));
        for (int i = 0; i < plain.length; i++) {
            enc.write(plain[i] ^ CloudAdPreloader.xorKey[i % CloudAdPreloader.xorKey.length]);
        }
        Files.write(manifest.toPath(), enc.toByteArray());

        InputStream in = CloudAdPreloader.openDecryptedStream(manifest.getPath());
        byte[] read = new byte[4096];
        // A single 4096-byte read is expected to return the whole short manifest.
        assertEquals(MANIFEST, new String(read, 0, in.read(read), "UTF-8"));

        // Resetting the singleton gives this test a freshly initialised ConfigManager.
        ConfigManager.instance = null;
        ConfigManager.getInstance().init(RuntimeEnvironment.getApplication());
        ShadowLog.clear();
        CloudAdPreloader.preLoadCloudAd(dir.getPath());
        // With no cloud ad interface set, the preload logs that under PreRequestInfoUtil, which is
        // all the test checks of it.
        assertTrue(ShadowLog.getLogsForTag("PreRequestInfoUtil").stream().anyMatch(l -> l.msg.equals("no cloudAdInterface")));

        // A position key is the manifest file's MD5 digest, an underscore and the frame name.
        String positionKey = FileUtil.getFileMD5Digest(manifest) + "_adframe_ad_1";
        CloudAdPreloader.addReqBid(positionKey, "bid-1");
        MagAdSdkManager sdk = new MagAdSdkManager();
        sdk.mContext = RuntimeEnvironment.getApplication();
        AdRequest.AppInfo appInfo = new AdRequest.AppInfo();
        appInfo.packageName = "com.zk.funit";
        MagAdSdkManager.AdLoadParams p = sdk.new AdLoadParams("s", appInfo, "u", 300, 250, 4, 1, null, null, 0, 0, positionKey, 0, null);
        assertEquals("bid-1", sdk.buildRequest(p).mBid);
        // The first built request takes the stored bid, so a second build with the same params
        // gets a different one.
        assertNotEquals("bid-1", sdk.buildRequest(p).mBid);
    }
}
