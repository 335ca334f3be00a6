/*
 * A two-value content kind with no fields or behaviour of its own.
 */
package com.elmelix.meestcreateparcel.domain.model.goods

/**
 * What the parcel content is: goods items or documents.
 */
enum class ItemType {
    ITEM,
    DOCUMENT
}
