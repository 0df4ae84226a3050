/*
 * Lazily created singleton around one single-thread executor. Tasks passed to execute run on a
 * single background thread, never overlapping and strictly in submission order, so a later task
 * sees the database writes of earlier ones.
 */
package app.chat.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the chat database work one task at a time, in the order it was given.
 */
public class TaskExecutor {

    public static TaskExecutor instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
