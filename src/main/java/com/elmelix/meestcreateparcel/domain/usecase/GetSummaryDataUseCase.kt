/*
 * Reads the shipment summary from the repository with no input. An ErrorResult is rethrown as an
 * exception, and success data is returned cast to SummaryDataUi.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.summary.SummaryDataUi
import app.domain7.ErrorResult
import app.domain7.SuccessResult
import repository.ParcelRepository

class GetSummaryDataUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<Any?>() {

    override suspend fun executeOnBackground(): SummaryDataUi {
        val result = (repository as CreateParcelRepositoryImpl).getShipmentSummary()
        if (result is ErrorResult) throw extractException(result)
        // A success whose data is not a SummaryDataUi fails here with a ClassCastException.
        return ((result as SuccessResult).data as SummaryDataUi)
    }

}
