/*
 * Wraps one target object behind many callback and delegate interfaces, with an integer type fixed
 * at construction. Each override casts target to the one kind of object it works on and forwards
 * the call, so a method only works on an instance holding that kind, and any other target throws
 * ClassCastException. Secondary constructors choose the type and build or store the target. The
 * type itself is read only by the int constructor, onApplyInsets and toString. Some methods lean
 * on this holder again: writeHeaders emits through writeInt on the same sink, and
 * onMenuItemSelected expects the menu's listener to be another DelegateHolder wrapping a Toolbar.
 */
package app.bridge

import accessibility.ViewCommand
import adapters.EventTransformer
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import appbar.ToolbarMenuCallback
import bitmaps.BitmapSizes
import boundary.BoundaryReflection
import buffers.ByteSink
import callbacks.ComponentCallback
import checks.CollectionUtils
import coil.memory.MemoryCache
import com.google.android.datatransport.Priority
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.A_2
import com.google.android.gms.common.api.internal.Q_2
import com.google.android.gms.common.api.internal.d0_2
import com.google.android.gms.common.api.internal.h_2
import com.google.android.gms.common.api.internal.n_2
import com.google.android.gms.common.api.internal.p
import com.google.android.gms.common.api.internal.u_2
import com.google.android.gms.common.internal.G_2
import com.google.android.gms.common.internal.b_2
import com.google.android.gms.common.internal.w_2
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.internal.measurement.zzv
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.messaging.s_2
import com.skydoves.balloon.overlay.BalloonAnchorOverlayView
import com.yasserakbbach.phonenumberpicker.PhoneNumberPicker
import compat.ContextCompat
import db.LogChannel
import dynamic.RemoteObjectWrapper
import emoji.EmojiTextHelper
import fidoclient.RegistrationCallback
import fidoclient.RegistrationClient
import fragments.FragmentCallback
import fragments.HostedFragment
import app.dispatch.AbstractHolder
import hpack.HeaderEntry
import hpack.HeaderTable
import listeners.ScheduleListener
import mapsdelegate.MapsSettingsDelegate
import measurement.MeasurementService
import memorycache.CachedValue
import memorycache.GetDomesticInsuranceLimitsUseCase
import memorycache.WeakCache
import menu.DeliveryOptionsViewModel
import menu.MenuModel
import okio.ByteString
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import providers.AccountSettingsViewModel
import sessions.SessionEventRecord
import sheets.SenderDetailsFragmentViewModel
import sheets.SheetEdgeCallback
import transport.PayloadEncoding
import transport.TransportEvent
import transport.TransportSource
import transportruntime.TransportRuntimeFactory
import viewbinding.ViewBinding
import viewcompat.InsetsListener
import viewcompat.InsetsSnapshot
import viewcompat.ViewHelpers
import webkit.WebkitProviderFactory
import widgets.ItemClickListener
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Objects
import java.util.WeakHashMap

/**
 * target is a var so that secondary constructors can delegate with null and fill it in afterwards;
 * type never changes once set.
 */
