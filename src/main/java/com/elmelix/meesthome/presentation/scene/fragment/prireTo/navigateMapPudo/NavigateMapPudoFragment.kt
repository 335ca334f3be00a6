/*
 * Supplies the parcel-creation layout to BaseFragment by inflating CreateParcelBinding when the
 * fragment asks for its view.
 */
package com.elmelix.meesthome.presentation.scene.fragment.prireTo.navigateMapPudo

import shared.CreateParcelBinding
import androidx.viewbinding.ViewBinding
import app.presentation.base.BaseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class NavigateMapPudoFragment : BaseFragment<CreateParcelBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        // Passing false leaves the inflated view detached, as the view a fragment returns must be,
        // so that the parent can attach it.
        return CreateParcelBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}
