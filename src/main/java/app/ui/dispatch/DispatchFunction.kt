/*
 * Turns a numeric kind into one of several screen callbacks. The instance is itself a one-argument
 * function, so it fits any (Any?) -> Unit callback slot. Each call casts target and value afresh
 * for its branch, and nothing is stored between calls. A target or value of the wrong type fails
 * at call time with a ClassCastException, and a kind without a branch fails with an
 * IllegalArgumentException.
 */
package app.ui.dispatch

import app.createparcel.adapters.DeliveryMilesAdapter
import app.createparcel.adapters.MiddleMileAdapter
import com.elmelix.meestcreateparcel.domain.model.MiddleMileListItem
import com.elmelix.meestcreateparcel.domain.model.goods.category.CategoryUI
import com.elmelix.meestsettings.domain.model.UserDataUi
import com.elmelix.meestcreateparcel.presentation.customView.summary.confirmCheckboxes.SummaryConfirmCheckboxView
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettings.AccountSettingsFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.AddNewAddressViewModel
import parcels.ParcelAdapter

/**
 * One callback class serving several screens; kind picks the branch and each branch casts the
 * target and the value to what it expects.
 */
class DispatchFunction(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * Kinds are not contiguous: only 0, 3, 4, 8, 11, 26 and 28 have branches.
     */
    override fun invoke(value: Any?) {
        // Kind 26 does nothing when no link listener is set. Kind 28 skips the click when peek
        // gives null for that position.
        when (kind) {
            // A category row's position: the adapter hands the category of that row to its
            // selection callback.
            0 -> (target as CategoryAdapter).let { adapter ->
                adapter.onItemSelectedCallback(adapter.currentList[value as Int] as CategoryUI)
            }
            // A middle-mile row's position: the adapter hands that row's middle mile and its place among the
            // middle miles (the header's tab of that mile; the list opens with a title row) to its click.
            3 -> (target as MiddleMileAdapter).let { adapter ->
                val row = adapter.currentList[value as Int] as MiddleMileListItem.Item
                // The position indexes the full list, title row included, but the second argument
                // counts only Item rows. With rows [title, A, B] and position 2, row is B, and its
                // index among [A, B] is 1. indexOf matches by equality, so two equal items both
                // report the first one's index.
                adapter.onMiddleMileClick(row.data, adapter.currentList.filterIsInstance<MiddleMileListItem.Item>().indexOf(row))
            }
            // A first- or last-mile row's position: the adapter hands that row's mile to its selection callback.
            4 -> (target as DeliveryMilesAdapter).let { adapter ->
                adapter.onSelectedLastMileCallback(adapter.currentList[value as Int])
            }
            // The signed-in user's data fills the account settings list.
            8 -> (target as AccountSettingsFragment).showUserData(value as UserDataUi?)
            // A failed address check of the new address form goes to the form's error handling.
            11 -> (target as AddNewAddressViewModel).handleError(value as Exception)
            // A link tapped in a summary checkbox goes to the checkbox list's link listener.
            26 -> (target as SummaryConfirmCheckboxView).onLinkClickListener?.invoke(value as String)
            // A parcel row's position: the adapter hands that row's parcel to its click.
            28 -> (target as ParcelAdapter).let { adapter -> adapter.peek(value as Int)?.let(adapter.onItemClick) }
            else -> throw IllegalArgumentException("No callback of kind $kind")
        }
    }
}
