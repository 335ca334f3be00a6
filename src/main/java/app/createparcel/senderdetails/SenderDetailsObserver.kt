/*
 * Routes values emitted for the sender details screen to the fragment's views; the constructor's
 * kind fixes which branch of invoke runs, so each instance handles one kind of value. Each branch
 * casts the untyped value to the type it expects, then updates part of fragment.binding, opens a
 * dialog, or navigates. Scroll requests go through fragment.activityViewModel.postStepIndex with a
 * position from ViewUtils.getScrollPosition, so validation branches can bring a failing field into
 * view. Branches that call requireContext or requireActivity throw if the fragment is detached
 * when a value arrives.
 */
package app.createparcel.senderdetails

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible
import app.binding.PrireToBinding
import app.createparcel.handlers.MultiActionCallback
import app.callbacks.SwitchLambda
import navigation.ActivityNavigator
import app.ralnotia.model.RalnoTiaUiModel
import searchdialog.SearchPlaceDialogFactory
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog as ServiceFactory
import price.TermLinkSpan
import app.touch.ViewTouchListener
import app.ui.util.ViewUtils
import misanor.callbacks.DispatchFunction2
import app.contract.ApplicationProvider
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField as FieldModel
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldErrorsModel
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldValidationModel
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.DialogType
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.data.local.model.PriceEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.DeliveryDetailsDataUI
import com.elmelix.meestcreateparcel.domain.model.sender.PhoneDataModel
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsView
import com.elmelix.meestcreateparcel.presentation.customView.dynamicField.DynamicFieldReceiverInfoView
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.PudoDataActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.NextClickHandler
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.StatesDialogTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model.SearchStreetEntryType
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model.SearchStreetTransitionModel

/**
 * Observer for the sender details screen; [kind] selects which emitted value is handled.
 */
