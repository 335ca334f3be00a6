/*
 * A use case whose inputs are its mutable fields: the caller sets items, query, sortType and the
 * rest, then executes it. The result is a new transition model that carries the filtered and
 * sorted rows, the middle-mile tabs and the pending-filter flag.
 */
package app.parcel.usecase

import app.delivery.moveCardsLast
import app.delivery.moveCardsLastSorted
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.MiddleMileListItem
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMile
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsUiTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.dialog.SortType

/**
 * Filters the delivery options to the middle-mile type of the chosen tab (query; "all" keeps every
 * card) and orders the cards as sortType says: cheapest first, or labeled cards first.
 */
class PriceModel : BaseUseCase<DeliveryOptionsUiTransitionModel>() {

    var items: List<DeliveryMiles>? = null
    var query: String? = null
    /**
     * Copied unchanged into the result.
     */
    var isFilterPending: Boolean = false
    var sortType: SortType? = null
    var middleMileItems: List<MiddleMileListItem>? = null

    override suspend fun executeOnBackground(): DeliveryOptionsUiTransitionModel {
        // Executing without a query throws IllegalStateException; a null items or middleMileItems
        // is treated as an empty list.
        val mileType = checkNotNull(query)
        // The header and other non-card items stay; cards stay when their middle mile matches.
        val filtered = items.orEmpty().filter {
            // For example, query "X" keeps every non-card row plus the cards whose serviceCode is
            // "X".
            it !is DeliveryMiles.DeliveryOptionCardUi ||
                mileType == MiddleMile.ALL.typeCode ||
                it.middleMile.serviceCode == mileType
        }
        // Any sortType other than CHEAPEST, null included, takes moveCardsLastSorted.
        val sorted = if (sortType == SortType.CHEAPEST) filtered.moveCardsLast() else filtered.moveCardsLastSorted()
        return DeliveryOptionsUiTransitionModel(false, sorted, middleMileItems.orEmpty(), 0, isFilterPending)
    }
}
