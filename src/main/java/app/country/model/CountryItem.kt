package app.country.model

/**
 * A country row of a country list: its ISO code (also the flag's name, ic_country_flag_<code>), its
 * name and its dialling code.
 */
data class CountryItem(
    val code: String,
    val name: String,
    val phoneCode: String
) {
    /** The dialling code as shown in the row, e.g. "+380". */
    fun formattedCode(): String = "+$phoneCode"
}
