/*
 * Leads the user to the app's system settings, the only place where a permanently denied
 * permission can still be granted.
 */
package utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object AppSettings {

    /** Opens the system settings of this app, where the user can grant its permissions. */
    fun openSettings(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }
}
