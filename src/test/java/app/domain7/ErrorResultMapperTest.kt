/*
 * Feeds Retrofit error responses to ErrorResultMapper and checks how it handles status 418 and
 * bodies it cannot read. Each test builds a ResourceProvider, so messages come from the app's
 * string resources.
 */
package app.domain7

import android.app.Application
import app.domain3.LocalPrefsStore
import app.locale.LocaleManager
import com.elmelix.meestcore.R
import com.elmelix.meestcore.common.exceptions.ApplicationVersionUpdateException
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.google.gson.Gson
import kotlinx.coroutines.MainScope
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Response

/** HTTP 418 means "update required": it must come back as ApplicationVersionUpdateException. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorResultMapperTest {

    @Test
    fun status418BecomesUpdateRequiredAndOtherStatusesDoNot() {
        val context = RuntimeEnvironment.getApplication()
        // The mapper reads strings through ResourceProvider, which is built here from a scope and
        // a LocaleManager over the prefs store.
        val resources = ResourceProvider(context, MainScope(), LocaleManager(context, LocalPrefsStore(context)))
        val mapper = ErrorResultMapper(resources, Gson())
        val body = """{"success":false,"message":"Please update the app"}"""

        // Each call gets a fresh response because a response body can be read only once; both
        // mapping paths must turn 418 into the update exception.
        assertTrue(mapper.mapFailure(Response.error<Any>(418, body.toResponseBody())).exception is ApplicationVersionUpdateException)
        assertTrue(mapper.mapHttpError(Response.error<Any>(418, body.toResponseBody())).exception is ApplicationVersionUpdateException)
        // The same body with status 404 yields no exception, so only the status code selects it.
        assertNull(mapper.mapFailure(Response.error<Any>(404, body.toResponseBody())).exception)
    }

    /** A failed answer whose body is a server's HTML page, not JSON, gets the generic message. */
    @Test
    fun aNonJsonErrorPageGetsTheGenericMessage() {
        val context = RuntimeEnvironment.getApplication()
        val resources = ResourceProvider(context, MainScope(), LocaleManager(context, LocalPrefsStore(context)))
        val page = "<html><body><h1>404 Not Found</h1></body></html>"

        val result = ErrorResultMapper(resources, Gson()).mapFailure(Response.error<Any>(404, page.toResponseBody()))

        // The HTML cannot be read as the JSON error shape, so the message falls back to the
        // alert_error_generic string.
        assertEquals(context.getString(R.string.alert_error_generic), result.message)
    }
}
