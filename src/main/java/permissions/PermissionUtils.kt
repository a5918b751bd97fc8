/*
 * Names the permission states that CameraBuilder produces and answers questions over a map of
 * them. Each check looks at every value, so a single permission can decide the result.
 */
package permissions

/** The state of a runtime permission. */
enum class PermissionState {
    GRANTED,
    /** Not granted and not asked for yet. */
    DENIED,
    /** Refused, and the user should be told why before it is asked for again. */
    RATIONALE,
    /** Refused for good: only the app's settings can grant it. */
    PERMANENTLY_DENIED
}

object PermissionUtils {

    /**
     * True for an empty map, because all finds nothing to refute.
     */
    fun hasPermissions(permissions: Map<String, PermissionState>) =
        permissions.values.all { it == PermissionState.GRANTED }

    /**
     * Checks can overlap: a map with one DENIED and one RATIONALE is true for both isDenied and
     * shouldShowRationale.
     */
    fun isDenied(permissions: Map<String, PermissionState>) =
        permissions.values.any { it == PermissionState.DENIED }

    fun isPermanentlyDenied(permissions: Map<String, PermissionState>) =
        permissions.values.any { it == PermissionState.PERMANENTLY_DENIED }

    fun shouldShowRationale(permissions: Map<String, PermissionState>) =
        permissions.values.any { it == PermissionState.RATIONALE }
}
