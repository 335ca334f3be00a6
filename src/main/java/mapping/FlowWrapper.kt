/*
 * A Flow adapter that picks its transform by the kind number for each upstream value. The value is
 * cast to the type that kind expects, so a value of any other type throws ClassCastException
 * during collection.
 */
package mapping

import com.elmelix.meesthome.domain.model.parcelAction.ParcelSortingType
import com.elmelix.meesthome.domain.model.parcelStatus.ParcelStatus
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.presentation.scene.fragment.prireTo.QrBarCodeVisibilityUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [upstream] and passes its values on, [kind] selecting what is passed:
 * 1 drops null values, 2 gives each item of a list one by one, 4 gives a sorting type's icon,
 * 6, 7 and 8 give a parcel's draft flag, its QR/bar-code block visibility and its no-label flag.
 */
class FlowWrapper<T>(
    private val upstream: Flow<T?>,
    private val kind: Int
) : Flow<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect { value ->
            when (kind) {
                // A null list emits nothing. A list of three items emits three values in order, so
                // one upstream value can become several downstream ones.
                2 -> (value as List<T>?)?.forEach { collector.emit(it) }
                // Kinds 4, 6, 7 and 8 need a non-null value, because casting null to these
                // non-null types throws.
                4 -> collector.emit((value as ParcelSortingType).sortingIconId as T)
                // The comparison is case-sensitive, so a status code that differs only in letter
                // case gives false.
                6 -> collector.emit(
                    (value as PrireToDataUi).statusCode.equals(ParcelStatus.Draft.apiCode, ignoreCase = false) as T
                )
                7 -> {
                    val ui = value as PrireToDataUi
                    collector.emit(QrBarCodeVisibilityUiModel(ui.showQrBarCodeBlock, ui.qrBarCodeClickable) as T)
                }
                8 -> collector.emit((value as PrireToDataUi).noLabel as T)
                // Any other kind, 1 among them, drops null values
                else -> if (value != null) collector.emit(value)
            }
        }
    }
}
