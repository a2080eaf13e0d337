/*
 * An abstract fragment base that gets camera, audio and storage permissions when its view is
 * created, sends back presses to subclasses and builds lists of captured images and videos. If
 * every permission is already held, onViewCreated calls onPermissionGranted, moves the "garbi"
 * watermark folder to "grabi", and deletes the files in the output directory. Otherwise it
 * launches the permission request, whose callback does the first two steps or shows a dialog that
 * leads to the app's settings screen. From Q upward the media lists come from MediaStore rows
 * matched by relative path; below Q they come from File listings. Both are filtered against the
 * "sPrefAppOpenTime" preference and returned in reverse of the order built.
 */
package com.sydario.grabi.fragments

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.sydario.grabi.R
import com.sydario.grabi.adapter.Media
import com.sydario.grabi.utils.SharedPrefsManager
import java.io.File

/**
 * Subclasses supply the view binding and the back-press handling; the binding's root is the view
 * this fragment returns from onCreateView.
 */
abstract class BaseFragment<B : ViewBinding>(private val fragmentLayout: Int) : Fragment() {

    /**
     * Lazy, so requireContext is only called on first use, after the fragment is attached.
     */
    private val prefs: SharedPrefsManager by lazy {
        SharedPrefsManager.newInstance(requireContext())
    }

