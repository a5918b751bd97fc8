/*
 * Registers each created activity with the shared router and unregisters it when it is destroyed.
 */
package ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import core.AppContainer

/** An activity that the router opens screens in while it lives. */
open class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppContainer.router().activity = this
    }

    override fun onDestroy() {
        // Compared by identity, so a newer activity created before this one is destroyed stays
        // registered.
        if (AppContainer.router().activity === this) AppContainer.router().activity = null
        super.onDestroy()
    }
}
