/*
 * Fetches parcel menu items with the archived flag always true. isRefresh selects the quick-menu
 * or context-menu query, and all three flags must be set first or checkNotNull throws.
 */
package parcel.filter.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class ParcelStatusFilterUseCase(
    val repository: HomeRepository
) : BaseUseCase<Any?>() {

    var isRefresh: Boolean? = null
    var onlyMine: Boolean? = null
    var includeArchived: Boolean? = null

    override suspend fun executeOnBackground() = run {
        checkNotNull(isRefresh)
        checkNotNull(onlyMine)
        checkNotNull(includeArchived)
        if (isRefresh!!) {
            repository.getParcelQuickMenuItems(parcelFavourite = onlyMine!!, isArchived = true)
        } else {
            // Here includeArchived is passed as hasInvoice, not as the archived flag.
            repository.getParcelContextMenuItems(
                parcelFavourite = onlyMine!!,
                isArchived = true,
                hasInvoice = includeArchived!!
            )
        }
    }
}
