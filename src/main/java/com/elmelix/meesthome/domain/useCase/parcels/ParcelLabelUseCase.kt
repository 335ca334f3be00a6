/*
 * Downloads a parcel's label as a File in the same way as the invoice use case. Two values are set
 * by the caller, then passed to one repository call, and an ErrorResult is turned into a thrown
 * exception.
 */
package com.elmelix.meesthome.domain.useCase.parcels

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import java.io.File

/**
 * Callers must set parcelId and trackingCode before execution; checkNotNull makes a missing value
 * fail with IllegalStateException before the repository is called.
 */
class ParcelLabelUseCase(
    private val repository: HomeRepository
) : BaseUseCase<File>() {
    var parcelId: Long? = null
    var trackingCode: String? = null

    override suspend fun executeOnBackground(): File {
        checkNotNull(parcelId)
        checkNotNull(trackingCode)
        // The tracking code goes first, then the parcel id. The properties stay set after
        // execution, so a second run reuses them unless the caller changes them.
        val result = repository.downloadLabel(trackingCode!!, parcelId!!)
        // Non-Error results are cast straight to Success, so the returned File comes from the
        // repository unchanged.
        return when (result) {
            is ErrorResult -> throw extractException(result)
            else -> (result as SuccessResult).data as File
        }
    }
}
