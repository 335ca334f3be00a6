/*
 * Holds a menu type together with its item states and a nullable badge count.
 */
package com.elmelix.meestcore.data.local.model

import java.util.EnumSet

class MenuItemSpec(
    val menuType: MenuEntity.Type,
    states: EnumSet<MenuEntity.MenuItem.State>,
    badgeCount: Int?
) {
    val states: EnumSet<MenuEntity.MenuItem.State> = states
    val badgeCount = badgeCount

    /**
     * Starts with an empty, mutable state set.
     */
    constructor(menuType: MenuEntity.Type, badgeCount: Int?) : this(menuType, EnumSet.noneOf(MenuEntity.MenuItem.State::class.java), badgeCount)
}
