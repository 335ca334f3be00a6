/*
 * Routes the results of ParcelRoutViewModel use-case calls into that model's state holders and
 * events, with one integer case per callback. Builder cases receive a ResultBuilder and register
 * new instances of this class, or of ParcelRoutResultHandler or ParcelValidationHandler, as
 * success and failure blocks. The registered cases then receive the result value or an Exception.
 * Case 12 chains a second call: after it stores the destination countries, it fills in
 * sortCountryToUseCase and runs it with builder case 17. Every cast is unchecked, so each case
 * must get exactly the type it expects or it throws ClassCastException.
 */
package app.createparcel.handlers

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.elmelix.meestcore.common.exceptions.NoDeliveryLimitationsException
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.CountryToListUI
import com.elmelix.meestcreateparcel.domain.model.InsuranceLimitsUI
import com.elmelix.meestcreateparcel.domain.model.ParcelRoutValidationModel
import com.elmelix.meestcreateparcel.domain.model.UserMeasureSystem
import com.elmelix.meestcreateparcel.domain.model.country.CountriesDataUi
import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI
import com.elmelix.meestcreateparcel.domain.model.deliveryLimits.DeliveryLimitsUI
import com.elmelix.meestcreateparcel.domain.model.insurance.InsuranceDataUi
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutResultHandler
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel
import usecase.ResultBuilder

/**
 * Callbacks for the use case calls of ParcelRoutViewModel, selected by [caseId].
 * The builder cases register other cases of this class as success and failure blocks.
 */
