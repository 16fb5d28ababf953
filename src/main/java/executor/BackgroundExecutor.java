/*
 * Sends every task through one shared single-thread executor, so tasks run one at a time in the
 * order they were submitted, never in parallel.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the main thread.
 */
public class BackgroundExecutor implements Executor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    /**
     * One worker thread, so a long task delays every task queued after it.
     */
    private final ExecutorService service = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        service.execute(task);
    }
}
