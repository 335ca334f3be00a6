/*
 * Tests the sender pick-up point chooser, reached through the parcel wizard's sender step. Each
 * test taps the step's delivery-type view, then finds the chooser fragment and its hosting screen.
 * The screens the chooser starts, the filter and the change of country, are built by hand from the
 * intents it hands out. Their results are fed back through the shadow's receiveResult. The chosen
 * point is read back from parcelPrefs, both from the stored draft and from its signals replay
 * cache. The last test drives the filter view model alone, without screens.
 */
package com.elmelix.meestcreateparcel

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import app.filter.FilterViewModelObserver
import com.elmelix.meestcreateparcel.data.local.model.ParcelFilterEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.filter.WeightFilterType
import com.elmelix.meestcreateparcel.domain.model.filter.WorkingHoursType
import com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry.ChangeCountryActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.filter.ParcelFilterActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.filter.ParcelFilterViewModel
import app.binding.LinearSelectableFieldsBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import kotlinx.coroutines.runBlocking
import repository.SettingsRepository
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.settle
import start.tap

/**
 * Choosing the sender's pick-up point, from the sender step's Select: the chooser names the city its list is of, a
 * weight filter and the search narrow its list, its city label leads to the change of country (where a country and a
 * city are picked), and the point chosen is the sender's in the draft the wizard reads.
 */
class ChoosePudoTest : AppTest() {

    @Test
    fun aPointIsChosenThroughTheChooserWithAFilterAChangeOfCountryAndASearch() {
        val step = openSenderPointStep()
        val wizard = step.requireActivity()
        idle()
        step.binding.deliveryTypeView.tap()
        // The chooser runs in its own screen, which the checks below read as screen.
        val chooser = chooserFrom(wizard)
        val screen = chooser.requireActivity()
        val sheet = chooser.viewBinding.parcelPrice
        // Ids are sorted, so the checks do not depend on the adapter's order.
        fun shown() = chooser.adapter.value.currentList.map { it.pudoId }.sorted()
        // Both the list and the city label must be loaded before checking.
        settle { shown().isNotEmpty() && sheet.tvCity.text.isNotEmpty() }
        assertEquals("Warsaw", sheet.tvCity.text.toString())

        // Up to 30 kg: the locker (25 kg at most) leaves the list.
        idle()
        sheet.ivFilter.tap()
        // Built from the intent the chooser started, so the filter screen gets the same extras as
        // in the app.
        val filters = Robolectric.buildActivity(ParcelFilterActivity::class.java, nextStarted(screen)).setup().get()
        idle()
        filters.binding.weightFilter.binding.upToThirty.tap()
        idle()
        filters.binding.btnApply.tap()
        // Applying finishes the filter screen, and the list reloads after that.
        settle { filters.isFinishing }
        // Three points remain after the weight filter.
        settle { shown() == listOf("NW-KRK-001", "NW-WAW-001", "NW-WAW-002") }

        // The city label opens the change of country for the sender's side; applying it reloads the list.
        idle()
        sheet.tvCity.tap()
        val change = nextStarted(screen)!!
        // key2 carries the side being changed, here the sender.
        assertEquals(ParcelClientType.SENDER, change.getSerializableExtra("key2"))
        val changeScreen = Robolectric.buildActivity(ChangeCountryActivity::class.java, change).setup().get()
        // The screen is ready once its country comes preselected.
        settle { changeScreen.viewModel.selectedCountry.value != null }
        assertEquals("Poland", changeScreen.viewModel.selectedCountry.value!!.content)
        idle()
        (changeScreen.binding as LinearSelectableFieldsBinding).btnApply.tap()
        settle { changeScreen.isFinishing }
        // Applying stores the chosen place as the draft's courier-from details, here with zip
        // 00-001.
        assertEquals("00-001", parcelPrefs.loadParcel()?.deliveryDetailsCourierFrom?.zipCode)
        // The result is not routed back on its own, so the change screen's result intent is handed
        // to the chooser's screen.
        shadowOf(screen).receiveResult(change, Activity.RESULT_OK, shadowOf(changeScreen).resultIntent)
        // The same three points come back after the reload.
        settle { shown() == listOf("NW-KRK-001", "NW-WAW-001", "NW-WAW-002") }

        // Typing narrows the points to those matching the text.
        chooser.viewBinding.searchField.setText("Krak")
        // The text Krak leaves a single point.
        settle { shown() == listOf("NW-KRK-001") }

        chooser.choosePoint()
        // The sender step reads its point from the stored draft and its signal.
        assertEquals("NW-KRK-001", parcelPrefs.loadParcel()?.senderPudo?.pudoId)
        // The replay cache holds the latest draft emitted, and last() fails if none was emitted.
        assertEquals("NW-KRK-001", parcelPrefs.signals.replayCache.last()?.senderPudo?.pudoId)
    }

