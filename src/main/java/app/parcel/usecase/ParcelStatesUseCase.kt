/*
 * Lists the stored parcel's states as selectable UI items, one per state name. The SENDER client
 * type reads statesFromList; every other client type reads statesToList.
 */
package app.parcel.usecase

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import repository.ParcelRepository

class ParcelStatesUseCase(
    private val repository: ParcelRepository,
): BaseUseCase<Any?>() {
    var clientType: ParcelClientType? = null

    override suspend fun executeOnBackground(): List<SelectableDataUi> {
        val clientType = clientType ?: throw IllegalStateException("Required value was null.")
        val source = repository as CreateParcelRepositoryImpl
        val states = if (clientType == ParcelClientType.SENDER)
            source.parcelPrefs.loadParcel()?.stateDataEntity?.statesFromList
        else
            source.parcelPrefs.loadParcel()?.stateDataEntity?.statesToList
        // With no stored parcel, state data or list, this returns one item with empty content
        // rather than an empty list. An empty stored list still maps to an empty result.
        return states?.map {
            SelectableDataUi(
                content = it.stateName
            )
        } ?: listOf(
            SelectableDataUi(
                content = ""
            )
        )

    }
}
