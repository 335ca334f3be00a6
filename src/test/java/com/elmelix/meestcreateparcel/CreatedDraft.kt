/*
 * Shared helpers for the wizard tests, mostly AppTest extensions so they can resolve the app's
 * Koin singletons: they store a draft, derive its offers through the repository, store a chosen
 * offer so the draft store gains a shipment id, reopen the wizard at a saved step, and read the
 * backend's copy of the shipment over HTTP. They depend on order: draft() must run before
 * offers(), storeModel() or shipment(), since offers come from the stored draft. The view helpers
 * advance Robolectric's main looper and lay lists out at a fixed phone width so RecyclerView rows
 * exist to tap.
 */
package com.elmelix.meestcreateparcel

import app.domain7.SuccessResult
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.local.model.CountriesInfoEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelDimensEntity
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsUiTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model.DeliveryServiceTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model.StoreDeliveryOptionsTransitionModel
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.koin.core.component.get
import repository.ParcelRepository
import start.AppTest
import start.settle
import com.elmelix.meesthome.domain.useCase.user.WriteUserDataUseCase
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.domain.useCase.shipment.CheckShipmentCountriesVersionUseCase
import start.tap

/** The app's parcel repository and draft store (Koin singles). */
val AppTest.repository get() = get<ParcelRepository>()
val AppTest.parcelPrefs get() = get<ParcelPreference>()

/** The country lists of the route step, synced from the shipment directions as the home screen does. */
fun AppTest.syncDirections() {
    // synced stays null until the use case's onSuccess fires; settle then waits on it, which turns
    // the callback-based sync into a blocking step.
    var synced: Any? = null
    // The stored directions version is replaced before the check runs, so the check starts from
    // that value rather than whatever an earlier step left.
    get<LocalPrefsStore>().setShipmentDirectionsVersion("stale")
    get<CheckShipmentCountriesVersionUseCase>().execute { onSuccess = { synced = it } }
    settle { synced != null }
}

/** Stores a Poland-to-Ukraine 2 kg draft as the route step leaves it. */
fun AppTest.draft(): ParcelCreationEntity = ParcelCreationEntity(
    CountriesInfoEntity("Poland", "PL", "00-001", "Ukraine", "UA", "01001"),
    ParcelDimensEntity("2", "20", "20", "20"), insurance = 0.0, middleMileId = 0
).also { repository.let { r -> runBlocking { r.saveParcel(it) } } }

/** The offers for the stored draft, as the options step gets them. */
fun AppTest.offers(): List<DeliveryMiles.DeliveryOptionCardUi> = runBlocking {
    ((repository.getDeliveryOptions() as SuccessResult).data as DeliveryOptionsUiTransitionModel)
        .deliveryMilesList.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>()
}

/** What the options step sends when [card] is chosen for [parcel] (its preselected miles). */
fun storeModel(card: DeliveryMiles.DeliveryOptionCardUi, parcel: ParcelCreationEntity): StoreDeliveryOptionsTransitionModel {
    // The model takes the card's preselected miles, so droppedOff() or another assignment must
    // have set them first; the first mile's middleMileId and rateSchemaId are used for the whole
    // offer.
    val first = card.preSelectedFirstMile
    val last = card.preSelectedLastMile
    // The route's country codes and zips come from the draft, while the literal numbers passed
    // below repeat the values of draft()'s ParcelDimensEntity ("2", "20", "20", "20") as doubles,
    // so this model matches only drafts built by draft().
    val c = parcel.selectedCountriesData
    return StoreDeliveryOptionsTransitionModel(
        first, last, card.middleMile, first.slug, DeliveryServiceTransitionModel(first.serviceCode, first.deliveryServiceSlug),
        last.slug, DeliveryServiceTransitionModel(last.serviceCode, last.deliveryServiceSlug), first.middleMileId,
        c.countryFromCode, "", "", c.countryFromZip, c.countryToCode, null, null, c.countryToZip,
        first.rateSchemaId, 2.0, 20.0, 20.0, 20.0, null
    )
}

/** The offer with its cheapest first mile, a drop-off at a point, and a pick-up at a branch, as a user picks them from the offer's miles. */
fun DeliveryMiles.DeliveryOptionCardUi.droppedOff() = apply {
    // minBy throws NoSuchElementException on an empty list, and first throws if no last mile is
    // named "Pick up at a branch", so an offer lacking either fails here rather than later.
    preSelectedFirstMile = firstMilesList.minBy { it.price }
    preSelectedLastMile = lastMileList.first { it.serviceName == "Pick up at a branch" }
}

/** A draft whose first offer is stored with a drop-off, so the backend holds its shipment; returns the shipment id. */
fun AppTest.shipment(): Long {
    val parcel = draft()
    // Storing the delivery options is what gives the draft its shipment id; the `!!` on the next
    // line fails if the store left none.
    runBlocking { repository.storeDeliveryOptions(storeModel(offers().first().droppedOff(), parcel)) }
    return parcelPrefs.loadParcel()!!.shipmentId!!
}

/**
 * Signed in, the options step leaving a point first mile stored for a draft from Warsaw 00-001 (as the route step
 * stores its sender side): the sender's point step open.
 */
