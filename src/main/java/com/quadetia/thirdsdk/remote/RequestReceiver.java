package com.quadetia.thirdsdk.remote;

import android.os.Handler;
import android.os.Looper;

import com.quadetia.flurry.FlurryHelper;
import com.quadetia.thirdsdk.AdManager;
import com.thridad.control.IControl;
import com.thridad.control.IResponse;
import com.zk.common.thirdad.ThirdAdCommand;

import org.json.JSONObject;

/**
 * The service's side of IControl. An ad request runs as an AdRequestTask on the main thread and is
 * answered later through its IResponse; the other commands name an ad by "adKey" and are answered
 * at once from AdManager.
 */
public class RequestReceiver extends IControl.Stub {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public String doCommand(int cmd, String params) {
        try {
            AdManager manager = AdManager.getInstance();
            String adKey = new JSONObject(params).optString("adKey");
            switch (cmd) {
                case ThirdAdCommand.LOAD_READY_AD:
                    return String.valueOf(manager.showAd(adKey));
                case ThirdAdCommand.HANDLE_AD_CLICK:
                    return String.valueOf(manager.onClick(adKey));
                case ThirdAdCommand.GET_AD_ICON_URL:
                    return manager.getIconUrl(adKey);
                case ThirdAdCommand.GET_AD_IS_READY:
                    return String.valueOf(manager.isReady(adKey));
                case ThirdAdCommand.FUNIT_DO_FLURRY_LOG_EVENT:
                    FlurryHelper.logEvent(params);
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void doComd(int cmd, String params, IResponse rsp) {
        if (cmd == ThirdAdCommand.REQUEST_AD) {
            handler.post(new AdRequestTask(this, params, rsp));
        }
    }

    /** Events (EventTracker) go to this response from now on. */
    @Override
    public void registerResponse(IResponse rsp) {
        RemoteManager.getInstance().response = rsp;
    }
}
