/*
 * Gson-mapped payload holding a reset-content list and a phone, both nullable.
 */
package app.gup.dto

import com.google.gson.annotations.SerializedName as b_2

data class GupDto(
    @b_2("reset_content")
    val resetContent: List<String>?,
    @b_2("phone")
    private val phone: String?
)
