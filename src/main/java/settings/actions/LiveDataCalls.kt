/*
 * Gives the settings handlers short-named accessors for LiveData, MutableStateFlow, analytics and
 * AppAuth session state, each a one-line pass-through.
 */
package settings.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow

// The settings handlers' short names for setting and reading values (LiveData.setValue/getValue,
// MutableStateFlow.value).

internal fun <T> MutableLiveData<T>.j(value: T?) {
    // Uses setValue, so it must run on the main thread.
    this.value = value
}

internal fun <T> LiveData<T>.d(): T? = value

@Suppress("UNCHECKED_CAST")
internal fun <T> MutableStateFlow<T>.l(value: Any?) {
    // The cast to T is unchecked, so a value of another type is stored anyway and fails only when
    // a collector uses it as T. Assigning a value equal to the current one emits nothing to
    // collectors.
    this.value = value as T
}

// the analytics handler's name for tracking one event
internal fun analytics.CompositeAnalyticsHandler.logEvent(event: String) = trackEvent(event)

/**
 * Yields the event name string that logEvent hands to trackEvent.
 */
internal fun com.elmelix.meestcore.common.utils.analytics.AnalyticEvents.getEvent(): String = event

// the session's access token (null when there is none)
internal fun net.openid.appauth.AuthState.accessToken(): String? = accessToken

// the session's identity provider configuration and id token
internal fun net.openid.appauth.AuthState.configuration(): net.openid.appauth.AuthorizationServiceConfiguration? =
    authorizationServiceConfiguration

/**
 * Null when the state holds no id token.
 */
internal fun net.openid.appauth.AuthState.idToken(): String? = idToken
