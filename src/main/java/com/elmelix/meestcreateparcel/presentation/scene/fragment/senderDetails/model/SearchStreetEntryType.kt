/*
 * Two-value enum, kept from code shrinking, that tells apart the cases a street search starts
 * from.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model

import androidx.annotation.Keep

@Keep
enum class SearchStreetEntryType {

    COURIER,
    HOME_ADDRESS
}
