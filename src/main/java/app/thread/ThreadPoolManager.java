/*
 * Lazily created singleton over one single-thread executor. Background tasks such as image saves
 * run one after another in submission order, so a task sees everything the earlier ones finished.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work one task at a time, in the order it was given.
 */
public class ThreadPoolManager {

    public static ThreadPoolManager instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
