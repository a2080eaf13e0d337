/*
 * Shows captured media in a swipeable pager, lets the user step through, share or delete items,
 * and reports cloud upload status. The MediaAdapter is filled from getPreviewMedia() only when
 * permissions are granted, and page changes update currentPage, which shareImage and deleteImage
 * hand to the adapter. Upload is a WorkManager chain of ProfileUploadWorker then ListenableWorker,
 * both tagged with the app name string. isWorkScheduled checks that tag, so onViewCreated and
 * onStop enqueue a new chain only when no tagged work is running or enqueued. The sync icon and
 * text follow a stored "network" flag and the media upload's LiveData state.
 */
package com.sydario.grabi.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.navigation.Navigation
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.analytics.ktx.logEvent
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.adapter.MediaAdapter
import com.sydario.grabi.custom_gallery.GalleryPage
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.MediaFileEntry
import com.sydario.grabi.databinding.FragmentPreviewBinding
import com.sydario.grabi.utils.ListenableWorker
import com.sydario.grabi.utils.ProfileUploadWorker
import com.sydario.grabi.utils.SharedPrefsManager
import com.sydario.grabi.utils.onPageSelected
import com.sydario.grabi.utils.share
import java.util.concurrent.ExecutionException

class PreviewFragment : BaseFragment<FragmentPreviewBinding>(R.layout.fragment_preview) {
    /**
     * Built lazily from layoutInflater, so the view hierarchy is inflated on first access and then
     * reused.
     */
    override val binding by lazy { FragmentPreviewBinding.inflate(layoutInflater) }
    private val prefs by lazy { SharedPrefsManager.newInstance(requireContext()) }
    private var db: GrabiDatabase? = null


