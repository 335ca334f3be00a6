/*
 * Wraps one target object with an integer kind and answers many unrelated callback and helper
 * interfaces by casting that target to whatever type each method expects. Each secondary
 * constructor picks the kind and builds or stores the target: a flat header array, an HTTP client
 * with a disk cache, a thread pool, a connection or client object, and so on. Only i, s and
 * toString read kind to choose a branch; every other method relies on the caller having built the
 * instance with a matching target. Calling a method on an instance built for another role fails at
 * the cast with ClassCastException.
 */
package app.net

import J4.v0_2

import U1.w_2

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.Window
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.datastore.core.CorruptionException
import androidx.fragment.app.V_2

import app.net.f_2
import app.net.n_2
import app.net.p
import app.net.q_2
import app.net.s_2

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.A_2
import com.google.android.gms.common.api.internal.N_2
import com.google.android.gms.common.api.internal.S_2
import com.google.android.gms.common.api.internal.U_2
import com.google.android.gms.common.api.internal.d0_2
import com.google.android.gms.common.internal.G_2
import com.google.android.gms.measurement.internal.zzjh
import com.squareup.picasso.Downloader.ResponseException

import gc.u_2

import h.L_2

import ib.B_2

import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock

import javax.crypto.NoSuchPaddingException

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import l.E_2
import l.x_2

import l3.A0_2
import l3.Q_2
import l3.Z_2
import l3.d1_2
import l3.h0_2
import l3.u0_2
import l3.y1

import m.T_2
import m.x0_2

import net.openid.appauth.AuthorizationException

/**
 * target is a var because several constructors delegate with a placeholder and then assign the
 * real object in their body; kind is fixed at construction and tags which role the instance plays.
 */
