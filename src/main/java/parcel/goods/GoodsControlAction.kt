/*
 * Runs one of five goods-editing actions for a GoodsControlButtonView, chosen by caseIndex. Each
 * action works against the MisaNorFragment set as the view's controlListener. Each case reads
 * state from the fragment's view model and sets inputs as properties on one of its use cases. It
 * then calls execute with a callback object. Case 0 saves edited params into a copy of the
 * matching goods item, case 1 calls cancelEdit, case 2 passes params and list to
 * updateGoodsUseCase, and case 3 passes a new default item to updateGoodsListUseCase. Any other
 * index runs removeNewGoodsUseCase.
 */
package parcel.goods

import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.presentation.customView.goodsControlButtonView.GoodsControlButtonView
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsParams
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment
import misanor.callbacks.GoodsErrorHandlerLambda
import misanor.callbacks.GoodsShowButtonsLambda
import misanor.callbacks.MisaNorCallback2
import app.goods.createDefaultGoods

class GoodsControlAction(private val goodsView: GoodsControlButtonView, private val caseIndex: Int):()->Unit{

    override fun invoke(){
        when(caseIndex){
        0->{
            val controlLunda = goodsView.controlListener
            // Every case first needs a listener. With none set, the action does nothing.
            if(controlLunda!==null){
                // This cast throws ClassCastException if the listener is not a
                // MisaNorFragment.
                val fragment = controlLunda as MisaNorFragment
                val viewModel = fragment.viewModel
                val parcelCreation = viewModel.parcelCreationState.value
                // Either read may give null. A null params or list leaves editedGoods null, and
                // the case then does nothing.
                val goodsParams = getValueBlockedOrNull(viewModel.goodsErrorState) as GoodsParams?
                val goodsList = getValueBlockedOrNull(viewModel.goodsListEvents) as List<GoodsDataUI>?
                val shipmentId = parcelCreation?.shipmentId
                // the last goods item that the edited params belong to
                val editedGoods = goodsList?.lastOrNull { x -> goodsParams!=null && x.id==goodsParams.id }

                if(editedGoods!=null){
                    // A missing price, count or imei becomes an empty string.
                    val price = goodsParams?.price?:""
                    val isDocument = editedGoods.isDocument
                    // A document item always gets count "1", the HS code of the parcel's
                    // misaNorTypeModel, and an empty category and description. Other items keep
                    // their own HS code and category.
                    val count = if(isDocument)"1"else goodsParams?.count?:""
                    val hsCode = if(isDocument) parcelCreation?.misaNorTypeModel?.hsCode?:"" else editedGoods.goodsHsCode
                    val category = if(isDocument)"" else editedGoods.category
                    val categoryDescription = if(isDocument)"" else editedGoods.categoryDescription
                    val imei = goodsParams?.imei?:""
                    val description = goodsParams?.description
                    // Fields not named here, including id, are kept from editedGoods.
                    val newGoods = editedGoods.copy(
                        category = category,
                        goodsPrice = price,
                        goodsCount = count,
                        goodsHsCode = hsCode,
                        categoryDescription = categoryDescription,
                        shipmentId = shipmentId,
                        imei = imei,
                        description = description?:""
                    )
                    if(newGoods!=null){
                        // Loading is shown only once there is an item to save.
                        viewModel.showLoading()
                        val addGoodsUseCase = viewModel.addGoodsUseCase
                        // The input is set on the view model's use case right before execute, so
                        // it is set again on every run.
                        addGoodsUseCase.goodsData = newGoods
                        val goodsShowButtonsLambda=GoodsShowButtonsLambda(viewModel,newGoods,3)
                        addGoodsUseCase.execute(goodsShowButtonsLambda)
                    }
                }
            }
        }
        1->{
            val controlLunda = goodsView.controlListener
            if(controlLunda!==null){
                val fragment = controlLunda as MisaNorFragment
                fragment.cancelEdit()
            }
        }
        // Unlike case 0, null params or list are handed to the use case as they are, and loading
        // is shown either way.
        2->{
            val controlLunda = goodsView.controlListener
            if(controlLunda!==null){
                val fragment = controlLunda as MisaNorFragment
                val viewModel = fragment.viewModel
                val parcelCreation = viewModel.parcelCreationState.value
                val shipmentId = parcelCreation?.shipmentId
                val goodsParams = getValueBlockedOrNull(viewModel.goodsErrorState)?.let{
                    it as GoodsParams
                }
                val goodsList=getValueBlockedOrNull(viewModel.goodsListEvents)?.let{
                    it as List<GoodsDataUI>
                }
                viewModel.showLoading()
                val updateGoodsUseCase = viewModel.updateGoodsUseCase
                updateGoodsUseCase.goodsParams=goodsParams
                updateGoodsUseCase.goodsList=goodsList
                updateGoodsUseCase.shipmentId=shipmentId
                // The error handler gets the same list and params that the use case got.
                val lunda = GoodsErrorHandlerLambda(viewModel,goodsList,goodsParams)
                updateGoodsUseCase.execute(lunda)
            }
        }
        3->{
            val controlLunda = goodsView.controlListener
            if(controlLunda!==null){
                val fragment = controlLunda as MisaNorFragment
                val viewModel = fragment.viewModel
                // This case reads the list from goodsListLiveData, while the other cases use
                // goodsListEvents.
                val goodsList	= viewModel.goodsListLiveData.value?.let{
                     it as List<GoodsDataUI>
                }
                if(goodsList==null)return
                val value	= viewModel.declaredValueInput.value
                // The default item is built from the current declared value input and the view
                // model's resource provider.
                val newGoods	= GoodsDataUI.createDefaultGoods(value, viewModel.resourceProvider)
                val updateGoodsListUseCase = viewModel.updateGoodsListUseCase
                updateGoodsListUseCase.goods	= newGoods
                updateGoodsListUseCase.goodsList	= goodsList
                // Case 3 and the last case both use MisaNorCallback2 and differ only in its second
                // argument: 2 here, 21 there.
                updateGoodsListUseCase.execute(MisaNorCallback2(viewModel,2))

            }
        }
        else->{
            // Covers every caseIndex outside 0 to 3, including negative ones.
            val controlLunda = goodsView.controlListener
            if(controlLunda!==null){
                val fragment = controlLunda as MisaNorFragment
                val viewModel = fragment.viewModel
                val goodsList	= getValueBlockedOrNull(viewModel.goodsListEvents) as List<GoodsDataUI>?
                if(goodsList==null)return
                // Reached only with a list. Unlike cases 0 and 2, no loading is shown first.
                val removeNewGoodsUseCase = viewModel.removeNewGoodsUseCase
                removeNewGoodsUseCase.goodsList=goodsList
                removeNewGoodsUseCase.execute(MisaNorCallback2(viewModel,21))
            }
        }
        }
    }
}
