package com.elmelix.meesthome.domain.useCase.parcels

import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import java.io.File

/**
 * Callers must set parcelId and trackingCode before execution; both are read on the background
 * call and a missing value fails there with IllegalStateException.
 */
class GetParcelInvoiceUseCase(
    private val repository: HomeRepository
) : BaseUseCase<File>() {
    var parcelId: Long? = null
    var trackingCode: String? = null

    override suspend fun executeOnBackground(): File {
        checkNotNull(parcelId)
        checkNotNull(trackingCode)
        val result = repository.getParcelInvoice(trackingCode!!, parcelId!!)
        // Any result other than Error is cast to Success, so a third ResultObject subtype would
        // throw ClassCastException here.
        return when (result) {
            is ResultObject.Error -> throw this.extractException(result)
            else -> (result as ResultObject.Success<File>).data
        }
    }
}
