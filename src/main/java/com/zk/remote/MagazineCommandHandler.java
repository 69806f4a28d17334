/*
 * Routes commands identified by string codes to magazine and ad actions through a lazily created
 * singleton. "101" forwards a settings version and a by-user flag to PollingManager's handler as a
 * message. "102" parses wallpaper info and opens its text link. "103" asks MagazineManager to show
 * more pictures. "104" parses an intent URI and shows it as an overlay. openTextLink opens either
 * a web activity or the overlay, then reports the click. startOverlay builds a BottomAdContainer
 * window on the main thread, and the static BottomAdContainer.sThis permits only one at a time.
 */
package com.zk.remote;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ad.event.impl.PollingManager;
import com.action.to.remote.RealTimeLogUtil;
import com.ad.magazine.manager.MagazineManager;
import com.zk.common.bean.MagazineWallpaperInfo;
import com.zk.lk_common.CommonLog;
import com.zk.lk_common.LogEx;
import com.quadetia.lockscreen.R;
import com.quadetia.remote.BottomAdContainer;
import com.quadetia.remote.DetailService;
import com.quadetia.remote.OverlayPostAction;

import java.util.HashMap;

import org.json.JSONObject;

public class MagazineCommandHandler {
    /**
     * Created on the first getInstance call; the check-then-create is unsynchronized.
     */
    public static MagazineCommandHandler instance;

    public static MagazineCommandHandler getInstance() {
        if (instance == null) {
            instance = new MagazineCommandHandler();
        }
        return instance;
    }

    // Dispatches a command by its type code
    public void handleCommand(String commandType, String dataInfo) {
        // The payload must be JSON with "version" (long) and "byUser" (boolean). A missing key
        // throws, is logged, and nothing is sent.
        if ("101".equals(commandType)) {
            try {
                JSONObject magazineSettingsJson = new JSONObject(dataInfo);
                long remoteVersionNumber = magazineSettingsJson.getLong("version");
                boolean byClick = magazineSettingsJson.getBoolean("byUser");
                //通知到PollingManager去处理
                PollingManager pollingManager = PollingManager.getInstance();
                // With no PollingManager handler, the command is dropped silently.
                if (pollingManager.handler != null) {
                    Message message = Message.obtain();
                    message.what = PollingManager.MSG_MAGAZINE_SETTINGS;
                    HashMap<String, Object> map = new HashMap<>();
                    // The map keys mirror the JSON keys, and the version is boxed as a Long for
                    // the receiver.
                    map.put("version", remoteVersionNumber);
                    map.put("byUser", byClick);
                    message.obj = map;
                    pollingManager.handler.sendMessage(message);
                }
            } catch (Throwable throwable) {
                CommonLog.printLog("CommandUtilForMagazine", throwable, throwable.getMessage());
            }
        } else if ("102".equals(commandType)) {
            try {
                LogEx.getInstance().d("CommandUtilForMagazine", "handleTextLinkClick");
                JSONObject wallpaperJson = new JSONObject(dataInfo);
                MagazineWallpaperInfo wallpaperInfo = new MagazineWallpaperInfo();
                // Only clickActionType 0 acts; other values are parsed but ignored.
                wallpaperInfo.readFromJSON(wallpaperJson);
                // 如果是跳转链接
                if (wallpaperInfo.clickActionType == 0) {
                    openTextLink(wallpaperInfo);
                }
            } catch (Throwable throwable) {
                CommonLog.printLog("CommandUtilForMagazine", throwable, throwable.getMessage());
            }
        } else if ("103".equals(commandType)) {
            // Ignores dataInfo entirely.
            MagazineManager.getInstance().showMorePictures(true);
        } else if ("104".equals(commandType)) {
            try{
                // dataInfo must be an intent URI string. The overlay reads only its url, ua,
                // adPlaceId and adId extras.
                Intent intent = Intent.parseUri(dataInfo, 0);
                startOverlay(intent);
            } catch (Throwable throwable) {
                CommonLog.printLog("CommandUtilForMagazine", throwable, throwable.getMessage());
            }
        }
    }

