package app.parcel.details

import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import usecase.ResultBuilder

/**
 * Handles a parcel archive update on the details screen.
 * Mode 0 applies the updated parcel and shows the result message;
 * any other mode registers the result handlers on the executed use case.
 */
public class PrireToCallback(
    val viewModel: PrireToViewModel,
    val prireToDataUi: PrireToDataUi,
    val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // The cast throws if mode 0 is invoked with anything other than a ParcelUIModel.
                val model = value as ParcelUIModel
                val currentParcel = viewModel.prireTo.value as PrireToDataUi?
                if (currentParcel != null) {
                    // This updates the parcel held by prireTo in place and emits nothing
                    // new, so observers are not notified of the changed flag.
                    currentParcel.isArchived = model.isArchived
                }
                viewModel.hideLoading()
                val flag: Boolean
                val firstTextRes: Int
                val secondTextRes: Int
                val defaultsMask: Int
                // This branches on the parcel captured at construction, not on the freshly
                // returned model, so the message reflects the state held when the callback was
                // built.
                if (prireToDataUi.isArchived) {
                    secondTextRes = 0
                    flag = true
                    firstTextRes = 2131886121
                    defaultsMask = 28
                } else {
                    secondTextRes = 2131886130
                    flag = false
                    firstTextRes = 0
                    defaultsMask = 22
                }
                // defaultsMask names the arguments left at their defaults: 28 passes the title,
                // 22 passes the message.
                if (defaultsMask == 28) {
                    viewModel.postResult(flag, firstTextRes)
                } else {
                    viewModel.postResult(flag, dialogMessage = secondTextRes)
                }
            }
            else -> {
                val builder = value as ResultBuilder<Any?>
                // Success re-enters this class with mode 0, so the archive result is handled by
                // the branch above.
                builder.onSuccess = PrireToCallback(viewModel, prireToDataUi, 0)
                builder.onError = PrireToViewModelCallback(viewModel, 5)
            }
        }
    }
}
