/*
 * Module that fans each event out to a list of listeners, which starts with one PolicyListener
 * built around the listener adapter. The adapter lets listeners queue, send or run tasks through
 * this module's base-class methods. handleEvent runs every listener and then sends the event, all
 * inside one scheduled task. processEvent schedules the listener pass but returns the base-class
 * result at once, without waiting for it. flush calls each listener's no-argument method directly
 * on the caller's thread.
 */
package policy;

import app.analytics.SafeRunnable;

import com.flurry.sdk.fm;
import com.flurry.sdk.fx;
import com.flurry.sdk.fy;
import com.flurry.sdk.jq;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PolicyModule extends BaseModule {
   public List<fy> listeners;
   public fx listener = new fx() {
      public final void a(jq event) {
         PolicyModule.super.queueEvent(event);
      }

      public final void b(jq event) {
         PolicyModule.super.sendEvent(event);
      }

      public final void a(Runnable runnable) {
         PolicyModule.super.runTask(runnable);
      }
   };

   public PolicyModule(fm context) {
      super("PolicyModule", context);
      this.listeners = new ArrayList();
      this.listeners.add(new PolicyListener(this.listener));
   }

   public final void handleEvent(final jq event) {
      this.runTask(new SafeRunnable() {
         public final void safeRun() {
            Iterator iterator = PolicyModule.this.listeners.iterator();

            while(iterator.hasNext()) {
               ((fy)iterator.next()).a(event);
            }

            PolicyModule.super.sendEvent(event);
         }
      });
   }

   public final fm.a_2 processEvent(final jq event) {
      this.runTask(new SafeRunnable() {
         public final void safeRun() {
            Iterator iterator = PolicyModule.this.listeners.iterator();

            while(iterator.hasNext()) {
               ((fy)iterator.next()).a(event);
            }

         }
      });
      return super.processEvent(event);
   }

   public final void flush() {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ((fy)iterator.next()).a();
      }

   }
}
