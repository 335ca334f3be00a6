package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep

@Keep
enum class MessageBussType(val type: String, val subType: String) {
    LEAVE_FEEDBACK("feedback", "leaveFeedback"),
    MANUAL("manual", "shipmentManual"),
    REPRICE_INCREASE("reprice", "priceIncreased"),
    REPRICE_DECREASE("reprice", "priceDecreased"),
    PROMOCODE_DELETED("promoCode", "promoCodeDeleted"),
    ONBOARDING("onboarding", "onboarding"),
    MESSAGE("messageNotification", "success"),
    ;

    companion object Companion {

        /**
         * Returns null when the payload has no "message"; an unknown or absent "type" falls back
         * to LEAVE_FEEDBACK.
         */
        fun getMessageBusItemFromNotification(notificationData: Map<String, String>): MessageBusItemModel? {
            // Of the entries with the type, the one whose subType matches the "subtype" (the
            // message bus's key) comes first, so "reprice" tells an increase from a decrease.
            val type = values().sortedBy { it.subType != notificationData["subtype"] }.find { it.type == notificationData["type"] }
            val message = notificationData["message"]
            val description = notificationData["description"]

            return message?.let {
                MessageBusItemModel(
                    shipmentId = notificationData["shipment_id"]?.toLongOrNull(),
                    message = it,
                    description = description,
                    type = type ?: LEAVE_FEEDBACK
                )
            }
        }

        /**
         * Same as above, but the incoming type is compared ignoring case, so "Feedback" and
         * camelCase types like "promoCode" both match.
         */
        fun getMessageBusItemFromPushNotification(notificationData: Map<String, String>): MessageBusItemModel? {
            val type =
                values().sortedBy { !it.subType.equals(notificationData["subtype"], ignoreCase = true) }.find { it.type.equals(notificationData["type"], ignoreCase = true) }
            val message = notificationData["message"]
            val description = notificationData["description"]

            return message?.let {
                MessageBusItemModel(
                    shipmentId = notificationData["shipment_id"]?.toLongOrNull(),
                    message = if(it == "messageNotification.success.message") "Оператор відправив вам повідомлення" else it,
                    description = description,
                    type = type ?: LEAVE_FEEDBACK
                )
            }
        }
    }
}
