/*
 * Starts MainActivity under Robolectric and checks that the App application is in use, that the
 * router holds this activity and that the first screen is the menu.
 */
package app

import android.widget.TextView
import core.App
import core.AppContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import ui.MainActivity

class StartTest : AppTest() {

    @Test
    fun appStartsAndShowsTheMenu() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertTrue(activity.application is App)
        assertTrue(AppContainer.router().activity === activity)
        val screen = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
        assertEquals("Меню", (screen.view as TextView).text.toString())
        // Prints the started activity, its screen text and the backend URL to the test output.
        println("Started: ${activity.javaClass.name} shows \"${(screen.view as TextView).text}\", backend ${System.getProperty(AppContainer.BASE_URL_SETTING)}")
    }
}
