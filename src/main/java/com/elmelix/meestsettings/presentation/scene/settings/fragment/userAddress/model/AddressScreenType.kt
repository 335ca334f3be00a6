/*
 * Plain two-constant enum, NEW_ADDRESS first, with no fields or methods.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.model

/**
 * Whether the address form opens empty for a new address or filled for editing one.
 */
enum class AddressScreenType {
    NEW_ADDRESS,
    EDIT
}
