package com.sydario.grabi.fragments

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.google.firebase.analytics.ktx.logEvent
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.MediaFileEntry
import com.sydario.grabi.databinding.FragmentCameraBinding
import com.sydario.grabi.utils.CommomUtils
import com.sydario.grabi.utils.SharedPrefsManager
import com.sydario.grabi.utils.toast
import java.io.File

class CameraFragment : BaseFragment<FragmentCameraBinding>(R.layout.fragment_camera) {

    override val binding: FragmentCameraBinding by lazy { FragmentCameraBinding.inflate(layoutInflater) }
    private val prefs by lazy { SharedPrefsManager.newInstance(requireContext()) }
    private var imageCapture: ImageCapture? = null
    private var eye = RIGHT_EYE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GrabiApp.firebaseAnalytics.logEvent("screen_view") {
            param("screen_name", "Camera Screen")
        }
        binding.imageViewCaptureImage.setOnClickListener { takePhoto() }
        binding.imageViewCaptureVideo.setOnClickListener {
            Navigation.findNavController(requireView()).navigate(CameraFragmentDirections.actionCameraToVideo())
        }
        binding.imageViewInfo.setOnClickListener {
            Navigation.findNavController(requireView()).navigate(CameraFragmentDirections.actionCameraToTutorial())
        }
        binding.imageViewSelectEye.setOnClickListener { eye = switchEye(eye, binding.imageViewEyeOverlay) }
        binding.imageViewExitSession.setOnClickListener { activity?.finish() }
        binding.btnGallery.setOnClickListener {
            // Like the tutorial screen, the gallery button does nothing while there is no media.
            if (getPreviewMedia().isNotEmpty())
                Navigation.findNavController(requireView()).navigate(CameraFragmentDirections.actionCameraToPreview())
        }
    }

    override fun onPermissionGranted() {
        imageCapture = ImageCapture.Builder().build()
        startCamera(this, binding.viewFinder, imageCapture!!)
    }

    private fun takePhoto() {
        val file = captureFile(watermarkFolder, prefs.getString("id", ""), "jpg")
        imageCapture?.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    onMediaSaved(file, CommomUtils.TYPE_IMAGE)
                }

                override fun onError(exception: ImageCaptureException) {
                    Log.e("CameraFragment", "Photo capture failed", exception)
                }
            })
    }

    /**
     * Runs once the camera has written the file: queues the row for upload and shows the capture
     * on the gallery button.
     */
    internal fun onMediaSaved(file: File, fileType: String) {
        saveMedia(binding.root.context.applicationContext, prefs, file, fileType, eye)
        // A capture can end after the user has left this screen; only a live view is updated.
        if (view != null) Glide.with(this).load(file).into(binding.btnGallery)
    }

    override fun onBackPressed() {
        view?.let { Navigation.findNavController(it).popBackStack() }
    }
}

internal const val RIGHT_EYE = "Right"
internal const val LEFT_EYE = "Left"

/**
 * Binds the preview and the capture use case to the fragment's view lifecycle. A device without
 * a usable camera leaves the preview blank.
 */
internal fun startCamera(fragment: Fragment, viewFinder: PreviewView, capture: UseCase) {
    val context = fragment.requireContext()
    try {
        val providerFuture = ProcessCameraProvider.getInstance(context)
        providerFuture.addListener({
            try {
                val preview = Preview.Builder().build().also { it.setSurfaceProvider(viewFinder.surfaceProvider) }
                providerFuture.get().apply {
                    unbindAll()
                    bindToLifecycle(fragment.viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
                }
            } catch (e: Exception) {
                Log.e("Camera", "Camera start failed", e)
            }
        }, ContextCompat.getMainExecutor(context))
    } catch (e: Exception) {
        Log.e("Camera", "Camera start failed", e)
    }
}

internal fun switchEye(eye: String, overlay: View): String {
    val next = if (eye == RIGHT_EYE) LEFT_EYE else RIGHT_EYE
    // The overlay is mirrored for the left eye.
    overlay.scaleX = if (next == LEFT_EYE) -1f else 1f
    toast(overlay.context, "$next eye")
    return next
}

/**
 * A new file in the folder the preview and the gallery read, named `<profileId>_<millis>.<ext>`.
 * On Q and above [watermarkFolder] is a path relative to the shared storage root; below Q it is
 * an absolute folder.
 */
internal fun captureFile(watermarkFolder: String, profileId: String?, ext: String): File {
    val folder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        File(Environment.getExternalStorageDirectory(), watermarkFolder) else File(watermarkFolder)
    folder.mkdirs()
    return File(folder, "${profileId}_${System.currentTimeMillis()}.$ext")
}

/**
 * Queues the saved file for upload with the session's profile and device details, and makes it
 * known to the media store that the preview and the gallery query.
 */
internal fun saveMedia(context: Context, prefs: SharedPrefsManager, file: File, fileType: String, eye: String) {
    val fullName = prefs.getString("fullName", "") ?: ""
    val exif = if (fileType == CommomUtils.TYPE_IMAGE) ExifInterface(file.absolutePath) else null
    val entry = MediaFileEntry(
        0, eye, prefs.getString("id", ""),
        fullName.substringBefore(" "), fullName.substringAfter(" ", ""),
        prefs.getString("gender", ""), prefs.getString("dov", ""),
        file.absolutePath, fileType, 0,
        prefs.getString("model_name", ""), prefs.getString("product_name", ""),
        prefs.getString("date_of_manufacture", ""), prefs.getString("version", ""),
        prefs.getString("designed_at", ""),
        exif?.getAttribute(ExifInterface.TAG_DATETIME), exif?.getAttribute(ExifInterface.TAG_FLASH),
        exif?.getAttribute(ExifInterface.TAG_FOCAL_LENGTH), exif?.getAttribute(ExifInterface.TAG_IMAGE_LENGTH),
        exif?.getAttribute(ExifInterface.TAG_IMAGE_WIDTH), exif?.getAttribute(ExifInterface.TAG_ORIENTATION),
        exif?.getAttribute(ExifInterface.TAG_MAKE), exif?.getAttribute(ExifInterface.TAG_MODEL)
    )
    GrabiDatabase(context)._mediaDao().insertMedia(entry)
    MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
}
