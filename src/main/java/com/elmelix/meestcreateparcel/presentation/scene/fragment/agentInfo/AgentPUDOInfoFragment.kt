/*
 * Shows a pickup point passed in the fragment's arguments and lets the user select it or go back.
 * Its own view model supplies loading state, name, address, opening hours and a saved flag, each
 * rendered by an AgentPUDOInfoObserver bound to this fragment. Clicks go to
 * AgentPUDOInfoClickListener variants. The activity-scoped ParcelCreateViewModel receives the step
 * index and the request to open delivery options.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.agentInfo

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.presentation.base.BaseFragment
import binding.AgentPudoInfoBinding
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.R
import createparcel.callbacks.ParcelCreateViewModel
import livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.ViewUtils

class AgentPUDOInfoFragment : BaseFragment<AgentPudoInfoBinding>() {

    /**
     * Scoped to this fragment, whereas activityViewModel is shared with the host activity.
     */
    val pudoViewModel: AgentPUDOInfoViewModel by viewModel()

    private val activityViewModel: ParcelCreateViewModel by activityViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AgentPudoInfoBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All observers are registered before pudo is assigned further down.
        LiveDataObserver.observe(this, pudoViewModel.loading, AgentPUDOInfoObserver.OnLoader(this))
        LiveDataObserver.observe(this, pudoViewModel.pudoName, AgentPUDOInfoObserver.OnPudoName(this))
        LiveDataObserver.observe(this, pudoViewModel.pudoAddress, AgentPUDOInfoObserver.OnPudoAddress(this))
        LiveDataObserver.observe(this, pudoViewModel.openingHours, AgentPUDOInfoObserver.OnOpeningHours(this))
        LiveDataObserver.observe(
            this,
            pudoViewModel.pudoSaved,
            AgentPUDOInfoObserver.OnParcelCreationDone(this)
        )

        (binding.buttonBar.btnNext as Button).text = getString(R.string.select)

        ViewUtils.setOnSingleClickListener(
            binding.buttonBar.btnNext as Button,
            AgentPUDOInfoClickListener.SelectPudo(this)
        )

        ViewUtils.setOnSingleClickListener(
            binding.buttonBar.btnBack as Button,
            AgentPUDOInfoClickListener.Close(this)
        )

        ViewUtils.setOnSingleClickListener(
            binding.clPudoInfoContainer,
            AgentPUDOInfoClickListener.ViewPoliciesOnMap(this)
        )

        // API 33+ uses the typed getParcelable, older versions the deprecated one
        val arguments = arguments
        // Resolves to null when there are no arguments or no "key1" entry; the cast turns the
        // pre-33 untyped result into PudoUI.
        pudoViewModel.pudo.value = if (arguments != null) {
            (if (Build.VERSION.SDK_INT >= 33) arguments.getParcelable("key1", PudoUI::class.java)
            else arguments.getParcelable<Parcelable>("key1")) as PudoUI?
        } else {
            null
        }

        // Reports step 0 to the shared view model each time the view is created.
        activityViewModel.postStepIndex(0)
    }

    /**
     * Navigation is handled by the shared activity view model, not by this fragment.
     */
    fun closeToDeliveryOptions() {
        activityViewModel.openDeliveryOptions()
    }

}
