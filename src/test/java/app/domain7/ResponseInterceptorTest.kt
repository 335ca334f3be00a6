/*
 * Runs ResponseInterceptor in an OkHttp client against a canned answer, then checks what it stores
 * in the prefs and what it passes on to the caller.
 */
package app.domain7

import android.app.Application
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.data.network.model.MessageBusItemModel
import com.elmelix.meestcore.data.network.model.MessageBussType
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every answer's flags and message bus reach the prefs, and the caller still gets the body. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResponseInterceptorTest {

    /**
     * The answer carries one flag and two message bus items; the second item has no additional
     * information.
     */
    private val answer = """{"success":true,"message":"","data":null,
        "flags":[{"name":"new_notifications","value":true}],
        "message_bus":[
          {"shipment_id":7,"type":"Reprice","subtype":"PriceIncreased","message":"Price went up","order":1,
           "additional_information":[{"key":"Description","value":"by 2 EUR"}]},
          {"shipment_id":8,"type":"feedback","subtype":"leaveFeedback","message":"Rate us","order":2,
           "additional_information":[]}]}"""

    @Test
    fun flagsAndMessageBusGoToPrefsAndTheBodyStaysReadable() {
        val prefs = LocalPrefsStore(RuntimeEnvironment.getApplication())
        // The second interceptor answers without calling proceed, so no network is used. It is
        // added after ResponseInterceptor, so it sits nearer the network and its response passes
        // back through ResponseInterceptor.
        val client = OkHttpClient.Builder()
            .addInterceptor(ResponseInterceptor(Gson(), prefs))
            .addInterceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(answer.toResponseBody()).build()
            }
            .build()

        val body = client.newCall(Request.Builder().url("https://api.parcels.example/api/v1/banners").build())
            .execute().body!!.string()

        // The body text must arrive unchanged even though the interceptor has already read it.
        assertEquals(answer, body)
        assertTrue(prefs.hasNewNotifications)
        // The expected list puts order 2 before order 1 and maps each type and subtype pair to one
        // enum value. It takes the Description value as the last field and turns an empty list
        // into null, and replayCache.single requires exactly one emission.
        assertEquals(
            listOf(
                MessageBusItemModel(8, MessageBussType.LEAVE_FEEDBACK, "Rate us", null),
                MessageBusItemModel(7, MessageBussType.REPRICE_INCREASE, "Price went up", "by 2 EUR")
            ),
            prefs.tokenState.replayCache.single()
        )
    }
}
