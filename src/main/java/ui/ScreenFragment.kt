/*
 * Shows a title and lines in one TextView. newInstance puts them into the arguments, which survive
 * recreation, and onCreateView reads them back.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/** A screen that shows its title and the lines it is handed. */
class ScreenFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws when the fragment was made without newInstance, because the arguments are
        // required.
        val arguments = requireArguments()
        // The title comes first. For example, title "Menu" with the line "MENU" gives
        // "Menu\nMENU".
        val lines = listOf(arguments.getString(TITLE)) + arguments.getStringArrayList(LINES).orEmpty()
        return TextView(requireContext()).apply { text = lines.joinToString("\n") }
    }

    companion object {
        private const val TITLE = "title"
        private const val LINES = "lines"

        fun newInstance(title: String, lines: List<String>) = ScreenFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putStringArrayList(LINES, ArrayList(lines))
            }
        }
    }
}
