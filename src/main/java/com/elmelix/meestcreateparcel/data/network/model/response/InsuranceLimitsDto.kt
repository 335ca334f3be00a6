/*
 * Gson model of the insurance limits the server returns, read from snake_case keys.
 */
package com.elmelix.meestcreateparcel.data.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Absent min or max keys read as 0.0 because those are primitive doubles; other absent fields stay
 * null.
 */
@Keep
data class InsuranceLimitsDto(
    @JsonKey("min_insurance")
    val minInsurance: Double,
    @JsonKey("max_insurance")
    val maxInsurance: Double,
    @JsonKey("max_free_value")
    val maxFreeValue: Double?,
    @JsonKey("default_value")
    val defaultValue: Double?,
    @JsonKey("coefficient")
    val coefficient: Double?,
    @JsonKey("currency")
    val currency: String?
)
