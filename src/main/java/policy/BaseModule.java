package policy;

import com.flurry.sdk.fm;
import com.flurry.sdk.jq;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A stage of the analytics event pipeline: takes events and passes them on to the next stage
 * (context). Its tasks run in order on the module's own thread.
 */
public abstract class BaseModule {
   public final fm context;
   private final ExecutorService executor;

   public BaseModule(final String name, fm context) {
      this.context = context;
      this.executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
         public Thread newThread(Runnable r) {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
         }
      });
   }

   /** Queues an event: it is passed on later, on the module's thread, after the tasks before it. */
   public void queueEvent(final jq event) {
      runTask(new Runnable() {
         public void run() {
            sendEvent(event);
         }
      });
   }

   /** Passes an event on to the next stage now. */
   public fm.a_2 sendEvent(jq event) {
      return context.a(event);
   }

   public void runTask(Runnable runnable) {
      executor.execute(runnable);
   }

   /** Takes an event as it comes in: by default queued to be passed on. */
   public fm.a_2 processEvent(jq event) {
      queueEvent(event);
      return fm.a_2.QUEUED;
   }
}
