/*
 * Acts as a one-argument callback whose branch, fixed at construction, decides what type data is
 * cast to and where it goes. The branches look up a picked place, open a selection dialog, fill
 * address selectable fields, pass name text to the view model, enable form buttons or show the
 * phone validation state. If data does not have the type its branch expects, the cast throws.
 */
package accountsettings.callbacks

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog as ServiceFactory
import com.elmelix.meestcore.domain.model.SearchPlaceUI
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcore.presentation.customView.zenveLio.CustomZenveLio
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestsettings.R
import com.elmelix.meestsettings.domain.model.CountryPickTransitionUi
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsFragment

/**
 * Branch 10 and above, and negatives, reach the else arm, which expects a SimpleValidationModel.
 */
class AccountDetailsFunction1(
    @JvmField val fragment: AccountSettingsDetailsFragment,
    @JvmField val branch: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (branch) {
            0 -> {
                (data as SearchPlaceUI).apply {
                    fragment.viewModel.apply {
                        showLoading()
                        // Two handlers get the outcome: AccountLocationHandler with the place's
                        // fullText on branch 2, and AccountSettingsResultHandler on branch 7.
                        fetchPlaceDetails(
                            placeId,
                            AccountLocationHandler(fragment.viewModel, fullText, 2),
                            AccountSettingsResultHandler(fragment.viewModel, 7)
                        )
                    }
                }
            }
            1 -> {
                (data as CountryPickTransitionUi).apply {
                    val dialog = ServiceFactory.newSelectionDialog(type, content, currentData).apply {
                        confirmCallback = fragment::updateViewsOnCountryPick1
                        // Cancelling runs AccountDetailsFunction0 branch 16, which copies the pick
                        // state's type into selectionTypeEvent.
                        onCancelCallback = AccountDetailsFunction0(fragment, 16)
                    }
                    // Both arms show the dialog with the same tag, so a COUNTRY type and any other
                    // type behave the same.
                    when (type) {
                        SelectionType.COUNTRY -> dialog.show(fragment.childFragmentManager, "tag2")
                        else -> dialog.show(fragment.childFragmentManager, "tag2")
                    }
                }
            }
            // Branches 2 to 4 put a SelectableDataUi into the country, state or province field of
            // secondField, in that order.
            2 -> {
                (fragment.binding.secondField.countryField as SelectableField).setData(data as SelectableDataUi)
            }
            3 -> {
                (fragment.binding.secondField.stateField as SelectableField).setData(data as SelectableDataUi)
            }
            4 -> {
                (fragment.binding.secondField.provinceField as SelectableField).setData(data as SelectableDataUi)
            }
            5 -> {
                fragment.viewModel.setFirstName(data as String)
            }
            6 -> {
                fragment.viewModel.setLastName(data as String)
            }
            7 -> {
                fragment.viewModel.setDisplayName(data as String)
            }
            // Branch 8 drives the secondField button and branch 9 the firstField button.
            8 -> {
                (fragment.binding.secondField.button as Button).isEnabled = data as Boolean
            }
            9 -> {
                (fragment.binding.firstField.button as Button).isEnabled = data as Boolean
            }
            else -> {
                val phoneData = data as SimpleValidationModel
                fragment.binding.firstField.apply {
                    // Only SUCCESS clears the error styling; any other result shows the red
                    // background and divider and puts phoneData.error into the message view.
                    if (phoneData.result == ValidationResult.SUCCESS) {
                        (zenveLio as CustomZenveLio).setCustomBackground(R.drawable.bg_text_field)
                        (zenveLio as CustomZenveLio).setDividerColor(R.color.gray)
                        (tvPhoneErrorMessage as TextView).visibility = View.GONE
                    } else {
                        (zenveLio as CustomZenveLio).setCustomBackground(R.drawable.bg_text_field_error)
                        (zenveLio as CustomZenveLio).setDividerColor(R.color.red_FF0F0A)
                        (tvPhoneErrorMessage as TextView).visibility = View.VISIBLE
                        (tvPhoneErrorMessage as TextView).text = phoneData.error
                    }
                }
            }
        }
    }
}
