/*
 * Holds a single Android Context so it can be passed as one value.
 */
package app.context

import android.content.Context

class ContextHolder(val context: Context)
