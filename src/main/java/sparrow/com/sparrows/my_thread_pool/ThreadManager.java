/*
 * Lazily creates one shared executor behind a singleton.
 */
package sparrow.com.sparrows.my_thread_pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared thread pool for background work.
 */
public class ThreadManager {
    private static ThreadManager sInstance;
    /**
     * A cached pool starts new threads on demand and reuses idle ones, with no upper limit.
     */
    private ExecutorService mPool = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    /**
     * synchronized stops two threads from racing to build two instances.
     */
    public static synchronized ThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadManager();
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        mPool.execute(runnable);
    }
}
