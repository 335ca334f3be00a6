/*
 * Internal extensions and a type alias that give existing members the names the location handlers
 * call. Each forwards straight to getLastLocation, requestPermission, isDistanceChanged,
 * mapResults or DialogHelper's lambda overload of createDialog. The only added logic is in
 * createDialog: its lambda calls the OnClickListener with a null dialog and BUTTON_POSITIVE as the
 * button.
 */
package location.callbacks

import androidx.activity.result.IntentSenderRequest
import app.map.cluster.DistanceDiffUtil
import com.google.android.gms.maps.model.CameraPosition
import location.CurrentLocationChecker

// The handlers' names for members that exist under other names.

// the fragment action by index (the dialog's settings action is index 2)
typealias LocationFragmentCallback = LocationFragmentHandler

// the last known location (LocationViewModelHandler case 9 moves the camera there)
internal fun CurrentLocationChecker.fetchLastLocation(callback: (Any?) -> Any?) = getLastLocation(callback)

// the location settings prompt, as an IntentSenderRequest for the callback
internal fun CurrentLocationChecker.requestEnableLocation(callback: (Any?) -> Any?) = requestPermission(callback)

// whether the camera moved far enough from [last] for the shown points to be stale
internal fun DistanceDiffUtil.isOutOfRange(last: CameraPosition?, latitude: Double, longitude: Double) =
    isDistanceChanged(last, latitude, longitude)

// the permission request's results by permission (PermissionChecker.mapResults)
internal fun permissions.PermissionChecker.processResult(
    activity: androidx.fragment.app.FragmentActivity,
    result: Map<String, Boolean>,
) = mapResults(activity, result)

// The dialog of [model] whose positive button runs [onPositiveClick].
internal fun dialog.DialogHelper.createDialog(
    context: android.content.Context,
    model: com.elmelix.meestcore.presentation.base.dialog.DialogModel,
    onPositiveClick: android.content.DialogInterface.OnClickListener,
): android.app.AlertDialog =
    createDialog(context, model) { onPositiveClick.onClick(null, android.content.DialogInterface.BUTTON_POSITIVE) }

// the shrunk LiveData setter (setValue)
internal fun <T> androidx.lifecycle.MutableLiveData<T>.j(value: T?) {
    // setValue must run on the main thread; LiveData throws IllegalStateException otherwise.
    setValue(value)
}
