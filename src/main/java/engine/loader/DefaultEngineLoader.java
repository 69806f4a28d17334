/*
 * Sets the inherited handler from bit 0 of config. When the bit is set, a MultiEngine is
 * initialized and true is returned whatever init reports. When it is clear, a BaseMsgHandler is
 * initialized and its init result is returned.
 */
package engine.loader;

import android.content.Context;
import android.os.Handler;

import com.quadetia.lockscreen.load.BaseMsgHandler;
import com.quadetia.lockscreen.load.HandlerHolder;
import com.quadetia.lockscreen.load.multiengine.MultiEngine;

public class DefaultEngineLoader extends HandlerHolder {
    public boolean initEngine(Context context, Handler serverHandler, int config) {
        if ((config & 1) != 0) {
            handler = new MultiEngine();
            handler.init(context, serverHandler);
            return true;
        } else {
            handler = new BaseMsgHandler();
            return handler.init(context, serverHandler);
        }
    }
}
