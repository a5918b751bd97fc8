// Stand-in for the crash reporting service, which can't be had here: it writes each message to the
// Android log instead of sending it.
package com.crashlytics

import android.util.Log

object CrashlyticsManager {

    fun logMessage(message: String) {
        Log.i("Crashlytics", message)
    }
}
