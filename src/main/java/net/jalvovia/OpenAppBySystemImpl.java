/*
 * Opens another app's intent indirectly. It wraps the intent in an immutable PendingIntent and
 * broadcasts it under a fixed action, marked as coming from "zkad", for a receiver to launch. Any
 * error is printed and swallowed, so callers get no failure signal.
 */
package net.jalvovia;

import android.app.PendingIntent;
import android.content.Intent;

import com.ad.event.base.OpenAppBySystemInterface;
import com.ad.event.impl.PollingManager;
import com.zk.lk_common.LogEx;

public class OpenAppBySystemImpl implements OpenAppBySystemInterface {

    @Override
    public void openBySystem(Intent intent) {
        try {
            LogEx.getInstance().d("OpenAppBySystemImpl", "openBySystem intent =" + intent);
            // 打开其他app时调用系统接口去打开
            Intent baseIntent = new Intent();
            baseIntent.setAction("com.meizu.voiceassistant.keyguard.openapp");
            // Request code 1 with FLAG_UPDATE_CURRENT means a later call with an equivalent intent
            // reuses the same PendingIntent and replaces its extras.
            PendingIntent pi = PendingIntent.getActivity(PollingManager.getInstance().getContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            baseIntent.putExtra("pending_intent", pi);
            baseIntent.putExtra("from", "zkad");
            PollingManager.getInstance().getContext().sendBroadcast(baseIntent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
}
