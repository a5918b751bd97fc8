/*
 * Lets a fragment obtain one image from the camera or the gallery. openDialog offers the choices.
 * The camera path checks permissions through CameraBuilder, then sends a capture intent that
 * writes into a temp file exposed by FileProvider. The gallery path requests READ_EXTERNAL_STORAGE
 * and uses ACTION_PICK on API 32 and below, and launches the system photo picker through
 * galleryLauncher on newer versions. Intents leave through forResultListener with a request code,
 * and the host must pass the activity result back into getImage to receive the File.
 */
package com.norneno.domain.managers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import camera.CameraBuilder
import com.norneno.domain.utility.DomainUtils
import dialog.addItem
import dialog.setNegativeButton
import dialog.setPositiveButton
import files.ImageUtils
import java.io.File
import permissions.PermissionUtils
import ru.NorneNo.KaspiyskSalat.R
import utils.AppSettings
import utils.DialogUtils
import utils.StringResources

/**
 * фича -  галерею и камеру
 */
class CameraGalleryManager(
    val context: Context,
    private val cameraBuilder: CameraBuilder,
    private val fragment: Fragment,
    val galleryLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    ) {

    companion object {
        const val TYPE_IMAGE = "image/*"

        const val ATTACH_IMAGE_GALLERY_REQUEST_CODE = 146
        const val ATTACH_IMAGE_CAMERA_REQUEST_CODE = 147


    }
    /**
     * This is registered while the object is constructed, so the manager must be created during
     * the fragment's initialization, since AndroidX throws if registration happens after the
     * fragment is created. The callback ignores the result map and re-checks the permission
     * itself: if it is granted on API 32 or below, the chooser opens; anything else shows the
     * settings dialog.
     */
    private val permissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { _ ->
        when {
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED -> {
                showFileChooser()
            }

            else -> {
                filePermissionDenied()
            }
        }
    }

    /**
     * Receives an intent and its request code, and the host launches it and later hands the result
     * to getImage. While this is null, the camera path and the pre-33 gallery path launch nothing.
     */
    var forResultListener: ((intent: Intent, id: Int) -> Unit)? = null
    /**
     * Within this class it is only invoked with null, from the delete item in openDialog.
     */
    var changeImageListener: ((file: File?) -> Unit)? = null

    /**
     * Overwritten on every camera launch, so getImage only ever returns the most recent capture
     * target.
     */
    private var tempCameraImageFile: File? = null


    internal fun cameraPermissionDenied() {
        DialogUtils.showSingleTimeDialog(context, R.string.permission_camera_settings) {
            setPositiveButton {
                AppSettings.openSettings(context)
            }
            setNegativeButton { }
        }
    }


    /**
     * проверяет разрешение на камеру
     */
    internal fun checkCameraPermissions() {
        // If the permission is already granted, the camera launches directly without registering a
        // result listener.
        if (PermissionUtils.hasPermissions(cameraBuilder.permissions)) {
            // Разрешение получено
            loadImageFromCamera()
        } else {

            // The listener is set before request() below so the permission result is caught.
            // Branches are tried in order: granted, then denied or permanently denied, then
            // rationale. If none of them match, nothing happens.
            cameraBuilder
                // слушатель запроса разрешения
                .setResultListener { permissions ->
                    // permission results
                    if (PermissionUtils.hasPermissions(permissions)) {
                        // Разрешение на камеру получено, запускаем new Intent
                        loadImageFromCamera()

                    } else if (
                        // permission denied or forever denied
                        PermissionUtils.isDenied(permissions) ||
                        PermissionUtils.isPermanentlyDenied(permissions)
                    ) {
                        // Мы не имеем разрешения показываем опцию
                        cameraPermissionDenied()
                    } else if (PermissionUtils.shouldShowRationale(permissions)) {
                        // показываем сообщение о будущем разрешении
                        DialogUtils.showSingleTimeDialog(
                            context, R.string.permission_camera
                        ) {
                            setPositiveButton {
                                // Retrying re-enters this method, which sets the listener again
                                // and requests again.
                                checkCameraPermissions()
                            }
                            setNegativeButton {
                                cameraPermissionDenied()
                            }
                        }
                    }
                }
            cameraBuilder.request()
        }
    }

    /**
     * снача проверяет получено ли разрешение на блок памяти
     * затем вызывает диалог
     */
    internal fun checkExternalPermissions() {

        // VERSION_CODES.S_V2 is API 32. From API 33 the photo picker needs no storage permission,
        // so no permission is requested.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        } else {
            showFileChooser()
        }
    }

    /**
     * в этой функции мы инициализируем [tempCameraImageFile]
     * также если на устройстве нет камеры, показываем
     * диалог с предупреждением
     */
    private fun loadImageFromCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // This is checked before creating the temp file, so no file is created on a device without
        // a camera.
        if (!context.packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        ) {
            DialogUtils.showSingleTimeDialog(context, R.string.error_no_camera) {
                setPositiveButton { }
            }
            return
        }
        val imageFile = ImageUtils.createImageFile(context)
        // The file is stored before the launch so that getImage can return it once the camera
        // result arrives.
        tempCameraImageFile = imageFile
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                context, "com.example.app.fileprovider", imageFile
            )
        )
        forResultListener?.invoke(intent, ATTACH_IMAGE_CAMERA_REQUEST_CODE)
    }

    /**
     * в этой функции вызывается Gallery для выбора фото
     */
    private fun showFileChooser() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = TYPE_IMAGE
            forResultListener?.invoke(intent, ATTACH_IMAGE_GALLERY_REQUEST_CODE)
        } else {
            // Results from this launcher go to whoever registered galleryLauncher, not to
            // getImage. If the launcher is null, nothing opens.
            galleryLauncher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.SingleMimeType(TYPE_IMAGE)))
        }
    }


    private fun filePermissionDenied() {

        DialogUtils.showSingleTimeDialog(
            context, R.string.permission_read_external_storage_gallery_settings
        ) {
            setPositiveButton {
                AppSettings.openSettings(context)
            }
            setNegativeButton { }
        }
    }


    /**
     * Accepts only a matching request code together with RESULT_OK. For example, 147 with
     * RESULT_OK returns tempCameraImageFile, while 147 with RESULT_CANCELED returns null. A
     * gallery result with no data URI returns null without a dialog, and a URI that does not
     * resolve to a regular file shows an error dialog.
     */
    fun getImage(requestCode: Int, resultCode: Int, data: Intent?): File? {
        return when {
            requestCode == ATTACH_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK -> {
                val uri = data?.data ?: return null
                val file = ImageUtils.getFileFromUri(context, uri)
                if (file == null || !file.isFile) {
                    DialogUtils.showSingleTimeDialog(context, R.string.error_adding_image) {
                        setPositiveButton { }
                    }
                    null
                } else file
            }


            requestCode == ATTACH_IMAGE_CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK -> {
                // The intent data is not read here. The file chosen at launch time is returned,
                // even if the camera app wrote nothing to it.
                tempCameraImageFile

            }

            else -> null
        }
    }

    /**
     * диалог выбора камеры и галереи
     * а также удаление изображения если hasFile == true
     */
    fun openDialog(hasFile: Boolean? = null) {
        // Items appear in this order: camera (only when DomainUtils reports one), gallery, then
        // delete. A hasFile of null or false both hide the delete item.
        DialogUtils.showSingleTimeDialog(context) {
            if (DomainUtils.isHaveCamera()) {
                addItem(
                    StringResources.getString(R.string.feedback_load_image_camera)
                ) {
                    checkCameraPermissions()
                }
            }
            addItem(
                StringResources.getString(R.string.open_galery)
            ) {
                checkExternalPermissions()
            }
            if (hasFile == true) {
                addItem(
                    StringResources.getString(R.string.feedback_delete_image)
                ) {
                    // Passing null tells the listener that the current image should be removed.
                    changeImageListener?.invoke(null)
                }
            }
            setNegativeButton { }
        }
    }
}
