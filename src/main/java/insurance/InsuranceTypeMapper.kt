/*
 * Maps an API key string to an insurance type by comparing it with the apiKey of the full and base
 * types; any unmatched key yields UNDEFINED instead of throwing.
 */
package insurance

import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.InsuranceType

object InsuranceTypeMapper {
    fun fromApiKey(key: String): InsuranceType {
        return when (key) {
            InsuranceType.FULL_INSURANCE.apiKey -> InsuranceType.FULL_INSURANCE
            InsuranceType.BASE_INSURANCE.apiKey -> InsuranceType.BASE_INSURANCE
            else -> InsuranceType.UNDEFINED
        }
    }
}