fun AppTest.openSenderPointStep(): SenderDetailsFragment {
    // Sign-in comes first because the profile write that follows stores the signed-in user's data.
    signIn()
    // The profile, as the home screen stores it: the draft's sender starts as the user.
    var stored = false
    // The flag turns the use case's callback into a wait, so the profile is stored before the
    // draft takes its sender from it.
    get<WriteUserDataUseCase>().execute { onSuccess { stored = true } }
    settle { stored }
    val parcel = draft()
    val card = offers().first().droppedOff()
    runBlocking {
        repository.storeDeliveryOptions(storeModel(card, parcel))
        // The saved draft is reloaded after the options are stored, so the copy keeps the new
        // shipment id while replacing only the sender side with a Warsaw 00-001 address.
        repository.saveParcel(parcelPrefs.loadParcel()!!.copy(deliveryDetailsCourierFrom =
            DeliveryDetailsCourierEntity("", "Poland", "PL", provinceStateRegion = "", city = "Warsaw", zipCode = "00-001")))
    }
    // The wizard is rebuilt at SENDER_PUDO through its restore path instead of being walked there,
    // and the fragment is found by the step's apiName tag.
    val step = openWizardAt<SenderDetailsFragment>(NavigationStep.SENDER_PUDO)
    // Callers get the step only once its view model has published a state name.
    settle { step.viewModel.stateNameFlow.value != null }
    return step
}

/** The wizard recreated at its saved [step] (the activity's restore path) and the step's screen. */
inline fun <reified F : Fragment> openWizardAt(step: NavigationStep): F =
    Robolectric.buildActivity(CreateParcelActivity::class.java)
        .setup(Bundle().apply { putString(CreateParcelActivity.KEY_CURRENT_STEP_CODE, step.apiName) }).get()
        .supportFragmentManager.findFragmentByTag(step.apiName) as F

/** A shipment call to the stand-in backend, as the user's own earlier steps send it: status and body. */
fun shipmentCall(method: String, path: String, json: String?) = OkHttpClient().newCall(
    Request.Builder().url("https://api.parcels.example/api/v1/shipment/$path")
        .method(method, json?.toRequestBody("application/json".toMediaType())).build()
).execute().use { it.code to it.body!!.string() }

/** The draft's shipment as the stand-in backend holds it. */
fun AppTest.storedDraftShipment(): JsonObject = JsonParser.parseString(shipmentCall("GET", "${parcelPrefs.loadParcel()!!.shipmentId}", null).second)
    .asJsonObject["data"].asJsonObject["shipment"].asJsonObject

/** Lets the click guards (half a second) pass and the screen settle. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** Lets background work run for a second and a half, the screens' clocks moving on. */
fun waitAWhile() {
    // The end time is on the wall clock, so settle keeps running until 1.5 real seconds have
    // passed.
    val end = System.currentTimeMillis() + 1500
    settle { System.currentTimeMillis() > end }
}

/** Taps [field] and returns the dialog it opens in this screen under [tag]. */
inline fun <reified D : Fragment> Fragment.dialog(field: SelectableField, tag: String): D {
    // Idling first lets the click guard of an earlier tap expire; without it the field's tap could
    // be ignored.
    idle()
    field.binding.clSelectableBlock.tap()
    // The dialog is looked up in this fragment's child manager and counted as open only once its
    // view exists.
    settle { childFragmentManager.findFragmentByTag(tag)?.view != null }
    return childFragmentManager.findFragmentByTag(tag) as D
}

/** The rows a list shows, laid out on a phone-wide, unbounded page: each row's view and its text. */
fun RecyclerView.shownRows(text: (View) -> String): List<Pair<View, String>> {
    // The width is exactly 1080 px and the height at most 100 000 px, so every row fits and
    // RecyclerView lays out all its children, not only the rows a real screen would show.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    // Only attached child views are mapped, in layout order, so the header row, when the adapter
    // has one, is element 0.
    return (0 until childCount).map { getChildAt(it) }.map { it to text(it) }
}

/** The row at adapter [position], once the list holds it, laid out as on a phone. */
fun RecyclerView.rowAt(position: Int): View {
    // The blank-text shownRows call only forces a measure and layout on each pass, so the view
    // holder for the position gets bound once the adapter holds it.
    settle { shownRows { "" }; findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * The text of each row is its tv_content label, which callers match to choose a row.
 */
fun SelectionDataDialog.rows() = binding.recyclerView.shownRows { it.findViewById<android.widget.TextView>(R.id.tv_content).text.toString() }

/** Types [query] into the place search and picks the first place found. */
fun SearchPlaceDialog.choose(query: String) {
    // Results are awaited in two stages: first the adapter has items, then laid-out rows exist to
    // tap.
    binding.searchField.setText(query)
    val list = binding.recyclerView
    settle { (list.adapter?.itemCount ?: 0) > 0 }
    settle { list.shownRows { "" }.isNotEmpty() }
    list.shownRows { "" }.first().first.tap()
    // The pick counts as done only once the dialog has detached itself.
    settle { !isAdded }
}
