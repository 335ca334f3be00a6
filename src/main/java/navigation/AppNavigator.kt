package navigation

import androidx.lifecycle.MutableLiveData
import app.presentation.base.BaseViewModel
import com.elmelix.meesthome.domain.model.tutorial.TutorialPagerUiModel

/**
 * View model of one tutorial page: holds the page shown.
 */
class AppNavigator : BaseViewModel() {

    val pagerModel = MutableLiveData<TutorialPagerUiModel?>()
}
