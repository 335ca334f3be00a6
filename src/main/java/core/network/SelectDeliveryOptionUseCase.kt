/*
 * Applies a user's pick of a first-mile or last-mile delivery option to one delivery option card,
 * then rebuilds that card's price label and delivery-time text. The caller sets the four mutable
 * properties and then runs the use case; executeOnBackground reads them and fails if any of the
 * three nullable ones is still null. Either branch adds the card's first-mile, last-mile and
 * middle-mile prices and marks the matching entry in that mile's list as selected. It then
 * replaces the card with a copy holding the new selection. A shared step formats the duration
 * according to the card's date rule and writes the updated card back into cardList at cardIndex.
 */
package core.network

import app.locale.LocaleManager
import com.bumptech.glide.formatPrice
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.locale.PluralUtils
import com.elmelix.meestcore.common.utils.locale.TimeUnit
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryDateType
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMile
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.UpdatedOptionsModel

class SelectDeliveryOptionUseCase(
    private val resourceProvider: ResourceProvider,
    private val pluralUtils: PluralUtils,
    private val localeManager: LocaleManager,
    ) :
    BaseUseCase<UpdatedOptionsModel>() {
    /**
     * Input state that the caller sets before execution; deliveryOptionCard is also reassigned
     * here to the updated copy that is returned.
     */
    var deliveryOptionCard: DeliveryMiles.DeliveryOptionCardUi? = null
    var deliveryMiles: DeliveryMiles? = null
    /**
     * Position in cardList that the updated card replaces, so it must be a valid index of that
     * list.
     */
    var cardIndex: Int = 0
    var cardList: MutableList<DeliveryMiles.DeliveryOptionCardUi>? = null

    override suspend fun executeOnBackground(): UpdatedOptionsModel {
        // Each check throws IllegalStateException when its property is null, so a missing input
        // stops execution before any list is changed.
        checkNotNull(deliveryOptionCard)
        checkNotNull(deliveryMiles)
        checkNotNull(cardList)
        // deliveryMiles is a mutable property, so Kotlin cannot smart-cast it and each branch
        // casts it explicitly; if it is neither mile type, only the date text below is recomputed.
        if (deliveryMiles is DeliveryMiles.FirstMileUi) {
            //First mile selected
            val firstMileUi = deliveryMiles as DeliveryMiles.FirstMileUi
            deliveryOptionCard?.apply {
                val firstMilePrice = firstMileUi.price

                val lastMilePrice = preSelectedLastMile.price

                var totalPrice = firstMilePrice
                totalPrice += lastMilePrice
                totalPrice += middleMilePrice

                val currency = firstMileUi.currencyTypes
                // Totals with an expedited middle mile get a trailing asterisk after the formatted
                // price.
                val preSelectedDateByBehaviors =
                    if (firstMileUi.middleMileType == MiddleMile.EXPEDITED.typeCode) (totalPrice.formatPrice(
                        currency
                    ) + "*") else totalPrice.formatPrice(currency)

                // Clears every flag first so that at most one entry ends up selected; if no entry
                // matches on all three keys, none stays selected.
                firstMilesList.forEach { it.isSelected = false }
                firstMilesList.find {
                    it.serviceCode == firstMileUi.serviceCode && it.rateSchemaId == firstMileUi.rateSchemaId
                            && it.deliveryServiceSlug == firstMileUi.deliveryServiceSlug
                }?.isSelected = true
                // Inside apply, copy is called on the old card and the result is assigned to the
                // use case's property, so later steps read the new card.
                deliveryOptionCard = copy(
                    preSelectedFirstMile = firstMileUi,
                    fullPrice = preSelectedDateByBehaviors
                )
            }
        } else if (deliveryMiles is DeliveryMiles.LastMileUi) {
            //Last mile selected
            val lastMileUi = deliveryMiles as DeliveryMiles.LastMileUi
            deliveryOptionCard?.apply {
                val firstMilePrice = preSelectedFirstMile.price

                val lastMilePrice = lastMileUi.price

                var totalPrice = firstMilePrice
                totalPrice += lastMilePrice
                totalPrice += middleMilePrice

                val currency = preSelectedFirstMile.currencyTypes
                val preSelectedDateByBehaviors =
                    if (preSelectedFirstMile.middleMileType == MiddleMile.EXPEDITED.typeCode) (totalPrice.formatPrice(
                        currency
                    ) + "*") else totalPrice.formatPrice(currency)
                // Same single-selection rule as the first-mile list, but here entries are matched
                // by carrier code instead of delivery service slug.
                lastMileList.forEach { it.isSelected = false }
                lastMileList.find {
                    it.serviceCode == lastMileUi.serviceCode && it.rateSchemaId == lastMileUi.rateSchemaId
                            && it.carrierCode == lastMileUi.carrierCode
                }?.isSelected = true
                deliveryOptionCard = copy(
                    preSelectedLastMile = lastMileUi,
                    fullPrice = preSelectedDateByBehaviors
                )
            }
        }
        val dateFormat: String = deliveryOptionCard!!.run {
            val locale = localeManager.getCurrentLocale()
            val firstMile = preSelectedFirstMile
            val lastMile = preSelectedLastMile
            val middleMile = middleMile
            val deliveryDateType = dateRule
            val metricValue = deliveryMetricValue
            // Unknown metric values fall back to days for the plural wording.
            val pluralCode = TimeUnit.find(metricValue) ?: TimeUnit.DAY
            when (deliveryDateType) {
                DeliveryDateType.STATIC -> {
                    // A static rule shows the card's fixed middle-mile text, or an empty string
                    // when that text is null.
                    return@run middleMileStatickDuration.orEmpty()
                }

                DeliveryDateType.FROM, DeliveryDateType.TO -> {
                    // Adds the three leg durations, for example 2 + 5 + 3 gives 10, which is then
                    // passed to the plural formatter.
                    val totalDuration =
                        firstMile.duration + middleMile.duration + lastMile.duration
                    val daysV = resourceProvider.getString(R.string.parcel_time_to)
                    val pluralDuration = pluralUtils.getPluralForm(locale, totalDuration, pluralCode)
                    buildString {
                        append(daysV)
                        append(" ")
                        append(pluralDuration)
                    }
                }

                DeliveryDateType.RANGE -> {
                    // Both bounds add up one field from each leg, for example from-values 1, 4, 2
                    // give 7 and to-values 2, 6, 3 give 11.
                    val minDuration =
                        firstMile.deliveryTimeFrom + middleMileDeliveryTimeFrom + lastMile.deliveryTimeFrom
                    val maxDuration =
                        firstMile.deliveryTimeTo + middleMileDeliveryTimeTo + lastMile.deliveryTimeTo
                    val daysV_FROM = resourceProvider.getString(R.string.parcel_time_to)
                    val daysV_TO = resourceProvider.getString(R.string.parcel_time_to)
                    val minDurationPlural = pluralUtils.getPluralForm(locale, minDuration, pluralCode)
                    val maxDurationPlural = pluralUtils.getPluralForm(locale, maxDuration, pluralCode)
                    buildString {
                        append(daysV_FROM)
                        append(" ")
                        append(minDurationPlural)
                        append(" ")
                        append(daysV_TO)
                        append(" ")
                        append(maxDurationPlural)
                    }
                }

            }
        }
        // The computed text is stored on the same card instance that is put into the list and
        // returned.
        deliveryOptionCard!!.preselectedDateByBehaviors = dateFormat
        // Removes and then inserts at the same index, which keeps the list order and replaces only
        // this card; an index out of range throws here.
        cardList?.removeAt(cardIndex)
        cardList?.add(cardIndex, deliveryOptionCard!!)
        // The cast throws ClassCastException unless cardList is actually an ArrayList.
        return UpdatedOptionsModel(cardList = cardList as ArrayList<DeliveryMiles.DeliveryOptionCardUi>, updatedCard = deliveryOptionCard!!)
    }

}
