/*
 * Lets code without an Android context read string resources by id through AppContainer.
 */
package utils

import androidx.annotation.StringRes
import core.AppContainer

object StringResources {
    fun getString(@StringRes id: Int): String = AppContainer.getString(id)
}
