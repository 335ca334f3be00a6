/*
 * Each property only renames a TitleViewHolder member. previousRowStyled reads and writes
 * expanded, and the three Int getters read spacingLarge, spacingSmall and padding.
 */
package app.createparcel.adapters

import deliveryOptions.TitleViewHolder

// The taxes block's names for the title holder's spacing values (ParcelInfoAdapter, mode 0).

/** Whether the last row added was a styled (bold) one; it sets the next row's top margin. */
internal var TitleViewHolder.previousRowStyled: Boolean
    get() = expanded
    set(value) {
        expanded = value
    }

internal val TitleViewHolder.styledTopMargin: Int
    get() = spacingLarge

internal val TitleViewHolder.defaultTopMargin: Int
    get() = spacingSmall

internal val TitleViewHolder.iconSize: Int
    get() = padding
