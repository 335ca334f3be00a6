package landatro

import analytics.CompositeAnalyticsHandler
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import com.elmelix.meestcreateparcel.domain.usecase.GetLandaTroUseCase

/**
 * ViewModel for the Prohibited Items screen.
 * Holds the loaded list of prohibited items for the UI.
 */
class LandaTroViewModel(
    val getLandaTroUseCase: GetLandaTroUseCase,
    val analyticsManager: CompositeAnalyticsHandler
) : BaseViewModel() {

    // State to hold the final list of prohibited items.
    val landaTro = SingleEventLiveData<List<Any>>()

    fun load() {
        showLoading()
        getLandaTroUseCase.execute(LandaTroCallback(this, 0))
    }
}
