/*
 * Inspects each response body and copies server-sent state into LocalPrefsStore. A flag named
 * new_notifications updates the stored notification marker. A non-empty messageBus list is sorted,
 * mapped to MessageBusItemModel values and stored. The response is returned unchanged either way.
 * Any parse or processing failure, including a body that is not JSON, is only logged, so it never
 * fails the call.
 */
package app.domain7

import android.util.Log
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.data.network.model.BaseResponse
import com.elmelix.meestcore.data.network.model.MessageBusItemModel
import com.elmelix.meestcore.data.network.model.MessageBussType
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response

class ResponseInterceptor(
    private val gson: Gson,
    private val prefs: LocalPrefsStore
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        try {
            processResponse(
                gson.fromJson(
                    response.peekBody(Long.MAX_VALUE).string(),
                    BaseResponse::class.java
                )!!
            )
        } catch (ex: Exception) {
            Log.e("ResponseInterceptorError", ex.message ?: ex.stackTraceToString())
        }
        return response
    }

    private fun processResponse(response: BaseResponse<*>){
        response.flags?.apply {
            forEach {
                when(it.name){
                    "new_notifications" -> prefs.setHasNewNotifications(it.value)
                }
            }
        }
        response.messageBus?.apply {
            if (isNotEmpty()) {
                // Enums compare by declaration order, so items sort by the position of their
                // matched MessageBussType. Items with no match sort as MANUAL.
                val items = sortedBy {
                        item -> MessageBussType.values().find {
                            it.type == item.type &&
                                    it.subType == item.subtype
                        } ?: MessageBussType.MANUAL
                }.map {
                    MessageBusItemModel(
                        shipmentId = it.shipmentId,
                        type = MessageBussType.values().find {
                            type -> type.type.equals(it.type, ignoreCase = true) &&
                                type.subType.equals(it.subtype, ignoreCase = true)
                        } ?: MessageBussType.MANUAL,
                        message = it.message,
                        description = it.additionalInformation.find{
                            information -> information.key.equals("description", ignoreCase = true)
                        }?.value
                    )
                }
                // An empty messageBus skips this branch, so the previously stored list stays as it
                // was rather than being cleared.
                prefs.setMessageBus(items)
            }
        }
    }
}
