package app.analytics;

import com.flurry.sdk.o;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Pushes values of type T to its subscribers. Every push runs on the provider's own serial
 * thread, so subscribers get values in the order they were given.
 */
public class ObservableProvider<T> {
    private final List<o<T>> mObservers = new CopyOnWriteArrayList<o<T>>();
    private final ExecutorService mExecutor;

    public ObservableProvider(final String name) {
        mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        });
    }

    protected void notifyObservers(final T value) {
        runTask(new SafeRunnable() {
            @Override
            public void safeRun() {
                for (o<T> observer : mObservers) {
                    observer.a(value);
                }
            }
        });
    }

    public void subscribe(o<T> observer) {
        mObservers.add(observer);
    }

    /** Drops all subscribers; later pushes reach no one. */
    public void destroy() {
        mObservers.clear();
    }

    public void runTask(Runnable task) {
        mExecutor.execute(task);
    }
}
