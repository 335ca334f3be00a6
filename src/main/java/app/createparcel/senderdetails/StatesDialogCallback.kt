/*
 * Delivers the states list for the street search dialog. A non-zero mode registers a mode 0
 * instance as the success handler of the use case's result builder. Mode 0 then publishes the list
 * together with the entry type.
 */
package app.createparcel.senderdetails

import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragmentViewModel as SenderDetailsViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.StatesDialogTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model.SearchStreetEntryType
import usecase.ResultBuilder
import com.elmelix.meestcore.domain.model.SelectableDataUi

class StatesDialogCallback(
    val fragment: SenderDetailsViewModel,
    val entryType: SearchStreetEntryType?,
    val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val states = value as List<*>
                fragment._streetDetails.value = StatesDialogTransitionModel(
                    statesList = states as List<SelectableDataUi>,
                    type = entryType!!
                )
            }
            else -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess(StatesDialogCallback(fragment, entryType, 0))
            }
        }
    }
}
