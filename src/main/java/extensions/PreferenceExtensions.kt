/*
 * Writes one string asynchronously with apply; a null value removes the key.
 */
package extensions

import android.content.SharedPreferences

fun SharedPreferences.putValue(key: String, value: String?) {
    edit().putString(key, value).apply()
}
