/*
 * Unlocks on touch release when state is 2. It runs the hit target's command, then either unlocks
 * while starting the target's intent or calls beforeUnlock and unlock, and 100 ms later animates
 * the slider to (-1, 0). Any other state vibrates and returns the slider to its origin.
 */
package com.zk.engine.lk_unlock;

import com.zk.engine.lk_sdk.EngineContext;

public class TapUnlocker extends BaseUnlocker {

    public static final String TAG = "Unlocker";

    public TapUnlocker(EngineContext engine) {
        super(engine);
    }

    @Override
    public void onTouchUp(float x, float y) {
        // hitTarget is dereferenced here, so it must be set whenever state is 2.
        if(state == 2) {
            // 执行目标上的命令
            if(hitTarget.command != null) hitTarget.command.execute();
            if(hitTarget.intent != null) this.engine.unlockListener.unlockWithStartActivity(hitTarget.intent);
            else {
                this.engine.beforeUnlock();
                this.engine.unlockListener.unlock();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slider.animateTo(-1, 0, TapUnlocker.this, moveListener);
                }
            }, 100);
        } else {
            engine.vibrate(50);
            slider.animateTo(originX.value, originY.value, TapUnlocker.this, moveListener);
        }
    }

}
