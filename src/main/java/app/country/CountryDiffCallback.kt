/*
 * Both items are cast to CountryItem, so any other type throws. Identity uses only code, while
 * contents use data-class equality over code, name and phoneCode, so a renamed "UA" row is rebound
 * in place.
 */
package app.country

import androidx.recyclerview.widget.DiffUtil
import app.country.model.CountryItem

/** Country rows are the same row when their codes match, and unchanged when they are equal. */
class CountryDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as CountryItem).code == (newItem as CountryItem).code

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as CountryItem) == (newItem as CountryItem)
}
