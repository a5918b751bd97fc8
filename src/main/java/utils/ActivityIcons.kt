/*
 * Maps each business kind to its drawable. The when is exhaustive, so a new ActivityField value
 * won't compile until it gets an icon.
 */
package utils

import androidx.annotation.DrawableRes
import com.norneno.data.dto.ActivityField
import ru.NorneNo.KaspiyskSalat.R

object ActivityIcons {

    @DrawableRes
    fun getActivityIcon(activityField: ActivityField): Int = when (activityField) {
        ActivityField.RESTAURANT -> R.drawable.ic_restaurant
        ActivityField.SHOP -> R.drawable.ic_shop
    }
}
