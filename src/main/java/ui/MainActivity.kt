/*
 * Opens the menu screen the first time the activity starts.
 */
package ui

import android.os.Bundle
import core.AppContainer
import navigation.Screens

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped after recreation, when the fragment manager restores the screen that was shown.
        if (savedInstanceState == null) {
            AppContainer.router().open(Screens.menuItemScreen(null), false)
        }
    }
}
