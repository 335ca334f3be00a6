/*
 * Turns one untyped callback from a view holder into a call on one of DeliveryOptionsAdapter's
 * handler properties. The argument is treated as a list position, a link string or an int,
 * depending on the kind.
 */
package app.createparcel.adapters

import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles

/**
 * Forwards a view holder callback to one of the adapter's handlers; [kind] picks the handler.
 */
class ClickCallbackAdapter(
    private val adapter: DeliveryOptionsAdapter,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            1 -> {
                val item = adapter.currentList[arg as Int]
                if (item is DeliveryMiles.DeliveryOptionCardUi) {
                    adapter.onSelectLastMile(item)
                }
            }
            2 -> adapter.onLinkClick(arg as String)
            // selectedPosition is read when the click happens, so it holds the value from the
            // latest list commit or selected-card bind, not the value at construction.
            0 -> adapter.onFirstMileClick(adapter.selectedPosition, arg as Int)
            else -> {
                val item = adapter.currentList[arg as Int]
                if (item is DeliveryMiles.DeliveryOptionCardUi) {
                    adapter.onSelectFirstMile(item)
                }
            }
        }
    }
}
