/*
 * Passes the bound MenuItemSpec to the handler, then checks the stored menu item rather than the
 * clicked one, and consumes the click.
 */
package app.ui.util

import android.view.MenuItem
import com.elmelix.meestcore.data.local.model.MenuItemSpec

class MenuItemClickListener(
    private val onItemClick: (MenuItemSpec) -> Unit,
    private val item: MenuItemSpec,
    private val menuItem: MenuItem
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(it: MenuItem): Boolean {
        onItemClick.invoke(item)
        menuItem.setChecked(true)
        return true
    }

}
