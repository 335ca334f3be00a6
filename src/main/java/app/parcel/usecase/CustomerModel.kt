/*
 * Reads the user from the repository's prefs, so the repository must be a
 * CreateParcelRepositoryImpl; any other ParcelRepository makes the cast throw ClassCastException.
 */
package app.parcel.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import repository.ParcelRepository

/**
 * The signed-in user's country code and post code, each null when not stored.
 */
class CustomerModel(
    private val repository: ParcelRepository
) : BaseUseCase<Pair<String?, String?>>() {

    override suspend fun executeOnBackground(): Pair<String?, String?> {
        val user = (repository as CreateParcelRepositoryImpl).prefs.getUser()
        // A user without an address gives a null post code.
        return user?.country to user?.address?.postCode
    }
}
