/*
 * Bundles about two dozen unrelated screen actions behind one no-argument callable, where opcode
 * picks the branch and the two captured values are cast to whatever that branch needs; a
 * mismatched pair throws ClassCastException only when invoked. Many branches follow the same
 * pattern: call the view model's prepare, copy input from views or state into a use case's fields,
 * then execute it with a callback object built from the same view model and its own opcode. The
 * rest toggle views, open the dialer or a link, move a pager, or forward to a listener. Any opcode
 * not listed falls through to the final branch.
 */
package app.callbacks

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import app.banner.BannerViewHolder
import app.binding.ChoosePudoBinding
import databinding.LocationPudoSheetBinding as LocationContentBinding
import app.binding.PrireToBinding
import app.binding.ParcelReceiverBinding
import app.binding.PhoneVerificationBinding
import databinding.SelectableFieldBinding
import app.binding.SignatureBinding
import app.createparcel.senderdetails.SenderDetailsCallbacks
import app.createparcel.signature.SignatureSaveCallback
import deliveryOptions.FirstMileViewHolder
import app.createparcel.handlers.MultiActionCallback as HomeActivityCallback
import databinding.FeedbackFormBinding as LeaveFeedbackBinding
import databinding.ActivityTutorialSBinding as TutorialPagerBinding
import home.listener.HomeActivityCallback as HomeViewModelCallback
import navigation.showMessage
import ui.binding.ParcelDeliveryBinding
import app.phoneverification.PhoneVerificationViewModelAction
import ui.binding.AccountFormSectionBinding as MyAddressBinding
import ui.binding.ProfileFormBinding
import ui.binding.SmsConfirmationBinding
import accountsettings.callbacks.AccountSettingsActionHandler
import accountsettings.callbacks.AccountSettingsDetailsCallbacks
import app.drawable.DrawableShapeHolder as ShapeAttributes
import app.ui.util.ViewUtils
import app.ui.util.show
import navigation.ActivityNavigator
import app.work.CreationProgressViewBinding
import links.openLink
import com.elmelix.meestcore.common.extensions.latestValue
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.ChoosePudoFragment
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.PudoDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification.CreateParcelPhoneVerificationFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsProcessNextClickListener
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model.SearchStreetEntryType
import com.elmelix.meestcreateparcel.presentation.scene.fragment.signature.SignatureFragment
import com.elmelix.meesthome.R
import com.elmelix.meesthome.presentation.customView.prireTo.ParcelDeliveryDetailsView
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.activity.leaveFeedback.LeaveFeedbackActivity
import com.elmelix.meesthome.presentation.scene.activity.leaveFeedback.dialog.ChooseFeedbackCategoryBottomDialog
import com.elmelix.meesthome.presentation.scene.activity.location.LocationDetailsActivity
import com.elmelix.meesthome.presentation.scene.activity.prireTo.qrbarCode.QrBarCodeActivity
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivity
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackFragment
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationFragment
import com.elmelix.meestsettings.presentation.scene.phoneVerification.fragment.phoneVerification.PhoneVerificationFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.MyAddressTransitionData
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.AddNewAddressFragment

/**
 * Shared no-argument callback; [opcode] selects which screen action runs
 * with the two captured values.
 */
