package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep

import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMileUi

/**
 * Represents an item in the Middle Mile delivery options list.
 *
 * This sealed class is used to display a mixed list of headers, items, and footers
 * for middle mile delivery locations.
 */
@Keep
sealed class MiddleMileListItem {
    /**
     * Header item for grouping middle mile locations.
     *
     * @property text Header text
     */
    @Keep
    data class Header(val text: String) : MiddleMileListItem()
    
    /**
     * Footer item for grouping middle mile locations.
     *
     * @property text Footer text
     */
    @Keep
    data class Footer(val text: String) : MiddleMileListItem()
    
    /**
     * Individual middle mile location item.
     *
     * @property data Middle mile location UI model
     */
    @Keep
    data class Item(val data: MiddleMileUi) : MiddleMileListItem()
}
