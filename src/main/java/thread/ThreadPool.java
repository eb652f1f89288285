/*
 * The app's shared pool for short background work (file copies, image saving).
 */
package thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPool {

    /**
     * Volatile, so a thread passing the unlocked null check sees a fully built executor.
     */
    private static volatile ExecutorService sExecutor;

    private ThreadPool() {}

    public static ExecutorService getExecutor() {
        if (sExecutor == null) {
            synchronized (ThreadPool.class) {
                if (sExecutor == null) {
                    // Core and maximum sizes are equal, e.g. 8 threads on 8 cores and never fewer
                    // than 2. The unbounded queue makes extra tasks wait rather than be rejected.
                    int size = Math.max(2, Runtime.getRuntime().availableProcessors());
                    AtomicInteger count = new AtomicInteger();
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(), r -> {
                                // Threads are numbered pool-1, pool-2 and so on. Daemon threads do
                                // not keep the process alive.
                                Thread thread = new Thread(r, "pool-" + count.incrementAndGet());
                                thread.setDaemon(true);
                                return thread;
                            });
                    // Core threads may also exit after 30 idle seconds, and the pool recreates
                    // them when work arrives.
                    executor.allowCoreThreadTimeOut(true);
                    sExecutor = executor;
                }
            }
        }
        return sExecutor;
    }
}
