/*
 * Shows a dialog in one call. The message is set before init runs, so init can still replace it.
 */
package core

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes
import dialog.DialogBuilder

/** Shows a dialog with the message, built by [init]. */
fun Context.showDialog(@StringRes message: Int? = null, init: DialogBuilder.() -> Unit): AlertDialog =
    DialogBuilder(this).apply {
        this.message = message?.let { getString(it) }
        init()
    }.show()
