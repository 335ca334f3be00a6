/*
 * Builds the origin label as city plus ", zip" when settings ask for zip, otherwise the bare city;
 * an empty city gives null, and null settings count as not showing zip.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

class CityZipCodeFromLdLambda(private val viewModel: ParcelRoutViewModel) {
    suspend operator fun invoke(city: String, zipCode: String?): String? {
        val zip = if (!zipCode.isNullOrEmpty()) {
            ", $zipCode"
        } else {
            ""
        }
        val parcelSettings = viewModel.parcelSettings.value
        return if (parcelSettings?.shouldShowZip == true) {
            if (city.isNotEmpty()) city + zip else null
        } else {
            city.ifEmpty { null }
        }
    }
}
