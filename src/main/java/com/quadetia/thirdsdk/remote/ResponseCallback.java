/*
 * Turns preload outcomes into onResponse calls on an IResponse, passing a success or failure
 * command together with the stored adKey. A null response makes both calls do nothing beyond
 * logging.
 */
package com.quadetia.thirdsdk.remote;

import android.os.RemoteException;

import com.thridad.control.IResponse;
import com.zk.lk_common.LogEx;
import com.quadetia.thirdsdk.i.ThirdsdkAdCallBack;
import com.zk.common.thirdad.ThirdAdCommand;

public class ResponseCallback implements ThirdsdkAdCallBack {
    public final IResponse response;
    public final String adKey;

    public ResponseCallback(RequestReceiver owner, IResponse response, String adKey) {
        this.response = response;
        this.adKey = adKey;
    }

    /**
     * Resource URLs are ignored here.
     */
    @Override
    public void onGetResUrl(String url) {

    }

    @Override
    public void preAdSuccess() {
        try {
            LogEx.getInstance().d("Receiver", "preAdSuccess  response=" + response);
            // A RemoteException from the remote call is printed, not rethrown, so callers of
            // preAdSuccess never see it.
            if (response != null) response.onResponse(ThirdAdCommand.REQUEST_AD_SUCCESS, adKey);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preAdFail() {
        try {
            LogEx.getInstance().d("Receiver", "preAdFail");
            if (response != null) response.onResponse(ThirdAdCommand.REQUEST_AD_FAILED, adKey);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
