package task.executor;

import arch.ArchExecutors;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    public final int mode;
    public TaskExecutor(int i) {
        this.mode = i;
    }

    // Mode 0 runs the task on the calling thread; any other mode hands it to the shared executor.
    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
        case 0:
            // Runs synchronously, so any exception from the task reaches the caller of execute.
            runnable.run();
            return;
        default:
            // Every mode other than 0, negative values included, goes to the shared ArchExecutors
            // executor.
            ArchExecutors.getInstance().delegate.executor.execute(runnable);
            return;
        }
    }
}
