/*
 * Gives files for images: a new capture target in internal storage, and a cache copy of the
 * content that a uri points to.
 */
package files

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

object ImageUtils {

    /** A new file for a camera capture, where the FileProvider's "images" path covers it. */
    fun createImageFile(context: Context): File {
        val directory = File(context.filesDir, "images").apply { mkdirs() }
        // createTempFile adds a random part to the name, so each call gives a new empty file.
        return File.createTempFile("IMG_", ".jpg", directory)
    }

    /** A copy of what the uri points to in the app's cache, or null when it can't be read. */
    fun getFileFromUri(context: Context, uri: Uri): File? = try {
        // Also null when the resolver gives no stream; copies pile up in the cache directory until
        // something removes them.
        context.contentResolver.openInputStream(uri)?.use { input ->
            File.createTempFile("picked_", ".jpg", context.cacheDir).apply { outputStream().use { input.copyTo(it) } }
        }
    } catch (exception: IOException) {
        null
    }
}
