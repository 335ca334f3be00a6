/*
 * Fetches parcel menu items from the home repository using four flags that the caller must set
 * before execution. isRefresh chooses between the quick-menu query and the context-menu query.
 */
package parcel.filter.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class ParcelExtendedFilterUseCase(
    private val repository: HomeRepository
) : BaseUseCase<Any?>() {

    var onlyMine: Boolean? = null
    var includeArchived: Boolean? = null
    var isRefresh: Boolean? = null
    var sortByDate: Boolean? = null

    override suspend fun executeOnBackground() = run {
        // Each checkNotNull throws IllegalStateException if its flag is still null. So all four
        // flags must be set, including sortByDate when only the quick menu is used.
        checkNotNull(isRefresh)
        checkNotNull(onlyMine)
        checkNotNull(includeArchived)
        checkNotNull(sortByDate)
        if (isRefresh!!) {
            repository.getParcelQuickMenuItems(
                parcelFavourite = onlyMine!!,
                isArchived = includeArchived!!
            )
        } else {
            repository.getParcelContextMenuItems(
                onlyMine!!,
                includeArchived!!,
                sortByDate!!
            )
        }
    }
}