class FirstStepCallbacks(
    private val fragment: ParcelRoutViewModel,
    private val caseId: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Builder pairs are 0→14/15, 2→7/8, 3→12/13, 17→18/20, 19→4/5 and 23→10/11. Cases 9, 21,
        // 22, 24, 25, 27 and the fallback register only a success block.
        when (caseId) {
            0 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(FirstStepCallbacks(fragment, 14))
                handler.onFailure(FirstStepCallbacks(fragment, 15))
                Unit
            }
            1 -> {
                val e = p1 as Exception
                // Network-error ApiExceptions are dropped silently. Every other exception,
                // including ApiExceptions with other status codes, goes to handleError.
                if (!(e is ApiException && e.statusCode == CommonStatusCodes.NETWORK_ERROR)) {
                    fragment.handleError(e)
                }
                Unit
            }
            2 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(FirstStepCallbacks(fragment, 7))
                handler.onFailure(FirstStepCallbacks(fragment, 8))
                Unit
            }
            3 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(FirstStepCallbacks(fragment, 12))
                handler.onFailure(FirstStepCallbacks(fragment, 13))
                Unit
            }
            4 -> {
                val data = p1 as DeliveryLimitsUI

                fragment.deliveryLimitsFlow.value = data
                Unit
            }
            5 -> {
                val e = p1 as Exception

                // Missing limits are not treated as an error: the stored limits are cleared, and
                // the exception's title and full message are published as a pair for the no-limits
                // dialog.
                if (e is NoDeliveryLimitationsException) {
                    fragment.deliveryLimitsFlow.value = null
                    val info = e.errorModel
                    fragment.noLimitsDialogEvent.value = Pair(info.title, info.fullMessage)
                } else {
                    fragment.handleError(e)
                }
                Unit
            }
            6 -> {
                val data = p1 as UserMeasureSystem

                fragment.userMeasureSystemFlow.value = data
                Unit
            }
            7 -> {
                val data = p1 as CountriesDataUi
                // Loading ends before any country data is published.
                fragment.hideLoading()

                // The selected country is the first entry whose code equals selectedCountryCode,
                // and it is null when nothing matches.
                val selectedCountry = data.countryList.find { it.countryCode == data.selectedCountryCode }
                fragment.countryFromSelection.value = selectedCountry

                val countries = data.countryList
                fragment.countriesListLd.value = countries

                val dividerAfterCode = data.dividerAfter
                fragment.dividerAfterLd.value = dividerAfterCode
                Unit
            }
            8 -> {
                val e = p1 as Exception
                fragment.handleError(e)
                Unit
            }
            9 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(ParcelRoutResultHandler(fragment, 1))
                Unit
            }
            10 -> {
                val data = p1 as InsuranceLimitsUI

                // Only set the default value when no value is set yet
                if (fragment.declaredValueFlow.value == null) {
                    val defaultValue = data.defaultValue
                    fragment.declaredValueFlow.value = defaultValue
                }

                // tryEmit does not suspend; it returns false when the flow cannot take the value
                // immediately.
                fragment.insuranceLimitsFlow.tryEmit(data)
                Unit
            }
            11 -> {
                val e = p1 as Exception
                fragment.handleError(e)
                Unit
            }
            12 -> {
                val list = p1 as List<DestinationCountryUI>

                fragment.destinationCountriesLd.value = list
                // A missing destination gives an empty name through orEmpty, so the sort use case
                // always receives a string.
                val countryName = fragment.countryToFlow.value?.countryName.orEmpty()
                fragment.sortCountryToUseCase.countryName = countryName
                fragment.sortCountryToUseCase.selectedCountry = fragment.countryFromFlow.value
                fragment.sortCountryToUseCase.destinationCountries = list
                // All three inputs are assigned before execute, and the sorted result comes back
                // through builder case 17.
                fragment.sortCountryToUseCase.execute(FirstStepCallbacks(fragment, 17))
                Unit
            }
            13 -> {
                val throwable = p1 as Exception
                fragment.hideLoading()
                // Failures while loading destinations (case 13) and while sorting them (case 20)
                // both post status false with the same "choose another country" message.
                fragment.postResult(
                    status = false,
                    dialogMessage = R.string.msg_choose_another_country,
                )
                Unit
            }
            14 -> {
                val isSuccess = p1 as Boolean
                // Success of the call registered by case 0 ends the loading state.
                fragment.hideLoading()
                Unit
            }
            15 -> {
                val e = p1 as Exception
                fragment.handleError(e)
                Unit
            }
            16 -> {
                val data = p1 as CurrencyTypes

                fragment.currencyTypeLd.value = data
                Unit
            }
            17 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(FirstStepCallbacks(fragment, 18))
                handler.onFailure(FirstStepCallbacks(fragment, 20))
                Unit
            }
            18 -> {
                val countryTo = p1 as CountryToListUI
                fragment.hideLoading()
                // The sorted list from the case-17 call is published only after loading has ended.
                fragment.countryToListEvent.value = countryTo
                Unit
            }
            19 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(FirstStepCallbacks(fragment, 4))
                handler.onFailure(FirstStepCallbacks(fragment, 5))
                Unit
            }
            20 -> {
                val throwable = p1 as Exception
                fragment.hideLoading()
                fragment.postResult(
                    status = false,
                    dialogMessage = R.string.msg_choose_another_country,
                )
                Unit
            }
            21 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(ParcelRoutResultHandler(fragment, 0))
                Unit
            }
            22 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(FirstStepCallbacks(fragment, 6))
                Unit
            }
            23 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(FirstStepCallbacks(fragment, 10))
                handler.onFailure(FirstStepCallbacks(fragment, 11))
                Unit
            }
            24 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(FirstStepCallbacks(fragment, 16))
                Unit
            }
            25 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(FirstStepCallbacks(fragment, 26))
                Unit
            }
            26 -> {
                val data = p1 as InsuranceDataUi
                fragment.insuranceDataLd.value = data
                Unit
            }
            27 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(FirstStepCallbacks(fragment, 28))
                Unit
            }
            28 -> {
                val validationinsurance = p1 as ParcelRoutValidationModel
                // Only the countryToResult field of the validation model is published here.
                fragment.validationCountryToResultEvent.value = validationinsurance.countryToResult
                Unit
            }
            else -> {
                val handler = p1 as ResultBuilder<Any?>
                // Any caseId not listed is treated as a builder that registers width validation
                // (ParcelValidationHandler kind 0). A wrong id therefore fails on this cast rather
                // than being ignored.
                handler.onSuccess(ParcelValidationHandler(fragment, 0))
                Unit
            }
        }
    }
}
