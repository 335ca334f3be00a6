/*
 * Builds the rows of the parcel filter picker from a fixed list of nine filter types. Each type is
 * mapped to its id, its icon and its localized name. Only the type equal to selectedFilter gets
 * the radio-checked icon.
 */
package parcel.filter.usecase

import com.elmelix.meesthome.R
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.parcelAction.ParcelActionDataUi
import com.elmelix.meesthome.domain.model.parcelAction.ParcelFilterType
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class ParcelFilterOptionsUseCase(
    private val repository: HomeRepository
) : BaseUseCase<Any?>() {

    var selectedFilter: ParcelFilterType? = null

    override suspend fun executeOnBackground(): List<ParcelActionDataUi> {
        // selectedFilter must be set before execution, or the !! throws NullPointerException.
        val lastSelectedItem = selectedFilter!!
        val formatter = repository.parcelMapper
        // Rows come out in this list order. For example, with selectedFilter = DRAFTS the eighth
        // row gets ic_radio_checked and every other row gets 0.
        return listOf(
            ParcelFilterType.ALL,
            ParcelFilterType.TO_ME,
            ParcelFilterType.FROM_ME,
            ParcelFilterType.FAVOURITES,
            ParcelFilterType.UNPAID,
            ParcelFilterType.IN_DELIVERY,
            ParcelFilterType.READY_TO_PICK_UP,
            ParcelFilterType.DRAFTS,
            ParcelFilterType.ARCHIVED
        ).map { filterType ->
            ParcelActionDataUi(
                id = filterType.id,
                icon = filterType.filterIconId,
                name = formatter.resources.getString(filterType.filterNameId),
                iconCheckmark = if (lastSelectedItem == filterType) R.drawable.ic_radio_checked else 0
            )
        }
    }
}
