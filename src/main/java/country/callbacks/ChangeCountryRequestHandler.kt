/*
 * Acts both as the setup for a use case's ExecuteCallbacks and as its result handler on the
 * change-country view model, chosen by index. Indices 0 and 1 receive the ExecuteCallbacks and set
 * its handlers. Index 1 sends success to index 2, which calls savedEvent with null, and sends
 * errors to index 3, which casts the argument to Exception for handleError.
 */
package country.callbacks

import base.handleError
import com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry.ChangeCountryViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry.ParcelFlowObserver
import execution.ExecuteCallbacks

class ChangeCountryRequestHandler
    (val viewModel: ChangeCountryViewModel, val index: Int) : (Any?) -> Unit {


    override fun invoke(p1: Any?) {
        when(index){
            0 -> {
                val resultBuilder = p1 as ExecuteCallbacks
                resultBuilder.onSuccess = ParcelFlowObserver(viewModel)
            }
            1 -> {
                val resultBuilder = p1 as ExecuteCallbacks
                resultBuilder.onSuccess = ChangeCountryRequestHandler(viewModel,2)
                resultBuilder.onError = ChangeCountryRequestHandler(viewModel,3)
            }
            2 -> {
            viewModel.savedEvent.j(null)
            }
           else ->   viewModel.handleError(p1 as Exception)
        }
    }


}
