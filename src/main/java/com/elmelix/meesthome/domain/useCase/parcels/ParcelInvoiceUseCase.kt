/*
 * Downloads a parcel's invoice as a File through the repository, keyed by tracking code and parcel
 * id. extractException turns an ErrorResult into a thrown exception, so callers get either the
 * file or a failure.
 */
package com.elmelix.meesthome.domain.useCase.parcels

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import java.io.File

/**
 * Callers must set parcelId and trackingCode before execution; both are read on the background
 * call and a missing value fails there with IllegalStateException.
 */
class ParcelInvoiceUseCase(
    private val repository: HomeRepository
) : BaseUseCase<File>() {
    var parcelId: Long? = null
    var trackingCode: String? = null

    override suspend fun executeOnBackground(): File {
        checkNotNull(parcelId)
        checkNotNull(trackingCode)
        // The tracking code goes first and the id second, the reverse of the order the properties
        // are declared in.
        val result = repository.downloadInvoice(trackingCode!!, parcelId!!)
        // Any result other than Error is cast to Success, so a third ResultObject subtype would
        // throw ClassCastException here.
        return when (result) {
            is ErrorResult -> throw extractException(result)
            else -> (result as SuccessResult).data as File
        }
    }
}
