/*
 * Shrinks a photo to at most 1280 pixels on its longer side, turns it upright by the EXIF
 * orientation of its source file and encodes it as JPEG at quality 90.
 */
package utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File

object ImageUtils {

    private const val MAX_SIDE = 1280

    /** Turns the bitmap upright by the EXIF orientation of the file it was read from. */
    fun fixOrientation(bitmap: Bitmap, file: File): Bitmap {
        // A missing tag reads as 0, and that or any value but the three rotations returns the same
        // bitmap unchanged.
        val degrees = when (ExifInterface(file.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Scales the bitmap down to [MAX_SIDE] on its longer side, upright. */
    fun compress(bitmap: Bitmap, file: File): Bitmap {
        // Example: 2000x1000 gives scale 0.64 and so 1280x640; a bitmap within 1280 on both sides
        // gets a scale of at least 1 and is not enlarged.
        val scale = MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
        val scaled = if (scale < 1) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else bitmap
        return fixOrientation(scaled, file)
    }

    fun toByteArray(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
}
