/*
 * Tests CameraGalleryManager built inside a ScreenFragment of MainActivity: its chooser dialog,
 * the camera and storage permission requests and their denial hints, the camera intent with a
 * FileProvider output file, gallery picks copied into the app and deletion of the image. Camera
 * launches go to forResultListener and are recorded with their request id, which the tests feed
 * back to getImage as an activity result would.
 */
package app

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import camera.CameraBuilder
import com.norneno.domain.managers.CameraGalleryManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers
import ui.MainActivity
import ui.ScreenFragment

class CameraGalleryManagerTest : AppTest() {

    private lateinit var activity: MainActivity
    private lateinit var manager: CameraGalleryManager
    private val launched = mutableListOf<Pair<Intent, Int>>()

    @Before
    fun makeTheManagerInAFragment() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val fragment = ScreenFragment.newInstance("Фото", emptyList())
        // AndroidX requires registering for a result before the fragment is created, which holds
        // here since the fragment is committed only after this.
        val gallery = fragment.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { }
        manager = CameraGalleryManager(activity, CameraBuilder(fragment), fragment, gallery)
        manager.forResultListener = { intent, id -> launched += intent to id }
        // commitNow attaches the fragment before setup returns, so the manager's dialogs and
        // permission requests run against a live fragment.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
    }

    /**
     * Opens the chooser, clicks the item with the given text and returns the dialog that is latest
     * after the click: a new one if the click showed one, otherwise the chooser.
     */
    private fun openDialogAndClick(item: String, hasFile: Boolean? = null): AlertDialog {
        manager.openDialog(hasFile)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(dialog).clickOnItem(shadowOf(dialog).items.indexOfFirst { it.toString() == item })
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun cameraCaptureGoesIntoAFileProviderFileOnceTheCameraIsAllowed() {
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)
        openDialogAndClick("Сделать фото")
        // Robolectric only records permission requests, so the denial is delivered by calling
        // onRequestPermissionsResult with the recorded request.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val denied = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Разрешите доступ к камере в настройках приложения", shadowOf(denied).message.toString())
        denied.dismiss()

        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        openDialogAndClick("Сделать фото")
        // single() also shows that the denied attempt launched nothing.
        val (intent, id) = launched.single()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.action)
        val output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // Passing the recorded request id with RESULT_OK returns the file the camera was told to
        // write; its name must end the content URI under the images path, and it sits in
        // filesDir/images.
        val file = manager.getImage(id, Activity.RESULT_OK, null)!!
        assertEquals("content://com.example.app.fileprovider/images/${file.name}", output.toString())
        assertEquals(File(activity.filesDir, "images"), file.parentFile)
    }

    @Test
    fun aDeniedStorageRequestOnAndroid12LPointsToTheSettingsOnce() {
        // At S_V2 the gallery item is expected to ask for READ_EXTERNAL_STORAGE; the finally block
        // sets the field back to VANILLA_ICE_CREAM even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try {
            shadowOf(activity.application).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            openDialogAndClick("Выбрать из галереи")
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            assertEquals("Разрешите доступ к фото в настройках приложения", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
            // The same request object still being the last one shows that the settings hint came
            // without asking again.
            assertSame(request, shadowOf(activity).lastRequestedPermission)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
    }

    @Test
    fun galleryPicksAreCopiedAndDeleteClearsTheImage() {
        openDialogAndClick("Выбрать из галереи")
        // At the default SDK level the gallery item starts the system photo picker through the
        // launcher registered in setup.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(activity).nextStartedActivityForResult.intent.action)

        val photo = jpegFile()
        // The gallery result is fed to getImage by its public request code, with the photo's file
        // URI as data; the copy must have the same bytes.
        val picked = manager.getImage(CameraGalleryManager.ATTACH_IMAGE_GALLERY_REQUEST_CODE, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))!!
        assertTrue(picked.readBytes().contentEquals(photo.readBytes()))
        // A URI to a file that does not exist yields null and an error dialog.
        assertNull(manager.getImage(CameraGalleryManager.ATTACH_IMAGE_GALLERY_REQUEST_CODE, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File("/missing.jpg")))))
        val error = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Не удалось добавить изображение", shadowOf(error).message.toString())
        error.dismiss()

        manager.openDialog()
        // Without hasFile the chooser offers only the two sources; with hasFile true it also
        // offers deletion, clicked below.
        assertEquals(listOf("Сделать фото", "Выбрать из галереи"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() })
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        var changed: File? = photo
        manager.changeImageListener = { changed = it }
        openDialogAndClick("Удалить фото", hasFile = true)
        // changed starts as the photo, so null here can only come from the delete reaching
        // changeImageListener.
        assertNull(changed)
    }
}
