/*
 * Observers for the agent point screen, each a function of one value type so it can be passed
 * straight to an observe call and write that value into the fragment's binding. The last one ends
 * the screen by returning to delivery options once the point is stored.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.agentInfo

import android.widget.TextView
import androidx.core.view.isVisible
import com.elmelix.meestcore.domain.model.map.pudo.WorkingHoursUI

/**
 * Observers of the agent point screen; each writes one view model value into the binding.
 */
sealed class AgentPUDOInfoObserver<T>(val fragment: AgentPUDOInfoFragment) : (T) -> Unit {

    class OnLoader(fragment: AgentPUDOInfoFragment) : AgentPUDOInfoObserver<Boolean>(fragment) {
        override fun invoke(p1: Boolean) {
            fragment.binding.progressBar.isVisible = p1
        }
    }

    class OnPudoName(fragment: AgentPUDOInfoFragment) : AgentPUDOInfoObserver<String>(fragment) {
        override fun invoke(p1: String) {
            fragment.binding.tvPudoName.text = p1
        }
    }

    class OnPudoAddress(fragment: AgentPUDOInfoFragment) : AgentPUDOInfoObserver<String>(fragment) {
        override fun invoke(p1: String) {
            fragment.binding.tvPudoAddress.text = p1
        }
    }

    // One line per day, as the point's details sheet shows them.
    class OnOpeningHours(fragment: AgentPUDOInfoFragment) :
        AgentPUDOInfoObserver<List<WorkingHoursUI>>(fragment) {
        override fun invoke(p1: List<WorkingHoursUI>) {
            val container = fragment.binding.llHoursContainer
            // An empty list hides the whole hours block.
            container.isVisible = p1.isNotEmpty()
            // Old rows are cleared first, so each new list replaces the shown days rather than
            // adding to them.
            container.removeAllViews()
            // Each day gets a plain TextView that shows only its time text.
            p1.forEach { hours ->
                container.addView(TextView(container.context).apply { text = hours.time })
            }
        }
    }

    // The agent point is stored: the wizard goes back to delivery options.
    class OnParcelCreationDone(fragment: AgentPUDOInfoFragment) : AgentPUDOInfoObserver<Unit>(fragment) {
        override fun invoke(p1: Unit) {
            fragment.closeToDeliveryOptions()
        }
    }
}