    /** From home's create button: Ukraine and Kyiv picked in the change of country, the chooser lists Kyiv's points. */
    @Test
    fun aCountryAndACityPickedInTheChangeOfCountryGiveThatPlacesPoints() {
        // The countries list is cached as after an earlier visit (account settings store it).
        runBlocking { get<SettingsRepository>().storeAvailableCountries() }
        // This test reaches the sender step from home's create button instead of opening it
        // directly.
        val step = senderStepFromHome()
        idle()
        step.binding.deliveryTypeView.tap()
        val chooser = chooserFrom(step.requireActivity())
        val screen = chooser.requireActivity()
        val label = chooser.viewBinding.parcelPrice.tvCity
        settle { label.text.isNotEmpty() }
        // Before the change, the list is Warsaw's.
        assertEquals("Warsaw", label.text.toString())
        idle()
        label.tap()
        val change = nextStarted(screen)!!
        val changeScreen = Robolectric.buildActivity(ChangeCountryActivity::class.java, change).setup().get()
        val fields = changeScreen.binding as LinearSelectableFieldsBinding
        // The change screen starts with the sender's current country.
        settle { fields.firstField.getText() == "Poland" }
        idle()
        // Tapping the first field opens the country list dialog under tag2.
        fields.firstField.binding.clSelectableBlock.tap()
        val countries = changeScreen.dialog<SelectionDataDialog>("tag2")
        // Each row pairs a view with its text, and the row whose text is Ukraine is tapped.
        settle { countries.rows().any { it.second == "Ukraine" } }
        countries.rows().first { it.second == "Ukraine" }.first.tap()
        settle { fields.firstField.getText() == "Ukraine" }
        idle()
        // The second field opens the place search under tag1, where Kyiv is chosen.
        fields.secondField.binding.clSelectableBlock.tap()
        changeScreen.dialog<SearchPlaceDialog>("tag1").choose("Kyiv")
        settle { fields.secondField.getText() == "Kyiv" }
        idle()
        fields.btnApply.tap()
        settle { changeScreen.isFinishing }
        // RESULT_OK means the change screen accepted the place.
        assertEquals(Activity.RESULT_OK, shadowOf(changeScreen).resultCode)
        shadowOf(screen).receiveResult(change, Activity.RESULT_OK, shadowOf(changeScreen).resultIntent)
        // Kyiv's points first, the list named by their city.
        settle { label.text.toString() == "Kyiv" && chooser.adapter.value.currentList.firstOrNull()?.pudoId == "NW-KYIV-001" }
        chooser.choosePoint()
        assertEquals("NW-KYIV-001", parcelPrefs.loadParcel()?.senderPudo?.pudoId)
    }

    /** A point's details, opened from its row in the chooser: back there is the normal back, which closes the chooser. */
    @Test
    fun backOnAPointsDetailsClosesTheChooser() {
        val step = openSenderPointStep()
        idle()
        step.binding.deliveryTypeView.tap()
        val chooser = chooserFrom(step.requireActivity())
        val screen = chooser.requireActivity()
        val list = chooser.viewBinding.parcelPrice.rvPudo
        // The adapter is null or empty until the points load.
        settle { (list.adapter?.itemCount ?: 0) > 0 }
        // The row's details button moves the chooser's nav host to the details destination.
        list.rowAt(0).findViewById<View>(R.id.btnPudoDetails).tap()
        val nav = (screen.supportFragmentManager.findFragmentById(R.id.pudoDataFragment) as NavHostFragment).navController
        settle { nav.currentDestination?.id == R.id.pudoDetails }

        screen.onBackPressedDispatcher.onBackPressed()

        // The expected result is that back finishes the chooser's screen, not that it returns to
        // the list.
        settle { screen.isFinishing }
    }

    /** The dialog under [tag] that this screen shows. */
    private inline fun <reified D : Fragment> FragmentActivity.dialog(tag: String): D {
        // Waits for the dialog's view so the caller can use its bindings; the cast fails if the
        // tag holds another type.
        settle { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag) as D
    }

    /** The filter screen opens with the saved filter of the side it edits, not the other side's. */
    @Test
    fun theFilterScreenRestoresTheSidesSavedFilter() {
        draft()
        val vm = get<ParcelFilterViewModel>()
        var saved = false
        // The filter is saved for the receiver side through the view model's own use case.
        vm.saveParcelFiltersUseCase.apply {
            clientType = ParcelClientType.RECEIVER
            filter = ParcelFilterEntity(WeightFilterType.UP_TO_TEN, listOf(WorkingHoursType.WEEKENDS), 5)
        }.execute { onSuccess { saved = true } }
        settle { saved }

        // The side is set before reading, so the receiver's filter is the one restored.
        vm.dimensionsFlow.value = ParcelClientType.RECEIVER
        vm.getParcelCreationFlowUseCase.execute(FilterViewModelObserver(vm, 4))
        // lengthFlow gets a value once the restore has run.
        settle { vm.lengthFlow.value != null }
        // lengthFlow carries the saved weight filter, selectedWorkingHoursFlow the hours and
        // widthFlow the saved 5.
        assertEquals(WeightFilterType.UP_TO_TEN, vm.lengthFlow.value)
        assertEquals(listOf(WorkingHoursType.WEEKENDS), vm.selectedWorkingHoursFlow.value)
        assertEquals(5, vm.widthFlow.value)
    }
}
