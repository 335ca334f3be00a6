/*
 * Returns the change-location flow kept in the preference store, and seeds it from the user's data
 * the first time so that collectors get a value.
 */
package location

import app.domain9.UserInfoTransitionUseCase
import com.elmelix.meestcore.domain.model.CountryDataTransitionModel
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import kotlinx.coroutines.flow.Flow

/**
 * The country, city and zip chosen on the change-location screen, as they are set; until one is
 * chosen, the user's country, city and postcode stand as the chosen location.
 */
class LocationRepository(private val repository: HomeRepository) : BaseUseCase<Flow<CountryDataTransitionModel?>>() {

    override suspend fun executeOnBackground(): Flow<CountryDataTransitionModel?> {
        val store = repository.preferenceStore
        // An empty replay cache means no value was ever set. In that case the user-info use case
        // runs once, and its country, postal code and carrier become the first value, together
        // with the stored user's city (empty when there is no user or address). Later calls find
        // the cache filled and skip this step.
        if (store.changeLocationState.replayCache.isEmpty()) UserInfoTransitionUseCase(repository).executeOnBackground().run {
            store.setChangeLocation(CountryDataTransitionModel(
                SelectableDataUi(countryName, countryEmoji, contentExtra = countryCode, carrier = carrier), store.getUser()?.address?.city.orEmpty(), postalCode, carrier,
            ))
        }
        return store.changeLocationState
    }
}
