package app.domain3

import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import reflection.TypeReference

/**
 * Subclassing captures the generic list type so it survives erasure at runtime.
 */
class AvailableCountryListType : TypeReference<List<AvailableCountryEntity>>()
