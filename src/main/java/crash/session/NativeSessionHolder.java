/*
 * Forwards native-session queries to a delegate holder kept in an AtomicReference, answering with
 * fixed defaults while none is set. The constructor registers a callback on the deferred provider,
 * and deferOpenSession queues an open-session task on the same provider, so that task runs only
 * once the provider has a result.
 */
package crash.session;

import app.work.DeferredProvider;

import app.work.ResultCallback;

import crash.model.SessionData;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeSessionHolder {

    /**
     * Holder that calls are forwarded to once it is set.
     */
    public final AtomicReference delegate = new AtomicReference(null);

    /**
     * Session returned while no delegate is set.
     */
    public static final NativeSession NO_OP_SESSION = new NativeSession();
    /**
     * Provider that receives both the constructor's callback and every deferred open-session task.
     */
    public final DeferredProvider deferredProvider;

    public NativeSessionHolder(DeferredProvider deferredProvider) {
        super();
        this.deferredProvider = deferredProvider;
        // Registered at construction, so the callback is queued before any deferOpenSession call
        // on this holder.
        deferredProvider.whenAvailable(new ResultCallback(this, 2));
    }

    public final NativeSession sessionFor(String s) {
        NativeSessionHolder holder = (NativeSessionHolder) this.delegate.get();
        // Reading the reference once means a delegate set between the null check and the call
        // cannot be missed halfway.
        return holder == null ? NativeSessionHolder.NO_OP_SESSION : holder.sessionFor(s);
    }

    public final boolean isReady() {
        NativeSessionHolder holder = (NativeSessionHolder) this.delegate.get();
        // Not ready until a delegate exists and reports ready itself.
        return holder != null && holder.isReady();
    }

    public final boolean hasSession(String s) {
        NativeSessionHolder holder = (NativeSessionHolder) this.delegate.get();
        return holder != null && holder.hasSession(s);
    }

    public final void deferOpenSession(String s, long timestamp, SessionData sessionData) {
        String tag = "FirebaseCrashlytics";
        // Logs only when verbose logging is enabled for this tag; level 2 is Log.VERBOSE.
        String message = "Deferring native open session: " + s;        if(Log.isLoggable(tag, 2)) {
            Log.v(tag, message, null);
        }

        this.deferredProvider.whenAvailable(new OpenSessionTask(s, timestamp, sessionData));
    }
}
