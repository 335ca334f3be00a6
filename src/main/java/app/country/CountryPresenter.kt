/*
 * As a fun interface, it can be given as a lambda that takes a CountryItem.
 */
package app.country

import app.country.model.CountryItem

/** Receives the country the user picked in a country list. */
fun interface CountryPresenter {
    fun onCountrySelected(country: CountryItem)
}