    /**
     * From Q upward this is a path relative to shared storage ending in a slash, so it can be
     * compared directly with MediaStore's RELATIVE_PATH column; below Q it is the absolute path
     * from getOutputDirectory, which creates the folder on first access.
     */
    protected val outputDirectory by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Environment.DIRECTORY_DCIM + "/grabi/images/"
        else getOutputDirectory().absolutePath
    }
    /**
     * Same split as outputDirectory: a relative DCIM path from Q upward, otherwise an absolute
     * app-media path. It is the destination of the folder move and the source of the preview
     * lists.
     */
    protected val watermarkFolder by lazy { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Environment.DIRECTORY_DCIM + "/grabi/grabi/"
    else getWatermarkDirectory().absolutePath }
    /**
     * Source folder for moveAndDeleteFolder; its contents are moved into watermarkFolder.
     */
    protected val watermarkOldFolder by lazy { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Environment.DIRECTORY_DCIM + "/grabi/garbi/"
    else getWatermarkOldDirectory().absolutePath }

    /**
     * Every entry must be granted for allPermissionsGranted to return true, and the whole list is
     * sent with each request.
     */
    private val permissions = mutableListOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ).apply {
        // ACCESS_MEDIA_LOCATION exists only from Q, so it is requested only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            add(Manifest.permission.ACCESS_MEDIA_LOCATION)
    }

    /**
     * Hook run once all permissions are held, before the watermark folder is moved.
     */
    open fun onPermissionGranted(){}
    abstract val binding: B
    abstract fun onBackPressed()

    /**
     * Uses the first external media directory plus "grabi/images" and ignores the result of
     * mkdirs, checking existence instead. If there is no external media dir, or the folder still
     * doesn't exist, it falls back to internal filesDir.
     */
    fun  getOutputDirectory() =  requireContext().externalMediaDirs.firstOrNull()?.let {
        File(it, "grabi/images").apply { mkdirs() }
    }?.takeIf { it.exists() } ?: requireContext().filesDir

    /**
     * Same pattern as getOutputDirectory, for "grabi/grabi".
     */
    fun  getWatermarkDirectory() =  requireContext().externalMediaDirs.firstOrNull()?.let {
        File(it, "grabi/grabi").apply { mkdirs() }
    }?.takeIf { it.exists() } ?: requireContext().filesDir


    /**
     * Same pattern as getOutputDirectory, for "grabi/garbi".
     */
    fun  getWatermarkOldDirectory() =  requireContext().externalMediaDirs.firstOrNull()?.let {
        File(it, "grabi/garbi").apply { mkdirs() }
    }?.takeIf { it.exists() } ?: requireContext().filesDir

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not added twice when the view is recreated. Created enabled, so it takes every back
        // press while the view is alive.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })

        // The subclass's binding must already be usable here, because its root is returned as this
        // fragment's view.
        return binding.root
    }


    /**
     * Registered in a property initializer, which runs at construction, meeting the AndroidX rule
     * that result launchers are registered before the fragment is created.
     */
    private val permissionRequest: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val granted =  !permissions.values.any { !it }
        // granted is true only when no result is false, so one denial sends the user to the
        // dialog; an empty result map also counts as granted.
        if(granted){
            onPermissionGranted()
            moveAndDeleteFolder()
        }else{
            // When the fragment is no longer attached, context is null and no dialog is shown.
            context?.let {
                val builder = AlertDialog.Builder(it)
                builder.setTitle("Grabi")
                builder.setMessage(R.string.new_message_no_permissions)
                builder.setIcon(android.R.drawable.ic_dialog_alert)
                //performing positive action
                builder.setPositiveButton("Goto Settings"){dialogInterface, which ->
                    requireActivity().finish()
                    // The activity is finished first and then the app details screen is opened;
                    // the "package:" URI built from the app's package name selects this app's
                    // page.
                    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri  = Uri.fromParts("package", requireActivity().packageName, null)
                    intent.data = uri
                    requireContext().startActivity(intent)
                }
                val alertDialog = builder.create()
                // Not cancelable, so the dialog can only be left through the settings button.
                alertDialog.setCancelable(false)
                alertDialog.show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both paths end in the same two calls, either directly here or from the permission
        // callback.
        if(allPermissionsGranted()){
            onPermissionGranted()
            moveAndDeleteFolder()
            // Clears the output directory on every view creation; only direct children are
            // deleted, and File.delete leaves non-empty subfolders in place.
            val path = File(outputDirectory)
            if ((path.exists())) {
                // list() returns null for a path that is not a readable directory, in which case
                // this assertion throws.
                val names = path.list()!!
                names.indices.forEach { File(path, names[it]).delete() }
            }
        }else {
            permissionRequest.launch(
                permissions.toTypedArray()
            )
        }
    }

    fun moveAndDeleteFolder(){
        // On Q and above both relative values are prefixed with the primary shared storage root,
        // pointing at the DCIM subfolders; below Q they are absolute paths already.
        val root = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "/storage/emulated/0/" else ""
        val externalStorageDirectory = File(root + watermarkFolder)
        val renameFolder = File(root + watermarkOldFolder)

        // The move runs only when the old folder exists and the new one does not, so it does not
        // merge into or overwrite an existing "grabi" folder.
        if (renameFolder.exists() && !externalStorageDirectory.exists()) {
            renameFolder(renameFolder, externalStorageDirectory)
        }

    }


    /**
     * Tries a plain rename first. If that fails, it copies and then deletes the old folder,
     * returning false and leaving the old folder in place when the copy fails. Any exception also
     * yields false.
     */
    fun renameFolder(oldFolder: File, newFolder: File): Boolean {
        try {
            val isRenamed = oldFolder.renameTo(newFolder)
            if (isRenamed) {
                return true
            } else {
                // rename failed, fall back to copying and deleting the old folder
                if (!copyFolder(oldFolder, newFolder)) {
                    return false
                }
                // Reached only after a successful copy, so the old files are not deleted before a
                // full copy exists.
                if (oldFolder.exists()) {
                deletePreveiousTestFolders(oldFolder)
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }



    /**
     * overwrite = true replaces files already at the destination. copyRecursively stops at its
     * first error, which lands in the catch, so the destination may hold a partial copy when this
     * returns false.
     */
    fun copyFolder(sourceFolder: File, destinationFolder: File): Boolean {
        return try {
            sourceFolder.copyRecursively(destinationFolder, overwrite = true)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    fun deleteRecursive(fileOrDirectory: File) {
        // Children are deleted depth-first before their parent, because File.delete fails on a
        // non-empty directory; listFiles()!! throws if a directory cannot be listed.
        if (fileOrDirectory.isDirectory) for (child in fileOrDirectory.listFiles()!!) deleteRecursive(child)

        fileOrDirectory.delete()
    }

    /**
     * Logs the path and whether it exists, then deletes it recursively only if it does.
     */
    private fun deletePreveiousTestFolders(file : File) {
        Log.e("info>>>>>>>", ">>>>>${file}")
        if (file.exists()) {
            Log.e("info>>>>>>>", ">>>>>Yes")
            deleteRecursive(file)
        } else {
            Log.e("info>>>>>>>", ">>>>>No")
        }
    }

    /**
     * Watermark-folder items, with the order they were built in reversed.
     */
    protected fun getPreviewMedia(): List<Media> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) mediaPreviewQPlus.reversed() else mediaPreviewQMinus.reversed()
    }

    /**
     * A getter, so each access runs the full query or directory scan again.
     */
    protected val media : List<Media> get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) mediaQPlus.reversed() else  mediaQMinus.reversed()
    }


    /**
     * Queries videos, then images, keeping rows whose relative path equals outputDirectory. Build
     * order is videos by display name, then images by display name, so the reversed result starts
     * with images.
     */
    private val mediaQPlus: List<Media> get() {
        val mediaList = mutableListOf<Media>()

            val collection =
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)

            val projection = arrayOf(
                    MediaStore.Video.Media._ID,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.Video.Media.DATE_TAKEN
            )

            // The stored preference value is joined into the SQL text as is; DATE_TAKEN holds
            // epoch milliseconds, so the stored value must be in the same unit for the comparison
            // to mean anything.
            val selection =  "${MediaStore.Video.Media.DATE_TAKEN} >= " + prefs.getString("sPrefAppOpenTime", "")
            val sortOrder = "${MediaStore.Video.Media.DISPLAY_NAME} ASC"

            requireContext().applicationContext.contentResolver.query(
                    collection,
                    projection,
                    selection,
                    null,
                    sortOrder
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                // RELATIVE_PATH exists only from Q, which is the only case where getPreviewMedia
                // and media read this getter.
                val filePathColumn=cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
                val dateTaken = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val filePath = cursor.getString(filePathColumn)
                    val dateCreated =cursor.getLong(dateTaken)
                    val uri = ContentUris.withAppendedId(
                            collection,
                            id
                    )
                    // Exact string match: files in subfolders of the output directory, or in paths
                    // without the trailing slash, are not included.
                    if (filePath == outputDirectory) {
                        // The second argument is true for rows from the video collection and false
                        // for rows from the image collection below.
                        mediaList += Media(uri,true,dateCreated,)
                    }
                }
            }
            // The image query reuses the video selection, so both are filtered by the same
            // DATE_TAKEN threshold.
            val collectionPhoto =
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)

            val projectionPhoto = arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.Images.Media.DATE_TAKEN
            )

            val sortOrderPhoto = "${MediaStore.Images.Media.DISPLAY_NAME} ASC"

            requireContext().applicationContext.contentResolver.query(
                    collectionPhoto,
                    projectionPhoto,
                    selection,
                    null,
                    sortOrderPhoto
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val filePathColumn=cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
                val dateTaken = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)

                while (cursor.moveToNext()) {

                    val id = cursor.getLong(idColumn)
                    val filePath = cursor.getString(filePathColumn)
                    val dateCreated =cursor.getLong(dateTaken)


                    val uri = ContentUris.withAppendedId(
                            collectionPhoto,
                            id
                    )
                    if (filePath == outputDirectory) {
                        mediaList += Media(uri,false,dateCreated,)
                    }
                }
            }

        return mediaList
    }



    /**
     * Below Q outputDirectory is absolute, so the folder is listed directly and each file is
     * wrapped in a content URI.
     */
    private val mediaQMinus: List<Media> get() {
        val mediaList = mutableListOf<Media>()
            val media = File(outputDirectory).listFiles()
            media?.forEach {
                // FileProvider.getUriForFile throws IllegalArgumentException for a file outside
                // the roots configured for this authority; the call sits outside the try.
                val contentUri : Uri = FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().applicationContext.packageName + ".provider",
                    it
                )
                val appOpenTime = prefs.getString("sPrefAppOpenTime", "")!!.toLong()
                try {
                    // The date is the file's last-modified time; files modified before the stored
                    // time are skipped.
                    if(it.lastModified() >= appOpenTime){
                        // Video is decided by an exact, case-sensitive "mp4" extension, so
                        // "clip.MP4" counts as an image.
                        mediaList += Media(contentUri,it.extension == "mp4",it.lastModified())
                    }
                }catch (e:Exception){
                    println(e)
                }
            }
        return mediaList
    }

    /**
     * Same scan as mediaQMinus, but over the watermark folder.
     */
    private val mediaPreviewQMinus: List<Media> get() {
        val mediaList = mutableListOf<Media>()
        val media = File(watermarkFolder).listFiles()
        media?.forEach {
            val contentUri : Uri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().applicationContext.packageName + ".provider",
                it
            )
            val appOpenTime = prefs.getString("sPrefAppOpenTime", "")!!.toLong()
            try {
                if(it.lastModified() >= appOpenTime){
                    mediaList += Media(contentUri,it.extension == "mp4",it.lastModified())
                }
            }catch (e:Exception){
                println(e)
            }
        }
        return mediaList
    }

    /**
     * No SQL selection is used here. All videos and images are read and filtered in code by
     * relative path, and the time is taken from the file name rather than from DATE_TAKEN.
     */
    private val mediaPreviewQPlus: List<Media> get() {
        val mediaList = mutableListOf<Media>()
        val collection =
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)

        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.MediaColumns.RELATIVE_PATH,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DISPLAY_NAME
        )

        // Sorting by display name also orders by the embedded time when names share the same
        // prefix and digit count.
        val sortOrder = "${MediaStore.Video.Media.DISPLAY_NAME} ASC"

        requireContext().applicationContext.contentResolver.query(
            collection,
            projection,
            null,
            null,
            sortOrder
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val filePathColumn=cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
            val dateTaken = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)
            val displayName = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val filePath = cursor.getString(filePathColumn)
                val dateCreated =cursor.getLong(dateTaken)
                var fileName = cursor.getString(displayName)

                val uri = ContentUris.withAppendedId(
                    collection,
                    id
                )
                // A name such as "VID_12345.mp4" gives "12345", "12345.mp4" gives "12345", and a
                // name with neither "_" nor "." is used whole. With several underscores only the
                // part between the first two is used, so "a_b_c.mp4" gives "b".
                if (filePath == watermarkFolder) {
                    // the timestamp compared below is taken from the display name
                    fileName = if (fileName.contains("_")) fileName.split("_")[1].split(".")[0]
                    else if (fileName.contains(".")) fileName.split(".")[0] else fileName
                    val appOpenTime = prefs.getString("sPrefAppOpenTime", "")!!.toLong()
                    try {
                        // A non-numeric result throws NumberFormatException, which is printed, and
                        // that row is skipped.
                        if(fileName.toLong() >= appOpenTime){
                            mediaList += Media(uri,true,dateCreated)
                        }
                    }catch (e:Exception){
                        println(e)

                    }
                }
            }
        }

        val collectionPhoto =
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)

        val projectionPhoto = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.MediaColumns.RELATIVE_PATH,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DISPLAY_NAME
        )

        val sortOrderPhoto = "${MediaStore.Images.Media.DISPLAY_NAME} ASC"

        requireContext().applicationContext.contentResolver.query(
            collectionPhoto,
            projectionPhoto,
            null,
            null,
            sortOrderPhoto
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val filePathColumn=cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
            val dateTaken = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
            val displayName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)

            while (cursor.moveToNext()) {

                val id = cursor.getLong(idColumn)
                val filePath = cursor.getString(filePathColumn)
                val dateCreated =cursor.getLong(dateTaken)
                var fileName = cursor.getString(displayName)

                val uri = ContentUris.withAppendedId(
                    collectionPhoto,
                    id
                )


                // Same name parsing and time check as the video loop, with the second argument
                // false for images.
                if (filePath == watermarkFolder) {
                    fileName = if (fileName.contains("_")) fileName.split("_")[1].split(".")[0]
                    else if (fileName.contains(".")) fileName.split(".")[0] else fileName

                    val appOpenTime = prefs.getString("sPrefAppOpenTime", "")!!.toLong()
                    try {
                        if(fileName.toLong() >= appOpenTime){
                            mediaList += Media(uri,false,dateCreated,)
                        }
                    }catch (e:Exception){
                        println(e)

                    }
                }
            }
        }

        return mediaList
    }

    /**
     * Checked against the current context each call; with ACCESS_MEDIA_LOCATION in the list from Q
     * upward, it must be granted too.
     */
    protected fun allPermissionsGranted() : Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(
                requireContext(),
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
