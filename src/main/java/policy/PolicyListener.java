package policy;

import com.flurry.sdk.fx;
import com.flurry.sdk.fy;
import com.flurry.sdk.jq;

import java.util.ArrayList;
import java.util.List;

/**
 * The policy module's own listener: keeps the events of the current period (since the last
 * flush); a flush starts a new period, on the module's thread.
 */
public final class PolicyListener implements fy {
   public final fx module;
   public final List<jq> periodEvents = new ArrayList<jq>();

   public PolicyListener(fx module) {
      this.module = module;
   }

   public void a(jq event) {
      synchronized (periodEvents) {
         periodEvents.add(event);
      }
   }

   public void a() {
      module.a(new Runnable() {
         public void run() {
            synchronized (periodEvents) {
               periodEvents.clear();
            }
         }
      });
   }
}
