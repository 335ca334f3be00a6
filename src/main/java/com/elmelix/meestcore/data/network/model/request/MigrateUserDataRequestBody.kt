package com.elmelix.meestcore.data.network.model.request

import androidx.annotation.Keep
import serialization.JsonName

/**
 * Serialized as a single boolean under the key migrate_user_data.
 */
@Keep
data class MigrateUserDataRequestBody(
    @JsonName("migrate_user_data")
    val migrateUserData: Boolean
)
