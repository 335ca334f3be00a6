/*
 * Routes values delivered to a one-argument callback onto a ParcelRoutFragment's form binding or
 * methods, with the integer kind, fixed at construction, choosing how the value is cast and where
 * it goes. Each branch casts the incoming Any? to its own expected type, so an instance must only
 * receive that type, or the cast throws ClassCastException. Branches that touch views force-unwrap
 * fragment.binding, so they must run while the binding is set.
 */
package app.createparcel.handlers

import android.view.View
import android.widget.Button
import app.binding.ParcelFormBinding
import app.dialog.showAlertDialog
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcreateparcel.domain.model.CountryToListUI
import com.elmelix.meestcreateparcel.domain.model.insurance.InsuranceDataUi
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutSelectionHandler
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.DomesticVisibilityModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.ParamsTitleModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.ParcelParamsModel

// One class serves several fragment callbacks; kind selects which one runs.
class ParcelRoutUiObserver(
    val fragment: ParcelRoutFragment,
    val kind: Int
) : kotlin.jvm.functions.Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Only kind 0 accepts null. Null hides both the insurance view and its title and
                // skips setDomesticInfo, while a non-null value shows both and fills the view.
                val data = value as InsuranceDataUi?
                (fragment.binding!! as ParcelFormBinding).vInsurance.visibility = if (data != null) View.VISIBLE else View.GONE
                (fragment.binding!! as ParcelFormBinding).llInsuranceTitle.visibility = if (data != null) View.VISIBLE else View.GONE
                if (data != null) {
                    (fragment.binding!! as ParcelFormBinding).vInsurance.setDomesticInfo(data)
                }
            }
            1 -> {
                // The two flags act independently. For example, shouldShowDomesticElements true
                // with shouldShowZipToField false shows the domestic info text but hides the
                // destination zip field.
                val data = value as DomesticVisibilityModel
                (fragment.binding!! as ParcelFormBinding).tvDomesticInfo.visibility = if (data.shouldShowDomesticElements) View.VISIBLE else View.GONE
                (fragment.binding!! as ParcelFormBinding).sfZipCodeTo.visibility = if (data.shouldShowZipToField) View.VISIBLE else View.GONE
            }
            2 -> {
                // The pair is destructured in order as title, then message. Both go straight to
                // the dialog alongside two strings and an id read from fixed resource ids.
                val (title: String, message: String) = value as Pair<String, String>
                showAlertDialog(
                    fragment.requireContext(),
                    title,
                    message,
                    fragment.requireContext().getString(2131886229),
                    fragment.requireContext().getString(2131886235),
                    2131034228,
                    ParcelRoutThunk(fragment, 6)
                )
            }
            3 -> {
                val data = value as SelectableDataUi
                (fragment.binding!! as ParcelFormBinding).sfSelectedValue.setData(data)
            }
            4 -> {
                // Kinds 4 and 5 share this call. They differ only in the indices given to the
                // selection handler and thunk: 0 and 2 here.
                val data = value as CountryToListUI
                fragment.showCountryList(data.countryList, data.currentCountry, data.dividerAfter, ParcelRoutSelectionHandler(fragment, 0), ParcelRoutThunk(fragment, 2))
            }
            5 -> {
                // Same as kind 4, but with handler index 1 and thunk index 5.
                val data = value as CountryToListUI
                fragment.showCountryList(data.countryList, data.currentCountry, data.dividerAfter, ParcelRoutSelectionHandler(fragment, 1), ParcelRoutThunk(fragment, 5))
            }
            6 -> {
                val data = value as ParcelParamsModel
                fragment.bindParams(data)
            }
            7 -> {
                // Kind 7 does everything kind 6 does, then also writes both zip codes, passing
                // true as the second argument.
                val data = value as ParcelParamsModel
                fragment.bindParams(data)
                (fragment.binding!! as ParcelFormBinding).sfZipCodeFrom.setFieldText(data.zipFrom, true)
                (fragment.binding!! as ParcelFormBinding).sfZipCodeTo.setFieldText(data.zipTo, true)
            }
            8 -> {
                // GONE, unlike INVISIBLE, also releases the back button's layout space when false.
                val data = value as Boolean
                ((fragment.binding!! as ParcelFormBinding).contentBlock.btnBack as Button).visibility = if (data) View.VISIBLE else View.GONE
            }
            9 -> {
                // Each of the four dimension fields takes its own title from the model.
                val titles = value as ParamsTitleModel
                (fragment.binding!! as ParcelFormBinding).weightField.setTitle(titles.weightTitle)
                (fragment.binding!! as ParcelFormBinding).lengthField.setTitle(titles.lengthTitle)
                (fragment.binding!! as ParcelFormBinding).widthField.setTitle(titles.widthTitle)
                (fragment.binding!! as ParcelFormBinding).heightField.setTitle(titles.heightTitle)
            }
            else -> {
                val insurance = value as String
                // Parsed insurance amount is pushed into the view model's state.
                fragment.viewModel.declaredValueFlow.value = insurance.toDoubleOrNull()
            }
        }
    }
}
