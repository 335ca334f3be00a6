/*
 * Exercises the home list's parcel actions on seeded parcels 1001 to 1005. Each test reaches a
 * screen through the HomeScreen.kt helpers, acts, then checks the intent that was started, the
 * views, or the backend's shipment record read through shipment. details opens a parcel's details
 * activity from its row and waits until the view model holds the parcel; the draft test and the
 * label test both go through it.
 */
package com.elmelix.meesthome

import android.content.Intent
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import app.home.HomeViewModel
import app.pickup.slot.SlotDateAdapter
import com.elmelix.meestcore.presentation.base.dialog.pickUpDialog.CourierPickUpDialog
import com.elmelix.meesthome.presentation.scene.activity.prireTo.PrireToActivity
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.PrireToFragment
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.HomeFragment
import com.elmelix.meestcreateparcel.shipment
import courier.slots.TimeSlotAdapter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import start.AppTest
import start.settle
import java.io.File
import start.tap

/** The home list's parcel actions: the long-press menu, the details' label button, a courier parcel's pay button. */
class ParcelActionsTest : AppTest() {

    /**
     * The shipment object the stub backend holds for that id.
     */
    private fun shipment(id: Long) = fetchData("/api/v1/shipment/$id")["shipment"].asJsonObject

    @Test
    fun theLongPressMenuSharesThePressedParcel() {
        val home = homeTab()

        home.binding.rvParcelList.parcelRow(1002).binding.container.performLongClick()
        chooseFromMenu(home.childFragmentManager, app.getString(R.string.share))

        // Share starts a chooser whose EXTRA_INTENT carries the shared text.
        val chooser = started(home.requireActivity())
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains(shipment(1002)["tracking_number"].asString))
        // Besides the tracking number, the text carries the store address built from
        // app.packageName.
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=${app.packageName}"))
    }

    @Test
    fun aFavouriteTapLeavesTheEstimatedDelivery() {
        val home = homeTab()
        // The delivery text is read before the favourite tap so it can be compared afterwards.
        val delivery = (home.binding.rvParcelList.parcelRow(1001).binding.pickupDate as TextView).text.toString()

        home.binding.rvParcelList.parcelRow(1001).binding.container.performLongClick()
        chooseFromMenu(home.childFragmentManager, app.getString(R.string.add_to_favourite))

        // Waits for both the backend's favourite flag and the row's image; the row is looked up
        // anew each time rather than kept.
        settle { shipment(1001)["is_favorite"].asBoolean && home.binding.rvParcelList.parcelRow(1001).binding.image.isShown }
        // Marking a favourite leaves the estimated delivery text as it was.
        assertEquals(delivery, (home.binding.rvParcelList.parcelRow(1001).binding.pickupDate as TextView).text.toString())
    }

    /** Home's row of the parcel [id] tapped: its details screen, with the parcel shown. */
    private fun details(home: HomeFragment, id: Long): Pair<PrireToActivity, PrireToFragment> {
        home.binding.rvParcelList.parcelRow(id).binding.container.tap()
        val screen = Robolectric.buildActivity(PrireToActivity::class.java, started(home.requireActivity())).setup().get()
        var details: PrireToFragment? = null
        settle {
            details = (screen.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
                .childFragmentManager.fragments.firstOrNull() as? PrireToFragment
            // The details count as ready only once the view model holds the parcel.
            details?.view != null && details!!.viewModel.prireTo.value != null
        }
        return screen to details!!
    }

    @Test
    fun theDetailsLabelButtonDownloadsAPaidParcelsLabel() {
        val home = homeTab()
        val (screen, details) = details(home, 1001)
        // The pay container appears once the details have loaded.
        settle { details.binding.flParcelPayContainer.isVisible }
        // The label is there: no word of it coming after payment.
        assertFalse(details.binding.tvNoLabel.isShown)

        details.binding.btnPay.tap()

        val opened = started(screen)
        // The label is opened with ACTION_VIEW after it is saved.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The file is named by the backend's label file name and kept in the app's cache
        // directory; its bytes must equal the backend's label.
        val label = File(app.cacheDir, shipment(1001)["file_names"].asJsonObject["label"].asString)
        assertArrayEquals(fetch("/api/v1/shipment/1001/label"), label.readBytes())
    }

    @Test
    fun aDraftsDetailsOfferOnlyEditDraftAndAReceivedParcelsItsLabelAndCode() {
        signIn()
        // The id shipment() returns is opened below as the draft.
        val draft = shipment()
        val home = homeTab()

        // Lists the visibility of four views in a fixed order: edit draft, pay, QR code and code
        // number.
        val shown = { d: PrireToFragment -> with(d.binding) { listOf(btnEditDraft, btnPay, flQrCode, tvQrBarCodeNumber).map { it.isShown } } }
        // The draft shows only its edit button.
        assertEquals(listOf(true, false, false, false), shown(details(home, draft).second))
        // Parcel 1002 hides edit draft and shows its label button, QR code and code number.
        assertEquals(listOf(false, true, true, true), shown(details(home, 1002).second))
    }

    @Test
    fun anUnpaidParcelsLabelShowsTheBackendsReason() {
        signIn()
        val viewModel = get<HomeViewModel>()

        // With isLabel true on unpaid parcel 1004 the backend refuses, and its reason lands in
        // toastMessage.
        viewModel.requestParcelLabel(1004, isLabel = true, labelFileName = "label-1004.pdf", trackNumber = "", carrierName = "")

        settle { viewModel.toastMessage.value != null }
        assertEquals("Label is available after payment.", viewModel.toastMessage.value)
    }

    @Test
    fun aCourierParcelsPayButtonTakesThePickUpSlotChosenAndOpensThePayment() {
        val home = homeTab()

        home.binding.rvParcelList.parcelRow(1005).binding.button.tap()
        var dialog: CourierPickUpDialog? = null
        settle {
            // The pick-up dialog is found by its tag and counts as ready only once a time slot is
            // preselected.
            dialog = home.childFragmentManager.findFragmentByTag("tag2") as? CourierPickUpDialog
            dialog?.view != null && (dialog!!.binding.rvTimeSlots.adapter as TimeSlotAdapter).currentList.any { it.isSelected }
        }
        // single throws unless exactly one date is selected; the same holds for the time below.
        val date = (dialog!!.binding.rvDate.adapter as SlotDateAdapter).currentList.single { it.isSelected }
        val time = (dialog!!.binding.rvTimeSlots.adapter as TimeSlotAdapter).currentList.single { it.isSelected }
        dialog!!.binding.btnChoose.tap()

        val payment = started(home.requireActivity()).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The payment link must start with the pay path for parcel 1005 followed by a query.
        assertTrue(payment.dataString!!, payment.dataString!!.startsWith("https://parcels.example/pay/1005?"))
        // The backend stores the chosen slot under the sender's courier_pickup as date, time_from
        // and time_to.
        val pickUp = shipment(1005)["sender"].asJsonObject["courier_pickup"].asJsonObject
        assertEquals(listOf(date.date, time.fromTime, time.toTime),
            listOf("date", "time_from", "time_to").map { pickUp[it].asString })
    }
}
