/*
 * Shows media items full screen in a swipeable pager, starting at the item the caller picked, with
 * buttons to share or delete the visible item. The caller's list includes header rows, so onCreate
 * drops them and shifts the chosen index to match the header-free list. currentPage follows the
 * visible page and is the index that share and delete pass to PreviewAdapter. Delete asks for
 * confirmation first; the adapter also holds a deleteClick callback that can close the screen and
 * removes the uri through the content resolver.
 */
package com.sydario.grabi.custom_gallery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.adapter.PreviewAdapter
import com.sydario.grabi.modal.Image_Item
import com.sydario.grabi.utils.onPageSelected

class PreviewPage : AppCompatActivity() {

    /**
     * Index into originalItemList, not into the caller's list with headers; the pager's selection
     * callback keeps it current.
     */
    private var currentPage = 0
    var originalItemList = ArrayList<Image_Item>()
    /**
     * imageClick acts only for video items and opens the uri in an outside viewer as video/mp4,
     * while image taps do nothing here.
     */
    private val mediaAdapter = PreviewAdapter(imageClick = { isVideo, uri ->
        if (isVideo) {
            if (uri.toString().contains(".mp4")) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setDataAndType(uri, "video/mp4")
                startActivity(intent)
            } else {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setDataAndType(uri, "video/mp4")
                startActivity(intent)
            }
        }
    }, deleteClick = { isEmpty: Boolean, uri: Uri ->
        if (isEmpty) {
            // Leaving the screen does not stop this callback, so the content resolver delete below
            // still runs for this uri.
            onBackPressed()
        }
        applicationContext.contentResolver.delete(uri, null, null)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_2)
        GrabiApp.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "Preview Screen")
        }

        val position = intent.getIntExtra("index", 0)
        // A missing "data" extra makes this cast throw, so callers must always pass the list.
        val itemsWithHeaders = intent.getParcelableArrayListExtra<Image_Item>("data") as ArrayList<Image_Item>

        // Only media rows go to the pager; the headers are dropped.
        originalItemList =
            ArrayList<Image_Item>(itemsWithHeaders.filterNot { it.isHeader })
        // Headers before the selected index shift the page position in the header-free list
        val headersBefore = ArrayList<Image_Item>()
        itemsWithHeaders.forEachIndexed { index, item ->
            if (index < position && item.isHeader) {
                headersBefore.add(item)
            }
        }
        // For example, with [header, A, B, header, C] and index 4, two headers come before it, so
        // the pager opens on page 2, which is C in [A, B, C].
        currentPage = position - headersBefore.size
        val viewPager: ViewPager2 = findViewById(R.id.previewPager)
        mediaAdapter.submitList(originalItemList)
        viewPager.adapter = mediaAdapter
        viewPager.onPageSelected { page ->
            currentPage = page
        }
        // This runs after the listener is registered, so the page change also reaches currentPage.
        viewPager.setCurrentItem(currentPage, true)

        findViewById<ImageView>(R.id.preview_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.preview_share).setOnClickListener {
            shareImage()
        }
        findViewById<ImageView>(R.id.preview_delete).setOnClickListener {
            deleteAlert()
        }
    }

    private fun shareImage() {
        // The adapter looks up the item at currentPage and hands it to this block; a null
        // mediaFile throws on the !! and lands in the catch, so nothing is shared.
        mediaAdapter.shareImage(currentPage) { item ->
            try {
                val share = Intent(Intent.ACTION_SEND)
                share.putExtra(Intent.EXTRA_STREAM, item.mediaFile!!)
                share.putExtra(Intent.EXTRA_SUBJECT, "Share via")
                share.setType("image/*")
                startActivity(Intent.createChooser(share, "Share via"))
            } catch (e: Exception) {
                println("errrrrrrr........$e")
            }
        }
    }

    private fun deleteImage() {
        mediaAdapter.deleteImage(currentPage)
    }


    /**
     * Only the Yes button deletes, and it acts on whatever page is showing when it is tapped.
     */
    fun deleteAlert() {
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this)

        alertDialog.setTitle("Alert..!")
        alertDialog.setMessage("Are you sure, you want to delete this item?")

        alertDialog.setPositiveButton(
            "Yes"
        ) { dialog, which ->
            try {
                deleteImage()
            } catch (e: Exception) {
                println("eeeeeeeeeeeee $e")
            }
            dialog.dismiss()
        }
        alertDialog.setNegativeButton(
            "No"
        ) { dialog, which -> dialog.dismiss() }

        val alert: AlertDialog = alertDialog.create()
        // The dialog cannot be closed by back or an outside tap, so the user has to answer Yes or
        // No.
        alert.setCancelable(false)
        alert.show()

    }

}
