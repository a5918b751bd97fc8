/*
 * Starts the app by filling AppContainer before any activity or preference reads it.
 */
package core

import android.app.Application

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContainer.init(this)
    }
}
