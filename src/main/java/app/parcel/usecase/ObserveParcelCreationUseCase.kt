/*
 * Returns the parcel-creation stream held in the repository's preferences. When
 * getValueBlockedOrNull reports no current value, it first loads the stored parcel and emits it.
 * The repository must be a CreateParcelRepositoryImpl.
 */
package app.parcel.usecase

import usecase.ResultBuilder
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import mapping.FlowWrapper
import repository.ParcelRepository

class ObserveParcelCreationUseCase(private val repository: ParcelRepository) : BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): Any {
        val data = repository as CreateParcelRepositoryImpl
        val source = data.parcelPrefs
        if (source.signals.getValueBlockedOrNull() == null) {
            val parcel = source.loadParcel()
            source.signals.tryEmit(parcel)

        }
        return FlowWrapper(source.signals, 1)
    }

    fun getParcelCreationFlow(block: ResultBuilder<Any?>.() -> Unit) = execute(block)
}
