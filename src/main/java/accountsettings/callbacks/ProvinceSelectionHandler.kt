/*
 * Applies an item picked in a selection dialog to one of two form fields and records the chosen
 * content in the view model's provinceData. isProvince chooses between the selectable field, which
 * also refreshes its state, and a plain input field. The selection type passed in is not used.
 */
package accountsettings.callbacks

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsFragment
import ui.binding.AccountFormSectionBinding as ParcelDeliveryBinding

class ProvinceSelectionHandler(
    private val isProvince: Boolean,
    private val binding: ParcelDeliveryBinding,
    private val fragment: AccountSettingsDetailsFragment,
) : (SelectionType, SelectableDataUi) -> Unit {
    override fun invoke(selectionType: SelectionType, selectableDataUi: SelectableDataUi) {
        // In both branches the binding view is cast to the expected widget type, and a view of
        // another type throws ClassCastException.
        if (isProvince) {
            (binding.progressBar as SelectableField).setSelectedContent(selectableDataUi.content, true)
            (binding.progressBar as SelectableField).refreshState()
        } else {
            (binding.deliveryDate as InputFieldView).inputText = selectableDataUi.content
        }
        // This runs on both paths, so provinceData holds the latest chosen content whichever field
        // showed it.
        fragment.viewModel.provinceData.l(selectableDataUi.content)
    }
}
