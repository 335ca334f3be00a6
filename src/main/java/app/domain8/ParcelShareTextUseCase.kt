/*
 * Builds shareable parcel text from a SharingDataModel and sends a share-delivery analytics event
 * along the way. Four labelled parts (tracking number, delivery info, sender, recipient) are
 * assembled from string resources, then passed with a store link built from packageName into one
 * formatted template. sharingData must be set before execution, and the text is returned as Any.
 */
package app.domain8

import analytics.CompositeAnalyticsHandler
import androidx.core.os.bundleOf
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.common.utils.analytics.AnalyticKeys
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.SharingDataModel
import com.elmelix.meesthome.domain.model.parcelStatus.ParcelStatus

class ParcelShareTextUseCase constructor(
    private val resourceProvider: ResourceProvider,
    private val packageName: String,
    private val preference: LocalPrefsStore,
    private val analyticsManager: CompositeAnalyticsHandler
) : BaseUseCase<Any?>() {

    /**
     * Must be assigned before each execution; checkNotNull throws IllegalStateException otherwise.
     */
    var sharingData: SharingDataModel? = null

    override suspend fun executeOnBackground(): Any {
        with(checkNotNull(sharingData)) {
            val parcelTrackNumber = buildString {
                append(resourceProvider.getString(R.string.parcel_tracking_number))
                    .append(": ")
                    .append(parcelTackNumber)
            }
            val parcelDeliveryDate = buildString {
                // Parcels whose status equals the Created API code show an estimated day count
                // taken from deliveryDays; all others show the delivery date label followed by the
                // date text with every tilde removed.
                if (statusCode == ParcelStatus.Created.apiCode) {
                    append(
                        resourceProvider.getStringFormatted(
                            R.string.parcel_delivery_in_x_days,
                            deliveryDays.toString()
                        )
                    )
                } else {
                    append(resourceProvider.getString(R.string.delivery_date))
                        .append(": ")
                        .append(parcelDeliveryDate.replace("~", ""))
                }
            }

            val parcelFrom = buildString {
                append(resourceProvider.getString(R.string.from_without_2point))
                    .append(" ")
                    .append(parcelFrom)
            }
            val parcelTo = buildString {
                append(resourceProvider.getString(R.string.toParcelCaps))
                    .append(": ")
                    .append(parcelTo)
            }

            // Analytics is sent only when a user is stored, and language and country are passed as
            // stored, without the uppercasing the other analytics use cases apply.
            preference.getUser()?.let { user ->
                val params = bundleOf(
                    Pair(AnalyticKeys.LANGUAGE.key, user.lang),
                    Pair(AnalyticKeys.COUNTRY.key, user.country),
                    Pair(AnalyticKeys.PARCEL_ID.key, sharingData!!.parcelId)
                )
                analyticsManager.trackWithBundle(AnalyticEvents.ShareDelivery.event, params)
            }

            // The five arguments are passed in a fixed order, so any change here must match the
            // placeholders in parcel_share_text.
            val shareableText = resourceProvider.getStringFormatted(
                R.string.parcel_share_text,
                parcelTrackNumber, parcelDeliveryDate, parcelFrom, parcelTo, "https://play.google.com/store/apps/details?id=$packageName"
            )
            return shareableText
        }

    }
}
