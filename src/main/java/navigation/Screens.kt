/*
 * Builds each screen as a ScreenFragment from a title and its lines.
 */
package navigation

import com.norneno.data.dto.ReturnMenuTypeItem
import com.norneno.data.pref.LocationPref
import core.AppContainer
import ru.NorneNo.KaspiyskSalat.R
import ui.ScreenFragment

object Screens {

    /**
     * With a return item, that item's name becomes the only line; with null the menu screen has no
     * lines.
     */
    fun menuItemScreen(returnMenuTypeItem: ReturnMenuTypeItem?) =
        ScreenFragment.newInstance(AppContainer.getString(R.string.menu), listOfNotNull(returnMenuTypeItem?.name))

    fun districtsScreen(
        title: String, districts: ArrayList<String>, requestKey: String, needBack: Boolean, isMapper: Boolean
    ) = ScreenFragment.newInstance(title, districts)

    /**
     * Reads the pickups of the kept city when the screen is built; points without a name are left
     * out.
     */
    fun pickupScreen() = ScreenFragment.newInstance(
        AppContainer.getString(R.string.location_pickups),
        LocationPref.city?.pickups.orEmpty().mapNotNull { it.name }
    )
}
