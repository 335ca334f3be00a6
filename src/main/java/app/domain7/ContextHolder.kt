/*
 * Holds a Context; TokenAuthenticator reads it to create the AuthorizationService.
 */
package app.domain7

import android.content.Context

class ContextHolder(val context: Context)
