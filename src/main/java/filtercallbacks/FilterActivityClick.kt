package filtercallbacks

import app.filter.FilterViewModelObserver
import com.elmelix.meestcreateparcel.data.local.model.ParcelFilterEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.filter.WeightFilterType
import com.elmelix.meestcreateparcel.presentation.scene.activity.filter.ParcelFilterActivity

/**
 * The filter screen's buttons, picked by kind: 0 back, 1 clear, 2 apply. (app/filter/ParcelFilterAction.java
 * is the decompiled form of the same three actions; it does not compile as Java, this is it in Kotlin.)
 */
class FilterActivityClick(
    private val activity: ParcelFilterActivity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            // The screen resets its buttons and distance (resultEvent, FilterActivityObserver 12)
            // and the view model forgets the choices.
            1 -> {
                val viewModel = activity.viewModel
                viewModel.resultEvent.value = null
                viewModel.lengthFlow.value = null
                viewModel.widthFlow.value = null
                viewModel.selectedWorkingHoursFlow.value = null
            }
            // The choices go into the draft's filter for this client (an empty filter is stored as
            // none); on success the screen closes (FilterViewModelObserver 2 -> errorEvent ->
            // FilterActivityObserver 13). Without a draft nothing is stored.
            else -> {
                val viewModel = activity.viewModel
                val parcel = viewModel.weightInputFlow.value ?: return
                viewModel.showLoading()
                val weight = viewModel.lengthFlow.value ?: WeightFilterType.EMPTY_FILTER
                val hours = viewModel.selectedWorkingHoursFlow.value ?: emptyList()
                val distance = viewModel.widthFlow.value ?: 0
                val clientType = viewModel.dimensionsFlow.value ?: ParcelClientType.SENDER
                val stored = if (clientType == ParcelClientType.SENDER) parcel.senderPudoFilter else parcel.receiverPudoFilter
                val filter = stored?.copy(weight, hours, distance) ?: ParcelFilterEntity(weight, hours, distance)
                viewModel.saveParcelFiltersUseCase.clientType = clientType
                viewModel.saveParcelFiltersUseCase.filter = if (!filter.isEmptyFilter) filter else null
                viewModel.saveParcelFiltersUseCase.execute(FilterViewModelObserver(viewModel, 1))
            }
        }
    }
}
