/*
 * Success is logged at info level and failure at error level with the code and description, both
 * under the ANALYTICS_LOG tag shared with the composite's start-up message.
 */
package analytics

import android.util.Log

import com.appsflyer.attribution.AppsFlyerRequestListener

//слушатель, пишет в лог результат отправки события в AppsFlyer
class AppsFlyerLogListener : AppsFlyerRequestListener {
    override fun onSuccess() {
        Log.i("ANALYTICS_LOG", "Event successfully logged ")
    }

    override fun onError(errorCode: Int, errorDescription: String) {
        Log.e("ANALYTICS_LOG", "Event not logged due to code $errorCode with error $errorDescription")
    }
}
