/*
 * Builds the display model for the insurance step from the InsuranceCollectModel, which the caller
 * must assign to collectModel before the use case runs. If it is unset, execution fails with an
 * IllegalStateException. The declared total picks the radio group state and the default insurance
 * type. String resources, the formatted maximum insurance and the coefficient shown as a percent
 * are combined into a header and a note. The result wraps these in an InsuranceRadioGroupModel and
 * attaches the input model unchanged.
 */
package app.insurance2

import com.bumptech.glide.formatPrice
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.serverDriven.InsuranceStepRulesElementType
import com.elmelix.meestcreateparcel.presentation.customView.insurance.model.InsuranceRadioGroupModel
import com.elmelix.meestcreateparcel.presentation.customView.insurance.model.InsuranceRadioGroupState
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.InsuranceCollectModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.InsuranceFullDataModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.InsuranceType
import formatting.formatDecimal
import insurance.InsuranceTypeMapper

class ParcelCache(
    val resourceProvider: ResourceProvider
) : BaseUseCase<InsuranceFullDataModel>() {
    var collectModel: InsuranceCollectModel? = null

    override suspend fun executeOnBackground(): InsuranceFullDataModel {
        val model = collectModel ?: error("Required value was null.")

        // Order matters: zero is checked first, so an empty parcel is disabled rather than basic.
        // For example, with maxFreeInsurance 1000, a total of 0 gives FULL_DISABLE, 500 gives
        // BASIC_ENABLE and 1500 gives FULL_ENABLE.
        val insuranceState = when {
            model.totalDeclaredValue == 0.0 -> InsuranceRadioGroupState.FULL_DISABLE
            model.totalDeclaredValue <= model.maxFreeInsurance -> InsuranceRadioGroupState.BASIC_ENABLE
            else -> InsuranceRadioGroupState.FULL_ENABLE
        }

        val baseInsuranceValue =
            InsuranceTypeMapper.fromApiKey(model.insuranceMode)

        // Only an undefined insurance mode in the basic state falls back to BASE_INSURANCE. Every
        // other case uses the mapped mode as is.
        val selectedType =
            if (baseInsuranceValue == InsuranceType.UNDEFINED &&
                insuranceState == InsuranceRadioGroupState.BASIC_ENABLE
            ) {
                InsuranceType.BASE_INSURANCE
            } else {
                InsuranceTypeMapper.fromApiKey(model.insuranceMode)
            }

        // The coefficient is scaled to percent before formatting with the pattern 0.##, so 0.02
        // becomes 2.0 first.
        val cofRate = (model.coefficient * 100).formatDecimal("0.##")

        val staticText = resourceProvider.getString(
            R.string.meest_ua_form_create_parcel_insurance
        )

        // Above maxInsurance, the header names the capped amount and the note parts are joined
        // with single spaces. In the other branch the parts are concatenated with no separators,
        // so any spacing there must come from the string resources.
        val (header, note) =
            if (model.totalDeclaredValue > model.maxInsurance) {
                val maxInsuranceFormatted =
                    model.maxInsurance.formatPrice(model.currencyType)

                val header =
                    "${resourceProvider.getString(R.string.meest_ua_insurance_header_max_limit)} $maxInsuranceFormatted"

                val part1 = resourceProvider.getString(
                    R.string.meest_ua_insurance_note_max_limit_1
                )

                val part2 = resourceProvider.getString(
                    R.string.meest_ua_insurance_note_max_limit_2
                )

                val note =
                    "$part1 $maxInsuranceFormatted $part2 $cofRate% $staticText"

                header to note
            } else {
                val header = resourceProvider.getString(
                    R.string.meest_ua_insurance_header_base
                )

                val note =
                    resourceProvider.getString(
                        R.string.meest_ua_insurance_note_base
                    ) + cofRate + "%" + staticText

                header to note
            }

        val freeInsuranceFormatted =
            model.maxFreeInsurance.formatPrice(model.currencyType)

        // The non-compensated button shows only when the rules list contains the VIEW_TEMPLATE api
        // code.
        val isInsuranceVisible =
            model.parcelInsuranceRules.contains(
                InsuranceStepRulesElementType.VIEW_TEMPLATE.apiCode
            )

        // feeValue is always empty here, and limit shows the formatted maxFreeInsurance rather
        // than the maximum insurance.
        return InsuranceFullDataModel(
            insuranceGroupModel = InsuranceRadioGroupModel(
                fullInsuranceTitle = header,
                fullInsuranceDescription = note,
                feeValue = "",
                limit = freeInsuranceFormatted,
                state = insuranceState,
                isNonCompensatedBtnVisible = isInsuranceVisible,
                type = selectedType
            ),
            collectedModel = model
        )
    }
}
