package app.parcel.usecase

import com.bumptech.glide.d_2
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity

class ParcelClientNameNormalizer : BaseUseCase<Any?>() {
    var parcelClient: ParcelClientEntity? = null

    override suspend fun executeOnBackground(): ParcelClientEntity {
        // parcelClient must be set before execution; a null value fails here with
        // IllegalStateException rather than returning a default client.
        val client = checkNotNull(parcelClient)
        return client.copy(
            firstName = if (d_2.m(client.firstName)) client.firstName else "",
            lastName = if (d_2.m(client.lastName)) client.lastName else ""
        )
    }
}
