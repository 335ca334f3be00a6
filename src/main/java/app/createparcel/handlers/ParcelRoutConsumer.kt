/*
 * Routes one incoming value to one of many updates on the parcel route screen. The update is
 * picked by the `caseId` fixed at construction. Each instance is a `(Any?) -> Unit`, so it can be
 * passed wherever a one-argument callback is expected. The value is cast to the type its case
 * needs, and a value of another type fails the cast. Cases either forward text to
 * `fragment.viewModel()`, change fields of the `ParcelFormBinding`, or apply a
 * `SimpleValidationModel` and may ask `parcelCreateViewModel().postStepIndex` to scroll to the
 * field. Cases 13 and 15 open zip dialogs and hand `showZipDialog` a `ParcelRoutThunk` of case 4
 * or 3.
 */
package app.createparcel.handlers

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ParcelFormBinding
import app.ui.util.ViewUtils
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.DialogType
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.country.ParcelSettingsUi
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.CountriesTransitionModelUi
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.VolumeWeightUI

/** `(T) -> Unit` lambdas in [ParcelRoutFragment]. */
class ParcelRoutConsumer(
    val fragment: ParcelRoutFragment,
    val caseId: Int,
) : (Any?) -> Unit {
    /**
     * `caseId` is checked again on every call. Any `caseId` outside 0..28 falls to the `else`
     * branch, which sets the receiver zip title, so the value must then be a String.
     */
    override fun invoke(value: Any?) {
        when (caseId) {
            // Cases 0, 1, 2 and 23 pass raw field text to the view model. The cast is to non-null
            // String, so a null value fails here.
            0 ->
                { fragment.viewModel().setWeightText(value as String) }
            1 ->
                { fragment.viewModel().setLengthText(value as String) }
            2 ->
                { fragment.viewModel().setWidthText(value as String) }
            3 ->
                { (fragment.binding as ParcelFormBinding).sfCountryFrom.setData(value as SelectableDataUi) }
            // Hands the server-driven next step to the shared create-parcel view model, not to
            // this screen's own view model.
            4 ->
                { fragment.parcelCreateViewModel().pushStep(value as NextNavigationUI) }
            // Cases 5 and 6 enable or disable the sender and receiver zip fields from a Boolean
            // value.
            5 ->
                { (fragment.binding as ParcelFormBinding).sfZipCodeFrom.setEnabledView(value as Boolean) }
            6 ->
                { (fragment.binding as ParcelFormBinding).sfZipCodeTo.setEnabledView(value as Boolean) }
            7 ->
                {
                    // Case 7 clears both the text and the error of the sender zip field. Case 8
                    // below clears only the receiver zip text and leaves any shown error in place.
                    val b = fragment.binding as ParcelFormBinding
                    b.sfZipCodeFrom.clearText()
                    b.sfZipCodeFrom.setErrorText(null, false)
                }
            8 ->
                { (fragment.binding as ParcelFormBinding).sfZipCodeTo.clearText() }
            9 ->
                { (fragment.binding as ParcelFormBinding).sfCountryFrom.clearError() }
            10 ->
                { (fragment.binding as ParcelFormBinding).sfCountryTo.clearError() }
            // Cases 11 and 12 pass the country code to the zip fields, always with the flag set to
            // `true`.
            11 ->
                { (fragment.binding as ParcelFormBinding).sfZipCodeFrom.setCountry(value as String, true) }
            12 ->
                { (fragment.binding as ParcelFormBinding).sfZipCodeTo.setCountry(value as String, true) }
            13 ->
                {
                    // For the sender dialog, whether zip is shown comes from the model's
                    // `shouldShowZip`. The receiver dialog in case 15 always passes `true`.
                    val m = value as CountriesTransitionModelUi
                    val b = fragment.binding as ParcelFormBinding
                    fragment.showZipDialog(
                        b.sfZipCodeFrom.getText(),
                        m.countryCode,
                        DialogType.TYPE_ZIP_CODE_FROM,
                        m.shouldShowZip,
                        ParcelRoutThunk(fragment, 4),
                    )
                }
            14 ->
                { (fragment.binding as ParcelFormBinding).sfCountryTo.setData(value as SelectableDataUi) }
            15 ->
                {
                    // This cast is nullable, so a missing receiver country code still opens the
                    // dialog with a null code.
                    val code = value as String?
                    val b = fragment.binding as ParcelFormBinding
                    fragment.showZipDialog(
                        b.sfZipCodeTo.getText(),
                        code,
                        DialogType.TYPE_ZIP_CODE_TO,
                        true,
                        ParcelRoutThunk(fragment, 3),
                    )
                }
            16 ->
                {
                    // The value here must be non-null. Case 17 accepts a null model instead.
                    val model = value as SimpleValidationModel
                    val b = fragment.binding as ParcelFormBinding
                    // The result is applied whether or not the sender zip field holds text, so an
                    // empty required field shows its error too.
                    b.sfZipCodeFrom.setErrorText(model.error, false)
                    // A present error gets a red background on the error container. With no error,
                    // `clearError` resets the field, the same rule `ParcelRoutThunk` case 4
                    // applies by checking error visibility.
                    if (model.error != null) {
                        (b.sfZipCodeFrom.errorBinding.container as ConstraintLayout)
                            .setBackgroundResource(R.drawable.bg_text_color_red)
                    } else b.sfZipCodeFrom.clearError()
                    // postStepIndex receives the field's Y position from
                    // ViewUtils.getScrollPosition, so the screen can scroll to the error.
                    if (model.scrollToError) {
                        fragment.parcelCreateViewModel()
                            .postStepIndex(ViewUtils.getScrollPosition(b.sfZipCodeFrom))
                    }
                }
            17 ->
                {
                    // A null model is allowed. For example, null gives `setErrorText(null,
                    // false)`, and `null == true` is false, so no scroll is posted.
                    val model = value as SimpleValidationModel?
                    val b = fragment.binding as ParcelFormBinding
                    b.sfZipCodeTo.setErrorText(model?.error, false)
                    if (model?.scrollToError == true) {
                        fragment.parcelCreateViewModel()
                            .postStepIndex(ViewUtils.getScrollPosition((fragment.binding as ParcelFormBinding).sfZipCodeTo))
                    }
                }
            18 ->
                {
                    val model = value as SimpleValidationModel
                    val b = fragment.binding as ParcelFormBinding
                    // Same pattern for the receiver country field: set or clear the error text,
                    // then scroll only when the model asks for it.
                    b.sfCountryTo.setErrorText(model.error, false)
                    if (model.scrollToError) {
                        fragment.parcelCreateViewModel()
                            .postStepIndex(ViewUtils.getScrollPosition((fragment.binding as ParcelFormBinding).sfCountryTo))
                    }
                }
            19 ->
                {
                    val model = value as SimpleValidationModel
                    val b = fragment.binding as ParcelFormBinding
                    // Cases 19 to 22 handle weight, length, width and height the same way. The
                    // field's own `setErrorOrRemoveErrorIfEmpty` decides between showing and
                    // removing the error, and the scroll targets that same field.
                    b.ifvWeight.setErrorOrRemoveErrorIfEmpty(model.error)
                    if (model.scrollToError) {
                        fragment.parcelCreateViewModel()
                            .postStepIndex(ViewUtils.getScrollPosition((fragment.binding as ParcelFormBinding).ifvWeight))
                    }
                }
            20 ->
                {
                    val model = value as SimpleValidationModel
                    val b = fragment.binding as ParcelFormBinding
                    b.ifvLength.setErrorOrRemoveErrorIfEmpty(model.error)
                    if (model.scrollToError) {
                        fragment.parcelCreateViewModel()
                            .postStepIndex(ViewUtils.getScrollPosition((fragment.binding as ParcelFormBinding).ifvLength))
                    }
                }
            21 ->
                {
                    val model = value as SimpleValidationModel
                    val b = fragment.binding as ParcelFormBinding
                    b.ifvWidth.setErrorOrRemoveErrorIfEmpty(model.error)
                    if (model.scrollToError) {
                        fragment.parcelCreateViewModel()
                            .postStepIndex(ViewUtils.getScrollPosition((fragment.binding as ParcelFormBinding).ifvWidth))
                    }
                }
            22 ->
                {
                    val model = value as SimpleValidationModel
                    val b = fragment.binding as ParcelFormBinding
                    b.ifvHeight.setErrorOrRemoveErrorIfEmpty(model.error)
                    if (model.scrollToError) {
                        fragment.parcelCreateViewModel()
                            .postStepIndex(ViewUtils.getScrollPosition((fragment.binding as ParcelFormBinding).ifvHeight))
                    }
                }
            23 ->
                { fragment.viewModel().setHeightText(value as String) }
            24 ->
                {
                    val model = value as SimpleValidationModel
                    val b = fragment.binding as ParcelFormBinding
                    // The text is set even when the error is null, but the label shows only for a
                    // non-empty error. For example, an error of "" leaves the view GONE.
                    b.tvVolumeWeightError.text = model.error
                    (fragment.binding as ParcelFormBinding).tvVolumeWeightError.visibility =
                        if (!model.error.isNullOrEmpty()) View.VISIBLE else View.GONE
                    if (model.scrollToError) {
                        fragment.parcelCreateViewModel()
                            .postStepIndex(ViewUtils.getScrollPosition((fragment.binding as ParcelFormBinding).tvVolumeWeightError))
                    }
                }
            25 ->
                {
                    val model = value as SimpleValidationModel?
                    val b = fragment.binding as ParcelFormBinding
                    // A null model passes a null error to the insurance block. The scroll target
                    // is `llInsuranceTitle`, not the insurance view itself.
                    b.insurance.setErrorState(model?.error)
                    if (model?.scrollToError == true) {
                        fragment.parcelCreateViewModel()
                            .postStepIndex(ViewUtils.getScrollPosition((fragment.binding as ParcelFormBinding).llInsuranceTitle))
                    }
                }
            // Does the same as case 3: sets the sender country field's data.
            26 ->
                { (fragment.binding as ParcelFormBinding).sfCountryFrom.setData(value as SelectableDataUi) }
            27 ->
                {
                    val v = value as VolumeWeightUI
                    val b = fragment.binding as ParcelFormBinding
                    // The volume weight text is always updated, and its visibility follows
                    // `shouldShow` alone, so stale text can stay set while hidden.
                    b.tvVolumeWeight.text = v.volumeWeightText
                    (fragment.binding as ParcelFormBinding).tvVolumeWeight.visibility =
                        if (v.shouldShow) View.VISIBLE else View.GONE
                }
            28 ->
                {
                    val s = value as ParcelSettingsUi
                    val b = fragment.binding as ParcelFormBinding
                    // Settings only retitle the sender zip field. The receiver zip field is
                    // removed from layout (GONE) when `shouldShowZip` is false.
                    b.sfZipCodeFrom.setTitle(s.zipFieldTitle)
                    b.sfZipCodeTo.visibility = if (s.shouldShowZip) View.VISIBLE else View.GONE
                }
            else ->
                { (fragment.binding as ParcelFormBinding).sfZipCodeTo.setTitle(value as String) }
        }
    }
}
