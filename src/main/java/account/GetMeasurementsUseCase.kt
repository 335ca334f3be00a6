/*
 * Builds the list of selectable measurement systems, imperial first and metric second, each
 * labeled with the localized string the resource provider returns for its measurement id.
 */
package account

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.measurements.Measurements
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class GetMeasurementsUseCase(
    private val resourceProvider: ResourceProvider
) : BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): List<SelectableDataUi> {
        return listOf(Measurements.Imperial, Measurements.Metric)
            .map { SelectableDataUi(resourceProvider.getLocalizedString(it.measurementId)) }
    }
}
