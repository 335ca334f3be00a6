/*
 * Click actions for the agent point screen, each a no-argument function over the fragment. One has
 * the view model store the shown point, one returns to delivery options, and one opens the point
 * in a maps app through a geo link.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.agentInfo

import android.content.Intent
import android.net.Uri

/**
 * Clicks of the agent point screen.
 */
sealed class AgentPUDOInfoClickListener(val fragment: AgentPUDOInfoFragment) : () -> Unit {

    class SelectPudo(fragment: AgentPUDOInfoFragment) : AgentPUDOInfoClickListener(fragment) {
        override fun invoke() {
            fragment.pudoViewModel.selectPudo()
        }
    }

    class Close(fragment: AgentPUDOInfoFragment) : AgentPUDOInfoClickListener(fragment) {
        override fun invoke() {
            fragment.closeToDeliveryOptions()
        }
    }

    // Shows the point's place in a maps app.
    class ViewPoliciesOnMap(fragment: AgentPUDOInfoFragment) : AgentPUDOInfoClickListener(fragment) {
        override fun invoke() {
            val pudo = fragment.pudoViewModel.pudo.value ?: return
            // The coordinates serve as both the centre and the query, with the encoded name as the
            // label: lat 50.4, lng 30.5 and name "A B" give geo:50.4,30.5?q=50.4,30.5(A%20B).
            val uri = Uri.parse("geo:${pudo.lat},${pudo.lng}?q=${pudo.lat},${pudo.lng}(${Uri.encode(pudo.name)})")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Without an app to handle the link, startActivity would throw, so in that case the
            // click does nothing.
            if (intent.resolveActivity(fragment.requireContext().packageManager) != null) {
                fragment.startActivity(intent)
            }
        }
    }
}
