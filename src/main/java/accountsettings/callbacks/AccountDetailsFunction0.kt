/*
 * Acts as a zero-argument callback whose action is fixed by the branch number given at
 * construction, and each invoke runs that one action against the fragment and its view models.
 * Branch 0 builds and returns a Balloon tooltip; every other branch does its work and returns
 * Unit. Several branches call showLoading and then start a use case, handing it a callback object
 * that carries its own branch number. Some branches read state that must already be set, such as
 * lazyState holding a Balloon for branch 2.
 */
package accountsettings.callbacks

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import app.extensions.hideKeyboard
import com.elmelix.meestsettings.R
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsFragment
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import kotlin.math.roundToInt
import com.skydoves.balloon.Balloon.Builder as BalloonBuilder
import tooltip.BalloonShowRunnable

/**
 * Any branch outside 0 to 16, negatives included, falls to the else arm, which starts account
 * deletion, so the number passed here must match the intended action exactly.
 */
class AccountDetailsFunction0(
    @JvmField val fragment: AccountSettingsDetailsFragment,
    @JvmField val branch: Int
) : () -> Any {

    override fun invoke(): Any {
        when (branch) {
            0 -> {
                val context = fragment.requireContext()
                val builder = BalloonBuilder(context).apply {
                    setLayout(R.layout.info_layout)
                    setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    // The arrow is 14 dp converted to pixels with the system display metrics and
                    // then rounded; for example, a density of 2.625 gives 36.75, which becomes 37
                    // px.
                    setArrowSize(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            14f,
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                    )
                    setArrowColor(ContextCompat.getColor(fragment.requireContext(), R.color.gray_7B819A))
                    // Touches outside the balloon do not close it.
                    setDismissWhenTouchOutside(false)
                }
                // This is the only branch whose result is not Unit.
                return builder.build()
            }
            1 -> {
                fragment.refreshSubmitState()
            }
            2 -> {
                // The cast throws if lazyState holds null or anything other than a Balloon.
                val balloon = fragment.lazyState.value as Balloon
                val ivInfo = fragment.binding.tabs.ivInfo
                // The array holds only ivInfo, so the anchor is ivInfo itself.
                val anchors = arrayOf<View>(ivInfo)
                val anchor = anchors[0]
                // The balloon is shown once the anchor has been laid out
                if (!balloon.isShowing) {
                    anchor.post(BalloonShowRunnable(balloon, anchor, anchors, balloon, ivInfo, 0, 0, 0))
                }
            }
            3 -> {
                val vm = fragment.viewModel
                // The fallback order is the picked country's contentExtra, then the saved
                // address's country code, then "US"; with no pick and an address code of "CA", the
                // result is "CA".
                vm.countryCodeInput.value = vm.selectedCountry.value?.contentExtra
                    ?: vm.selectedAddress.value?.countryInfo?.code ?: "US"
                fragment.requireActivity().hideKeyboard()
            }
            4 -> {
                val vm = fragment.viewModel
                // Same chain as branch 3, except that it ends in an empty string instead of "US".
                val countryCode = vm.selectedCountry.value?.contentExtra
                    ?: vm.selectedAddress.value?.countryInfo?.code ?: ""

                // If the list is null or no code matches, stateList keeps its old value, but the
                // keyboard is still hidden.
                val selectedCountry = vm.availableCountries.value?.firstOrNull { it.code == countryCode }
                selectedCountry?.let {
                    // Each allowed admin unit becomes one selectable item, in the same order.
                    vm.stateList.value = it.adminUnits.allowedValues.map { countryTransition -> countryTransition.stateName.toSelectableDataUi() }
                }
                fragment.requireActivity().hideKeyboard()
            }
            5 -> {
                fragment.viewModel.apply {
                    getAvailableCountries()
                }
            }
            6 -> {
                fragment.viewModel.clearEvent.value = null
            }
            7 -> {
                // Branches 1, 7, 12 and 15 all do the same thing.
                fragment.refreshSubmitState()
            }
            8 -> {
                fragment.viewModel.apply {
                    showLoading()
                    // Missing inputs are sent as empty strings, not nulls.
                    val code = phoneCodeInput.value ?: ""
                    val number = phoneInput.value ?: ""
                    val otp = passwordInput.value ?: ""
                    updateUserPhoneUseCase.setup(code, number, otp)
                    updateUserPhoneUseCase.execute(AccountSettingsDetailsCallbacks(this, 5))
                }
            }
            9 -> {
                fragment.viewModel.getLanguageList()
            }
            10 -> {
                fragment.viewModel.getCurrencyList()
            }
            11 -> {
                fragment.viewModel.getMeasuresList()
            }
            12 -> {
                fragment.refreshSubmitState()
            }
            13 -> {
                fragment.viewModel.apply {
                    showLoading()
                    val language = selectedLanguage.value?.content
                    // The language is read once, so setup and the result handler see the same
                    // value; currency and measurement may be null.
                    updateUserLocationsUseCase.setup(language, selectedCurrency.value?.content, selectedMeasurement.value?.content)
                    updateUserLocationsUseCase.execute(AccountLocationHandler(fragment.viewModel, language, 0))
                }
            }
            14 -> {
                // While the activity view model is busy, popEvent is cleared; otherwise resetEvent
                // is.
                val actionEvent = if (fragment.activityViewModel.isBusy) fragment.activityViewModel.popEvent else fragment.activityViewModel.resetEvent
                actionEvent.value = null
            }
            15 -> {
                fragment.refreshSubmitState()
            }
            16 -> {
                val type = fragment.viewModel.countryPickState.value?.type
                // Nothing is emitted when the pick state or its type is null.
                type?.let { dialogType -> fragment.viewModel.selectionTypeEvent.value = dialogType }
            }
            else -> {
                fragment.viewModel.apply {
                    showLoading()
                    // The deletion result goes to the callbacks object with branch 3.
                    deleteUserAccountUseCase.execute(AccountSettingsDetailsCallbacks(this, 3))
                }
            }
        }
        return Unit
    }
}
