package places

import android.content.Context
import java.util.Locale

/**
 * What the Places SDK is initialized with.
 */
class PlacesConfig(
    val context: Context,
    val apiKey: String,
    val locale: Locale,
)
