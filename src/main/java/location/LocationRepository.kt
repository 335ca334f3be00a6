package location

import com.elmelix.meestcore.domain.model.CountryDataTransitionModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import kotlinx.coroutines.flow.Flow

/**
 * The country, city and zip chosen on the change-location screen, as they are set.
 */
class LocationRepository(private val repository: HomeRepository) : BaseUseCase<Flow<CountryDataTransitionModel?>>() {

    override suspend fun executeOnBackground(): Flow<CountryDataTransitionModel?> =
        repository.preferenceStore.changeLocationState
}