class SwitchLambda(
    val opcode: Int, @JvmField val first: Any?, @JvmField val second: Any?
) : () -> Unit {
    override fun invoke() {
        when (this.opcode) {
            0 -> {
                // The typed verification code is read before prepare runs. The phone and country
                // code both come from the latest parcel-creation value's sender; with no value or
                // no sender they stay null.
                val fragment = this.first as CreateParcelPhoneVerificationFragment
                val viewModel = fragment.viewModel
                val binding = this.second as PhoneVerificationBinding
                val code = binding.codeInput.code
                viewModel.prepare()
                val parcelCreationFlow = viewModel.parcelCreationFlow
                val parcelCreationEntity = parcelCreationFlow.latestValue()
                val clientEntity = if (parcelCreationEntity != null) parcelCreationEntity.sender else null
                val useCase = viewModel.verifyPhoneNumberUseCase
                useCase.phoneNumber = clientEntity?.phone
                val value = parcelCreationFlow.latestValue()
                val value2 = if (value != null) value.sender else null
                useCase.countryCode = value2?.countryIsoCode
                useCase.verificationCode = code
                // The result is delivered to a callback holding this view model with opcode 0.
                useCase.execute(CreateParcelPhoneVerificationFragmentCallback(viewModel, 0))
            }

            1 -> {
                val leaveFeedbackActivity = this.first as LeaveFeedbackActivity
                val viewModel2 = leaveFeedbackActivity.viewModel
                val currentDestination = (this.second as NavHostFragment).navController.currentDestination
                // On the private-delivery receiver destination the post event fires. On any other
                // destination, or when the controller has no current destination, the
                // create-feedback event fires instead.
                if (currentDestination != null && currentDestination.id == R.id.fragmentPrivateDeliveryReceiver) {
                    viewModel2.postEvent.j(null)
                } else {
                    viewModel2.createFeedbackEvent.j(null)
                }
            }

            2 -> {
                val receiverBinding = this.first as ParcelReceiverBinding
                val courierDetails = receiverBinding.courierDetails
                val fragment2 = this.second as ReceiverDetailsFragment
                // The next-screen click is handed to the courier details view along with a
                // listener that holds this fragment and binding.
                courierDetails.processNextScreenClick(ReceiverDetailsProcessNextClickListener(fragment2, receiverBinding))
            }

            3 -> {
                val fragment3 = this.first as PhoneVerificationFragment
                val viewModel3 = fragment3.viewModel
                val binding2 = this.second as SmsConfirmationBinding
                val code2 = binding2.codeField.code
                viewModel3.prepare()
                val contactInfoFlow = viewModel3.contactInfoFlow
                // The phone and country code are read from the current contact info, and each is
                // null when no contact info is set yet.
                val value3 = contactInfoFlow.value
                val contactInfo = if (value3 != null) value3.userPhone else null
                val useCase2 = viewModel3.verifyPhoneNumberUseCase
                useCase2.phoneNumber = contactInfo
                val value4 = contactInfoFlow.value
                val value5 = if (value4 != null) value4.countryIsoCode else null
                useCase2.countryCode = value5
                useCase2.verificationCode = code2
                useCase2.execute(PhoneVerificationViewModelAction(viewModel3, 0))
                // The error text is hidden once the request has been started, not when its result
                // arrives.
                ViewUtils.hide(binding2.errorText)
            }

            4 -> {
                val locationActivity = this.first as LocationDetailsActivity
                val phoneNumber = this.second as String
                // The dial action opens the dialer with the number filled in and does not place
                // the call. For example, "12345" becomes the URI tel:12345.
                val intent = Intent("android.intent.action.DIAL")
                intent.data = Uri.parse("tel:$phoneNumber")
                locationActivity.startActivity(intent)
            }

            5 -> {
                val firstMileUi = this.first as DeliveryMiles.FirstMileUi
                // When the last mile is the only option, the click does nothing. Otherwise the
                // holder's absolute adapter position is reported to the selection callback.
                if (!firstMileUi.isLastMileSingle) {
                    val firstMileViewHolder = this.second as FirstMileViewHolder
                    firstMileViewHolder.onSelectFirstMileClick.invoke(firstMileViewHolder.absoluteAdapterPosition)
                }
            }

            6 -> {
                val fragment4 = this.first as AccountSettingsDetailsFragment
                val viewModel4 = fragment4.viewModel
                val binding3 = this.second as MyAddressBinding
                // Each address part is read from its own form field; the country comes from the
                // field's text rather than from typed input.
                val countryName = binding3.countryField.text
                val street = binding3.streetField.inputText
                val building = binding3.buildingField.inputText
                val apartment = binding3.apartmentField.inputText
                val city = binding3.cityField.inputText
                val sfProvinceState = binding3.sfProvinceState
                // The province is picked from a list when that field is shown, else typed in
                val string = if (sfProvinceState.visibility == 0) {
                    sfProvinceState.text
                } else {
                    binding3.provinceStateInput.inputText
                }
                val zipCode = binding3.zipCodeField.inputText
                // The collected values pass through the transition data with no final argument.
                // Its country name is what the use case receives as the country code.
                val transitionData = MyAddressTransitionData(countryName, street, building, apartment, city, string, zipCode, null)
                viewModel4.prepare()
                val country = transitionData.countryName
                val useCase3 = viewModel4.updateMyAddressUseCase
                useCase3.countryCode = country
                useCase3.streetAddress = transitionData.street
                useCase3.houseNumber = transitionData.building
                useCase3.apartment = transitionData.apartment
                useCase3.city = transitionData.city
                useCase3.region = transitionData.provinceState
                useCase3.postalCode = transitionData.zipCode
                // The result is handled by the account-settings callback with opcode 6.
                useCase3.execute(AccountSettingsDetailsCallbacks(viewModel4, 6))
            }

            7 -> {
                val progressViewBinding = this.first as CreationProgressViewBinding
                // The three text inputs are read before prepare runs and are copied unchanged into
                // the personal-data use case.
                val firstName2 = progressViewBinding.firstNameField.inputText
                val lastName2 = progressViewBinding.lastNameField.inputText
                val patronymic = progressViewBinding.emailField.inputText
                val fragment5 = this.second as AccountSettingsDetailsFragment
                val viewModel5 = fragment5.viewModel
                viewModel5.prepare()
                val useCase4 = viewModel5.updatePersonalDataUseCase
                useCase4.firstName = firstName2
                useCase4.lastName = lastName2
                useCase4.patronymic = patronymic
                // This result also goes to opcode 6, on a different handler class than the address
                // update.
                useCase4.execute(AccountSettingsActionHandler(viewModel5, 6))
            }

            8 -> {
                val fragment6 = this.first as SenderDetailsFragment
                val viewModel6 = fragment6.viewModel
                val binding4 = this.second as PrireToBinding
                // The sender address comes from the courier details view. Names come from the
                // receiver info form's collected fields, keyed "first_name" and "last_name".
                val transitionData2 = binding4.courierDetails.transitionData
                val collectedFields = binding4.receiverInfo.collectFields()
                viewModel6.prepare()
                // A missing phone or country code becomes an empty string rather than null.
                val phone2 = viewModel6.senderPhoneState.value ?: ""
                val countryIsoCode = viewModel6.countryIsoCodeFlow.value ?: ""
                val parcelCreationEntity2 = viewModel6.parcelCreationFlow.value
                val sender = if (parcelCreationEntity2 != null) parcelCreationEntity2.sender else null
                // With no parcel or no sender yet, null is sent as the sender details. Otherwise a
                // copy of the stored sender takes the form names, the phone, and one country code
                // for both address and phone country.
                val clientEntity2 = if (sender != null) {
                    // A missing form field gives an empty name, not the stored sender's name.
                    val firstName = collectedFields["first_name"]?.field?.text ?: ""
                    val lastName = collectedFields["last_name"]?.field?.text ?: ""
                    sender.copy(
                        firstName = firstName,
                        lastName = lastName,
                        // The e-mail as typed on the step (the stored one until the field changes).
                        email = viewModel6.senderEmailState.value ?: sender.email,
                        phone = phone2,
                        countryIsoCode = countryIsoCode,
                        phoneCountryIsoCode = countryIsoCode
                    )
                } else {
                    null
                }
                val useCase5 = viewModel6.addSenderDetailsToParcelUseCase
                useCase5.senderDetails = clientEntity2
                useCase5.senderAddress = transitionData2
                useCase5.execute(SenderDetailsCallbacks(viewModel6, 21))
            }

            9 -> {
                val entryType = this.first as SearchStreetEntryType
                val binding5 = this.second as PrireToBinding
                // A COURIER entry shows the courier delivery details view, and every other entry
                // type shows the courier details view.
                if (entryType === SearchStreetEntryType.COURIER) {
                    binding5.courierDeliveryDetails.show()
                } else {
                    binding5.courierDetails.show()
                }
            }

            10 -> {
                val fragment8 = this.first as SignatureFragment
                val viewModel8 = fragment8.viewModel
                val bitmap = (this.second as SignatureBinding).signatureView.signatureBitmap
                // The current submitting state is passed as the use case's valid flag. The
                // signature bitmap goes to the save callback, not to the use case.
                val submitting = viewModel8.submittingState.value
                val useCase6 = viewModel8.validateParcelSignatureUseCase
                useCase6.valid = submitting
                useCase6.execute(SignatureSaveCallback(viewModel8, bitmap, 0))
            }

            11 -> {
                val activity = this.first as QrBarCodeActivity
                val qrCodeImageUrl = this.second as String
                // The image URL is opened first; afterwards the view model is asked to show a
                // message identified by a resource id.
                openLink(activity, qrCodeImageUrl, null, true)
                activity.viewModel.showMessage(true, 2131886123)
            }

            12 -> {
                val activity2 = this.first as AddNewAddressFragment
                val countryFlow = activity2.viewModel.country
                // The country flow is first called with its own current value and then with the
                // country text chosen in the form.
                countryFlow.l(countryFlow.value)
                val viewModel9 = activity2.viewModel
                val countryBinding = this.second as ProfileFormBinding
                viewModel9.country.l(countryBinding.countryChoice.text)
            }

            13 -> {
                val dialog = this.first as Dialog
                // The dialog is dismissed before the optional callback runs. With no callback,
                // only the dismissal happens.
                dialog.dismiss()
                val callback = this.second as (() -> Unit)?
                if (callback != null) callback.invoke()
            }

            14 -> {
                val field = this.second as DynamicField.Selectable
                val fieldView = this.first as SelectableField
                // The view tagged with the field's id is looked up inside the field view, and its
                // text is cleared.
                fieldView.findViewWithTag<SelectableField>(field.id).setText(null, false)
            }

            15 -> {
                val binding7 = this.first as TutorialPagerBinding
                // For example, with an offscreen page limit of 3, the button completes the
                // tutorial on page 2 and advances from pages 0 and 1.
                val currentItem = binding7.pager.currentItem
                val pager = binding7.pager
                // With the page limit as the last index plus one, reaching the final page
                // completes the tutorial; from any other page the pager steps to the next page.
                if (currentItem == pager.offscreenPageLimit - 1) {
                    (this.second as TutorialActivity).viewModel.completeTutorial()
                } else {
                    pager.currentItem = currentItem + 1
                }
            }

            16 -> {
                val bannerViewHolder = this.first as BannerViewHolder
                // Only a home activity host reacts, and only for a non-empty URL. The URL is
                // opened before the banner click use case is executed.
                if (bannerViewHolder.activity is HomeActivity) {
                    val url = this.second as String
                    if (url.length > 0) {
                        val homeActivity = bannerViewHolder.activity as HomeActivity
                        ActivityNavigator.openUrl(homeActivity, url)
                        val vm2 = homeActivity.viewModel
                        vm2.bannerClickUseCase.execute(HomeViewModelCallback(vm2, 5))
                    }
                }
            }

            17 -> {
                val leaveFeedbackBinding = this.first as LeaveFeedbackBinding
                val categoryText = leaveFeedbackBinding.categoryText.text
                val bottomSheet = ChooseFeedbackCategoryBottomDialog()
                // The current category text is passed to the sheet under "arg1". Choosing a
                // category is reported through a callback holding this fragment and binding. The
                // sheet is then given the child fragment manager and "tag1".
                bottomSheet.arguments = ActivityNavigator.bundleOf(Pair("arg1", categoryText))
                val fragment9 = this.second as LeaveFeedbackFragment
                bottomSheet.categoryListener = HomeActivityCallback(13, fragment9, leaveFeedbackBinding)
                bottomSheet.p(fragment9.childFragmentManager, "tag1")
            }

            18 -> {
                // The shape enum's ordinal is passed straight to setShape, so the enum's order
                // must match GradientDrawable's shape constants.
                val ordinal = (this.second as ShapeAttributes).shape.ordinal
                (this.first as GradientDrawable).setShape(ordinal)
            }

            19 -> {
                val locationContentBinding = this.first as LocationContentBinding
                // The search text is cleared, the map is marked as loaded, and null is passed to
                // the search query state.
                locationContentBinding.searchField.setText(null)
                val fragment10 = this.second as LocationFragment
                val vm3 = fragment10.viewModel
                vm3.let {
                    it.isMapLoaded = true
                    it.searchQueryState.j(null)
                }
            }

            20 -> {
                val selectableField2 = this.first as SelectableField
                // The field takes focus and its row background is swapped before the optional
                // click listener runs.
                selectableField2.requestFocus()
                (this.second as SelectableFieldBinding).viewLl.setBackgroundResource(2131165369)
                val clickListener = selectableField2.onClick
                if (clickListener != null) {
                    clickListener.invoke()
                }
            }

            21 -> {
                val binding8 = this.first as ChoosePudoBinding
                binding8.searchField.setText(null)
                val fragment11 = this.second as ChoosePudoFragment
                val vm4 = fragment11.viewModel
                vm4.let {
                    // The list is flagged as reloading first. The camera is moved only when map
                    // mode is explicitly false, so a null map-mode value skips it.
                    it.isListReloading = true
                    if (it.isMapMode.value == false) {
                        val state = it.pudoCityState
                        val value9 = state.value
                        val clientType = it.clientTypeState.value
                        val parcelCreationEvents = it.parcelCreationEvents
                        // Private clients search in the origin country, others in the destination
                        val country = if (clientType == ParcelClientType.SENDER) {
                            parcelCreationEvents.latestValue()?.selectedCountriesData?.countryFrom
                        } else {
                            parcelCreationEvents.latestValue()?.selectedCountriesData?.countryTo
                        }
                        val cameraMoveEvent = it.cameraMoveEvent
                        // When the city state equals the country chosen for this client type, an
                        // empty string is sent as the camera target. Otherwise the city state's
                        // value is sent.
                        if (value9 == country) {
                            cameraMoveEvent.j("")
                        } else {
                            cameraMoveEvent.j(state.value)
                        }
                    }
                }
            }

            22 -> {
                val fragment12 = this.first as PudoDetailsFragment
                val phoneNumber6 = this.second as String
                // As with the location screen, this opens the dialer prefilled with "tel:"
                // followed by the captured number.
                val intent2 = Intent("android.intent.action.DIAL")
                intent2.data = Uri.parse("tel:$phoneNumber6")
                fragment12.startActivity(intent2)
            }
            else -> {
                val deliveryDetailsView = this.first as ParcelDeliveryDetailsView
                // The parcel id shown in the binding is passed to the map-navigation listener, and
                // nothing happens when no listener is set.
                deliveryDetailsView.onNavigateMapClick?.invoke((this.second as ParcelDeliveryBinding).parcelIdText.text.toString())
            }
        }
    }
}
