/*
 * Two runs through the parcel wizard's delivery-options step when the chosen drop-off is an agent.
 * The first seeds a draft through the repository and opens the wizard at that step, while the
 * second fills the route from home. Next then adds the agent info fragment under tag1, whose
 * bindings are read for the point's name and hours. Its own Next stores the point in the draft and
 * returns to the options, and the header arrow walks back the way the back key does.
 */
package com.elmelix.meestcreateparcel

import android.view.View
import android.widget.TextView
import com.elmelix.meestcreateparcel.data.local.model.CountriesInfoEntity
import com.elmelix.meestcreateparcel.data.local.model.DeliveryOptionsEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelDimensEntity
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.agentInfo.AgentPUDOInfoFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import start.AppTest
import start.settle
import start.tap

/**
 * Agent point: Next on an offer whose chosen drop-off is an agent shows the agent's point with its week's hours; Select keeps
 * it as the sender's point and leads back to the offers, whose Next then goes on; the header arrow there leads to the offers.
 */
class AgentPointTest : AppTest() {

    @Test
    fun theAgentPointIsShownAndSelected() {
        signIn()
        // A New York draft back on the options step: a draft keeps its offer, here the first, with the drop-off at an agent chosen on it.
        val draft = ParcelCreationEntity(CountriesInfoEntity("United States", "US", "10036", "Ukraine", "UA", "01001"),
            ParcelDimensEntity("2", "20", "20", "20"), insurance = 0.0, middleMileId = 0, status = "draft",
            deliveryOptions = DeliveryOptionsEntity(null, null, null, false))
        // The draft is saved without a first mile first, so the offers can be read for it.
        runBlocking { repository.saveParcel(draft) }
        // The agent mile is picked from the first offer's first-mile list by its service code.
        val agent = offers().first().firstMilesList.first { it.serviceCode == "Agent" }
        // Saved again with that mile, as a draft that has already chosen it.
        runBlocking { repository.saveParcel(draft.copy(deliveryOptions = DeliveryOptionsEntity(agent, null, null, false))) }
        val options = openWizardAt<DeliveryOptionsFragment>(NavigationStep.DELIVERY_OPTIONS)
        val wizard = options.requireActivity() as CreateParcelActivity
        // The options are loaded once the miles flow has a value.
        settle { options.deliveryOptionsViewModel.milesItemsFlow.value != null }
        wizard.binding.contentBlock.btnNext.tap()
        // Waits for either outcome, so a toast ends the wait at once; the cast below then fails in
        // that case.
        settle { wizard.supportFragmentManager.findFragmentByTag("tag1") != null || options.deliveryOptionsViewModel.toastMessage.value != null }
        val info = wizard.supportFragmentManager.findFragmentByTag("tag1") as AgentPUDOInfoFragment
        settle { info.binding.tvPudoName.text.isNotEmpty() }
        assertEquals("Liberty agent midtown", info.binding.tvPudoName.text.toString())

        // The info fragment's Next is its Select.
        info.binding.buttonBar.btnNext.tap()
        // The options fragment is back in the container, tagged by its step's API name.
        settle { wizard.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)?.tag == NavigationStep.DELIVERY_OPTIONS.apiName }
        // The agent's point id is now stored as the draft's sender point.
        assertEquals("LE-NYC-001", parcelPrefs.loadParcel()?.senderPudo?.pudoId)
        // Next now goes on, to the sender's step.
        wizard.binding.contentBlock.btnNext.tap()
        // Next no longer stops at the agent info, and the sender point step is added.
        settle { wizard.supportFragmentManager.findFragmentByTag(NavigationStep.SENDER_PUDO.apiName) != null }
    }

    /** From home's create button, Springfield (US) to Kyiv, the first middle mile's offer, its agent drop-off and Next: the agent's week from Monday; the header arrow, as system back, shows the offers. */
    @Test
    fun theAgentPointsHoursShowAndTheHeaderArrowLeadsToTheOffers() {
        val wizard = wizardFromHome()
        val options = wizard.fillRoute("United States", "62701", "Ukraine", "01001")
        options.binding.rvMiddleMiles.rowAt(1).tap()
        // The offers list shows only after a middle mile is chosen.
        settle { options.binding.rvDeliveryOptions.isShown }
        idle()
        options.binding.rvDeliveryOptions.rowAt(1).tap()
        idle()
        options.chooseMile("Drop off at an agent")
        wizard.binding.contentBlock.btnNext.tap()
        // Waits for the fragment's view as well as the fragment, since its binding is read next.
        settle { wizard.supportFragmentManager.findFragmentByTag("tag1")?.view != null }
        val hours = (wizard.supportFragmentManager.findFragmentByTag("tag1") as AgentPUDOInfoFragment).binding.llHoursContainer
        settle { hours.childCount > 0 }
        // Weekdays with the same hours are merged into one Mon - Fri row, and a closed day shows
        // the app's closed text.
        assertEquals(listOf("Mon - Fri: 09:00 - 19:00", "Sat: 10:00 - 16:00", "Sun: ${app.getString(R.string.parcel_closed_pudo)}"),
            (0 until hours.childCount).map { (hours.getChildAt(it) as TextView).text.toString() })

        // The header arrow walks back as the back key does.
        wizard.binding.progressView.findViewById<View>(R.id.ivBack).tap()
        // The options fragment is back in the container.
        settle { wizard.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) is DeliveryOptionsFragment }
        // The offers list of the fragment opened earlier shows again.
        settle { options.binding.rvDeliveryOptions.isShown }
    }
}