class ResourceHolder(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : S_2, com.google.android.gms.common.internal.f_2, d0_2, com.google.android.gms.common.internal.c_2, d0.a_2, gc.i, l.k_2, ReadOnlyProperty<Any?, Any?>, ib.i, x0_2, y1, Q_2, x_2, T_2, q4.i {

    constructor() : this(oc.k_2(nc.d_2.h, TimeUnit.MINUTES), 16)

    constructor(kind: Int) : this(null, kind)

    /**
     * The source map is copied into a new HashMap before being wrapped read-only, so later changes
     * to source.a do not show through this instance.
     */
    constructor(source: w_2) : this(Collections.unmodifiableMap(HashMap(source.a)), 2)

    constructor(produceNewData: Function1<*, *>) : this(produceNewData, 8)

    // Headers are kept as a flat array of alternating names and values
    constructor(builder: n_2) : this(1) {
        // builder.b is copied into a new String array, so the holder keeps its own snapshot of the
        // names and values and later builder edits do not reach it.
        val namesAndValues = builder.b
        target = namesAndValues.toArray(arrayOfNulls<String>(namesAndValues.size))
    }

    constructor(context: Context) : this(14) {
        val dir = File(context.applicationContext.cacheDir, "picasso-cache")
        if (!dir.exists()) dir.mkdirs()
        // The cache size is computed from the directory just created, so mkdirs must run first.
        val maxSize = B_2.a(dir)
        val client = p()
        val unit = TimeUnit.MILLISECONDS
        if (unit == null) {
            throw IllegalArgumentException("unit == null")
        }
        // Each timeout is converted to milliseconds, rejected if it exceeds Int.MAX_VALUE or
        // equals zero, then stored as an Int; 15000 ms connect and 20000 ms read and write all
        // pass both checks.
        val connectTimeout = unit.toMillis(15000L)
        if (connectTimeout > 2147483647L) {
            throw IllegalArgumentException("Timeout too large.")
        }
        if (connectTimeout == 0L) {
            throw IllegalArgumentException("Timeout too small.")
        }
        client.D = connectTimeout.toInt()
        val readTimeout = unit.toMillis(20000L)
        if (readTimeout > 2147483647L) {
            throw IllegalArgumentException("Timeout too large.")
        }
        if (readTimeout == 0L) {
            throw IllegalArgumentException("Timeout too small.")
        }
        client.E = readTimeout.toInt()
        val writeTimeout = unit.toMillis(20000L)
        if (writeTimeout > 2147483647L) {
            throw IllegalArgumentException("Timeout too large.")
        }
        if (writeTimeout == 0L) {
            throw IllegalArgumentException("Timeout too small.")
        }
        client.F = writeTimeout.toInt()
        target = client
        // If building the disk cache throws IOException, client.s and client.r are left as they
        // were, and the client is still kept as target.
        try {
            client.s = Qc.c_2(dir, maxSize)
            client.r = null
        } catch (e: IOException) {
        }
    }

    constructor(editText: EditText) : this(15) {
        v0_2.g(editText, "editText cannot be null")
        target = fb.b_2(editText)
    }

    constructor(delegate: Z_2) : this(19) {
        G_2.j(delegate)
        target = delegate
    }

    /**
     * With zero core threads, no upper bound, a SynchronousQueue and a 60 second keep-alive, each
     * submitted task is handed straight to an idle or new thread, and threads idle for 60 seconds
     * are ended.
     */
    constructor(threadFactory: lc.b_2) : this(ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory), 27)

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // Returns the same target for every property and receiver.
        return target
    }

    override fun A(call: com.google.android.gms.common.api.internal.e_2): com.google.android.gms.common.api.internal.e_2 {
        // Always throws, so any call routed here is rejected.
        throw IllegalStateException("GoogleApiClient is not connected yet.")
    }

    /**
     * Only an empty or null origin is accepted; the error event is logged under origin "auto" with
     * the current wall-clock time.
     */
    override fun a(origin: String?, name: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val client = target as A0_2
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        client.M("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    override fun b(menu: l.m_2, closeAll: Boolean) {
        if (menu is E_2) {
            // For a submenu, the close is first pushed to its root menu's c(false) before the
            // presenter's own callback is told.
            menu.I.k().c(false)
        }
        val callback: x_2? = (target as androidx.appcompat.widget.b_2).e
        if (callback != null) {
            callback.b(menu, closeAll)
        }
    }

    override fun c(connectionResult: ConnectionResult?) {
        (target as com.google.android.gms.common.api.internal.r_2).c(connectionResult)
    }

    override fun d(corruptionException: CorruptionException): Any? {
        return (target as Function1<CorruptionException, Any?>).invoke(corruptionException)
    }

    override fun e(bundle: Bundle?) {
    }

    override fun f(i: Int) {
    }

    /**
     * Under lock o, records ConnectionResult.e as the result and lets A_2.m act on it; y does the
     * same with a caller-supplied result.
     */
    override fun g(bundle: Bundle?) {
        val connection = target as A_2
        connection.o.lock()
        try {
            connection.m = ConnectionResult.e
            A_2.m(connection)
        } finally {
            connection.o.unlock()
        }
    }

    override fun h(menu: l.m_2, item: l.o_2) {
        (target as l.g_2).i.removeCallbacksAndMessages(menu)
    }

    override fun i(menu: l.m_2, menuItem: MenuItem): Boolean {
        return when (kind) {
            // kind 11 never consumes the item; other kinds forward to the toolbar's callback a0
            // and return false when it is null.
            11 -> false
            else -> {
                val callback: l.k_2? = (target as Toolbar).a0
                callback != null && callback.i(menu, menuItem)
            }
        }
    }

    override fun j(connectionResult: ConnectionResult?, api: com.google.android.gms.common.api.i?, optional: Boolean) {
    }

    override fun k(i: Int) {
    }

    override fun l(url: String?, status: Int, exception: IOException?, body: ByteArray?, headers: Map<String, List<String>>?) {
        (target as com.google.android.gms.measurement.internal.b_2).F(url, status, exception, body, headers)
    }

    override fun m() {
        val client = target as U_2
        // Disconnects every API in client.h, then clears the o.y set so no stale entries remain.
        for (api in client.h.values as Collection<com.google.android.gms.common.api.g_2>) {
            api.disconnect()
        }
        client.o.y = Collections.emptySet()
    }

    override fun n(response: u_2?, authorizationException: AuthorizationException?) {
        val authState = target as gc.b_2
        // On success, j is cleared, a token is fetched through a() and c() is called; on failure
        // the token stays null and the exception is passed along.
        authState.h(response, authorizationException)
        val accessToken: String?
        val error: AuthorizationException?
        if (authorizationException == null) {
            authState.j = false
            accessToken = authState.a()
            authState.c()
            error = null
        } else {
            error = authorizationException
            accessToken = null
        }
        // The pending list is taken and set to null under the lock, so each queued action is run
        // once and outside the lock.
        val pendingActions = synchronized(authState.h) {
            val actions = authState.i
            authState.i = null
            actions
        }
        // Every queued action gets either a token with null error or a null token with the error,
        // never both.
        for (action in pendingActions as List<t6.h_2>) {
            action.a(accessToken, error)
        }
    }

    override fun o(menu: l.m_2, item: l.o_2) {
        val menuPopup = target as l.g_2
        val handler: Handler = menuPopup.i
        // All earlier pending messages are dropped before a new submenu show is scheduled.
        handler.removeCallbacksAndMessages(null)
        val popups = menuPopup.r
        var index = 0
        val size: Int = popups.size
        // Finds by identity the popup whose menu is this one; if none matches, index becomes -1
        // and nothing is posted.
        while (true) {
            if (index >= size) {
                index = -1
                break
            } else if (menu === (popups[index] as l.f_2).b) {
                break
            } else {
                index++
            }
        }
        if (index == -1) {
            return
        }
        val nextIndex = index + 1
        // The popup after the match is passed on, or null when the match is last; with three
        // popups and a match at index 2 it is null.
        val nextPopup: l.f_2? = if (nextIndex < popups.size) popups[nextIndex] as l.f_2 else null
        val showSubmenu = l.e_2(0, this, nextPopup, item, menu)
        // Posted 200 ms ahead with the menu as token, so h can cancel it with
        // removeCallbacksAndMessages(menu).
        menuPopup.i.postAtTime(showSubmenu, menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun p() {
        val client = target as U_2
        client.a.lock()
        try {
            // The N_2 state is replaced and started while lock a is held, then signalAll wakes
            // threads waiting on condition b.
            client.m = N_2(client, client.j, client.k, client.f, client.l, client.a, client.c)
            client.m.m()
            client.b.signalAll()
        } finally {
            client.a.unlock()
        }
    }

    override fun q(menu: l.m_2): Boolean {
        val presenter = target as androidx.appcompat.widget.b_2
        val ownMenu = presenter.c
        // The presenter's own menu is not forwarded; for a submenu, H is set from its J.a before
        // the callback is asked, and false is returned when there is no callback.
        if (menu === ownMenu) {
            return false
        }
        presenter.H = (menu as E_2).J.a
        val callback: x_2? = presenter.e
        return callback?.q(menu) ?: false
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun r(name: String): Any? {
        return (target as q4.k_2).c(name, null)
    }

    override fun s(menu: l.m_2) {
        when (kind) {
            // kind 11: if the overflow is showing, the panel is closed; otherwise onMenuOpened
            // runs only when onPreparePanel returns true.
            11 -> {
                val actionBar = target as L_2
                val isOverflowShowing = actionBar.a.a.p()
                val callback: Window.Callback = actionBar.b
                if (isOverflowShowing) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }
            else -> {
                val toolbar = target as Toolbar
                val presenter = toolbar.a.C
                var overflowShowing = false
                if (presenter != null && presenter.e()) {
                    overflowShowing = true
                }
                // Providers in toolbar.P.b are notified only when no presenter reports its
                // overflow as showing; the toolbar callback a0 is told in either case.
                if (!overflowShowing) {
                    for (provider in toolbar.P.b as CopyOnWriteArrayList<R.q_2>) {
                        (provider as V_2).a.s(menu)
                    }
                }
                val callback: l.k_2? = toolbar.a0
                if (callback != null) {
                    callback.s(menu)
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun t(uri: Uri, networkPolicy: Int): ib.h_2 {
        val cacheControl: f_2?
        if (networkPolicy != 0) {
            if (networkPolicy and 4 != 0) {
                cacheControl = f_2.m
            } else {
                val builder = androidx.recyclerview.widget.M()
                if (networkPolicy and 1 != 0) {
                    builder.a = true
                }
                if (networkPolicy and 2 != 0) {
                    builder.b = true
                }
                cacheControl = f_2(builder)
            }
        } else {
            cacheControl = null
        }
        val requestBuilder = com.squareup.okhttp.c_2()
        requestBuilder.d(uri.toString())
        if (cacheControl != null) {
            val value = cacheControl.toString()
            // An empty cache-control string removes the Cache-Control header instead of sending it
            // empty.
            if (value.isEmpty()) {
                requestBuilder.c.k("Cache-Control")
            } else {
                requestBuilder.c.l("Cache-Control", value)
            }
        }
        val client = target as p
        val request: q_2 = requestBuilder.a()
        val call = I4.p(client, request)
        // Marking the call under its own monitor lets it run only once; a second execute throws
        // "Already Executed".
        synchronized(call) {
            if (call.b) {
                throw IllegalStateException("Already Executed")
            }
            call.b = true
        }
        val response: s_2 = try {
            val dispatcher: b2.a_2 = (call.c as p).a
            synchronized(dispatcher) {
                dispatcher.a.add(call)
            }
            call.f()
        } finally {
            (call.c as p).a.a(call)
        }
        val code = response.c
        // Any status of 300 or more closes the body and throws with the status line text, the
        // policy and the code, so a 404 never reaches the caller as data.
        if (code >= 300) {
            response.g.close()
            throw ResponseException("$code ${response.d}", networkPolicy, code)
        }
        // A non-null response.i marks the result as served from cache.
        val fromCache = response.i != null
        val body: c1.i = response.g
        return ib.h_2(body.h().i0(), fromCache, body.b())
    }

    override fun toString(): String {
        return when (kind) {
            // kind 1 prints one "name: value" line per pair; ["A","1","B","2"] gives "A: 1\nB:
            // 2\n".
            1 -> {
                val result = StringBuilder()
                for (i in 0 until headerCount()) {
                    result.append(headerName(i))
                    result.append(": ")
                    result.append(headerValue(i))
                    result.append("\n")
                }
                result.toString()
            }
            else -> super.toString()
        }
    }

    override fun u(call: com.google.android.gms.common.api.internal.e_2): com.google.android.gms.common.api.internal.e_2 {
        (target as U_2).o.q.add(call)
        return call
    }

    override fun v(cause: Int, value: Boolean) {
        val connection = target as A_2
        val lock: Lock = connection.o
        lock.lock()
        try {
            // Flag n alternates: when it is clear, the cause goes to f.b and n is set; on the next
            // call, n is cleared and A_2.l runs with both arguments.
            if (connection.n) {
                connection.n = false
                A_2.l(connection, cause, value)
            } else {
                connection.n = true
                connection.f.b(cause)
            }
        } finally {
            lock.unlock()
        }
    }

    override fun w(): Boolean {
        // Always reports true.
        return true
    }

    override fun x(i: Int) {
    }

    override fun y(connectionResult: ConnectionResult?) {
        val connection = target as A_2
        connection.o.lock()
        try {
            connection.m = connectionResult
            A_2.m(connection)
        } finally {
            connection.o.unlock()
        }
    }

    override fun z(index: Int, fraction: Float) {
    }

    fun getSnapshot(): d1.f_2? {
        val editor = target as I4.p
        val cache = editor.e as coil.disk.a_2
        // The editor's c(true) and the lookup run under the cache monitor; a null lookup result
        // yields null instead of a wrapper.
        val snapshot = synchronized(cache) {
            editor.c(true)
            cache.j((editor.c as d1.b_2).a)
        }
        return if (snapshot != null) d1.f_2(snapshot) else null
    }

    fun lastHeaderValue(name: String): String? {
        val namesAndValues = target as Array<String>
        // Searches from the end so the last matching header wins
        for (i in namesAndValues.size - 2 downTo 0 step 2) {
            if (name.equals(namesAndValues[i], ignoreCase = true)) {
                return namesAndValues[i + 1]
            }
        }
        return null
    }

    fun headerName(i: Int): String? {
        val position = i * 2
        // A negative index or one past the end returns null instead of throwing.
        if (position >= 0) {
            val namesAndValues = target as Array<String>
            if (position < namesAndValues.size) {
                return namesAndValues[position]
            }
        }
        return null
    }

    fun toBuilder(): n_2 {
        val builder = n_2(0)
        // Every array element is appended to the new builder's list, so editing the builder leaves
        // this array unchanged.
        java.util.Collections.addAll(builder.b, *(target as Array<String>))
        return builder
    }

    fun headerCount(): Int {
        // With an odd length, the trailing unpaired entry is not counted.
        return (target as Array<String>).size / 2
    }

    fun headerValue(i: Int): String? {
        val position = (i * 2) + 1
        if (position >= 0) {
            val namesAndValues = target as Array<String>
            if (position < namesAndValues.size) {
                return namesAndValues[position]
            }
        }
        return null
    }

    fun headerValues(name: String): List<String?> {
        // The list is allocated only on the first case-insensitive match; with no match the shared
        // empty list is returned, and a non-empty result is read-only and in header order.
        var list: ArrayList<String?>? = null
        for (i in 0 until headerCount()) {
            if (name.equals(headerName(i), ignoreCase = true)) {
                if (list == null) {
                    list = ArrayList(2)
                }
                list.add(headerValue(i))
            }
        }
        return if (list != null) java.util.Collections.unmodifiableList(list) else java.util.Collections.emptyList()
    }

    fun checkForeground() {
        val tracker = target as d1_2
        tracker.y()
        val prefs = tracker.w()
        // When prefs.D accepts the current time, the v flag is set; a session starts only if the
        // process importance is 100, the value this code logs as foreground.
        if (prefs.D(System.currentTimeMillis())) {
            tracker.w().v.a(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance != 100) {
                return
            }
            tracker.zzj().w.d("Detected application was in foreground")
            startSession(System.currentTimeMillis())
        }
    }

    fun checkSession(timeMillis: Long, foreground: Boolean) {
        val tracker = target as d1_2
        tracker.y()
        tracker.F()
        // When D accepts timeMillis, the flag is set and j().H() runs; timeMillis is always stored
        // in z, and a session starts whenever the flag is set, including one left set by an
        // earlier call.
        if (tracker.w().D(timeMillis)) {
            tracker.w().v.a(true)
            (tracker.a as h0_2).j().H()
        }
        tracker.w().z.b(timeMillis)
        if (tracker.w().v.b()) {
            startSession(timeMillis)
        }
    }

    fun startSession(timeMillis: Long) {
        val tracker = target as d1_2
        tracker.y()
        // If e() is false, nothing is recorded and the flag stays as it was.
        if (!(tracker.a as h0_2).e()) {
            return
        }
        tracker.w().z.b(timeMillis)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        tracker.zzj().w.e("Session started, time", elapsedRealtime)
        // The session id is whole seconds; 90500 ms gives 90.
        val sessionId = timeMillis / 1000L
        tracker.z().F(timeMillis, sessionId, "auto", "_sid")
        tracker.w().A.b(sessionId)
        // Clearing v here keeps checkSession from starting another session until the flag is set
        // again.
        tracker.w().v.a(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
        tracker.z().L("auto", "_s", bundle, timeMillis)
        val referrer = tracker.w().F.k()
        // The "_ssr" event is logged only when a non-empty referrer is stored.
        if (!TextUtils.isEmpty(referrer)) {
            val bundle2 = Bundle()
            bundle2.putString("_ffr", referrer)
            tracker.z().L("auto", "_ssr", bundle2, timeMillis)
        }
    }

    companion object {
        @JvmStatic
        fun fromString(value: String?): ResourceHolder {
            // Only a one-character string is passed to u0_2.b; null, empty and longer strings all
            // give UNINITIALIZED, and the instance always has kind 18.
            return ResourceHolder(if (!TextUtils.isEmpty(value) && value!!.length <= 1) u0_2.b(value[0]) else zzjh.UNINITIALIZED, 18)
        }
    }
}
