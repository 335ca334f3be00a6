/*
 * Builds the rows of the parcel sort picker from four fixed sorting types, in list order. Each
 * type gets its id, its icon and its localized name. Only the selectedSort entry is marked with
 * the radio-checked icon.
 */
package parcel.filter.usecase

import com.elmelix.meesthome.R
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.parcelAction.ParcelActionDataUi
import com.elmelix.meesthome.domain.model.parcelAction.ParcelSortingType
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class ParcelSortOptionsUseCase(
    private val repository: HomeRepository
) : BaseUseCase<Any?>() {

    var selectedSort: ParcelSortingType? = null

    override suspend fun executeOnBackground(): List<ParcelActionDataUi> {
        // checkNotNull throws IllegalStateException when selectedSort was not set before
        // execution. The filter options use case fails with a NullPointerException in the same
        // situation.
        val lastSelectedItem = checkNotNull(selectedSort)
        val formatter = repository.parcelMapper
        return listOf(
            ParcelSortingType.DELIVERY_AT_FROM_CLOSEST,
            ParcelSortingType.DELIVERY_AT_FROM_LATEST,
            ParcelSortingType.CREATED_AT_FROM_CLOSEST,
            ParcelSortingType.CREATED_AT_FROM_LATEST
        ).map { sortType ->
            ParcelActionDataUi(
                id = sortType.id,
                icon = sortType.sortingIconId,
                name = formatter.resources.getString(sortType.sortingNameId),
                iconCheckmark = if (lastSelectedItem == sortType) R.drawable.ic_radio_checked else 0
            )
        }
    }
}