class SenderDetailsObserver(val fragment: SenderDetailsFragment, private val kind: Int) : (Any?) -> Unit {
    /**
     * Runs once per emitted value. A value whose runtime type does not match the branch's cast
     * makes the cast throw, and null reaching a cast to a non-null type also throws.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                fragment.binding.run {
                    (value as ParcelClientEntity).run {
                        // An empty email leaves the input field's current text in place; only a
                        // non-empty one overwrites it.
                        if (email.isNotEmpty()) {
                            inputField.setInputText(value.email)
                        }
                    }
                }
            }
            1 -> {
                fragment.binding.run {
                    (value as String).run {
                        // The string becomes the zip field's error text; if the section returns no
                        // scroll target, no step index is posted.
                        secondCourierDetails.setZipError(this)
                        secondCourierDetails.getScrollToView()?.let { view ->
                            fragment.activityViewModel.postStepIndex(ViewUtils.getScrollPosition(view))
                        }
                    }
                }
            }
            2 -> {
                fragment.binding.run {
                    (value as DeliveryDetailsDataUI).run {
                        // Fills the first courier section; unlike kind 9, the zip change warning
                        // is left as it is.
                        courierDetails.setCourierDeliveryDetailsData(value)
                    }
                }
            }
            3 -> {
                fragment.binding.run {
                    (value as Boolean).run {
                        secondCourierDetails.setZipChangeWarningVisibility(value)
                    }
                }
            }
            4 -> {
                fragment.binding.run {
                    (value as SimpleValidationModel).run {
                        // The scroll is posted only when the model asks for it, whatever the error
                        // text is.
                        inputField.setErrorOrRemoveErrorIfEmpty(value.error)
                        if (value.scrollToError) {
                            fragment.activityViewModel.postStepIndex(ViewUtils.getScrollPosition(inputField))
                        }
                    }
                }
            }
            5 -> {
                (value as SimpleValidationModel).run {
                    // A null or empty error restores the normal background and divider color and
                    // hides textB. Any other text switches zenveLio to the error background and
                    // divider and shows the text in textB. The scroll request below does not
                    // depend on which style was applied.
                    if (error.isNullOrEmpty()) {
                        fragment.binding.zenveLio.setCustomBackground(R.drawable.rounded_white_state)
                        fragment.binding.zenveLio.setDividerColor(R.color.uadp_color_828282)
                        fragment.binding.textB.visibility = View.GONE
                    } else {
                        fragment.binding.zenveLio.setCustomBackground(R.drawable.error_rounded_white_state)
                        fragment.binding.zenveLio.setDividerColor(R.color.uadp_status_error_color)
                        fragment.binding.textB.visibility = View.VISIBLE
                        fragment.binding.textB.text = error
                    }
                    if (scrollToError) {
                        fragment.activityViewModel.postStepIndex(ViewUtils.getScrollPosition(fragment.binding.zenveLio))
                    }
                }
            }
            6 -> {
                fragment.binding.run {
                    (value as SimpleValidationModel).run {
                        // The panel's visibility, set by kind 8, picks the section: the second
                        // courier section when panel is visible, otherwise the first. With
                        // scrollToError false, or with no scroll target, the result is 0.
                        val scrollView = if (panel.isVisible) {
                            when {
                                scrollToError -> {
                                    secondCourierDetails.getScrollToView()?.run { ViewUtils.getScrollPosition(this) } ?: 0
                                }
                                else -> {
                                    0
                                }
                            }
                        } else {
                            when {
                                scrollToError -> {
                                    courierDetails.getScrollToView()?.run { ViewUtils.getScrollPosition(this) } ?: 0
                                }
                                else -> {
                                    0
                                }
                            }
                        }
                        // Only positive positions are posted. A computed position of 240 is
                        // posted, while a 0 from a missing view is dropped, so a target at
                        // position 0 is never scrolled to.
                        if (scrollView > 0) {
                            fragment.activityViewModel.postStepIndex(scrollView)
                        }
                    }
                }
            }
            7 -> {
                fragment.binding.run {
                    (value as SimpleValidationModel).run {
                        // When the courier section is visible, the error text is not shown
                        // anywhere; only a scroll may be posted, and with scrollToError false
                        // nothing happens. Otherwise the error goes to deliveryType if that view
                        // is visible. With neither view visible the branch does nothing.
                        if (courierDetails.isVisible) {
                            when {
                                scrollToError -> {
                                    val scroll = courierDetails.getScrollToView()?.run { ViewUtils.getScrollPosition(this) } ?: 0
                                    // A missing scroll target still posts 0 here, unlike kind 6,
                                    // which skips non-positive positions.
                                    fragment.activityViewModel.postStepIndex(scroll)
                                }
                                else -> {
                                    return@run
                                }
                            }
                        } else if (deliveryType.isVisible) {
                            deliveryType.setError(error)
                            if (scrollToError) {
                                val scroll1 = ViewUtils.getScrollPosition(deliveryType)
                                fragment.activityViewModel.postStepIndex(scroll1)
                            }
                        }
                    }
                }
            }
            8 -> {
                fragment.binding.run {
                    (value as Boolean).run {
                        // Kind 6 reads this visibility to choose between the second and first
                        // courier sections.
                        panel.isVisible = this
                    }
                }
            }
            9 -> {
                fragment.binding.run {
                    (value as DeliveryDetailsDataUI).run {
                        secondCourierDetails.setCourierDeliveryDetailsData(value)
                        // Loading new data also hides the zip change warning, which kind 3 can
                        // show again.
                        secondCourierDetails.setZipChangeWarningVisibility(false)
                    }
                }
            }
            10 -> {
                fragment.binding.run {
                    // The value only signals the event; the cast checks that it is Unit.
                    value as Unit
                    // The third NextClickHandler argument is 0 for the second courier section here
                    // and 1 for the first section in kind 12.
                    secondCourierDetails.processNextScreenClick(NextClickHandler(fragment, this, 0))
                }
            }
            11 -> {
                fragment.binding.run {
                    (value as PriceEntity).run {
                        priceView.setPriceData(value)
                    }
                }
            }
            12 -> {
                fragment.binding.run {
                    value as Unit
                    courierDetails.processNextScreenClick(NextClickHandler(fragment, this, 1))
                }
            }
            13 -> {
                // The preselected value is the province state of the first courier section for
                // COURIER and of the second section for any other entry type.
                value as StatesDialogTransitionModel
                val titleN: SearchStreetEntryType = value.type
                val searchPlaceList: List<SelectableDataUi> = value.statesList

                fragment.binding.run {
                    val dialog = ServiceFactory.newSelectionDialog(
                        SelectionType.STATE,
                        searchPlaceList,
                        if (titleN == SearchStreetEntryType.COURIER) courierDetails.provinceState
                        else secondCourierDetails.provinceState
                    )
                    // The confirm and cancel callbacks are both given the entry type and the
                    // binding.
                    dialog.confirmCallback = SelectionCallback(0, titleN, this)
                    dialog.onCancelCallback = SwitchLambda(9, titleN, this)
                    dialog.show(fragment.childFragmentManager, "tag4")
                }
            }
            14 -> {
                value as NextNavigationUI
                // The keyboard is hidden before the step is pushed.
                ActivityNavigator.hideKeyboard(fragment.requireActivity())
                fragment.activityViewModel.pushStep(value)
            }
            15 -> {
                value as DynamicFieldErrorsModel
                fragment.binding.run {
                    // All errors are shown first. scrollTo is optional, and the target view is
                    // found by a tag equal to its id, so a field with no view carrying that tag
                    // causes no scroll.
                    receiverInfo.showValidationResults(value.errorsList)
                    value.scrollTo?.run {
                        receiverInfo.findViewWithTag<View?>(this.id)?.run {
                            fragment.activityViewModel.postStepIndex(ViewUtils.getScrollPosition(this))
                        }
                    }
                }
            }
            16 -> {
                fragment.binding.run {
                    receiverInfo.clearValidationErrors()
                }
            }
            17 -> {
                // The element type is not checked at runtime, so a list of other elements passes
                // this cast.
                value as MutableList<FieldModel>
                fragment.binding.run {
                    // The listeners are installed again after every field update, each built from
                    // the fragment with its own index.
                    receiverInfo.updateFields(value)
                    receiverInfo.setOnInfoIconClick(DispatchFunction2(fragment, 6))
                    receiverInfo.setShowDialogCallback(SenderDetailsCallback(fragment, 0))
                    receiverInfo.setOnSelectedFieldClick(FieldChangeCallback(fragment, 0))
                    receiverInfo.setOnInputFieldTextChangeListener(FieldChangeCallback(fragment, 1))
                }
            }
            18 -> {
                (value as DynamicFieldValidationModel).run {
                    fragment.binding.run {
                        // If no view carries this tag, the validation result is dropped.
                        receiverInfo.findViewWithTag<View?>(id)?.run {
                            DynamicFieldReceiverInfoView.applyValidationToView(this, validationResult)
                        }
                    }
                }
            }
            19 -> {
                fragment.binding.run {
                    (value as String).run {
                        textA.text = this
                    }
                }
            }
            20 -> {
                fragment.binding.run {
                    (value as RalnoTiaUiModel?).run {
                        textC.run {
                            val ctx: Context = fragment.requireContext()
                            ctx.run {
                                applicationContext as? ApplicationProvider
                                visibility = if (value != null) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                                if (value != null) {
                                    // A null fullText sets the text to null. Otherwise only the
                                    // linkPart range carries the span: with fullText "Accept the
                                    // terms" and linkPart "terms", start is 11 and end is 16. If
                                    // linkPart is absent, indexOf gives -1 and the text is shown
                                    // without a span.
                                    text = value.fullText?.run {
                                        val linkPart = value.linkPart
                                        val spannableString = SpannableString(this)
                                        val start = this.indexOf(linkPart)
                                        val end = start + linkPart.length
                                        if (start == -1) {
                                            return@run spannableString
                                        }
                                        spannableString.setSpan(TermLinkSpan(2, fragment, value), start, end, 33)
                                        spannableString
                                    }
                                }
                            }
                        }
                        if (value != null) {
                            textC.run {
                                // LinkMovementMethod passes taps to clickable spans in the text,
                                // and the transparent highlight keeps the tapped range from being
                                // tinted. Both are set only for a non-null model and are not reset
                                // when a later null hides the view.
                                this.movementMethod = LinkMovementMethod.getInstance()
                                highlightColor = Color.TRANSPARENT
                            }
                        }
                    }
                }
            }
            21 -> {
                (value as Boolean).run {
                    fragment.binding.run {
                        // The two flags are always opposite, so after this runs exactly one of
                        // deliveryType and courierDetails is visible.
                        deliveryType.isVisible = !value
                        courierDetails.isVisible = value
                    }
                }
            }
            22 -> {
                fragment.binding.run {
                    (value as PhoneDataModel).run {
                        // The default country is always set; the number is set and focus cleared
                        // only when a non-empty number arrives.
                        zenveLio.setDefaultCountry(value.countryCode)
                        if (!value.phoneNumber.isNullOrEmpty()) {
                            zenveLio.setPhoneNumber(value.phoneNumber)
                            zenveLio.clearFocus()
                        }
                        zenveLio.run {
                            parentEditText.setOnTouchListener(ViewTouchListener(fragment, 3))
                        }
                        zenveLio.run {
                            // Any existing phone change callback is removed before the focus
                            // listener is attached.
                            this.phoneChangeCallback = null
                            this.setOnPhoneFieldFocusListener(
                                MultiActionCallback(
                                    9,
                                    zenveLio,
                                    fragment
                                )
                            )
                        }
                    }
                }
            }
            23 -> {
                value as SearchStreetTransitionModel
                val searchStreetFragment: SearchPlaceDialog =
                    SearchPlaceDialogFactory.newSearchPlaceDialog("", DialogType.TYPE_STREET, value.country)
                // Place selection goes to a fragment callback, while city selection and query
                // changes go to callbacks that also hold the transition model.
                searchStreetFragment.onPlaceSelected = SenderDetailsCallback(fragment, 2)
                searchStreetFragment.onCitySelected = StreetSearchCallback(value, fragment, 0)
                searchStreetFragment.onQueryChanged = StreetSearchCallback(value, fragment, 1)
                searchStreetFragment.show(fragment.childFragmentManager, "tag1")
            }
            24 -> {
                value as AutocompleteAddressDataUi.SenderReceiverAddressDataUi
                // This cast throws if the binding is not a PrireToBinding.
                val set = fragment.binding as PrireToBinding
                val ctx = set.secondCourierDetails
                ctx.setAutocompleteData(value)
            }
            25 -> {
                value as AutocompleteAddressDataUi.SenderReceiverAddressDataUi
                // This is the same cast as kind 24, but the data goes to the first courier section
                // instead of the second.
                val get = fragment.binding as PrireToBinding
                val courier: CourierDeliveryDetailsView = get.courierDetails
                courier.setAutocompleteData(value)
            }
            26 -> {
                fragment.binding.run {
                    (value as PudoUI).run {
                        deliveryType.setupPudoInfo(value)
                    }
                }
            }
            27 -> {
                // The email is passed to the view model rather than written to a view.
                fragment.viewModel.setEmail(value as String)
            }
            28 -> {
                value as String
                ActivityNavigator.openLink(fragment.requireActivity(), value)
            }
            else -> {
                // Any kind not handled above, including negative values, opens PudoDataActivity
                // with SENDER as the client type.
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        PudoDataActivity::class.java
                    ).putExtra("key1", ParcelClientType.SENDER)
                )
            }
        }
    }
}
