/*
 * Callable that returns a value from zzc or zze on the given FirebaseAnalytics instance's a field,
 * with the choice fixed at construction by selector.
 */
package analytics3;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AnalyticsValueCallable implements Callable {
    public final int selector;
    public final FirebaseAnalytics analytics;

    public AnalyticsValueCallable(FirebaseAnalytics firebaseAnalytics, int i) {
        this.selector = i;
        this.analytics = firebaseAnalytics;
    }

    @Override
    public final Object call() {
        // Only 0 selects zzc; every other value, negatives included, falls to zze.
        switch (this.selector) {
            case 0:
                return this.analytics.a.zzc();
            default:
                return this.analytics.a.zze();
        }
    }
}
