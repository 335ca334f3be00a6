/*
 * Groups a required user object and a nullable gup object, which Gson decodes from the user and
 * gup keys.
 */
package com.elmelix.meestcore.data.network.model.response.user

import androidx.annotation.Keep
import app.gup.dto.GupDto
import com.google.gson.annotations.SerializedName

@Keep
data class DataDto(
    @SerializedName("gup")
    val gup: GupDto?,
    @SerializedName("user")
    val user: UserDto,
)
