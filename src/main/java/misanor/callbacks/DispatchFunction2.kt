/*
 * Each case first casts target and both arguments to the types that case expects. Pairing an index
 * with the wrong screen or wrong argument types therefore fails with a ClassCastException when the
 * function is called. Cases 0 to 5 handle goods selection, the two code-entry bindings, delivery
 * option choice, location change and account picker results. Every other index, negative ones
 * included, shows a tooltip for a sender details fragment. Every branch ends in Unit, so the whole
 * when is the function's return value.
 */
package misanor.callbacks

import android.content.Context
import android.view.View
import android.widget.Button
import app.binding.ChangeLocationBinding
import app.ui.util.hide
import tooltip.showInfoTooltip
import com.elmelix.meestcore.domain.model.CountryZipTitleRuleType
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMileUi
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.elmelix.meesthome.presentation.scene.activity.location.changeLocation.ChangeLocationActivity
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsFragment
import app.binding.PhoneVerificationBinding
import ui.binding.SmsConfirmationBinding
import app.createparcel.adapters.DeliveryOptionsAdapter
import accountsettings.callbacks.j
import accountsettings.callbacks.l

/**
 * Two-argument callbacks of several screens; [caseIndex] selects which one runs against [target].
 */
class DispatchFunction2(
    val target: Any?,
    val caseIndex: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?): Unit = when (caseIndex) {
        // MisaNorFragment: store the selected goods id and the item position.
        0 -> {
            val goodsId = p1 as Long
            val itemIndex = p2 as Int
            (target as MisaNorFragment).viewModel.let { vm ->
                vm.goodsTypeEvent.m(null, goodsId)
                vm.goodsAddedEvent.j(itemIndex)
            }
            Unit
        }

        // PhoneVerificationBinding — toggle resend button and reset the code input when the code is cleared.
        1 -> {
            val s = p1 as String
            // Whatever Boolean arrives here becomes the resend button's enabled state directly.
            val hasFocus = p2 as Boolean
            (target as PhoneVerificationBinding).run {
                (layoutResend.btn as Button).isEnabled = hasFocus
                // Only an emptied input resets the code field and hides the error; any other text
                // leaves both as they are.
                if (s.isEmpty()) {
                    tsConfirmationCode.reset()
                    tvError.hide()
                }
            }
            Unit
        }

        // SmsConfirmationBinding — same as above.
        2 -> {
            val s = p1 as String
            val hasFocus = p2 as Boolean
            (target as SmsConfirmationBinding).run {
                // Same rule as case 1, but this binding exposes the resend button directly instead
                // of through layoutResend.
                btnResend.isEnabled = hasFocus
                if (s.isEmpty()) {
                    tsConfirmationCode.reset()
                    tvError.hide()
                }
            }
            Unit
        }

        // DeliveryOptionsAdapter — reset the selection and forward the chosen middle mile.
        3 -> {
            val middleMile = p1 as MiddleMileUi
            val optionIndex = p2 as Int
            (target as DeliveryOptionsAdapter).run {
                // Setting selectedPosition to -1 before forwarding means no option is still marked
                // as selected when onMiddleMileSelected runs.
                selectedPosition = -1
                onMiddleMileSelected(middleMile, optionIndex)
            }
            Unit
        }

        // ChangeLocationActivity: apply a newly selected country to the transition model
        // unless it is the same one (case-insensitive), then reset the event flag.
        4 -> {
            val selectPurpose = p1 as SelectionType
            val data = p2 as SelectableDataUi
            (target as ChangeLocationActivity).let { activity ->
                val vm = activity.viewModel
                val initial = vm.transitionModelFlow.value
                val contentExtra = data.contentExtra
                // The model is replaced when the new contentExtra is null or differs from the
                // current one ignoring case: "AB" against "ab" is skipped, while a null
                // contentExtra always applies.
                if (contentExtra == null ||
                    !contentExtra.equals(initial?.selectableDataUi?.contentExtra, ignoreCase = true)
                ) {
                    // When the flow holds no value, initial is null and so is the copy passed on;
                    // otherwise city is emptied and carrier falls back to "meest" if the data has
                    // none.
                    vm.transitionModelFlow.l(
                        initial?.copy(
                            selectableDataUi = data,
                            city = "",
                            carrier = data.carrier ?: "meest"
                        )
                    )
                }
                // These two steps run whether or not the model changed, so the city text is
                // cleared even when the same country is chosen again.
                vm.cityChangedEvent.j(false)
                (activity.binding!! as ChangeLocationBinding).tvCity.clearText()
                Unit
            }
        }

        // AccountSettingsDetailsFragment — dispatch picker selection
        // by type (country/language/currency/measures).
        5 -> {
            val selectPurpose = p1 as SelectionType
            val data = p2 as SelectableDataUi
            (target as AccountSettingsDetailsFragment).viewModel.run {
                when (selectPurpose) {
                    SelectionType.COUNTRY -> {
                        // Choosing the country that is already selected emits countryResetEvent
                        // with the purpose instead of updating anything.
                        if (data.content != selectedCountryContent.value) {
                            countryState.value = data
                            selectedCountryContent.l(data.content)

                            // If no available country has a code equal to contentExtra,
                            // countryState and the content are already updated, but
                            // selectedCountryEntity and the title stay as they were.
                            availableCountries.value?.firstOrNull {
                                it.code == data.contentExtra
                            }?.let {
                                selectedCountryEntity = it
                                // The zip title rule picks the title resource: a rule equal to the
                                // ZIP_NAME API code takes the first id, and any other rule takes
                                // the second.
                                val isZipName = it.zipTitleRule == CountryZipTitleRuleType.ZIP_NAME.apiCode
                                // String resources for the zip / postal code title.
                                val localThreeTitleId = if (isZipName) 2131886324 else 2131886857
                                countryTitleEvent.j(resourceProvider.getString(localThreeTitleId))
                            }
                        } else {
                            countryResetEvent.j(selectPurpose)
                        }
                    }

                    // Language, currency and measures each pass the selection to their event and
                    // then to their state holder, in that order; other selection types are
                    // ignored.
                    SelectionType.LANGUAGE -> {
                        languageEvent.j(data)
                        languageState.l(data)
                    }

                    SelectionType.CURRENCY -> {
                        currencyEvent.j(data)
                        currencyState.l(data)
                    }

                    SelectionType.MEASURES -> {
                        measuresEvent.j(data)
                        measuresState.l(data)
                    }

                    else -> Unit
                }
            }
            Unit
        }

        // SenderDetailsFragment — show the tip text next to the info icon.
        else -> {
            val infoIcon = p1 as View
            val tipText = p2 as String
            // requireContext throws IllegalStateException when the fragment is not attached to a
            // context.
            val context: Context = (target as SenderDetailsFragment).requireContext()
            showInfoTooltip(context, tipText, infoIcon)
            Unit
        }
    }
}
