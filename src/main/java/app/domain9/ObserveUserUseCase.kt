package app.domain9

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import kotlinx.coroutines.flow.Flow
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meesthome.domain.model.UserCardDataUi
import kotlinx.coroutines.flow.map
import mapping.FlowWrapper
import com.elmelix.meesthome.presentation.scene.fragment.settings.PhoneFormatUtil
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveUserUseCase(
    val repository: HomeRepository,
) : BaseUseCase<Flow<*>>() {
    override suspend fun executeOnBackground(): Flow<*> {
        val userState = repository.preferenceStore.userState
        // The user state is wrapped in mode 1, passed through e_2.h, then mapped to the profile
        // card.
        val userFlow = FlowWrapper(userState, 1).distinctUntilChanged()
        return userFlow.map { it.toCardData() }
    }
}

/**
 * The profile tab's card from the stored user. The user record holds no app download link and no
 * shopping-redirect flag, so the card shows neither.
 */
private fun UserEntity.toCardData() = UserCardDataUi(
    fullName = listOfNotNull(firstName, middleName, lastName).filter { it.isNotBlank() }.joinToString(" "),
    phone = phone?.phoneNumber?.takeIf { it.isNotEmpty() }?.let { PhoneFormatUtil.format("+$it") }.orEmpty(),
    zipCode = address?.postCode.orEmpty(),
    address = address?.fullAddress.orEmpty(),
    note = "",
    appDownloadLink = "",
    email = email.orEmpty(),
    shouldShowShoppingRedirect = false,
)