class DelegateHolder private constructor(@JvmField val type: Int, @JvmField var target: Any?) : ViewBinding,
    ViewCommand, ComponentCallback, u_2, w_2, d0_2, b_2, FragmentCallback, GetDomesticInsuranceLimitsUseCase,
    zzv, DeliveryOptionsViewModel, ItemClickListener, InsetsListener, WebkitProviderFactory {

    /**
     * Each factory hands the arguments it requires, each with its message, to G_2 before building
     * the result.
     */
    companion object {
        @JvmStatic
        fun createListenerHolder(looper: android.os.Looper?, listener: Any?, type: String?): p {
            G_2.k(listener, "Listener must not be null")
            G_2.k(looper, "Looper must not be null")
            G_2.k(type, "Listener type must not be null")
            return p(looper, listener, type)
        }

        @JvmStatic
        fun createExecutorListenerHolder(listener: Any?, type: String?, executor: java.util.concurrent.Executor?): p {
            G_2.k(listener, "Listener must not be null")
            G_2.k(executor, "Executor must not be null")
            return p(listener, type, executor)
        }

        @JvmStatic
        fun createListenerKey(listener: Any?, type: String?): n_2 {
            G_2.k(listener, "Listener must not be null")
            // type goes to G_2.g rather than k, with an "empty" message instead of a "null" one.
            G_2.g(type, "Listener type must not be empty")
            return n_2(listener, type)
        }

    }

    /**
     * Type 5 gets a set backed by a WeakHashMap, so elements are held weakly and can vanish once
     * nothing else refers to them. Type 27 leaves target null, and every other type gets an
     * insertion-ordered LinkedHashMap. For example, DelegateHolder(7) holds an empty
     * LinkedHashMap.
     */
    constructor(type: Int) : this(type, null) {
        when (type) {
            5 -> target = java.util.Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
            27 -> {}
            else -> target = LinkedHashMap<Any, Any>()
        }
    }

    /**
     * Type 13 stores the wrapper first and only then passes it to G_2.j.
     */
    constructor(wrapper: RemoteObjectWrapper?) : this(13, wrapper) {
        G_2.j(wrapper)
    }

    /**
     * Type 0; the first view becomes the target that getRoot returns.
     */
    constructor(balloonAnchorOverlayView: BalloonAnchorOverlayView, view: BalloonAnchorOverlayView) : this(0, balloonAnchorOverlayView)

    /**
     * Type 19; log reads its transport factory from this target.
     */
    constructor(transportFactoryProvider: AccountSettingsViewModel) : this(19, transportFactoryProvider)

    /**
     * Type 10; target becomes the app-id shared preferences. A marker file in the no-backup
     * directory tells a restore apart from a normal start: that directory is not included in
     * backups, but preferences can be.
     */
    constructor(context: Context) : this(10, null) {
        val newPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
        this.target = newPreferences
        val basePath = ContextCompat.getNoBackupFilesDir(context)
        val child = File(basePath, "com.google.android.gms.appid-no-backup")
        // If the marker is missing and created now, and the preferences still have entries, those
        // entries came from a restore, so they are cleared. On a fresh install the preferences are
        // empty and nothing is cleared.
        if (!child.exists()) {
            try {
                if (child.createNewFile()) {
                    // Both the read and the synchronous commit run while holding this holder's
                    // monitor.
                    val noPreferences = synchronized(this) { newPreferences.all.isEmpty() }
                    if (!noPreferences) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            newPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // Level 3 is Log.DEBUG; an IOException is only logged, and the preferences are
                // kept.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    val message = e.message
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: $message")
                }
            }
        }
    }

    /**
     * Type 18; the text view is handed to CollectionUtils.checkNotNull before the EmojiTextHelper
     * is built around it.
     */
    constructor(textView: TextView?) : this(18, null) {
        CollectionUtils.checkNotNull(textView, "textView cannot be null")
        this.target = EmojiTextHelper(textView)
    }

    /**
     * Type 3; only the options are kept, and accept later sends them. The client is not stored.
     */
    constructor(client: RegistrationClient?, options: PublicKeyCredentialCreationOptions?) : this(3, options)

    /**
     * Same as the primary constructor with the arguments swapped.
     */
    constructor(target: Any?, type: Int) : this(type, target)

    // Nothing is held strongly, so there is nothing to trim.
    override fun trimMemory(level: Int) {}

    /**
     * The raw converter from the provider factory is cast through BoundaryReflection into the
     * support-library interface.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryReflection.castToSuppLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * Returns true only when the target's d is non-null and d.i() returns true.
     */
    override fun isConnected(): Boolean {
        val f = (target as Q_2).d
        return f != null && f.i()
    }

    /**
     * Returns null for every key, so a lookup never hits, even right after set.
     */
    override fun get(key: MemoryCache.Key): CachedValue? {
        return null
    }

    override fun getRoot(): View {
        return target as BalloonAnchorOverlayView
    }

    /**
     * Hands the bitmap's allocation byte count to the WeakCache as the entry's size.
     */
    override fun set(key: MemoryCache.Key, value: Bitmap, extras: Map<String, Any>) {
        val size = BitmapSizes.allocationByteCount(value)
        (target as WeakCache).set(key, value, extras, size)
    }

    override fun b(cause: Int) {
        (target as h_2).b(cause)
    }

    override fun f(connectionHint: Bundle?) {
        (target as h_2).f(connectionHint)
    }

    /**
     * While holding the client's o lock, merges the hint into k. If no bundle is stored yet, the
     * given one (possibly null) is stored as is; otherwise its entries are copied in, replacing
     * equal keys. It then records success in l and calls A_2.m before the lock is released.
     */
    override fun g(connectionHint: Bundle?) {
        val client = target as A_2
        client.o.lock()
        try {
            val hint = client.k
            if (hint == null) {
                client.k = connectionHint
            } else if (connectionHint != null) {
                hint.putAll(connectionHint)
            }
            client.l = ConnectionResult.RESULT_SUCCESS
            A_2.m(client)
        } finally {
            client.o.unlock()
        }
    }

    override fun getSupportedFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryReflection.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    /**
     * The next index is computed from the pager passed in, not the target's pager. The target
     * pager moves there, animated, only when its A flag is set, and the method returns true either
     * way.
     */
    override fun perform(view: View): Boolean {
        val nextItem = (view as ViewPager2).currentItem + 1
        val pager = (target as s_2).e as ViewPager2
        if (pager.A) {
            pager.c(nextItem, true)
        }
        return true
    }

    /**
     * Returns true only if the toolbar's P handles the item, or, failing that, the window callback
     * behind R_3 does, with feature id 0. A null listener on the menu view gives false.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).J
        var handled = false
        if (listener != null) {
            // The menu view's listener must be a DelegateHolder whose target is a Toolbar;
            // anything else throws ClassCastException.
            val toolbar = (listener as DelegateHolder).target as Toolbar
            val consumed: Boolean
            if (toolbar.P.onMenuItemSelected(item)) {
                consumed = true
            } else {
                val clickListener = toolbar.R_3
                consumed = if (clickListener != null) {
                    (clickListener as ToolbarMenuCallback).actionBar.windowCallback.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (consumed) {
                handled = true
            }
        }
        return handled
    }

    /**
     * Forwards the mode change only when the menu view's E callback is set.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        val callback = (target as ActionMenuView).E
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    /**
     * Type 25 holds an AppBarLayout; every other type is treated as a sheet dialog view model.
     */
    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        when (type) {
            25 -> {
                val appBar = target as AppBarLayout
                val propertyAnimators = ViewHelpers.propertyAnimators
                // Insets are kept only when the app bar fits system windows. Comparing with the
                // stored value first avoids a relayout when nothing changed.
                val newInsets: InsetsSnapshot? = if (appBar.fitsSystemWindows) insets else null
                if (!Objects.equals(appBar.i, newInsets)) {
                    appBar.i = newInsets
                    // Drawing stays off unless E is set and the top inset is positive.
                    appBar.setWillNotDraw(!(appBar.E != null && appBar.topInset > 0))
                    appBar.requestLayout()
                }
                return insets
            }
            else -> {
                // The old edge callback is removed before a new one is added, so only the callback
                // built from the latest insets stays registered with the behavior.
                val dialog = target as SenderDetailsFragmentViewModel
                val previousCallback = dialog.edgeCallback
                if (previousCallback != null) {
                    dialog.behavior.callbacks.remove(previousCallback)
                }
                SheetEdgeCallback(dialog.sheet, insets).also { dialog.edgeCallback = it }.setWindow(dialog.window)
                dialog.behavior.addCallback(dialog.edgeCallback)
                // Both branches return the incoming insets unchanged and consume nothing.
                return insets
            }
        }
    }

    /**
     * Needs a type 3 holder. The task's completion source is wrapped in a RegistrationCallback,
     * and the stored creation options are sent to the client's service through zzc.
     */
    override fun accept(t: Any, u: Any) {
        val client = t as zzp
        val completionSource = u as TaskCompletionSource<*>
        val token = RegistrationCallback(completionSource)
        val service = client.getService() as zzs
        service.zzc(token, target as PublicKeyCredentialCreationOptions)
    }

    /**
     * Needs a type 19 holder. The event is encoded as json, passed through EventTransformer bound
     * to this holder, and scheduled at default priority.
     */
    fun log(sessionEvent: SessionEventRecord) {
        val factory = (target as AccountSettingsViewModel).get() as TransportSource
        val encoding = PayloadEncoding("json")
        val transformer = EventTransformer(this, 19)
        (factory as TransportRuntimeFactory).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .schedule(TransportEvent(sessionEvent, Priority.DEFAULT, null), ScheduleListener(15))
    }

    /**
     * Stores the extracted digits in the picker's e. If a listener is set, it then receives the
     * digits paired with the selected country's a.
     */
    fun onTextChanged(extractedValue: String, formattedValue: String, tailPlaceholder: String) {
        Log.i("PHONE", "extractedValue = $extractedValue formattedValue = $formattedValue ")
        val picker = target as PhoneNumberPicker
        picker.e = extractedValue
        val listener = picker.c
        if (listener != null) {
            val countryCode = picker.mSelectedCountry.a
            listener.invoke(Pair(extractedValue, countryCode))
        }
    }

    /**
     * Writes 1 or 0 into the parcel and sends it with code 8; a RemoteException is rethrown
     * unchecked as RuntimeRemoteException.
     */
    fun setEnabledFlag(enabled: Boolean) {
        try {
            val proxy: zza = target as MapsSettingsDelegate
            val parcel = proxy.zza()
            val parcelFlag = zzc.zza
            parcel.writeInt(if (enabled) 1 else 0)
            proxy.zzc(8, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Only type 11 appends its fragment; every other type uses the default form.
     */
    override fun toString(): String {
        return when (type) {
            11 -> super.toString() + "{fragment=" + (target as HostedFragment) + "}"
            else -> super.toString()
        }
    }

    /**
     * Sends a fixed 0 with code 3, with the same RemoteException wrapping as setEnabledFlag.
     */
    fun turnOffSetting() {
        try {
            val proxy: zza = target as MapsSettingsDelegate
            val parcel = proxy.zza()
            val parcelFlag = zzc.zza
            parcel.writeInt(0)
            proxy.zzc(3, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Under the o lock, if n is clear and the last result m exists and its B() is true, sets n,
     * forwards the cause to g.b and returns early; finally still unlocks. Otherwise n is cleared
     * and A_2.l handles the cause, so a second call in a row always takes that path.
     */
    override fun v(cause: Int, closing: Boolean) {
        val client = target as A_2
        val lock = client.o
        lock.lock()
        try {
            if (!client.n) {
                val lastResult = client.m
                if (lastResult != null && lastResult.B()) {
                    client.n = true
                    client.g.b(cause)
                    return
                }
            }
            client.n = false
            A_2.l(client, cause, closing)
        } finally {
            lock.unlock()
        }
    }

    /**
     * For each entry, looks up its name, after r(), in the static name table. A hit writes index +
     * 1 under a 4-bit prefix mask (15), so index 1 becomes the single byte 2. A miss writes a zero
     * byte, then name.e() under a 7-bit mask and the name bytes. In both cases value.e() and the
     * value bytes follow.
     */
    fun writeHeaders(list: ArrayList<*>) {
        val size = list.size
        for (i in 0 until size) {
            val name: ByteString = (list[i] as HeaderEntry).name.r()
            val index = HeaderTable.nameIndex[name] as Int?
            val sink = target as ByteSink
            val value: ByteString
            if (index != null) {
                writeInt(index + 1, 15)
                value = (list[i] as HeaderEntry).value
            } else {
                sink.writeByte(0)
                writeInt(name.e(), 127)
                sink.write(name)
                value = (list[i] as HeaderEntry).value
            }
            writeInt(value.e(), 127)
            sink.write(value)
        }
    }

    // Writes an integer with the given prefix mask, continuing in 7-bit groups.
    fun writeInt(value: Int, prefixMask: Int) {
        val sink = target as ByteSink
        // Values below the mask fit in one byte. With mask 127, value 300 writes 0x7F, then 173
        // remains: 0xAD carries its low 7 bits plus the continuation bit, and a final 0x01 holds
        // the rest.
        if (value < prefixMask) {
            sink.writeByte(value)
            return
        }
        sink.writeByte(prefixMask)
        var remaining = value - prefixMask
        while (remaining >= 128) {
            sink.writeByte(0x80 or (remaining and 0x7f))
            remaining = remaining ushr 7
        }
        sink.writeByte(remaining)
    }

    /**
     * Stores the result in l and calls A_2.m, both under the o lock, like the success path of g.
     */
    override fun y(result: ConnectionResult?) {
        val client = target as A_2
        client.o.lock()
        try {
            client.l = result
            A_2.m(client)
        } finally {
            client.o.unlock()
        }
    }

    /**
     * Needs a type whose target is a MeasurementService. The level's ordinal picks a channel: 0 is
     * debug, 1 is error, 4 is warning, 3 is verbose, and anything else, 2 included, is info. For
     * errors and warnings, service picks the service channel first, and otherwise a non-external
     * call picks the internal one.
     */
    override fun zza(
        level: com.google.android.gms.internal.measurement.zzs,
        format: String,
        list: List<Any?>,
        service: Boolean,
        external: Boolean
    ) {
        val ordinal = level.ordinal
        val holder: AbstractHolder = target as MeasurementService
        val channel: LogChannel
        when (ordinal) {
            0 -> channel = holder.log().debug
            1 -> {
                val log = holder.log()
                channel = if (service) log.serviceError else if (!external) log.internalError else log.error
            }
            4 -> {
                val log = holder.log()
                channel = if (service) log.serviceWarning else if (!external) log.internalWarning else log.warning
            }
            3 -> channel = holder.log().verbose
            else -> channel = holder.log().info
        }
        // One to three arguments are passed along; with zero or more than three, only the format
        // is logged and the arguments are dropped. logWithTwo takes its first argument before the
        // format.
        when (list.size) {
            1 -> channel.logWithOne(format, list[0])
            2 -> channel.logWithTwo(list[0], format, list[1])
            3 -> channel.logWithThree(format, list[0], list[1], list[2])
            else -> channel.log(format)
        }
    }
}
