/*
 * Runs as a plain function: it shows loading, fills the removal use case with the goods id and the
 * current shipment id, and then runs the use case with the view model's result handler numbered
 * 22.
 */
package misanor.callbacks

import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment

/**
 * The removal of goods item goodsId was confirmed: the item is removed from the shipment, and the
 * remaining list goes back to the parcel (MisaNorCallback2 registers the result handlers).
 */
class GoodsConfirmCallback(
    val fragment: MisaNorFragment,
    val goodsId: Long,
) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.showLoading()
        val useCase = viewModel.removeGoodsUseCase
        useCase.goodsId = goodsId
        // When there is no creation state, shipmentId is left null.
        useCase.shipmentId = viewModel._parcelCreationState.value?.shipmentId
        useCase.execute(MisaNorCallback2(viewModel, 22))
    }
}
