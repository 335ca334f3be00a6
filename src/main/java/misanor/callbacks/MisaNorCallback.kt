/*
 * Runs one of several parameterless actions of the parcel content screen, chosen by the index
 * given at construction. The fragment supplies the view model, the shared view model, the view
 * binding and the popup. Most branches change view-model state or fire a LiveData event and return
 * Unit. Index 2 instead builds and returns the info tooltip, and index 3 builds and returns the
 * goods list adapter, wiring it to MisaNorConsumer handlers 18 to 21.
 */
package misanor.callbacks

import androidx.core.content.ContextCompat

import com.elmelix.meestcore.common.extensions.latestValue
import com.elmelix.meestcreateparcel.domain.model.MisaNorValidationParamsModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.InsuranceType
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.NavigateToTaxesArgs
import com.skydoves.balloon.ArrowPositionRules
import tooltip.BalloonBuilder

import app.ui.dispatch.GoodsAdapter
import databinding.ParcelContentBinding
import validation.ValidationAction

/**
 * Parameterless actions of the parcel content screen, selected by [index].
 */
class MisaNorCallback(
    val fragment: MisaNorFragment,
    val index: Int
) : Function0<Any> {

    /**
     * The return type is Any so that the branches that build an object can hand it back. Every
     * other branch falls through to the final return of Unit.
     */
    override operator fun invoke(): Any {
        when (index) {
            0 -> fragment.getViewModel().setInsuranceMode(InsuranceType.BASE_INSURANCE)
            1 -> fragment.getViewModel().setInsuranceMode(InsuranceType.FULL_INSURANCE)
            2 -> {
                // Tooltip shown next to the info icon
                val context = fragment.requireContext()
                // Each tooltip property is followed by its configure call, and build() runs only
                // after all of them, so the returned tooltip has every setting applied.
                val builder = BalloonBuilder(context)
                builder.layoutRes = 2131493120
                builder.configureLayout()
                builder.arrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR
                builder.configureArrow()
                builder.backgroundColor = ContextCompat.getColor(fragment.requireContext(), 2131035400)
                builder.configureBackground()
                // The tooltip stays open when it is tapped and must be dismissed some other way.
                builder.dismissWhenClicked = false
                builder.configureDismiss()
                return builder.build()
            }
            3 -> {
                val context = fragment.requireContext()
                // In MisaNorConsumer, handler 18 stores the goods params, 19 starts editing an
                // item, 20 posts a removal and 21 recomputes the button position from the reported
                // view's height.
                val onGoodsParamsChanged = MisaNorConsumer(fragment, 18)
                val onEditGoods = MisaNorConsumer(fragment, 19)
                val onRemoveGoods = MisaNorConsumer(fragment, 20)
                val itemCallback = GoodsItemCallback(fragment, 0)
                val onButtonLayout = MisaNorConsumer(fragment, 21)
                return GoodsAdapter(context, onGoodsParamsChanged, onEditGoods, onRemoveGoods, itemCallback, onButtonLayout, fragment)
            }
            4 -> {
                val viewModel = fragment.getViewModel()
                val state = viewModel.parcelCreationState
                // Both values are null when the creation state has no value yet, and the nulls are
                // passed into NavigateToTaxesArgs unchanged.
                val countryToCode: String? = state.value?.selectedCountriesData?.countryToCode
                val shipmentId: Long? = state.value?.shipmentId
                val args = NavigateToTaxesArgs(countryToCode, shipmentId)
                viewModel.insuranceLiveData.setValue(args)
            }
            // Indices 5 and 6 are the positive and negative actions of the insurance dialog built
            // in MisaNorConsumer case 3. Only the base choice reloads the fee, using the type's
            // apiKey.
            5 -> {
                val viewModel = fragment.getViewModel()
                val type = InsuranceType.BASE_INSURANCE
                viewModel.selectedInsuranceType = type
                viewModel.goodsCountEvent.setValue(type)
                viewModel.loadInsuranceFee(type.apiKey)
            }
            6 -> {
                val viewModel = fragment.getViewModel()
                val type = InsuranceType.FULL_INSURANCE
                viewModel.selectedInsuranceType = type
                viewModel.goodsCountEvent.setValue(type)
            }
            7 -> {
                val viewModel = fragment.getViewModel()
                val onValid = ValidationAction(viewModel, 1)
                // An empty list is used when the flow has no value yet, so validation always runs.
                // ValidationAction 1 is handed to the result callback as the action for a valid
                // result.
                val goodsList = viewModel.goodsFlow.latestValue() ?: emptyList()
                val params = MisaNorValidationParamsModel(goodsList)
                val useCase = viewModel.validateGoodsUseCase
                useCase.parameters = params
                useCase.execute(ValidationResultCallback(viewModel, onValid, 0))
            }
            8 -> fragment.sharedViewModel.value.goBack()
            9 -> {
                val popup = fragment.popup.value
                // _binding!! throws if the fragment's view is gone, so this may only run while the
                // view exists.
                val ivInfo = (fragment._binding!! as ParcelContentBinding).ivInfo
                popup.showAlignBottom(ivInfo)
            }
            // Posting null to insuranceFeeEvent clears the pending fee event.
            10 -> fragment.getViewModel().insuranceFeeEvent.setValue(null)
            else -> {
                val viewModel = fragment.getViewModel()
                val taxUrl = viewModel.parcelCreationState.value?.taxInfo?.taxUrl
                // Covers every index other than 0 to 10. A non-empty tax URL is posted as an
                // event; a null or empty one, for example "", falls back to navigateToTaxes().
                if (taxUrl != null && taxUrl.isNotEmpty()) {
                    viewModel.insuranceFeeChangedEvent.setValue(taxUrl)
                } else {
                    viewModel.navigateToTaxes()
                }
            }
        }
        return Unit
    }
}
