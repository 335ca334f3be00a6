/*
 * Holds the result of a request for one permission, named by its string, as one of three cases.
 * Because the class is sealed, a when over it can cover every case without an else branch.
 */
package com.elmelix.meestcore.common.utils.permissionsMappers

import androidx.annotation.Keep

@Keep
sealed class PermissionRequestResult(open val permission: String) {
    @Keep
    data class Granted(override val permission: String) : PermissionRequestResult(permission) {
        /**
         * Gives the same text as the data class default: the case name and the permission.
         */
        override fun toString(): String {
            return "Granted(permission=$permission)"
        }
    }
    @Keep
    data class Denied(override val permission: String) : PermissionRequestResult(permission) {
        override fun toString(): String {
            return "Denied(permission=$permission)"
        }
    }
    @Keep
    data class DeniedPermanently(override val permission: String) : PermissionRequestResult(permission) {
        override fun toString(): String {
            return "DeniedPermanently(permission=$permission)"
        }
    }
}
