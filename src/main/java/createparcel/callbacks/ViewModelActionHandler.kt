/*
 * Wires use-case callbacks for ParcelCreateViewModel in two stages. Setup actions receive a
 * ResultBuilder and attach onSuccess and, once, onError. These are either a
 * CreateParcelFlowCollector with its own code or another ViewModelActionHandler. The attached
 * handler later receives the use case's result and updates the view model's loading state or
 * events.
 */
package createparcel.callbacks

import com.elmelix.meestcreateparcel.domain.model.receiver.ReceiverUI
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelFlowCollector
import usecase.ResultBuilder
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import app.presentation.base.BaseViewModel
import kotlinx.coroutines.flow.Flow

// Shared callback for ParcelCreateViewModel; [action] selects the use-case setup or result handler.
class ViewModelActionHandler(
    private val viewModel: ParcelCreateViewModel,
    private val action: Int
) : Function1<Any?, Unit> {
    
    /**
     * The casts are unchecked, so a wrong payload type throws ClassCastException.
     */
    override fun invoke(data: Any?) {
        when (action) {
            0 -> {
                data as ResultBuilder<Flow<*>>
                // Setup codes 0, 2 and 3 map to collector codes 2, 0 and 1; the numbers are not
                // the same.
                data.onSuccess = CreateParcelFlowCollector(viewModel, 2)
            }
            
            1 -> {
                data as Unit
                val parcelCreationEntity = viewModel.parcelCreationFlow.value
                val exitEvent = viewModel.summaryEvent
                // A null entity, or any status other than "draft", clears summaryEvent instead of
                // clearEvent.
                if (parcelCreationEntity != null && parcelCreationEntity.status == "draft") {
                    viewModel.clearEvent.value = null
                } else {
                    exitEvent.value = null
                }
            }
            
            2 -> {
                data as ResultBuilder<Flow<*>>
                data.onSuccess = CreateParcelFlowCollector(viewModel, 0)
            }
            
            3 -> {
                data as ResultBuilder<Flow<*>>
                data.onSuccess = CreateParcelFlowCollector(viewModel, 1)
            }
            
            4 -> {
                data as ResultBuilder<Any?>
                // Registers action 1 as the success handler, so a finished use case resets either
                // clearEvent or summaryEvent.
                data.onSuccess = ViewModelActionHandler(viewModel, 1)
            }
            
            5 -> {
                data as ResultBuilder<Any?>
                data.onSuccess = ViewModelActionHandler(viewModel, 7)
                // On success, action 7 receives a NextNavigationUI; on failure, action 8 passes
                // the Exception to handleError.
                data.onError = ViewModelActionHandler(viewModel, 8)
            }
            
            6 -> {
                data as ResultBuilder<Any?>
                data.onSuccess = ViewModelActionHandler(viewModel, 9)
            }
            
            7 -> {
                data as NextNavigationUI
                viewModel.hideLoading()
                viewModel.errorEvent.value = null
                // The loaded draft opens at its own step (the activity leaves it to the load).
                viewModel.pushStep(data)
            }
            
            // A Throwable that is not an Exception fails this cast.
            8 -> viewModel.handleError(data as Exception)
            else -> {
                // Reached through the success callback set by action 6; every other unlisted code
                // also lands here and expects a ReceiverUI.
                data as ReceiverUI
                viewModel.hideLoading()
                viewModel.dialogEvent.value = data
            }
        }
    }
}
