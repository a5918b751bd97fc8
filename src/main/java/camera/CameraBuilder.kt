/*
 * Wraps the camera permission request for a fragment. The launcher registered at construction runs
 * the system dialog, and its result is mapped to a PermissionState for each permission and passed
 * to the listener given to setResultListener. Set the listener before calling request, since a
 * result that arrives with no listener is dropped. The permissions property reads the current
 * state without asking the user.
 */
package camera

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import permissions.PermissionState

/**
 * Asks for the camera permission from [fragment] and hands the result to its listener. Make it no
 * later than the fragment's onCreate, as activity-result launchers must be registered by then.
 */
class CameraBuilder(private val fragment: Fragment) {

    private var resultListener: ((Map<String, PermissionState>) -> Unit)? = null

    private val launcher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result -> resultListener?.invoke(result.mapValues { (permission, granted) -> state(permission, granted, true) }) }

    /** The camera permission and its state now. */
    val permissions: Map<String, PermissionState>
        get() = PERMISSIONS.associateWith { state(it, isGranted(it), false) }

    fun setResultListener(listener: (Map<String, PermissionState>) -> Unit): CameraBuilder {
        resultListener = listener
        return this
    }

    fun request() = launcher.launch(PERMISSIONS)

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Order matters: granted wins, and a rationale means the permission was refused once. Without
     * a rationale, a permission that was just asked for counts as permanently refused, while one
     * not yet asked for is only DENIED, because the system gives no rationale before the first
     * request either.
     */
    private fun state(permission: String, granted: Boolean, asked: Boolean) = when {
        granted -> PermissionState.GRANTED
        fragment.shouldShowRequestPermissionRationale(permission) -> PermissionState.RATIONALE
        asked -> PermissionState.PERMANENTLY_DENIED
        else -> PermissionState.DENIED
    }

    private companion object {
        val PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }
}
