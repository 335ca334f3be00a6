/*
 * Casts each emitted value according to the collector's kind, then stores it in the matching view
 * model state. A value of the wrong type fails with ClassCastException inside the collecting
 * coroutine.
 */
package actions

import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meesthome.domain.model.UserCardDataUi
import com.elmelix.meesthome.presentation.scene.fragment.settings.SettingsFragmentViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the profile tab's user flows into its view model: kind 0 the user card, any other kind
 * the signed-in user (null once signed out).
 */
class SettingsEventCollector(
    private val viewModel: SettingsFragmentViewModel,
    private val kind: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> viewModel.userCardData.value = value as UserCardDataUi
            else -> viewModel.currentUser.value = value as UserEntity?
        }
    }
}
