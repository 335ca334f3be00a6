/*
 * Computes the insurance summary for a declared parcel value: the fee, the formatted amounts, and
 * the flags and label driven by the view rules. Callers set declaredValue, currency and isInsured,
 * or its insured alias, before executing. feeRate and viewRules start as 0.05 and the editable
 * rule, and both can be replaced.
 */
package app.parcel.usecase

import com.bumptech.glide.formatPrice
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.insurance.InsuranceDataUi
import com.elmelix.meestcreateparcel.domain.model.serverDriven.InsuranceStepRulesElementType

class InsuranceDataUseCase(
    private val resourceProvider: ResourceProvider
) : BaseUseCase<Any?>() {

    var declaredValue: Double? = null
    var currency: CurrencyTypes? = null
    var viewRules: List<String>
    var feeRate: Double?
    var isInsured: Boolean? = null
    /** The name the route step sets it under. */
    @set:JvmName("setInsuredAlias")
    @get:JvmName("getInsuredAlias")
    var insured: Boolean?
        get() = isInsured
        set(value) { isInsured = value }
    var customMaxValue: Double? = null

    /**
     * The fee is waived when the declared value lies between minValue and the limit, both
     * inclusive, and viewRules contains EDITABLE. customMaxValue, when set, replaces maxValue as
     * the limit.
     */
    var minValue = 61.0
    var maxValue = 800.0

    init {

        feeRate = 0.05
        viewRules = listOf(ViewRulesType.EDITABLE.apiCode)
    }


    override suspend fun executeOnBackground(): Any? {
        checkNotNull(declaredValue)
        checkNotNull(currency)
        checkNotNull(feeRate)
        val limit = customMaxValue ?: maxValue
        val noFee =
            feeRate!! == 0.0 || (viewRules.contains(ViewRulesType.EDITABLE.apiCode) && declaredValue!! >= minValue && declaredValue!! <= limit)
        // Example with feeRate 0.05: a declared 100 under the editable rule is free; 1000 is above
        // 800 and costs 50.0; without the editable rule, 100 costs 5.0. A feeRate of 0 is always
        // free.
        val feeValue = if (noFee) 0.0 else declaredValue!! * (feeRate ?: 0.05)
        val feeFormatted =
            if (noFee) resourceProvider.getString(R.string.insurance_free) else feeValue.formatPrice(currency!!)
        val declaredFormatted = declaredValue!!.formatPrice(currency!!)
        val showApply = viewRules.contains(InsuranceStepRulesElementType.VIEW_TEMPLATE.apiCode)
        val isApplied = viewRules.contains(ViewRulesType.EDITABLE.apiCode)

        // isInsured must be set, or the non-null assertion throws.
        val applyLabel = if (isInsured!!) {
            resourceProvider.getString(R.string.inusred_cost_applied) + currency!!.currencySymbol
        } else {
            resourceProvider.getString(R.string.insured_cost_apply)
        }
        return InsuranceDataUi(
            insurance = declaredValue!!,
            insuranceFee = feeValue,
            insuranceText = declaredFormatted,
            insuranceFeeText = feeFormatted,
            isEditable = isApplied,
            insuranceAmountTitle = applyLabel,
            isNonCompensatedItemsBtnVisible = showApply
        )
    }
}
