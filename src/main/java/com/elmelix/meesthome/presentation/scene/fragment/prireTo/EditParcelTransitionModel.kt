/*
 * Immutable value carrying one shipment id string.
 */
package com.elmelix.meesthome.presentation.scene.fragment.prireTo

import androidx.annotation.Keep

/**
 * Keeps shrinkers from removing or renaming this class.
 */
@Keep
data class EditParcelTransitionModel(

    val shipmentId: String

)
