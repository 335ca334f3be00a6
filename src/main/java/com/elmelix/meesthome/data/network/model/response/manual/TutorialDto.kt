/*
 * Models the tutorial response: Gson builds FlagsDto from flags and one ScreensDto per screens
 * element.
 */
package com.elmelix.meesthome.data.network.model.response.manual

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TutorialDto(
    @SerializedName("flags")
    val flags: FlagsDto,
    @SerializedName("screens")
    val screens: List<ScreensDto>
)
