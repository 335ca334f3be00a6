/*
 * Turns view-model values into display models for the parcel route screen and forwards each result
 * to the wrapped collector. Mode 0 builds a volume-weight label with a coloured tail. Mode 1
 * rebuilds shipping parameters from a saved entity, and mode 2 builds field titles with unit
 * suffixes. Mode 3 and the fallback mode resolve zip titles through the view model. All text comes
 * from fragment.resourceProvider, so the units follow the metric flag.
 */
package app.createparcel.handlers

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.UserMeasureSystem
import com.elmelix.meestcreateparcel.domain.model.country.CountryUI
import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI
import com.elmelix.meestcreateparcel.domain.model.country.ParcelSettingsUi
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.ParamsTitleModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.ParcelParamsModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.ParcelWeightModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.VolumeWeightUI
import formatting.formatDouble
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair
import kotlin.Unit

/**
 * Maps values of the view model's flows before passing them to [collector];
 * [mode] selects which mapping is applied.
 */
class ParcelRoutFlowMapper(
    private val collector: FlowCollector<Any?>,
    private val fragment: ParcelRoutViewModel,
    private val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Each branch casts the value without a check, so a value of another type throws
        // ClassCastException.
        when (mode) {
            0 -> {
                val weightModel = value as ParcelWeightModel
                // isMetric is null when no measure system is set yet; the == true check then falls
                // back to pounds.
                val isMetric = fragment.userMeasureSystemFlow.value?.isMetric
                val weightParam = fragment.resourceProvider.getString(
                    if (isMetric == true) {
                        R.string.text_kg
                    } else {
                        R.string.text_lb
                    }
                )
                val volumeWeight =
                    "${weightModel.volumeWeight.formatDouble(3)} $weightParam"
                val text = "${fragment.resourceProvider.getString(R.string.volume_weight_text)} $volumeWeight"
                val span = SpannableString(text)
                // The coloured span covers only the trailing number and unit. With a text of 20
                // characters and a volumeWeight of 8, it runs from index 12 to 20.
                span.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            fragment.resourceProvider.context,
                            R.color.orange_main
                        )
                    ), text.length - volumeWeight.length, text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Volume weight is flagged only when it is strictly greater than the physical
                // weight and showing it is allowed; equal weights such as 5.0 and 5.0 give false.
                val isVolumeWeight =
                    weightModel.volumeWeight > weightModel.physicalWeight && weightModel.shouldShowVolumeWeight

                collector.emit(VolumeWeightUI(span, isVolumeWeight))
            }
            1 -> {
                // A null entity still leads to an emission, of a null model, so downstream sees
                // the cleared state.
                val entity = value as ParcelCreationEntity?
                val model = if (entity != null) {
                    val dimens = entity.dimens
                    ParcelParamsModel(
                        dimens.totalWeight,
                        dimens.length,
                        dimens.width,
                        dimens.height,
                        entity.selectedCountriesData.countryFromZip,
                        entity.selectedCountriesData.countryToZip
                    )
                } else {
                    null
                }
                collector.emit(model)
            }
            2 -> {
                val isMetric = (value as UserMeasureSystem).isMetric
                // The weight and length units switch together: kg with cm when metric, lb with
                // inch otherwise.
                val (weightParam, cmParam) = if (isMetric) {
                    fragment.resourceProvider.getString(R.string.text_kg) to fragment.resourceProvider.getString(
                        R.string.text_cm
                    )
                } else {
                    fragment.resourceProvider.getString(R.string.text_lb) to fragment.resourceProvider.getString(
                        R.string.text_inch
                    )
                }
                // The weight title is joined to its unit by a space alone, while the three
                // dimension titles use a comma and a space.
                val weightTitle = "${fragment.resourceProvider.getString(R.string.weight_title)} $weightParam"
                val lengthTitle =
                    "${fragment.resourceProvider.getString(R.string.length_title)}, $cmParam"
                val heightTitle =
                    "${fragment.resourceProvider.getString(R.string.height_title)}, $cmParam"
                val widthTitle =
                    "${fragment.resourceProvider.getString(R.string.width_title)}, $cmParam"
                // Each title goes to its own field's slot.
                val model = ParamsTitleModel(weightTitle, lengthTitle, widthTitle = widthTitle, heightTitle = heightTitle)
                collector.emit(model)
            }
            3 -> {
                val country = value as CountryUI
                val showZip = country.shouldShowZip
                val agentSettings = country.agentSettings
                // The zip title is resolved by the view model from the country's zipTitleKey and
                // bundled with the zip visibility flag and agent settings.
                val zipTitle = fragment.getZipTitle(country.zipTitleKey)
                collector.emit(ParcelSettingsUi(showZip, agentSettings, zipTitle))
            }
            else -> {
                // This branch covers every mode other than 0 to 3 and emits only the destination's
                // zip title string, not a settings model.
                val destination = value as DestinationCountryUI
                collector.emit(fragment.getZipTitle(destination.zipTitleKey))
            }
        }
    }
}
