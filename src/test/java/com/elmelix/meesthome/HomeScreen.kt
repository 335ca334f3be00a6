/*
 * Shared steps for the home tests: each helper signs in or opens a screen through AppTest, then
 * polls with settle until the wanted view exists and holds data, because the app loads
 * asynchronously and an earlier check would find no view or an empty list. Tab helpers read the
 * fragment shown in the navigation host's child fragment manager, and row helpers turn adapter
 * positions into view holders through rowAt. The helpers return what they waited for, so tests
 * chain them in order: homeTab fills the list before parcelRow looks up a row, a long-press opens
 * the menu before chooseFromMenu picks from it, and started reads the intent an action produced.
 */
package com.elmelix.meesthome

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.domain3.LocalPrefsStore
import app.parcel.list.ParcelViewHolder
import app.parcel.ui.ParcelActionAdapter
import com.elmelix.meestauth.domain.useCase.country.GetCountryListUseCase
import com.elmelix.meestcore.data.local.model.MenuEntity
import com.elmelix.meestcreateparcel.rowAt
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.dialog.parcelSelectAction.ParcelSelectActionDialog
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.HomeFragment
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationFragment
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import start.AppTest
import start.settle
import start.tap
import java.net.URL

/** Signed in, HomeActivity opened on its parcels tab, with the first page of parcels listed. */
fun AppTest.homeTab(): HomeFragment {
    signIn()
    val screen = open<HomeActivity>()
    var home: HomeFragment? = null
    settle {
        // The cast yields null while another tab or no tab is attached, and the loop keeps polling
        // until the fragment's view exists.
        home = screen.shownTab() as? HomeFragment
        // More than one item is required, so a list holding a single row keeps the loop waiting.
        home?.view != null && (home!!.binding.rvParcelList.adapter?.itemCount ?: 0) > 1
    }
    return home!!
}

/**
 * Signed in as country choice (which keeps the countries on offer) and sign-in (which stores the profile) leave it,
 * HomeActivity opened on its map tab.
 */
fun AppTest.mapTab(): Pair<HomeActivity, LocationFragment> {
    var countries: Any? = null
    // The country list is requested in English and awaited before sign-in, so the countries on
    // offer are in place when home opens.
    get<GetCountryListUseCase>().apply { languageCode = "en" }.execute { onSuccess { countries = it } }
    settle { countries != null }
    signIn()
    val home = open<HomeActivity>()
    // The stored profile is awaited before the tab switch, since it is only there once sign-in has
    // stored it.
    settle { get<LocalPrefsStore>().getUser() != null }
    return home to home.openTab(MenuEntity.Type.LOCATION)
}

/**
 * Signed in, HomeActivity opened on its parcels tab, where the user tapped parcel 1004's pay button, paid on the page the
 * payment link opens in the browser and came back to home.
 */
fun AppTest.paidFromHome(): ActivityController<HomeActivity> {
    signIn()
    // The controller is built directly rather than through open, because pause and resume below
    // need it.
    val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
    val screen = controller.get()
    var home: HomeFragment? = null
    settle {
        home = screen.shownTab() as? HomeFragment
        (home?.view != null) && (home!!.binding.rvParcelList.adapter?.itemCount ?: 0) > 1
    }
    // Parcel 1004's pay button starts an intent whose EXTRA_INTENT carries the payment link read
    // on the next line.
    home!!.binding.rvParcelList.parcelRow(1004).binding.button.tap()
    // The browser pays on the page the payment link opens; the user comes back to home.
    URL(started(screen).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString).readBytes()
    // Pausing then resuming the activity stands for the user's return from the browser once the
    // payment request has completed.
    controller.pause().resume()
    return controller
}

/** The next activity that [from] starts, waited for. */
fun AppTest.started(from: Activity): Intent {
    var intent: Intent? = null
    // nextStarted gives null until the activity has started something, so the loop retries until
    // an intent arrives.
    settle { intent = nextStarted(from); intent != null }
    return intent!!
}

/** Home's bottom-bar tab of [type], selected once the bar has its items, with its view created. */
inline fun <reified F : Fragment> HomeActivity.openTab(type: MenuEntity.Type): F {
    // Selecting an id before the bar has its items would match no menu item.
    settle { binding.navigationView.menu.size() > 0 }
    // Menu item ids are the MenuEntity.Type ordinals, so LOCATION's ordinal selects the map tab.
    binding.navigationView.selectedItemId = type.ordinal
    var tab: F? = null
    settle {
        tab = shownTab() as? F
        tab?.view != null
    }
    return tab!!
}

/** The tab that home's navigation host shows. */
fun HomeActivity.shownTab(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.nav_host_activity_main)!!.childFragmentManager.fragments.firstOrNull()

/** The row of a parcel list that shows the parcel [shipmentId]. */
fun RecyclerView.parcelRow(shipmentId: Long): ParcelViewHolder =
    (0 until adapter!!.itemCount).asSequence().map { getChildViewHolder(rowAt(it)) }.filterIsInstance<ParcelViewHolder>()
        .first { it.model?.shipmentId == shipmentId }

/** Taps the item called [name] in the parcel menu that a long-press opened in [host]. */
fun chooseFromMenu(host: FragmentManager, name: String) {
    var menu: ParcelSelectActionDialog? = null
    settle {
        // The menu dialog is found by its fragment tag and counts as ready only once its list has
        // items.
        menu = host.findFragmentByTag("tag1") as? ParcelSelectActionDialog
        (menu?.view != null) && (menu!!.binding.recyclerView.adapter?.itemCount ?: 0) > 0
    }
    val list = menu!!.binding.recyclerView
    // indexOfFirst gives -1 for a name the menu lacks, which check turns into an
    // IllegalStateException naming the item.
    val position = (list.adapter as ParcelActionAdapter).currentList.indexOfFirst { it.name == name }
    check(position >= 0) { "the menu has no item $name" }
    list.rowAt(position).tap()
}
