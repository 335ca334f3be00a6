/*
 * Returns a copy of parcelClient in which a first or last name that fails isValidName becomes an
 * empty string, while fields not passed to copy keep their values.
 */
package app.parcel.usecase

import validation.isValidName
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity

class ParcelClientNameNormalizer : BaseUseCase<Any?>() {
    /**
     * Set this before executeOnBackground runs, because a null here makes checkNotNull throw
     * IllegalStateException.
     */
    var parcelClient: ParcelClientEntity? = null

    override suspend fun executeOnBackground(): ParcelClientEntity {
        val client = checkNotNull(parcelClient)
        return client.copy(
            firstName = if (client.firstName.isValidName()) client.firstName else "",
            lastName = if (client.lastName.isValidName()) client.lastName else ""
        )
    }
}
