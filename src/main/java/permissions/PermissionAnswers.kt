package permissions

import com.elmelix.meestcore.common.utils.permissionsMappers.PermissionRequestResult

/**
 * A permission request's answers as granted flags (permission -> granted), keeping what
 * PermissionChecker.mapResults made of them, so a refusal can still be told from a refusal for good.
 */
class PermissionAnswers(val results: Map<String, PermissionRequestResult>) :
    LinkedHashMap<String, Boolean>(results.mapValues { it.value is PermissionRequestResult.Granted })

/** Reading granted flags (a PermissionAnswers tells the kinds of refusal apart). */
object PermissionResults {
    // Some asked permission was granted (for location a coarse one is enough).
    fun isGranted(results: Map<String, Boolean>): Boolean = results.values.any { it }

    // Refused, and the system may still ask again.
    fun isDenied(results: Map<String, Boolean>): Boolean =
        if (results is PermissionAnswers) isDenied(results.results) else results.values.none { it }

    // Refused for good (the system won't ask again).
    fun isPermanentlyDenied(results: Map<String, Boolean>): Boolean =
        results is PermissionAnswers && isPermanentlyDenied(results.results)
}
