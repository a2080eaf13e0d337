/*
 * Shows the app's saved photos and videos in a three-column grid grouped under date headers, with
 * a spinner that narrows the grid to one profile's files and a long-press multi-select mode for
 * sharing or deleting. getFilesList reads the media, from MediaStore on Android Q and later and
 * from the folder on disk before that, and returns it newest first. getListItems then turns that
 * into the header-plus-item rows that GalleryAdapter draws. originalItemList is the shared state:
 * adapter positions, selection flags, preview, share and delete all index into it. So every change
 * to it is followed by resetData on the adapter.
 */
package com.sydario.grabi.custom_gallery

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.adapter.GalleryAdapter
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.modal.Gallery_File
import com.sydario.grabi.modal.Image_Item
import com.sydario.grabi.utils.RecyclerItemClickListener
import com.sydario.grabi.utils.convertMillitoDate
import com.sydario.grabi.utils.custom.CustomLoadingBar
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashSet

class GalleryPage : AppCompatActivity() {

    var galleryAdapter: GalleryAdapter? = null
    private var isMultiSelect = false
    /**
     * Formatted dates are both the grouping key in getListItems and the header label, so two files
     * from the same calendar day get the same string and land under one header.
     */
    val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy")

    /**
     * Computed once on first use. On Q and later this is a MediaStore relative path such as
     * "DCIM/grabi/grabi/", with the trailing slash that RELATIVE_PATH values carry. Below Q it is
     * the absolute path of watermarkDirectory, which getMediaPreviewQMinus lists directly.
     */
    val watermarkFolder: String by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Environment.DIRECTORY_DCIM + "/grabi/grabi/"
        } else {
            watermarkDirectory.getAbsolutePath()
        }
    }

    /**
     * Each read calls mkdirs on the first app-specific external media directory. It falls back to
     * filesDir when there is no external media directory or the folder still does not exist after
     * mkdirs.
     */
    val watermarkDirectory: File
        get() {
            val mediaDir = externalMediaDirs.firstOrNull()?.let {
                File(it, "grabi/grabi").apply {
                    mkdirs()
                }
            }
            return mediaDir
                ?.takeIf { it.exists() } ?: filesDir
        }

    var resolver: ContentResolver? = null

    /**
     * Must match the authority of a FileProvider declared for this package, because
     * getMediaPreviewQMinus builds its URIs with it.
     */
    var authority: String? = null
    /**
     * Rows currently shown by the adapter, headers included. Selection flags live on these items.
     */
    var originalItemList = ArrayList<Image_Item>()
    /**
     * Assigned by reference in imagesFromStorage, so these point at the same list objects as the
     * live lists, not at copies.
     */
    var backupItemList = ArrayList<Image_Item>()
    var backupFileList = ArrayList<Gallery_File>()
    var fileList = ArrayList<Gallery_File>()
    private var db: GrabiDatabase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_act)

        val firebaseAnalytics = GrabiApp.firebaseAnalytics
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "Gallery Screen")
        }

        // Set before imagesFromStorage runs, because the pre-Q file listing needs it to build
        // FileProvider URIs.
        authority = applicationContext.packageName + ".provider"

        resolver = applicationContext.contentResolver
        db = GrabiDatabase(applicationContext)

        val profileList = db!!._profileDao().getAllProfiles()

        // Spinner labels: name plus the MRN of the first linked record, else the profile's own MRN
        var recordList = arrayListOf<String>()
        for (item in profileList) {
            recordList.add(
                if (!item.linkedRecords.isNullOrEmpty() && !item.linkedRecords!![0].mrn.isNullOrEmpty() && item.linkedRecords!![0].mrn != "null") {
                    item.firstName + " " + item.lastName + "\n" + item.linkedRecords!![0].mrn
                } else {
                    if (item.mrn.isNullOrEmpty() || item.mrn.equals("null")) {
                        item.firstName + " " + item.lastName
                    } else {
                        item.firstName + " " + item.lastName + "\n" + item.mrn
                    }
                }
            )
        }
        // Reversing, appending and reversing again puts "All" at index 0. Spinner position p then
        // maps to profileList[p-1]. For example, with profiles [A, B] the labels are ["All", A,
        // B], and position 2 picks B.
        recordList.reverse()
        recordList.add("All")
        recordList.reverse()

        imagesFromStorage()


        findViewById<ImageView>(R.id.backIcon).setOnClickListener {
            onBackPressed()
        }
        // The adapter starts with the list built by imagesFromStorage above, so that call must
        // come first.
        galleryAdapter = GalleryAdapter(applicationContext, originalItemList)
        findViewById<RecyclerView>(R.id.rvAlbums)?.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(this, 3)

        // Headers span the whole row, media items take one cell
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // View type 0 is a date header and fills all 3 columns. Type 1 is a media item and
            // takes one cell.
            override fun getSpanSize(position: Int): Int {
                return when (galleryAdapter?.getItemViewType(position)) {
                    0 -> 3
                    1 -> 1
                    else -> -1
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvAlbums).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvAlbums)?.adapter = galleryAdapter

        var adapter =
            ArrayAdapter(this, R.layout.spinner_row_2, recordList)
        findViewById<AppCompatSpinner>(R.id.patient_name).adapter = adapter

        findViewById<AppCompatSpinner>(R.id.patient_name).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Every selection reads storage again rather than filtering the current rows, so
                // switching from one profile to another starts from the full file set.
                if (position != 0) {
                    var profile = profileList[position.minus(1)]
                    fileList = getFilesList()
                    var list = arrayListOf<Gallery_File>()
                    fileList.forEach {
                        // A profile matches the files named "<profileId>_...", compared
                        // case-insensitively; id 1 does not match a name starting "12_".
                        if (it.fileName.startsWith(profile.profileId.toString() + "_", true)) {
                            list.add(it)
                        }
                    }
                    fileList = list
                    // Replacing originalItemList here means later selection, preview, share and
                    // delete all work on the filtered rows.
                    originalItemList = getListItems(fileList)
                    galleryAdapter!!.resetData(originalItemList)
                    if (fileList.isNullOrEmpty()) {
                        Toast.makeText(
                            applicationContext,
                            "No Images found for this Profile",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    // Position 0 is "All", which reloads every file.
                    imagesFromStorage()
                    galleryAdapter!!.resetData(originalItemList)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                return
            }
        }

        findViewById<RecyclerView>(R.id.rvAlbums).addOnItemTouchListener(
            RecyclerItemClickListener(this,
                findViewById<RecyclerView>(R.id.rvAlbums!!),
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        if (isMultiSelect) {
                            multiSelect(position)
                        } else {
                            // The preview gets the full row list, headers included, so position
                            // here is an index into originalItemList, not into media only.
                            val intent = Intent(this@GalleryPage, PreviewPage::class.java)
                            intent.putParcelableArrayListExtra("data", originalItemList)
                            intent.putExtra("index", position)
                            startActivity(intent)
                        }

                    }

                    override fun onItemLongClick(view: View?, position: Int) {
                        // Only the long press that starts multi-select clears leftover isSelect
                        // flags and shows the bottom bar. Long presses made while already
                        // selecting just toggle the item, like a tap.
                        if (!isMultiSelect) {
                            if (findViewById<ConstraintLayout>(R.id.bottomLay).visibility != View.VISIBLE) {
                                for (data in originalItemList) {
                                    data.isSelect = false
                                }
                                isMultiSelect = true
                                findViewById<ConstraintLayout>(R.id.bottomLay)?.visibility =
                                    View.VISIBLE
                            }
                        }
                        multiSelect(position)
                    }

                })
        )

        findViewById<ImageView>(R.id.gallery_share)?.setOnClickListener {
            shareSelectedImages()
        }
        findViewById<ImageView>(R.id.gallery_delete)?.setOnClickListener {
            deleteAlert()

        }
    }

    override fun onBackPressed() {
        // While selecting, Back leaves selection mode instead of closing the screen.
        if (isMultiSelect) {
            resetPage()
        } else {
            finish()
        }
    }

    /**
     * Rebuilds the row list from storage with no profile filter. fileList and backupFileList end
     * up as the same list object.
     */
    fun imagesFromStorage() {
        if (originalItemList.isNotEmpty()) {
            originalItemList.clear()
        }
        if (backupFileList.isNotEmpty()) {
            backupFileList.clear()
        }
        if (fileList.isNotEmpty()) {
            fileList.clear()
        }

        originalItemList = arrayListOf()
        val files = getFilesList()
        fileList = files
        backupFileList = files
        originalItemList = getListItems(files)

        backupItemList = originalItemList
    }


    /**
     * Reloads storage and puts the spinner back on "All" each time the screen returns. Files added
     * or removed while away, for example from the preview, then show up.
     */
    override fun onResume() {
        super.onResume()
        if (this.galleryAdapter != null) {
            imagesFromStorage()
            this.galleryAdapter!!.resetData(this.originalItemList)
            findViewById<AppCompatSpinner>(R.id.patient_name).setSelection(0)
        }
    }


    /**
     * Assumes adapter position and originalItemList index are the same. Header rows are ignored.
     * The spinner stays disabled while anything is selected, so a filter change cannot swap the
     * list under the selection. When the last item is deselected, resetPage leaves multi-select
     * mode.
     */
    fun multiSelect(position: Int) {
        val item = galleryAdapter?.getItem(position)
        if (!item!!.isHeader) {
            originalItemList[position].isSelect = !item.isSelect
            val count = originalItemList.count { it.isSelect }
            if (count > 0) {
                findViewById<ConstraintLayout>(R.id.bottomLay)?.visibility = View.VISIBLE
                findViewById<AppCompatSpinner>(R.id.patient_name)?.setEnabled(false)
                setSeletItemCount(count)
            } else {
                findViewById<ConstraintLayout>(R.id.bottomLay)?.visibility = View.GONE
                findViewById<AppCompatSpinner>(R.id.patient_name)?.setEnabled(true)
                resetPage()
            }
            this.galleryAdapter!!.resetData(this.originalItemList)
        }
    }

    fun displayLoading(msg: String) {
        findViewById<CustomLoadingBar>(R.id.galleryLoading).setTextLoading(msg)
        findViewById<CustomLoadingBar>(R.id.galleryLoading).visibility = View.VISIBLE
    }

    fun dismissLoading() {
        findViewById<CustomLoadingBar>(R.id.galleryLoading).visibility = View.GONE
    }

    // Groups the files by created date: one header item per date, followed by that date's files
    fun getListItems(filterList: ArrayList<Gallery_File>): ArrayList<Image_Item> {
        // Both displayLoading and dismissLoading run in this same synchronous call on the caller's
        // thread.
        displayLoading("Loading Images")
        val itemList = ArrayList<Image_Item>()
        val dates: HashSet<String> = HashSet()
        // HashSet.add returns true only the first time a date is seen, so this keeps the first
        // file of each date in list order. Because the input is newest first, header order follows
        // it.
        val firstOfEachDate = filterList.filter {
            dates.add(it.createdDate)
        }.toList()

        // For dates [d1, d1, d2] on files f1, f2, f3 this yields header d1, f1, f2, header d2, f3.
        // Image_Item arguments are date, media URI (null for headers), isVideo and isHeader.
        for (i in 0..firstOfEachDate.size - 1) {
            itemList.add(Image_Item(firstOfEachDate[i].createdDate, null, false, true))
            for (j in 0..filterList.size - 1) {
                if (firstOfEachDate[i].createdDate == filterList[j].createdDate) {
                    itemList.add(
                        Image_Item(
                            firstOfEachDate[i].createdDate,
                            filterList[j].file,
                            filterList[j].isVideo,
                            false
                        )
                    )
                }
            }
        }
        dismissLoading()
        return itemList
    }


    fun getFilesList(): ArrayList<Gallery_File> {
        // Q and later read through MediaStore. Earlier versions list the folder on disk.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) getMediaPreviewQPlus() else getMediaPreviewQMinus()
    }

    private fun getMediaPreviewQPlus(): ArrayList<Gallery_File> {
        val returnFilesList: ArrayList<Gallery_File> = ArrayList<Gallery_File>()
        // The first pass collects videos, with the day and sort key taken from the DATE_TAKEN
        // column.
        var cursor = contentResolver
            .query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf<String>(
                    MediaStore.Video.Media._ID,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.DATE_TAKEN,
                    MediaStore.MediaColumns.DISPLAY_NAME
                ),
                null,
                null,
                "${MediaStore.Video.Media.DATE_TAKEN} DESC"
            )
        cursor?.use {
            // Cache column indices.
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val relativeFolderColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RELATIVE_PATH)
            val dateColum = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)
            val nameColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            while (cursor.moveToNext()) {
                // Here we'll use the column indexes that we found above.
                val id = cursor.getLong(idColumn)
                val relativeFolderPath = cursor.getString(relativeFolderColumn)
                val createdDateMillis = cursor.getLong(dateColum)
                val name = cursor.getString(nameColumn)
                val contentUri: Uri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    id
                )

                // Only rows whose relative path is exactly the app's folder are kept. Files in
                // subfolders or elsewhere in DCIM are skipped.
                if (relativeFolderPath == watermarkFolder) {
                    val sortByDate =
                        convertMillitoDate(createdDateMillis, simpleDateFormat)
                    returnFilesList.add(
                        Gallery_File(
                            contentUri,
                            true,
                            name,
                            sortByDate,
                            createdDateMillis
                        )
                    )
                }
            }
        }

        // Load images

        cursor = contentResolver
            .query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf<String>(
                    MediaStore.Images.Media._ID,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.DATE_TAKEN,
                    MediaStore.MediaColumns.DISPLAY_NAME
                ),
                null,
                null,
                "${MediaStore.Images.Media.DATE_TAKEN} DESC"
            )
        cursor?.use {
            // Cache column indices.
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val relativeFolderColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
            val nameColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            while (cursor.moveToNext()) {
                // Here we'll use the column indexes that we found above.
                val id = cursor.getLong(idColumn)
                val relativeFolderPath = cursor.getString(relativeFolderColumn)
                val createdDateMillis = cursor.getLong(dateColumn)
                val name = cursor.getString(nameColumn)
                val contentUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                if (relativeFolderPath == watermarkFolder) {
                    // The capture time in millis is taken from the file name
                    if (name.contains("_")) {
                        // With an underscore, the part between the first "_" and the next "." must
                        // be a number of milliseconds. "IMG_1650000000000.jpg" gives
                        // 1650000000000. toLong throws NumberFormatException if that part is not
                        // digits.
                        val sortByDate = convertMillitoDate(
                            name.split("_").get(1).split(".").get(0).toLong(),
                            simpleDateFormat
                        )
                        val realDate = name.split("_").get(1).split(".").get(0).toLong()
                        returnFilesList.add(
                            Gallery_File(
                                contentUri,
                                false,
                                name,
                                sortByDate,
                                realDate
                            )
                        )
                    } else {
                        // Without an underscore, the whole name before the first "." is read as
                        // milliseconds, for example "1650000000000.jpg".
                        val sortByDate = convertMillitoDate(
                            name.split(".").get(0).toLong(),
                            simpleDateFormat
                        )
                        val realDate = name.split(".").get(0).toLong()
                        returnFilesList.add(
                            Gallery_File(
                                contentUri,
                                false,
                                name,
                                sortByDate,
                                realDate
                            )
                        )
                    }
                }
            }
        }
        try {
            // Sorting ascending by millis and then reversing gives newest first across videos and
            // images together. Reverse on an empty or single-item list changes nothing.
            if (returnFilesList.size > 1) returnFilesList.sortBy { it.dateInMilli }
            returnFilesList.reverse()
            return returnFilesList
        } catch (e: Exception) {
        }

        return returnFilesList
    }


    private fun getMediaPreviewQMinus(): ArrayList<Gallery_File> {
        val returnFilesList: ArrayList<Gallery_File> = ArrayList<Gallery_File>()
        // listFiles returns null when the path is not a readable directory, which leaves the
        // result empty.
        val files = File(watermarkFolder).listFiles()

        files?.forEach {
            var isVideo = false
            // The suffix test is case-sensitive, so ".MP4" is treated as an image.
            if (it.name.endsWith(".mp4")) {
                isVideo = true
            }
            // getUriForFile throws IllegalArgumentException if the provider's configured paths do
            // not cover this folder.
            val uri = FileProvider.getUriForFile(applicationContext, authority!!, it)
            val fileName = it.name
            // Pre-Q files take their day and sort key from the file's last-modified time, not from
            // the name.
            val createdDate = convertMillitoDate(it.lastModified(), simpleDateFormat)
            returnFilesList.add(
                Gallery_File(
                    uri,
                    isVideo,
                    fileName,
                    createdDate,
                    it.lastModified()
                )
            )
        }
        try {
            if (returnFilesList.size >
                1
            ) returnFilesList.sortBy {
                it.dateInMilli
            }
            returnFilesList.reverse()

            return returnFilesList
        } catch (e: Exception) {
        }

        return returnFilesList

    }


    /**
     * Zero clears the label. Any positive count shows, for example, "3 items selected".
     */
    fun setSeletItemCount(count: Int) {
        if (count > 0) {
            findViewById<TextView>(R.id.selecImageCount).text = "$count items selected"
        } else {
            findViewById<TextView>(R.id.selecImageCount)?.text = ""
        }


    }

    /**
     * Shared exit path for Back, share, delete and deselecting the last item. It clears every
     * selection flag and redraws.
     */
    fun resetPage() {
        try {
            setSeletItemCount(0)
            isMultiSelect = false
            findViewById<AppCompatSpinner>(R.id.patient_name)?.setEnabled(true)
            findViewById<ConstraintLayout>(R.id.bottomLay)?.visibility = View.GONE
            for (item in originalItemList) {
                item.isSelect = false
            }
            this.galleryAdapter!!.resetData(this.originalItemList)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    fun shareSelectedImages() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share via")
        shareIntent.type = if (originalItemList.any { it.isSelect && it.isVideo }) "*/*" else "image/*"
        val uriList = ArrayList<Uri>()
        originalItemList.forEach {
            if (it.isSelect && !it.isHeader) {
                uriList.add(it.mediaFile!!)
            }
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
        startActivity(Intent.createChooser(shareIntent, "Share via"));
        findViewById<AppCompatSpinner>(R.id.patient_name)?.setEnabled(true)
        // startActivity returns at once, so selection is cleared while the chooser is still open.
        // The URI list has already been copied into the intent.
        resetPage()
    }

    /**
     * Order matters: adapter rows are removed first, then each selected media entry is deleted
     * through the ContentResolver, then the same indices are removed from originalItemList.
     */
    fun deleteSelectedImages() {
        val positions = arrayListOf<Int>()
        try {
            for (index in 0..originalItemList.size - 1) {
                if (originalItemList[index].isSelect) {
                    positions.add(index)
                }
            }
        } catch (e: Exception) {
            println("errrrrrrr.........." + e)
        }
        try {
            // Remove from the highest index down so earlier indices stay valid
            positions.sortByDescending { it }
            // Descending order keeps pending indices valid. For positions [2, 5], row 5 is removed
            // before row 2.
            galleryAdapter?.removeSelectedItems(positions)
            originalItemList.forEach {
                if (it.isSelect && !it.isHeader) {
                    // The URI is a MediaStore content URI on Q and later and a FileProvider URI
                    // below Q, and either one is passed straight to ContentResolver.delete.
                    resolver?.delete(
                        it.mediaFile!!,
                        null,
                        null
                    )
                }
            }
            for (i in positions) {
                originalItemList.removeAt(i)
            }
        } catch (e :Exception){
            e.printStackTrace()
        }

        resetPage()
    }


    /**
     * Confirms before deleteSelectedImages runs.
     */
    fun deleteAlert() {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Alert..!")
        dialog.setMessage("Are you sure, you want to delete this item(s)?")
        dialog.setPositiveButton(
            "Yes"
        ) { dialog, _ ->
            try {
                deleteSelectedImages()
            } catch (e: Exception) {
                println("eeeeeeeeeeeee " + e)
            }
            dialog.dismiss()
        }
        dialog.setNegativeButton("No") { dialog, which ->
            dialog.dismiss()
        }
        val alert = dialog.create()
        // Being non-cancelable means tapping outside or pressing Back cannot close the dialog.
        // Only Yes or No does.
        alert.setCancelable(false)
        alert.show()
    }
}