    /**
     * Builds an intent for PollingManager's web activity class, shows it as an overlay or as an
     * activity depending on useOverlay, and always reports the click afterwards.
     */
    public final void openTextLink(MagazineWallpaperInfo wallpaperInfo) {
        String jumpLink = wallpaperInfo.textLink;
        String userAgent = wallpaperInfo.ua;
        String wallpaperId = wallpaperInfo.wallpaperId;

        Intent textLinkIntent = new Intent();
        textLinkIntent.setClassName(PollingManager.getInstance().getContext(),
                PollingManager.getInstance().getWebActivityClassName());
        // NEW_TASK lets startActivity run from a non-activity context; SINGLE_TOP reuses the web
        // activity if it is already on top.
        textLinkIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same link goes under "url", which startOverlay reads, and under "loadUrl".
        textLinkIntent.putExtra("url", jumpLink);
        textLinkIntent.putExtra("loadUrl", jumpLink); // the key WebViewActivity reads
        textLinkIntent.putExtra("ua", userAgent);
        textLinkIntent.putExtra("adPlaceId", "text_link");
        textLinkIntent.putExtra("adId", "text_link");
        textLinkIntent.putExtra("adSrc", -1);
        textLinkIntent.putExtra("adFromSrc", -1);
        textLinkIntent.putExtra("wallpaperId", wallpaperId);

        if (PollingManager.getInstance().useOverlay) {
            startOverlay(textLinkIntent);
        } else {
            PollingManager.getInstance().getContext().startActivity(textLinkIntent);
        }
        // Reporting runs in both branches, even when startOverlay returned early because an
        // overlay already existed.
        RealTimeLogUtil.realTimeOpenSceneToServer(jumpLink, "text_link", "text_link", "text_link", wallpaperId, -1, -1);

        AdFeedbackChannel.feedBackAdActionToChannel("ClickTextLink", wallpaperId, "text_link", jumpLink);
    }

    //启动悬浮广告
    public void startOverlay(final Intent intent) {

        // A quick check off the main thread. It is repeated inside the posted task because another
        // posted task may have created the container in between.
        if(BottomAdContainer.sThis != null) {
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(BottomAdContainer.sThis != null) {
                    return;
                }
                BottomAdContainer container = new BottomAdContainer();
                // DetailService's instance supplies the context for both the window manager and
                // layout inflation.
                Context context = DetailService.getInstance();
                container.context = context;
                // Set before the view is added, so any later startOverlay call returns early.
                BottomAdContainer.sThis = container;
                container.url = intent.getStringExtra("url");
                container.userAgent = intent.getStringExtra("ua");
                container.adPlaceId = intent.getStringExtra("adPlaceId");
                container.adId = intent.getStringExtra("adId");
                container.showTime = System.currentTimeMillis();
                WindowManager.LayoutParams params = container.layoutParams = new WindowManager.LayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    params.systemUiVisibility = 2050;
                }
                // From Android O, TYPE_APPLICATION_OVERLAY is the window type apps must use for
                // overlays; older releases use TYPE_SYSTEM_ERROR.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    container.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    container.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                }
                params.format = PixelFormat.TRANSLUCENT;
                params.flags = 17302784;
                container.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                View view = container.contentView = LayoutInflater.from(context).inflate(R.layout.full_activity_layout, null);
                // Attaches the inflated layout as a separate window with the parameters above.
                container.windowManager.addView(view, container.layoutParams);
                // Further setup is posted to a later main-loop turn, so it runs after the view has
                // been added.
                new Handler(Looper.getMainLooper()).post(new OverlayPostAction(container));
                // Registers the container's listener with PollingManager once the window is shown.
                PollingManager.getInstance().addListener(container.listener);
            }
        });
    }
}
