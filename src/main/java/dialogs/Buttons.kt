/*
 * Button helpers that fill the same slots as those in DialogBuilder.kt, so the two sets override
 * one another.
 */
package dialogs

import dialog.DialogBuilder
import ru.NorneNo.KaspiyskSalat.R

fun DialogBuilder.addButton(text: CharSequence, action: () -> Unit) {
    positiveButton = text to action
}

fun DialogBuilder.addCloseButton(action: () -> Unit) {
    negativeButton = context.getString(R.string.general_close) to action
}
