/*
 * Opens the app-private preferences file under a fixed name, so every caller reads and writes one
 * store.
 */
package app.domain3

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the private SharedPreferences file that LocalPrefsStore keeps its keys in.
 */
object PrefsProvider {
    fun provide(context: Context): SharedPreferences =
        context.getSharedPreferences("app_startup.user_preference", Context.MODE_PRIVATE)
}
