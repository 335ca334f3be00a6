/*
 * Exposes the parcel error stream from the repository's prefs, wrapped in a FlowWrapper for
 * observers. The repository is cast to CreateParcelRepositoryImpl, so any other implementation
 * throws ClassCastException.
 */
package app.parcel.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import repository.ParcelRepository
import mapping.FlowWrapper

class ObserveParcelErrorUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): FlowWrapper<String?>  {
        val source = repository as CreateParcelRepositoryImpl
        return FlowWrapper(source.prefs.parcelError, 1)
    }
}
