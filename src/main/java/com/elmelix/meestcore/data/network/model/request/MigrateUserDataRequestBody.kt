/*
 * Wraps a single boolean that Gson writes as the object's only field, migrate_user_data.
 */
package com.elmelix.meestcore.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class MigrateUserDataRequestBody(
    @JsonName("migrate_user_data")
    val migrateUserData: Boolean
)
