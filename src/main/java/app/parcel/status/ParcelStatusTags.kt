/*
 * Maps a parcel status api code to its tag display model and classifies codes as closed or needing
 * attention. Every comparison ignores case against ParcelStatus apiCode values, so a code that
 * differs from Draft's apiCode only in letter case still selects the Draft branch. createTagsModel
 * tests branches in order and returns the first match. The two predicates are independent of
 * createTagsModel and of each other.
 */
package app.parcel.status

import com.elmelix.meesthome.domain.model.parcelStatus.ParcelStatus
import com.elmelix.meesthome.domain.model.parcelStatus.ParcelStatusTagsModel
import com.elmelix.meestcore.common.utils.ResourceProvider

object ParcelStatusTags {

    @JvmStatic
    fun createTagsModel(
        apiCode: String,
        resourceProvider: ResourceProvider
    ): ParcelStatusTagsModel =
        when {
            // Each branch passes three integers and a label string fetched through
            // resourceProvider. In every branch the second and third integers are equal. Draft's
            // set of integers is used by no other branch.
            apiCode.equals(ParcelStatus.Draft.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131034978,
                    2131034298,
                    2131034298,
                    resourceProvider.getString(2131886502)
                )
            }
            // Created, Declined and Lost share the same integers and differ only in the label.
            apiCode.equals(ParcelStatus.Created.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131034975,
                    2131034298,
                    2131034298,
                    resourceProvider.getString(2131886586)
                )
            }
            // PaymentInProcess, Paid, Sent, InDelivery, CustomClearance and InReturnTransit all
            // pass the same three integers; only the label differs.
            apiCode.equals(ParcelStatus.PaymentInProcess.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131034182,
                    2131034981,
                    2131034981,
                    resourceProvider.getString(2131886596)
                )
            }
            apiCode.equals(ParcelStatus.Paid.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131034182,
                    2131034981,
                    2131034981,
                    resourceProvider.getString(2131886595)
                )
            }
            apiCode.equals(ParcelStatus.Sent.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131034182,
                    2131034981,
                    2131034981,
                    resourceProvider.getString(2131886601)
                )
            }
            // Surcharge shares its integers with ReturnRequired, AwaitingDisposal and Disposed,
            // and all four are also attention statuses below.
            apiCode.equals(ParcelStatus.Surcharge.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131035372,
                    2131034170,
                    2131034170,
                    resourceProvider.getString(2131886603)
                )
            }
            apiCode.equals(ParcelStatus.InDelivery.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131034182,
                    2131034981,
                    2131034981,
                    resourceProvider.getString(2131886592)
                )
            }
            apiCode.equals(ParcelStatus.CustomClearance.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131034182,
                    2131034981,
                    2131034981,
                    resourceProvider.getString(2131886495)
                )
            }
            // ReadyToPickUp and ReturnedToSender share one set of integers.
            apiCode.equals(ParcelStatus.ReadyToPickUp.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131034982,
                    2131034165,
                    2131034165,
                    resourceProvider.getString(2131886616)
                )
            }
            // Received's integers appear in no other branch.
            apiCode.equals(ParcelStatus.Received.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131034984,
                    2131034985,
                    2131034985,
                    resourceProvider.getString(2131886598)
                )
            }
            apiCode.equals(ParcelStatus.Declined.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131034975,
                    2131034298,
                    2131034298,
                    resourceProvider.getString(2131886588)
                )
            }
            apiCode.equals(ParcelStatus.Lost.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131034975,
                    2131034298,
                    2131034298,
                    resourceProvider.getString(2131886594)
                )
            }
            // Hold's integers are also unique to this branch.
            apiCode.equals(ParcelStatus.Hold.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131035022,
                    2131035401,
                    2131035401,
                    resourceProvider.getString(2131886591)
                )
            }
            apiCode.equals(ParcelStatus.ReturnRequired.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131035372,
                    2131034170,
                    2131034170,
                    resourceProvider.getString(2131886599)
                )
            }
            apiCode.equals(ParcelStatus.InReturnTransit.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131034182,
                    2131034981,
                    2131034981,
                    resourceProvider.getString(2131886593)
                )
            }
            apiCode.equals(ParcelStatus.ReturnedToSender.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131034982,
                    2131034165,
                    2131034165,
                    resourceProvider.getString(2131886600)
                )
            }
            apiCode.equals(ParcelStatus.AwaitingDisposal.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131035372,
                    2131034170,
                    2131034170,
                    resourceProvider.getString(2131886585)
                )
            }
            apiCode.equals(ParcelStatus.Disposed.apiCode, ignoreCase = true) -> {
                ParcelStatusTagsModel(
                    2131035372,
                    2131034170,
                    2131034170,
                    resourceProvider.getString(2131886589)
                )
            }
            else -> {
                // There is no fallback tag, so callers must pass a listed code or catch
                // IllegalArgumentException.
                throw IllegalArgumentException("Unsupported status = $apiCode")
            }
        }

    @JvmStatic
    fun isClosedStatus(statusCode: String): Boolean {
        return when {
            // True only for codes matching Received, Declined or Lost, ignoring case. Any other
            // code, including an unknown one, returns false and never throws.
            statusCode.equals(ParcelStatus.Received.apiCode, ignoreCase = true) ||
            statusCode.equals(ParcelStatus.Declined.apiCode, ignoreCase = true) ||
            statusCode.equals(ParcelStatus.Lost.apiCode, ignoreCase = true) ||
            statusCode.equals(ParcelStatus.Lost.apiCode, ignoreCase = true) -> {
                true
            }

            else -> {
                false
            }
        }
    }

    @JvmStatic
    fun isAttentionStatus(statusCode: String): Boolean {
        // Builds the seven-entry list on each call and stops at the first match, ignoring case.
        // For example, Hold's code returns true and InDelivery's returns false; unknown codes
        // return false.
        return listOf(
            ParcelStatus.Surcharge,
            ParcelStatus.Hold,
            ParcelStatus.ReturnRequired,
            ParcelStatus.InReturnTransit,
            ParcelStatus.ReturnedToSender,
            ParcelStatus.AwaitingDisposal,
            ParcelStatus.Disposed
        ).any { status -> status.apiCode.equals(statusCode, ignoreCase = true) }
    }
}
