package com.elmelix.meestcreateparcel

import android.content.Intent
import android.os.Looper
import app.binding.LinearSelectableFieldsBinding
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry.ChangeCountryActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.settle
import java.time.Duration

/** Change country (pick-up point search): the screen shows the side's country from the draft, and Apply keeps its zip and closes. */
class ChangeCountryTest : AppTest() {

    @Test
    fun theSendersCountryShowsAndApplyCloses() {
        signIn()
        runBlocking { repository.saveParcel(draft().copy(deliveryDetailsCourierFrom =
            DeliveryDetailsCourierEntity("", "Poland", "PL", provinceStateRegion = "", city = "Warsaw", zipCode = "00-001"))) }
        val screen = open<ChangeCountryActivity>(Intent(app, ChangeCountryActivity::class.java)
            .putExtra("key2", ParcelClientType.SENDER).putExtra("key1", "Warsaw"))
        settle { screen.viewModel.selectedCountry.value != null }
        assertEquals("Poland", screen.viewModel.selectedCountry.value!!.content)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (screen.binding as LinearSelectableFieldsBinding).btnApply.performClick()
        settle { screen.isFinishing }
        assertEquals("00-001", parcelPrefs.loadParcel()?.deliveryDetailsCourierFrom?.zipCode)
    }
}
