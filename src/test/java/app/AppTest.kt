/*
 * One BackendStub serves all tests of a class: it starts before the first test and stops after the
 * last, so state the server keeps carries from test to test within the class. jpegFile gives tests
 * a small real JPEG to upload or decode.
 */
package app

import android.graphics.Bitmap
import android.graphics.Color
import backend.BackendStub
import core.AppContainer
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs the app under Robolectric with the backend stand-in on this machine; the setting
 * [AppContainer.BASE_URL_SETTING] points the app at it under the backend's host name, which
 * stubs/hosts maps to the loopback.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /** A real JPEG photo in the app's files. */
    fun jpegFile(name: String = "photo.jpg"): File = File(AppContainer.context.filesDir, name).apply {
        // 40x30 pixels, so a quarter turn gives 30x40, which ImageUtilsTest checks.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    companion object {
        lateinit var stub: BackendStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = BackendStub.start()
            // Set in @BeforeClass, so the property is in place before Robolectric creates the
            // application for each test; the port is the free one the server bound.
            System.setProperty(AppContainer.BASE_URL_SETTING, "http://api.backend.example:${stub.port}/")
        }

        @AfterClass
        @JvmStatic
        fun stopStub() = stub.stop()
    }
}
