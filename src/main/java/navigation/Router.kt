/*
 * Swaps screens in whichever activity BaseActivity has registered; when none is registered, open
 * does nothing.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Opens screens in the activity that shows the app. */
class Router {

    var activity: FragmentActivity? = null

    fun open(screen: Fragment, addToBackStack: Boolean) {
        val transaction = activity?.supportFragmentManager?.beginTransaction() ?: return
        // The screen fills the whole content view and replaces the current one.
        transaction.replace(android.R.id.content, screen)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }
}
