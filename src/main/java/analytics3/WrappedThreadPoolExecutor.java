/*
 * ThreadPoolExecutor that passes each task through zzdg.zza().zza before queuing it and otherwise
 * keeps the standard pool behavior.
 */
package analytics3;

import com.google.android.gms.internal.measurement.zzdg;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WrappedThreadPoolExecutor extends ThreadPoolExecutor {
    @Override
    public final void execute(Runnable runnable) {
        // The inherited submit and invokeAll methods also go through execute, so their tasks are
        // wrapped the same way.
        super.execute(zzdg.zza().zza(runnable));
    }

    public WrappedThreadPoolExecutor(int i, int i2, long j, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue) {
        super(i, i2, j, timeUnit, blockingQueue);
    }
}
