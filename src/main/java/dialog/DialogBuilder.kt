/*
 * A dialog is described by filling this builder, directly or through the extension functions
 * below, and show turns it into an AlertDialog. Each button slot holds one label and one action,
 * so a later setter replaces an earlier one.
 */
package dialog

import android.app.AlertDialog
import android.content.Context

/**
 * Collects a dialog's message, list items and buttons, and shows it as the framework's AlertDialog.
 */
class DialogBuilder(val context: Context) {

    var message: CharSequence? = null
    val items = mutableListOf<Pair<CharSequence, () -> Unit>>()
    var positiveButton: Pair<CharSequence, () -> Unit>? = null
    var negativeButton: Pair<CharSequence, () -> Unit>? = null

    fun show(): AlertDialog {
        val builder = AlertDialog.Builder(context).setMessage(message)
        if (items.isNotEmpty()) {
            // Labels and actions share one list, so which, the tapped position, indexes back into
            // the right pair.
            builder.setItems(items.map { it.first }.toTypedArray()) { _, which -> items[which].second() }
        }
        positiveButton?.let { (text, action) -> builder.setPositiveButton(text) { _, _ -> action() } }
        negativeButton?.let { (text, action) -> builder.setNegativeButton(text) { _, _ -> action() } }
        return builder.show()
    }
}

fun DialogBuilder.addItem(text: CharSequence, action: () -> Unit) {
    items += text to action
}

fun DialogBuilder.setPositiveButton(action: () -> Unit) {
    // Uses the platform's own OK text, so no app string is needed.
    positiveButton = context.getString(android.R.string.ok) to action
}

/**
 * Uses the platform's own Cancel text.
 */
fun DialogBuilder.setNegativeButton(action: () -> Unit) {
    negativeButton = context.getString(android.R.string.cancel) to action
}
