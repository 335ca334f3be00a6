/*
 * Applies an asynchronous lookup result to a view model, and the three untyped slots mean
 * different things for each kind. For kind 0, first is a DialogType, second is a
 * ParcelRoutViewModel and third is a fallback postal code. The AddressComponents are scanned for
 * region, city and postal code, which then fill either the sender-side or the destination-side
 * fields. For other kinds, first is a ChoosePudoViewModel, second is a CameraPosition and third is
 * a ParcelCreationEntity. The location is stored, the camera is moved and the PUDO list is loaded,
 * in that order.
 */
package app.createparcel.handlers

import base.cityNameOf
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.libraries.places.api.model.AddressComponents
import com.elmelix.meestcore.domain.model.map.MeestLocationModel
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.DialogType
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel

/**
 * Handles a picked place (kind 0) or a resolved location on the PUDO map (other kinds).
 */
class PlaceResultHandler(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val place = p1 as

                        AddressComponents?
                val vm = second as ParcelRoutViewModel
                // Find administrative_area_level_1 component
                val administrativeArea = place?.asList()?.let { components ->
                    components.find { component ->
                        component.types.contains("administrative_area_level_1")
                    }?.name
                }

                // cityNameOf is tried on each component in turn, and the first non-null result
                // wins. The name is null if no component yields one or if place is null.
                val cityName = place?.asList()?.let { components ->
                    components.firstNotNullOfOrNull { component -> cityNameOf(component) }
                }


                val postalCode = place?.asList()?.let { components ->
                    components.find { component ->
                        component.types.contains("postal_code")
                    }?.name
                }
                // The fallback is used only when no postal_code component is found, but the cast
                // still requires third to be a non-null String.
                val defaultCode = third as String
                // Every DialogType other than TYPE_ZIP_CODE_FROM writes the zipCodeTo side.
                when (first as DialogType) {
                    DialogType.TYPE_ZIP_CODE_FROM -> {
                        vm.zipCodeFromFlow.tryEmit(postalCode
                            ?: defaultCode)
                        vm.cityFromFlow.value = cityName
                        vm.senderCityFlow.value = administrativeArea
                    }

                    else -> {
                        vm.zipCodeToFlow.tryEmit(postalCode
                            ?: defaultCode)
                        vm.countryFromSearchFlow.value = cityName
                        vm.senderZipFlow.value = administrativeArea
                    }
                }
                // Loading ends only after all fields have been written, on either branch.
                vm.hideLoading()
                Unit
            }
            else -> {
                val location = p1 as MeestLocationModel
                val vm = first as ChoosePudoViewModel

                // The location is stored before the camera move and the list load.
                vm.pendingLocation = location

                vm.setCameraPosition(second as CameraPosition, location)

                vm.loadPudoList( third as ParcelCreationEntity)
                Unit
            }
        }
    }
}
