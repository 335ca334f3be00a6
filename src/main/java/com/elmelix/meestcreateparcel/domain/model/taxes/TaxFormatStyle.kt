/*
 * Names text styles for tax content. Gson reads each one from its SerializedName string, which
 * equals its style value.
 */
package com.elmelix.meestcreateparcel.domain.model.taxes

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class TaxFormatStyle(val style: String) {
    @SerializedName("green")
    GREEN("green"),
    @SerializedName("red")
    RED("red"),
    @SerializedName("bold")
    BOLD("bold"),
    /**
     * The JSON string for LIST is "li", not "list".
     */
    @SerializedName("li")
    LIST("li"),
    @SerializedName("default")
    DEFAULT("default")
}
