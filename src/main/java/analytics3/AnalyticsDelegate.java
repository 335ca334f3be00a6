/*
 * Adapts the MeasurementBridge interface onto a single zzdy instance. Every method passes its
 * arguments unchanged to one zzdy method and returns that method's result as it is. The class adds
 * no state, checks or reordering of its own. Overloads of zza and zzb are chosen by argument list,
 * so the parameter types decide which zzdy member runs.
 */
package analytics3;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdy;

import java.util.List;
import java.util.Map;

import measurement.MeasurementBridge;

public final class AnalyticsDelegate implements MeasurementBridge {
    /**
     * Set once by the constructor and never null-checked, so a null here shows up as a
     * NullPointerException on the first forwarded call.
     */
    public final zzdy delegate;

    public AnalyticsDelegate(zzdy zzdyVar) {
        this.delegate = zzdyVar;
    }

    @Override
    public final void submitBundle(String str, String str2, Bundle bundle) {
        this.delegate.zza(str, str2, bundle);
    }

    @Override
    public final List queryList(String str, String str2) {
        return this.delegate.zza(str, str2);
    }

    @Override
    public final Map queryMap(String str, String str2, boolean z) {
        return this.delegate.zza(str, str2, z);
    }

    @Override
    public final void submitSecondaryBundle(String str, String str2, Bundle bundle) {
        // Goes to zzb rather than the three-argument zza that submitBundle uses.
        this.delegate.zzb(str, str2, bundle);
    }

    @Override
    public final int readCount(String str) {
        return this.delegate.zza(str);
    }

    @Override
    public final void openKey(String str) {
        this.delegate.zzb(str);
    }

    @Override
    public final void closeKey(String str) {
        this.delegate.zzc(str);
    }

    @Override
    public final long readLong() {
        return this.delegate.zza();
    }

    @Override
    public final String readFirstString() {
        return this.delegate.zzf();
    }

    @Override
    public final String readSecondString() {
        return this.delegate.zzg();
    }

    @Override
    public final String readThirdString() {
        return this.delegate.zzh();
    }

    @Override
    public final String readFourthString() {
        return this.delegate.zzi();
    }

    @Override
    public final void applyBundle(Bundle bundle) {
        this.delegate.zza(bundle);
    }
}
