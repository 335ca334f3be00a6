/*
 * Gson type token that lets a JSON array deserialize as a list of AvailableCountryEntity.
 */
package app.domain3

import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import com.google.gson.reflect.TypeToken

class AvailableCountryListType : TypeToken<List<AvailableCountryEntity>>()
