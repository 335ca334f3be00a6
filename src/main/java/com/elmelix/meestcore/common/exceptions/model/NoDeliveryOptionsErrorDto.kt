/*
 * Holds an error payload whose fullMessage field Gson reads from JSON key message.
 */
package com.elmelix.meestcore.common.exceptions.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class NoDeliveryOptionsErrorDto (
    @SerializedName("message")
    val fullMessage: String
)
