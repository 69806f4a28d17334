package com.quadetia.lockscreen.load;

import android.os.Message;

@SuppressWarnings("unused")
public abstract class HandlerHolder {
    public BaseMsgHandler handler = null;

    /**
     * A Boolean result is returned as is; any other non-null result (the View of a load message)
     * gives true. A null result gives false.
     */
    public boolean dispatchMessage(Message msg) {
        boolean result = false;
        if (handler != null) {
            Object r = handler.handleMessage(msg);
            if (r != null)
                result = r instanceof Boolean ? (Boolean) r : true;
        }
        return result;
    }
}
