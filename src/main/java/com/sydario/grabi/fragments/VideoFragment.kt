/*
 * Records eye videos with CameraX and queues each finished file for upload, using the same camera,
 * eye and storage helpers as the photo screen. The capture use case is built only once permission
 * is granted, so the record button does nothing before that. One press starts a Recording, which
 * is kept in a field, and the next press stops it. Recorder events update the timer and, on
 * finalize, clear the field and save the file. Leaving the view stops any recording that is still
 * running.
 */
package com.sydario.grabi.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.google.firebase.analytics.ktx.logEvent
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.databinding.FragmentVideoBinding
import com.sydario.grabi.utils.CommomUtils
import com.sydario.grabi.utils.SharedPrefsManager
import java.io.File
import java.util.concurrent.TimeUnit

class VideoFragment : BaseFragment<FragmentVideoBinding>(R.layout.fragment_video) {

    override val binding: FragmentVideoBinding by lazy { FragmentVideoBinding.inflate(layoutInflater) }
    private val prefs by lazy { SharedPrefsManager.newInstance(requireContext()) }
    /**
     * Null until onPermissionGranted runs; while it is null, recordVideo returns without
     * recording.
     */
    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Non-null only while a recording runs. Both the stop press and the Finalize event clear it,
     * whichever comes first.
     */
    private var recording: Recording? = null
    /**
     * The eye is read when the file is saved, not when recording starts. If the user switches eyes
     * mid-recording, the video is tagged with the eye that is selected at finalize.
     */
    private var eye = RIGHT_EYE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GrabiApp.firebaseAnalytics.logEvent("screen_view") {
            param("screen_name", "Video Screen")
        }
        binding.imageViewCaptureVideo.setOnClickListener { recordVideo() }
        binding.imageViewCaptureImage.setOnClickListener {
            Navigation.findNavController(requireView()).navigate(VideoFragmentDirections.actionVideoToCamera())
        }
        binding.imageViewInfovideo.setOnClickListener {
            Navigation.findNavController(requireView()).navigate(VideoFragmentDirections.actionVideoToTutorial())
        }
        binding.imageViewSelectEye.setOnClickListener { eye = switchEye(eye, binding.imageViewEyeOverlay) }
        binding.imageViewExitSession.setOnClickListener { activity?.finish() }
        binding.btnGallery.setOnClickListener {
            if (getPreviewMedia().isNotEmpty())
                Navigation.findNavController(requireView()).navigate(VideoFragmentDirections.actionVideoToPreview())
        }
    }

    override fun onPermissionGranted() {
        videoCapture = VideoCapture.withOutput(Recorder.Builder().build())
        startCamera(this, binding.viewFinder, videoCapture!!)
    }

    /**
     * The first press starts recording, the second stops it; the file is handed over when the
     * recording is finalized.
     */
    private fun recordVideo() {
        // A live recording means this press is the stop press. The file is saved later by the
        // Finalize event, not here.
        recording?.let {
            it.stop()
            recording = null
            return
        }
        val capture = videoCapture ?: return
        // For example, profile id P1 at 12345 ms gives the file P1_12345.mp4.
        val file = captureFile(watermarkFolder, prefs.getString("id", ""), "mp4")
        // Recorder events are delivered on the main executor, so the handler can change the timer
        // view directly.
        recording = capture.output.prepareRecording(requireContext(), FileOutputOptions.Builder(file).build())
            .withAudioEnabled()
            .start(ContextCompat.getMainExecutor(requireContext())) { event ->
                when (event) {
                    is VideoRecordEvent.Start -> binding.textViewTimer.visibility = View.VISIBLE
                    is VideoRecordEvent.Status -> {
                        // Worked example: 125 seconds recorded gives 125 / 60 = 2 and 125 % 60 =
                        // 5, shown as 02:05. Past 99 minutes the minute field just grows wider.
                        val seconds = TimeUnit.NANOSECONDS.toSeconds(event.recordingStats.recordedDurationNanos)
                        binding.textViewTimer.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
                    }
                    is VideoRecordEvent.Finalize -> {
                        // Clearing the field here also covers a recording that ends on its own,
                        // such as after an error, so the next press starts a new recording instead
                        // of calling stop.
                        recording = null
                        binding.textViewTimer.text = ""
                        if (event.hasError()) Log.e("VideoFragment", "Video capture failed", event.cause)
                        else onMediaSaved(file, CommomUtils.TYPE_VIDEO)
                    }
                }
            }
    }

    /**
     * Runs once the recorder has written the file: queues the row for upload and shows the
     * capture on the gallery button.
     */
    internal fun onMediaSaved(file: File, fileType: String) {
        saveMedia(binding.root.context.applicationContext, prefs, file, fileType, eye)
        // A capture can end after the user has left this screen; only a live view is updated.
        if (view != null) Glide.with(this).load(file).into(binding.btnGallery)
    }

    override fun onDestroyView() {
        // The Finalize event of this stop can still arrive after the view is gone. That is why
        // onMediaSaved checks the view before touching the gallery button.
        recording?.stop()
        recording = null
        super.onDestroyView()
    }

    override fun onBackPressed() {
        view?.let { Navigation.findNavController(it).popBackStack() }
    }
}
