package com.elmelix.meestcore.data.local.model

import androidx.annotation.Keep

/**
 * Constants of a menu item's mutable state set; an item may hold both at once.
 */
@Keep
enum class `MenuEntity$MenuItem$State` {
    CHECKED, SELECTED
}
