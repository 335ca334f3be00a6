/*
 * Turns a permission request result map into typed outcomes, using the activity's rationale check
 * to tell an ordinary denial from a permanent one.
 */
package permissions

import androidx.fragment.app.FragmentActivity
import androidx.core.app.ActivityCompat as PermissionRationale
import com.elmelix.meestcore.common.utils.permissionsMappers.PermissionMapper
import com.elmelix.meestcore.common.utils.permissionsMappers.PermissionRequestResult

class PermissionChecker(
    private val resultMapper: PermissionMapper
) {
    fun mapResults(
        activity: FragmentActivity,
        permissionsResult: Map<String, Boolean>
    ): LinkedHashMap<String, PermissionRequestResult> {
        // A true entry becomes Granted. A false entry becomes Denied if the system would still
        // show a rationale, and DeniedPermanently otherwise. The results keep the input's
        // iteration order and are keyed by each result's permission.
        return permissionsResult.map {
            if (it.value) {
                PermissionRequestResult.Granted(it.key)
            } else if (PermissionRationale.shouldShowRequestPermissionRationale(activity, it.key)) {
                PermissionRequestResult.Denied(it.key)
            } else {
                PermissionRequestResult.DeniedPermanently(it.key)
            }
        }.associateBy { it.permission } as LinkedHashMap<String, PermissionRequestResult>
    }
}
