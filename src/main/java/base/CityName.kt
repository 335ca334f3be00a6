package base

import com.google.android.libraries.places.api.model.AddressComponent

/** The city a place component names: its name when it is a locality, else null. */
fun cityNameOf(component: AddressComponent): String? =
    if (component.types.contains("locality")) component.name else null
