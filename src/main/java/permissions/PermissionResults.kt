package permissions

import com.elmelix.meestcore.common.utils.permissionsMappers.PermissionRequestResult

// Reading a permission request's results (PermissionChecker.processResult).

// Every requested permission was granted.
fun isAllGranted(results: Map<String, PermissionRequestResult>): Boolean =
    results.values.all { it is PermissionRequestResult.Granted }

// Some permission was refused, and the system may still ask again.
fun isDenied(results: Map<String, PermissionRequestResult>): Boolean =
    results.values.any { it is PermissionRequestResult.Denied }

// Some permission was refused for good (the system won't ask again).
fun isPermanentlyDenied(results: Map<String, PermissionRequestResult>): Boolean =
    results.values.any { it is PermissionRequestResult.DeniedPermanently }
