/*
 * Checks HomeActivity's shell after sign-in: the bottom bar's enabled items, their order and
 * titles, the tab shown first, and that the create button starts the parcel wizard. The wizard is
 * checked only through the component of the intent home starts.
 */
package com.elmelix.meesthome

import com.elmelix.meestcore.data.local.model.MenuEntity
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.AppTest
import start.settle
import start.tap

/** The home shell: after sign-in HomeActivity opens on the parcels tab with its four tabs below and the create button. */
class HomeShellTest : AppTest() {

    @Test
    fun opensOnTheParcelsTabWithFourTabs() {
        signIn()
        val screen = open<HomeActivity>()
        val menu = screen.binding.navigationView.menu
        settle { menu.size() > 0 }

        // Only enabled items are compared, so disabled entries in the menu play no part in the
        // order check.
        val tabs = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isEnabled }
        val types = listOf(MenuEntity.Type.HOME, MenuEntity.Type.LOCATION, MenuEntity.Type.NOTIFICATIONS, MenuEntity.Type.SETTINGS)
        // Each item id must equal its type's ordinal, in the order home, location, notifications,
        // settings.
        assertEquals(types.map { it.ordinal }, tabs.map { it.itemId })
        assertTrue(tabs.all { it.title!!.isNotBlank() })
        assertTrue(tabs.first().isChecked)
        val shown = screen.supportFragmentManager.findFragmentById(R.id.nav_host_activity_main)!!.childFragmentManager.fragments
        // single throws unless exactly one fragment is attached to the navigation host.
        assertTrue(shown.single() is HomeFragment)
    }

    @Test
    fun theCreateButtonOverTheBarsCentreOpensTheWizard() {
        val screen = homeTab().requireActivity() as HomeActivity

        screen.binding.btnCreateParcel.tap()

        assertEquals(CreateParcelActivity::class.java.name, started(screen).component!!.className)
    }
}
