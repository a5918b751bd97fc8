/*
 * Checks ImageUtils on a 40x30 JPEG tagged as turned 90 degrees, which must come back 30x40, and
 * on a 2000x1000 bitmap, which compress scales to 1280x640 and which still decodes 1280 wide after
 * JPEG encoding.
 */
package app

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import utils.ImageUtils

class ImageUtilsTest : AppTest() {

    @Test
    fun photosAreTurnedUprightScaledDownAndEncodedAsJpeg() {
        val file = jpegFile()
        ExifInterface(file.absolutePath).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        val upright = ImageUtils.fixOrientation(BitmapFactory.decodeFile(file.absolutePath), file)
        assertEquals(30 to 40, upright.width to upright.height)

        val large = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888)
        // plain.jpg has no orientation tag, so compress only scales.
        val compressed = ImageUtils.compress(large, jpegFile("plain.jpg"))
        assertEquals(1280 to 640, compressed.width to compressed.height)

        val bytes = ImageUtils.toByteArray(compressed)
        assertEquals(1280, BitmapFactory.decodeByteArray(bytes, 0, bytes.size).width)
    }
}
