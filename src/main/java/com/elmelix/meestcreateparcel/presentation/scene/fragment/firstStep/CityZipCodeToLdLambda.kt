/*
 * Joins the destination city and zip, e.g. city "A" with zip "123" gives "A, 123"; empty city
 * gives null.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

class CityZipCodeToLdLambda  {
    suspend operator fun invoke(city: String, zipCode: String?): String? {
        val zip = if (!zipCode.isNullOrEmpty()) {
            ", $zipCode"
        } else {
            ""
        }
        return if (city.isNotEmpty()) city + zip else null
    }
}
