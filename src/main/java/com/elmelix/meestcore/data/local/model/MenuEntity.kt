/*
 * Keeps a menu's items and the selected type, and marks the selected item by adding SELECTED to
 * its mutable states.
 */
package com.elmelix.meestcore.data.local.model

import androidx.annotation.Keep

@Keep
data class MenuEntity(
    val items: List<MenuItemSpec>,
    var selectedItem: Type = Type.HOME
) {
    @Keep
    enum class Type {
        HOME,
        LOCATION,
        EMPTY_ITEM,
        SETTINGS,
        NOTIFICATIONS,
        PLACEHOLDER
    }

    @Keep
    class MenuItem {
        @Keep
        enum class State {
            CHECKED, SELECTED
        }
    }

    /**
     * Removes SELECTED from the first item that has it, then adds it to the first item whose
     * menuType matches and records that type. If no item matches, selectedItem keeps its old value
     * even though the old mark is gone.
     */
    fun selectItem(item: Type) {
        items.find {
            it.states.contains(MenuItem.State.SELECTED)
        }?.states?.remove(MenuItem.State.SELECTED)

        items.find { it.menuType == item }
            ?.also { selectedItem = item }
            ?.states?.add(MenuItem.State.SELECTED)
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + selectedItem.hashCode()
        return result
    }
}
