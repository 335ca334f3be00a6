// Stand-in for Amplitude's Android SDK (com.amplitude:analytics-android), which no registry here serves:
// only the members the app calls.
package com.amplitude.android

import android.content.Context

class Configuration(val apiKey: String, val context: Context)
