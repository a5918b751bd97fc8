/*
 * Drops a repeated dialog request while the last dialog shown through it is still open over the
 * same activity.
 */
package utils

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes
import core.showDialog
import dialog.DialogBuilder

object DialogUtils {

    private var shown: AlertDialog? = null

    /** Shows the dialog unless one shown this way is still showing over the same activity. */
    fun showSingleTimeDialog(context: Context, @StringRes message: Int? = null, init: DialogBuilder.() -> Unit) {
        // A dismissed dialog, or one owned by another activity, does not block; the new dialog
        // then replaces the kept one.
        if (shown?.let { it.isShowing && it.ownerActivity === context } == true) return
        shown = context.showDialog(message, init)
    }
}
