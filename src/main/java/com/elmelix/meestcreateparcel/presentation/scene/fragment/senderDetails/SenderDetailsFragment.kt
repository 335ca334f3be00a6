/*
 * Builds the sender-details screen on PrireToBinding. The fragment holds a screen-scoped view
 * model and an activity-scoped one. onViewCreated hooks view-model streams to
 * SenderDetailsObserver and SenderDetailsCallback instances and binds click and input listeners to
 * SenderDetailsAction and similar handlers. In each case an integer code chooses the handler's
 * behaviour, so every code must match its handler class. Only after all wiring is done does it
 * store the navigation step and start loading data.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import app.binding.PrireToBinding
import androidx.core.content.ContextCompat
import app.createparcel.senderdetails.SenderDetailsCallback
import app.createparcel.senderdetails.SenderDetailsCallbacks
import app.createparcel.senderdetails.SenderDetailsObserver
import app.createparcel.senderdetails.SenderDetailsAction
import app.createparcel.senderdetails.SenderDetailsStreetSearchListener
import app.ui.util.viewSafeClick as setOnSafeClickListener
import observers.observe
import app.callbacks.SwitchLambda
import createparcel.callbacks.ParcelCreateViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elmelix.meestcore.presentation.base.BasePlacesFragment
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SenderDetailsFragment : BasePlacesFragment<PrireToBinding>() {
    /**
     * Inflates without attaching to the container, leaving the fragment to supply the root view.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = PrireToBinding.inflate(inflater, container, false)

    /**
     * Koin creates this one per fragment, so it lives only as long as this screen.
     */
    val viewModel: SenderDetailsFragmentViewModel by viewModel()
    /**
     * Koin scopes this to the host activity, so fragments in the same activity share one instance.
     */
    val activityViewModel: ParcelCreateViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel(viewModel)

        // The code, not the stream, decides which branch of SenderDetailsObserver runs. Giving two
        // streams the same code would route both through the same handling.
        observe(viewModel.navigationLiveData, SenderDetailsObserver(this, 0))
        observe(viewModel.pageTitle, SenderDetailsObserver(this, 2))
        observe(viewModel.pudoFilterStatesData, SenderDetailsObserver(this, 14))
        observe(
            viewModel.pudoLocationsData,
            SenderDetailsObserver(this, 19)
        )
        observe(viewModel.postalCodeData, SenderDetailsObserver(this, 20))
        observe(viewModel.stateData, SenderDetailsObserver(this, 21))
        observe(viewModel.cityData, SenderDetailsObserver(this, 23))
        observe(viewModel.levelData, SenderDetailsObserver(this, 24))
        observe(viewModel.translationData, SenderDetailsObserver(this, 25))
        observe(viewModel.showPuDetails, SenderDetailsObserver(this, 26))
        observe(viewModel.pudoLocationDetail, SenderDetailsObserver(this, 11))
        observe(viewModel.updatePriceBar, SenderDetailsObserver(this, 22))
        // Observe recommended delivery types
        observe(viewModel.recommendedDeliveryTypes, SenderDetailsObserver(this, 29))
        // SenderDetailsCallback numbers its codes on its own, apart from SenderDetailsObserver.
        // Code 11, for example, serves staticText here but pudoLocationDetail in the observer.
        observe(viewModel.setPreSelectedReceiverData, SenderDetailsCallback(this, 1))
        observe(viewModel.refreshEDeliveryData, SenderDetailsCallback(this, 6))
        observe(viewModel.showNextLoader, SenderDetailsCallback(this, 8))
        observe(viewModel.hideNextLoader, SenderDetailsCallback(this, 9))
        observe(viewModel.courierTitle, SenderDetailsCallback(this, 10))
        observe(viewModel.staticText, SenderDetailsCallback(this, 11))
        observe(viewModel.createParcelErrorUi, SenderDetailsObserver(this, 1))
        observe(viewModel.changeDeliveryType, SenderDetailsObserver(this, 3))
        observe(viewModel.courierAddressData, SenderDetailsObserver(this, 4))
        observe(viewModel.pudoAddressData, SenderDetailsObserver(this, 5))
        observe(viewModel.regionsData, SenderDetailsObserver(this, 6))
        observe(viewModel.streetsData, SenderDetailsObserver(this, 7))
        observe(viewModel.zipCodeData, SenderDetailsObserver(this, 8))
        observe(viewModel.phoneData, SenderDetailsObserver(this, 9))
        observe(viewModel.emailData, SenderDetailsObserver(this, 10))
        observe(viewModel.dynamicFieldsData, SenderDetailsObserver(this, 12))
        observe(viewModel.deliveryTypesData, SenderDetailsObserver(this, 13))
        observe(viewModel.priceData, SenderDetailsObserver(this, 15))
        observe(viewModel.nextButtonState, SenderDetailsObserver(this, 16))
        observe(viewModel.errorMessage, SenderDetailsObserver(this, 17))
        observe(viewModel.closeScreen, SenderDetailsObserver(this, 18))

        // Inside apply, this is the binding, so the fragment has to be named as
        // this@SenderDetailsFragment.
        binding.apply {
            zenveLio.setCustomBackground(R.drawable.bg_input)
            zenveLio.clearFocus()
            contentBlock.root.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.background_bluegray
                )
            )

            // Text changes in inputField go through observer code 27, not through a view-model
            // stream.
            inputField.setOnTextChangeListener(SenderDetailsObserver(this@SenderDetailsFragment, 27))

            contentBlock.btnNext.setOnSafeClickListener(SenderDetailsAction(this@SenderDetailsFragment, 0))
            contentBlock.btnBack.setOnSafeClickListener(SenderDetailsAction(this@SenderDetailsFragment, 1))
            // SwitchLambda gets both the fragment and the binding, since this here still refers to
            // the binding.
            deliveryTypeView.setOnSafeClickListener(SwitchLambda(8, this@SenderDetailsFragment, this))
            selectField.setOnSelectClickCallback(SenderDetailsAction(this@SenderDetailsFragment, 2))
            priceView.onLinkClick = SenderDetailsObserver(this@SenderDetailsFragment, 28)

            courierDetails.apply {
                setClientType(ParcelClientType.SENDER)
                setOnChangeRegionClick(SenderDetailsAction(this@SenderDetailsFragment, 4))
                // Here this is courierDetails itself, so the listener gets the block it serves and
                // index 0.
                setOnStreetSearchClick(SenderDetailsStreetSearchListener(this@SenderDetailsFragment, this, 0))
                setOnZipCodeChanged(SenderDetailsCallback(this@SenderDetailsFragment, 4))
            }

            // Set up the same way as courierDetails but with other codes: region action 6,
            // street-search index 1 and zip callback 7. That keeps the two blocks' events apart.
            secondCourierDetails.apply {
                setClientType(ParcelClientType.SENDER)
                setOnChangeRegionClick(SenderDetailsAction(this@SenderDetailsFragment, 6))
                setOnStreetSearchClick(SenderDetailsStreetSearchListener(this@SenderDetailsFragment, this, 1))
                setOnZipCodeChanged(SenderDetailsCallback(this@SenderDetailsFragment, 7))
            }
        }

        // If the arguments or the "key1" entry are missing, the step falls back to SENDER_PUDO's
        // apiName. The same value then goes both to the view model and to the dynamic-fields use
        // case.
        val navigationStep = arguments?.getString("key1") ?: NavigationStep.SENDER_PUDO.apiName
        viewModel.currentNavigationStep.value = navigationStep
        viewModel.loadInitialData()
        // Callback codes 23 and 24 are bound to the view model, not the fragment, so both results
        // go to the view model.
        viewModel.parcelCreationFlowUseCase.getParcelCreationFlow(SenderDetailsCallbacks(viewModel, 23))
        val dynamicFieldsUseCase = viewModel.dynamicFieldsUseCase
        // The step is set on the use case first, because the request below is made through the
        // same object.
        dynamicFieldsUseCase.navigationStep = navigationStep
        dynamicFieldsUseCase.getReceiverDynamicFields(SenderDetailsCallbacks(viewModel, 24))
    }
}
