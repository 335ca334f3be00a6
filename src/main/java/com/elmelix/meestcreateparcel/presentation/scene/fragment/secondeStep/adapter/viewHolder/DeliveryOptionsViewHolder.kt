package com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.adapter.viewHolder

import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

/**
 * Sealed, so every view holder kind is declared in this file's package and module, and a when over
 * them can be exhaustive.
 */
@Keep
sealed class DeliveryOptionsViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view)
