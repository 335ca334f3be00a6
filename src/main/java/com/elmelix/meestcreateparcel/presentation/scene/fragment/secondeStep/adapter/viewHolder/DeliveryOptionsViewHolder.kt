package com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.adapter.viewHolder

import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

/**
 * The base of the delivery options list's view holders (header and card holders live in deliveryOptions).
 */
@Keep
abstract class DeliveryOptionsViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view)
