/*
 * Checks that models passed between screens survive a write to a Parcel and a read back through
 * their CREATOR. roundTrip writes the value, rewinds the parcel and builds a new instance with the
 * given creator. Each test then compares that instance to the original with assertEquals, so the
 * result rests on the models' equals. A plain Application replaces the manifest's, so none of the
 * app's startup runs for these tests.
 */
package parcel

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import com.elmelix.meestcore.data.local.model.country.AdministrativeUnitsEntity
import com.elmelix.meestcore.data.local.model.country.AppMenuLinkEntity
import com.elmelix.meestcore.domain.model.googleAutocomplete.StateTransitionModel
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.domain.model.map.pudo.WorkingHoursUI
import com.elmelix.meestcreateparcel.domain.model.VerificationStateDataUi
import com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification.model.ContactInfoTransitionData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Models handed between screens come back whole through their shared creators. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParcelableFactoryTest {

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // Writing leaves the position at the end of the data; without this rewind the creator
            // would read from past it.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            // Returns the parcel to the pool even when the creator throws.
            parcel.recycle()
        }
    }

    @Test
    fun pickUpPointKeepsEveryFieldInItsPlace() {
        // Every field gets its own distinct value, so two fields of one type written and read in
        // different orders would not compare equal.
        val pudo = PudoUI(
            pudoId = "pudo-7", logo = "logo.png", name = "Kiosk", city = "Lviv", distance = "1.2 km",
            address = "Main 1", fullAddress = "Main 1, Lviv", workTime = "9-18",
            workingHours = listOf(WorkingHoursUI("Mon 9-18", false), WorkingHoursUI("Sun", true)),
            paymentMethods = listOf("card"), customerSupportLinks = listOf("https://help.example/"),
            maxWeight = "30 kg", locationDetails = "inside the mall", lat = 49.84, lng = 24.03,
            bottomBehaviorHeight = 320, moreDetails = "details", supportPhoneNumber = "+380000",
            supportPhoneNumbers = listOf("+380000", "+380001"), iconUrl = "icon.png",
        )

        assertEquals(pudo, roundTrip(pudo, PudoUI.CREATOR))
    }

    @Test
    fun contactInfoCarriesItsVerificationState() {
        // The three nested values differ, so reading them back in the wrong order also fails the
        // comparison.
        val data = ContactInfoTransitionData(VerificationStateDataUi(true, 45, 2))

        assertEquals(data, roundTrip(data, ContactInfoTransitionData.CREATOR))
    }

    @Test
    fun countryComesBackWithItsAdminUnitsAndMenuLinks() {
        val country = AvailableCountryEntity(
            code = "UA", emojiCode = "flag", dialCode = "+380", localizedName = "Ukraine",
            additionalFieldRule = "hide", zipTitleRule = "zip",
            adminUnits = AdministrativeUnitsEntity("Region", listOf(StateTransitionModel("Lviv", listOf("46"))), "Pick", "46"),
            privacyPolicyLink = "https://p.example/", termsOfUseLink = "https://t.example/",
            deliveryRulesLink = "https://d.example/",
            appMenuLinks = listOf(AppMenuLinkEntity("faq", "https://f.example/"), AppMenuLinkEntity("help", "https://h.example/")),
        )

        assertEquals(country, roundTrip(country, AvailableCountryEntity.CREATOR))
    }
}