    /**
     * The adapter reports clicks back here: item clicks act only on videos, and delete clicks may
     * also leave the screen.
     */
    private val mediaAdapter = MediaAdapter(

        onItemClick = { isVideo, uri ->
            if (isVideo) {
                Log.e("info", ">>>>>uri>>>>>>" + uri)
                // For ".mp4" URIs the path is rebuilt from the text after the first "/Android", so
                // "x/root/Android/media/a.mp4" becomes "/storage/emulated/0/Android/media/a.mp4".
                // The split needs "/Android" in the string, or index [1] throws.
                if (uri.toString().contains(".mp4")) {
                    val originalUriString = uri.toString()
                    val modifiedUriString =
                        "/storage/emulated/0/Android" + originalUriString.split("/Android")[1]
                    val modifiedUri = Uri.parse(modifiedUriString)
                    val intent = Intent(Intent.ACTION_VIEW, modifiedUri)
                    intent.setDataAndType(modifiedUri, "video/mp4")
                    startActivity(intent)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setDataAndType(uri, "video/mp4")
                    startActivity(intent)
                }
            }

        },
        onDeleteClick = { isRemoveCurrentView, uri ->
            if (isRemoveCurrentView) {
                onBackPressed()
            }

            requireContext().applicationContext.contentResolver.delete(uri, null, null)

        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustInsets()


        GrabiApp.firebaseAnalytics.logEvent("screen_view") {
            param("screen_name", "Gallery Screen")
        }
        // Without permissions the pager gets no adapter, and onResume then pops back if
        // getPreviewMedia() is empty.
        if (allPermissionsGranted()) {
            binding.pagerPhotos.apply {
                adapter = mediaAdapter.apply {
                    submitList(getPreviewMedia())
                }
                // Keeps currentPage equal to the visible page so share and delete act on the item
                // the user sees.
                onPageSelected {
                    currentPage = it
                }
            }
        }
        binding.btnBack.setOnClickListener { onBackPressed() }
        // Opening the share dialog shows the close icon and hides the share button until a radio
        // option is picked. Clearing the check resets any earlier choice.
        binding.btnShare.setOnClickListener {
            binding.linearLayoutDialog.visibility = View.VISIBLE
            binding.buttonShare.visibility = View.GONE
            binding.imageViewClose.visibility = View.VISIBLE
            binding.radioGroup.clearCheck()

        }
        binding.imageViewLeftArrow.setOnClickListener {
            val currentItem = binding.pagerPhotos.currentItem
            // At index 0 the left arrow keeps the pager where it is; the right arrow just asks for
            // the next index.
            if (currentItem > 0) {
                binding.pagerPhotos.setCurrentItem(currentItem - 1)
            } else if (currentItem == 0) {
                binding.pagerPhotos.setCurrentItem(currentItem)
            }
        }
        binding.imageViewRightArrow.setOnClickListener {
            binding.pagerPhotos.setCurrentItem(binding.pagerPhotos.currentItem + 1)
        }
        binding.imageViewOpenGallery.setOnClickListener {
            requireContext().startActivity(
                Intent(
                    requireActivity(), GalleryPage::class.java
                )
            )
        }
        // The share dialog starts hidden and is shown only by btnShare.
        binding.linearLayoutDialog.visibility = View.GONE
        binding.radioButton.setOnClickListener {
            // Forces the check state, so the following branch always runs and swaps the close icon
            // for the share button.
            binding.radioButton.isChecked = true
            if (binding.radioButton.isChecked) {
                binding.imageViewClose.visibility = View.GONE
                binding.buttonShare.visibility = View.VISIBLE
            }
        }

        binding.imageViewClose.setOnClickListener {
            binding.linearLayoutDialog.visibility = View.GONE
        }
        binding.buttonShareImage.setOnClickListener {
            shareImage()
            binding.linearLayoutDialog.visibility = View.GONE

        }

        // Labels come from shared preferences and fall back to empty text when a key is missing.
        view.findViewById<TextView>(R.id.textViewPreSet).text =
            "Pre - set : " + prefs.getString("model_name", "")
        view.findViewById<TextView>(R.id.textViewPatientName).text =
            "Patient : " + prefs.getString("fullName", "")

        // The "network" flag defaults to false, which shows the sync problem state instead of
        // starting an upload.
        if (prefs.getBoolean("network", false)) {
            val workTag = requireContext().getString(R.string.app_name)
            val isWorkScheduled = isWorkScheduled(workTag)

            // Starts a new upload chain only when no work with the app tag is pending, so
            // reopening the screen does not stack duplicate chains.
            if (!isWorkScheduled) {
                Glide.with(requireContext()).load(R.drawable.upload)
                    .into(view.findViewById<ImageView>(R.id.imageViewSync))
                view.findViewById<AppCompatTextView>(R.id.textViewSync).text =
                    "Uploading to cloud"

                syncData()


            }
        } else {
            view.findViewById<AppCompatImageView>(R.id.imageViewSync)
                .setImageResource(R.drawable.ic_sync_problem)
            view.findViewById<AppCompatTextView>(R.id.textViewSync).text =
                "Sync issue. Low internet"
        }


    }

    /**
     * Starts at 0 to match the pager's first page before any page change is reported.
     */
    private var currentPage = 0
    private var mediaList: List<MediaFileEntry> = emptyList()


    override fun onResume() {
        super.onResume()
        // Leaves the preview whenever no media remain, for example after every item was deleted.
        if (getPreviewMedia().size == 0)
            onBackPressed()
    }

    private fun shareImage() {


        // The adapter resolves the entry at currentPage and passes it to the callback, which
        // shares it.
        mediaAdapter.shareImage(currentPage) {
            share(it)
            println("currentPage......1" + it.uri)

        }
    }

    private fun deleteImage() {
        mediaAdapter.deleteImage(currentPage)
    }


    override fun onBackPressed() {

        // Pops the navigation back stack; does nothing when the view is already gone.
        view?.let { Navigation.findNavController(it).popBackStack() }

    }

    private fun adjustInsets() {

    }

    private fun isWorkScheduled(tag: String): Boolean {
        val instance: WorkManager = WorkManager.getInstance(requireContext())
        // get() blocks the calling thread until WorkManager returns the tagged work list.
        val statuses: ListenableFuture<MutableList<WorkInfo?>?> = instance.getWorkInfosByTag(tag)
        try {
            var running = false
            val workInfoList: MutableList<WorkInfo?>? = statuses.get()
            for (workInfo in workInfoList!!) {
                val state = workInfo!!.state
                // Returns true on the first RUNNING or ENQUEUED entry. An empty list, other states
                // or a caught exception all give false.
                running = (state == WorkInfo.State.RUNNING) || (state == WorkInfo.State.ENQUEUED)
                if (running) return true
            }
            return running
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return false
    }


    @SuppressLint("SuspiciousIndentation")
    fun syncData() {

        // Both requests wait until a connected network is available.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            .build()


        val profileUploadRequest: OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<ProfileUploadWorker>().setConstraints(constraints)
                .addTag(requireContext().getString(R.string.app_name)).build()

        val mediaUploadRequest: OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<ListenableWorker>().setConstraints(constraints)
                .addTag(requireContext().getString(R.string.app_name)).build()

        // The media upload runs only after the profile upload succeeds, because WorkManager does
        // not start dependent work when its prerequisite fails.
        WorkManager.getInstance(requireContext()).beginWith(profileUploadRequest)
            .then(mediaUploadRequest).enqueue()


        val profileUploadInfo: LiveData<WorkInfo> =
            WorkManager.getInstance(requireContext())
                .getWorkInfoByIdLiveData(profileUploadRequest.id)

        profileUploadInfo.observe(viewLifecycleOwner) { workinfo: WorkInfo? ->
            if (workinfo != null) {
                val state = workinfo.state

                // The profile upload observer takes no action when that work finishes.
                if (state.isFinished) {
                }
            }
        }

        val mediaUploadInfo: LiveData<WorkInfo> =
            WorkManager.getInstance(requireContext())
                .getWorkInfoByIdLiveData(mediaUploadRequest.id)

        mediaUploadInfo.observe(viewLifecycleOwner) { workinfo: WorkInfo? ->
            if (workinfo != null && workinfo.state.isFinished) {
                view!!.findViewById<AppCompatImageView>(R.id.imageViewSync)
                    .setImageResource(R.drawable.sync_done)
                view!!.findViewById<AppCompatTextView>(R.id.textViewSync).text =
                    "Secured and saved to cloud"
            }

        }
    }

    override fun onStop() {
        super.onStop()
        val workTag = requireContext().getString(R.string.app_name)
        // Leaving the screen enqueues a chain whenever none is pending, even when the "network"
        // flag was false. The network constraint delays it until a connection exists.
        val isWorkScheduled = isWorkScheduled(workTag)
        if (!isWorkScheduled) {
            Log.e("info", "inside")
            syncData()
        } else {
            Log.e("info", "outside")
        }
    }

}
