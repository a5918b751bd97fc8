/*
 * Checks when AddressesManager.isReadyAddress lets the user go on and, when it refuses, which
 * dialog it shows and which screen that dialog's button opens. Each test starts MainActivity and
 * sets a city with two delivery districts and one pickup point.
 */
package app

import android.app.AlertDialog
import android.os.Looper
import android.widget.TextView
import com.norneno.data.dto.ReturnMenuTypeItem
import com.norneno.data.dto.foods.RegionalSettings
import com.norneno.data.dto.location.City
import com.norneno.data.dto.location.District
import com.norneno.data.dto.location.Pickup
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.domain.managers.AddressesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import ui.MainActivity

class AddressesManagerTest : AppTest() {

    private lateinit var activity: MainActivity

    @Before
    fun startApp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LocationPref.city = City(
            1, 7, listOf(District(1, 10, "Центр"), District(2, 11, "Пляж")), listOf(Pickup(5, 10, "ТЦ Каспий"))
        )
    }

    /** The message of the dialog shown, and the screen that its button opens. */
    private fun dialogAndScreen(button: Int): Pair<String, String> {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val message = shadowOf(dialog).message.toString()
        dialog.getButton(button).performClick()
        // Robolectric's main looper holds posted work until idled, so without this the screen
        // opened by the button would not yet be in place.
        shadowOf(Looper.getMainLooper()).idle()
        // The screens in these tests are TextViews whose text gives the screen's title and then
        // its list, one item per line.
        val screen = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!.view as TextView
        return message to screen.text.toString()
    }

    @Test
    fun pickupIsReadyOnceChosenOtherwiseItsDialogOpensThePickupScreen() {
        // Pickup mode with no pickup chosen is not ready, and the dialog's negative button opens
        // the list of the city's pickup points.
        LocationPref.isDelivery = false
        assertFalse(AddressesManager.isReadyAddress(activity))
        assertEquals("Выберите точку самовывоза" to "Точки самовывоза\nТЦ Каспий", dialogAndScreen(AlertDialog.BUTTON_NEGATIVE))

        LocationPref.pickup = Pickup(5, 10, "ТЦ Каспий")
        assertTrue(AddressesManager.isReadyAddress(activity))
    }

    @Test
    fun deliveryNeedsAnActualDistrict() {
        // A district that is among the city's districts makes delivery ready.
        LocationPref.district = District(2, 11, "Пляж")
        assertTrue(AddressesManager.isReadyAddress(activity))

        // a district the city no longer has is dropped
        LocationPref.district = District(3, 12, "Старый")
        assertFalse(AddressesManager.isReadyAddress(activity))
        assertNull(LocationPref.district)
        // The negative button opens the city's districts in their order.
        assertEquals("Выберите район доставки" to "Районы доставки\nЦентр\nПляж", dialogAndScreen(AlertDialog.BUTTON_NEGATIVE))
    }

    @Test
    fun geolocationModeNeedsACompleteAddress() {
        // With geolocation mode on, a district alone is not enough; here the positive button opens
        // the menu screen, which shows the ReturnMenuTypeItem passed in.
        SettingsPref.setRegionalSettings(RegionalSettings(geolocationMode = true))
        LocationPref.district = District(1, 10, "Центр")

        assertFalse(AddressesManager.isReadyAddress(activity, returnMenuTypeItem = ReturnMenuTypeItem.CART))
        assertEquals("Укажите полный адрес доставки" to "Меню\nCART", dialogAndScreen(AlertDialog.BUTTON_POSITIVE))
    }
}
