/*
 * Static helpers that read typed values out of a Bundle or Intent, build PackageManager flag
 * objects, and resolve one content provider, all through the Class-typed overloads introduced in
 * API level 33. Each getter reads one fixed key and asks for one class, so callers must write
 * under the same key and type. Several keys are shared: "arg1" and "key1" are each read by more
 * than one getter, and only the requested class decides which value matches.
 */
package crash.session;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;

import com.elmelix.meestcore.domain.model.SelectableDataUi;
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI;
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI;
import com.elmelix.meestcore.domain.model.support.SupportType;
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.DialogType;
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType;
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles;
import com.elmelix.meesthome.domain.model.feedback.LeaveFeedbackType;
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi;
import com.elmelix.meesthome.domain.model.tutorial.TutorialType;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BundleCompat {

    public static Serializable getSerializableArg(Bundle bundle) {
        // The raw Object.class cast satisfies the Serializable type bound, so any serializable
        // value under "arg1" is returned without a type filter, unlike getSelectionTypeArg on the
        // same key.
        return bundle.getSerializable("arg1", (Class) Object.class);
    }

    public static Serializable getSerializableLongKey(Intent intent) {
        // The typed getter returns null when the key is missing or its value is not the requested
        // class; a Long under "key1" is returned here but gives null from
        // getLeaveFeedbackTypeExtra.
        return intent.getSerializableExtra("key1", Long.class);
    }

    public static Serializable getSelectionTypeArg(Bundle bundle) {
        return bundle.getSerializable("arg1", SelectionType.class);
    }

    public static Serializable getTutorialTypeExtra(Intent intent) {
        return intent.getSerializableExtra("key2", TutorialType.class);
    }

    public static android.content.pm.PackageManager.ApplicationInfoFlags getApplicationInfoFlags() {
        // Fixed flag value passed through unchanged to the flags wrapper.
        return android.content.pm.PackageManager.ApplicationInfoFlags.of(128L);
    }

    public static PackageManager.ComponentInfoFlags getComponentInfoFlags() {
        // Zero requests no optional component data.
        return PackageManager.ComponentInfoFlags.of(0L);
    }

    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static ProviderInfo resolveMarketProvider(PackageManager packageManager, PackageManager.ComponentInfoFlags componentInfoFlags) {
        // Looks up a provider by a fixed authority string; resolveContentProvider returns null
        // when no installed package declares it.
        return packageManager.resolveContentProvider("com.huawei.appmarket.commondata", componentInfoFlags);
    }

    public static OnBackInvokedCallback toBackCallback(Object obj) {
        // Unchecked cast: any object that is not an OnBackInvokedCallback throws
        // ClassCastException here.
        return (OnBackInvokedCallback) obj;
    }

    public static Serializable getLeaveFeedbackTypeExtra(Intent intent) {
        return intent.getSerializableExtra("key1", LeaveFeedbackType.class);
    }

    public static Serializable getSupportTypeArg(Bundle bundle) {
        return bundle.getSerializable("key7", SupportType.class);
    }

    public static Object getPudoExtra(Intent intent) {
        return intent.getParcelableExtra("key1", PudoUI.class);
    }

    public static Object getCourierPickUpArg(Bundle bundle) {
        return bundle.getParcelable("key1", CourierPickUpDataUI.class);
    }

    public static ArrayList getDeliveryMilesList(Bundle bundle) {
        // Returns a raw list typed only by the requested element class, or null if the key is
        // absent.
        return bundle.getParcelableArrayList("key2", DeliveryMiles.class);
    }

    public static Serializable getStringExtra(Intent intent) {
        // Reads a String through the serializable path under "key2"; getStringExtraKey3 does the
        // same under "key3".
        return intent.getSerializableExtra("key2", String.class);
    }

    public static Serializable getDialogTypeArg(Bundle bundle) {
        return bundle.getSerializable("arg2", DialogType.class);
    }

    public static Object getPrireToExtra(Intent intent) {
        return intent.getParcelableExtra("key1", PrireToDataUi.class);
    }

    public static Object getPendingIntentArg(Bundle bundle) {
        return bundle.getParcelable("dialog.intent", PendingIntent.class);
    }

    public static ArrayList getSelectableDataList(Bundle bundle) {
        return bundle.getParcelableArrayList("arg2", SelectableDataUi.class);
    }

    public static Serializable getStringExtraKey3(Intent intent) {
        return intent.getSerializableExtra("key3", String.class);
    }
}
