package com.quadetia.lockscreen.load;

import android.os.Message;

@SuppressWarnings("unused")
public abstract class HandlerHolder {
    public BaseMsgHandler handler = null;

    /**
     * A non-null result must be a Boolean, so a View returned by a load message would fail the
     * cast. A null result gives false.
     */
    public boolean dispatchMessage(Message msg) {
        boolean result = false;
        if (handler != null) {
            Object r = handler.handleMessage(msg);
            if (r != null)
                result = (Boolean) r;
        }
        return result;
    }
}
