/*
 * Robolectric tests for the custom gallery and preview pages. Files are written under
 * DCIM/grabi/grabi in external storage, with names that carry a profile id and a capture time. The
 * gallery lists them newest first, with a header item before each capture day, and keeps the list
 * in galleryAdapter. The tests press rows with real touch events to select items, then share
 * through a chooser and delete after a confirmation dialog. They also check that a tap opens
 * PreviewPage with the whole list and an index, that the preview's pager swipes, shares and
 * deletes, and that the profile spinner filters by exact id. settle idles the main looper between
 * steps; AppHost.waitFor covers work finished off the main thread.
 */
package com.sydario.grabi.gallery

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sydario.grabi.AppHost
import com.sydario.grabi.R
import com.sydario.grabi.custom_gallery.GalleryPage
import com.sydario.grabi.custom_gallery.PreviewPage
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.ProfileEntity
import com.sydario.grabi.modal.Image_Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.Calendar
import javax.imageio.ImageIO
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class GalleryPageTest {
    /**
     * Lazy, so the app host starts once per test instance, when setUp first touches it.
     */
    private val app by lazy { AppHost.start() }

    @Before
    fun setUp() {
        app
    }

    /**
     * Gives epoch millis for a day and hour of one fixed month in the default time zone, with
     * seconds and millis zeroed, so a file's name and its modified time can hold the same instant.
     */
    private fun at(day: Int, hour: Int) =
        Calendar.getInstance().apply { set(2024, Calendar.MARCH, day, hour, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

    /** A file as the capture screen saves it: DCIM/grabi/grabi/<profileId>_<millis>.<ext>. */
    private fun captured(name: String, millis: Long, folder: String = "DCIM/grabi/grabi", bytes: ByteArray = byteArrayOf(1, 2, 3)) =
        File(Environment.getExternalStorageDirectory(), "$folder/$name").apply {
            // Creates the folders, writes the bytes, and sets the modified time the gallery uses
            // to date videos.
            parentFile!!.mkdirs(); writeBytes(bytes); setLastModified(millis)
        }

    /**
     * Labels in the spinner are "<first> <last>\n<mrn>", and the mrn here is "MRN" plus the id.
     */
    private fun profile(id: String, first: String) = GrabiDatabase(app)._profileDao()
        .insertProfile(ProfileEntity(profileId = id, firstName = first, lastName = "Test", mrn = "MRN$id"))

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun openGallery(): GalleryPage =
        Robolectric.buildActivity(GalleryPage::class.java).setup().get().also { settle() }

    /**
     * Items include the day headers, so adapter positions count them.
     */
    private fun GalleryPage.items(): List<Image_Item> = galleryAdapter!!.getList()

    private fun GalleryPage.press(position: Int, long: Boolean = false) {
        // Lets layout finish first, so a view holder exists for the position.
        settle()
        val rv = findViewById<RecyclerView>(R.id.rvAlbums)
        val v = rv.findViewHolderForAdapterPosition(position)!!.itemView
        // The item's left and top are relative to the RecyclerView, so this is its centre in the
        // coordinates the RecyclerView receives.
        val x = v.left + v.width / 2f
        val y = v.top + v.height / 2f
        val down = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // For a long press, the looper is held longer than the long-press timeout between down and
        // up, so the long-press callback fires first.
        if (long) shadowOf(Looper.getMainLooper())
            .idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        // Uses the same down time as the DOWN event, so the two events form a single gesture.
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /** The intent the chooser was asked to offer. */
    private fun GalleryPage.lastShare(): Intent = shadowOf(this).nextStartedActivity.let {
        assertEquals(Intent.ACTION_CHOOSER, it.action)
        it.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun galleryGroupsSelectsSharesDeletesAndOpensPreview() {
        val older = captured("P800001_${at(10, 9)}.jpg", at(10, 9))
        val green = ByteArrayOutputStream().also { out -> ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { color = java.awt.Color(0x2E7D32); fillRect(0, 0, 64, 48) } }, "jpg", out) }
        val photo = captured("P800001_${at(12, 9)}.jpg", at(12, 9), bytes = green.toByteArray())
        val video = captured("P800002_${at(12, 11)}.mp4", at(12, 11))
        val gallery = openGallery()

        val items = gallery.items()
        // Worked case: the list is a header, the video, the photo, a header, then the older file,
        // because newer days and newer captures within a day come first.
        assertEquals(listOf(true, false, false, true, false), items.map { it.isHeader })
        assertEquals(listOf("12/03/2024", "10/03/2024"), items.filter { it.isHeader }.map { it.dateHader })
        assertTrue(items[1].isVideo)
        // the photo's thumbnail is the picture itself, not the error icon
        val thumbnail = gallery.findViewById<RecyclerView>(R.id.rvAlbums).findViewHolderForAdapterPosition(2)!!
            .itemView.findViewById<ImageView>(R.id.thumbnail)
        // The thumbnail loads asynchronously, so the test waits until a bitmap drawable appears
        // instead of an error icon.
        AppHost.waitFor { thumbnail.drawable is BitmapDrawable }
        val bitmap = (thumbnail.drawable as BitmapDrawable).bitmap
        val centre = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        for ((channel, expected) in listOf(Color.red(centre) to 0x2E, Color.green(centre) to 0x7D, Color.blue(centre) to 0x32))
            // Each channel of the centre pixel must be within 2 of the green that was drawn, to
            // allow for JPEG rounding.
            assertTrue("centre pixel ${Integer.toHexString(centre)}", abs(channel - expected) <= 2) // JPEG rounding

        // long press starts multi-select, a tap adds to it
        gallery.press(1, long = true)
        gallery.press(2)
        assertEquals(View.VISIBLE, gallery.findViewById<View>(R.id.bottomLay).visibility)
        assertEquals("2 items selected", gallery.findViewById<TextView>(R.id.selecImageCount).text.toString())
        gallery.findViewById<View>(R.id.gallery_share).performClick()
        val share = gallery.lastShare()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        // Both selected files are sent in list order, and sharing ends selection mode, which hides
        // the bottom bar.
        assertEquals(listOf(items[1].mediaFile, items[2].mediaFile),
            share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(View.GONE, gallery.findViewById<View>(R.id.bottomLay).visibility)

        // delete the selected video after confirming
        gallery.press(1, long = true)
        gallery.findViewById<View>(R.id.gallery_delete).performClick()
        confirm()
        assertFalse(video.exists())
        assertTrue(photo.exists() && older.exists())
        // Only the video goes, and its day header stays because the photo is still under it,
        // leaving 4 items.
        assertEquals(4, gallery.items().size)

        // a tap outside selection opens the preview at that position
        gallery.press(3)
        val open = shadowOf(gallery).nextStartedActivity
        assertEquals(PreviewPage::class.java.name, open.component!!.className)
        // The index counts header items, and the whole list, headers included, is passed as
        // "data".
        assertEquals(3, open.getIntExtra("index", -1))
        assertEquals(gallery.items(), open.getParcelableArrayListExtra<Image_Item>("data"))
    }

    @Test
    fun previewPageSwipesSharesAndDeletesAfterConfirming() {
        val files = (1..3).map { captured("P800003_${at(5, it)}.jpg", at(5, it)) }
        val gallery = openGallery()
        val items = gallery.items() // header, newest first
        gallery.press(2)
        val preview = Robolectric.buildActivity(PreviewPage::class.java,
            shadowOf(gallery).nextStartedActivity).setup().get()
        settle()
        val pager = preview.findViewById<ViewPager2>(R.id.previewPager)
        // Tapping list position 2 (header, newest, middle) opens page 1, so the pager's pages
        // leave the header out.
        assertEquals(1, pager.currentItem)

        preview.findViewById<View>(R.id.preview_share).performClick()
        var share = shadowOf(preview).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(items[2].mediaFile, share.getParcelableExtra(Intent.EXTRA_STREAM))

        // swipe to the next (older) page
        pager.beginFakeDrag()
        // Dragging left by 60% of the width moves to the next page, which holds the older file.
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        settle()
        assertEquals(2, pager.currentItem)
        preview.findViewById<View>(R.id.preview_share).performClick()
        share = shadowOf(preview).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(items[3].mediaFile, share.getParcelableExtra(Intent.EXTRA_STREAM))

        preview.findViewById<View>(R.id.preview_delete).performClick()
        confirm()
        // Page 2 holds the oldest file, which is files[0], so that is the one deleted.
        assertFalse(files[0].exists())
        assertTrue(files[1].exists() && files[2].exists())
        AppHost.waitFor { pager.adapter!!.itemCount == 2 } // the list differ works off the main thread
        // After a delete, the preview stays open with the remaining pages.
        assertFalse(preview.isFinishing)
    }

    @Test
    fun groupsByCaptureDayAndFiltersByProfile() {
        profile("P810001", "Asha")
        profile("P810002", "Ravi")
        // This id is a prefix of the other two; the filter must match ids exactly, so this profile
        // gets no files.
        profile("P81000", "Nobody") // an id inside the others'
        // A photo's name says one day while its modified time says another, and it is listed under
        // the day in its name.
        captured("P810001_${at(20, 8)}.jpg", at(1, 1))  // photos are dated by the name
        captured("P810002_${at(21, 9)}.mp4", at(21, 9)) // videos by DATE_TAKEN
        captured("P810002_${at(20, 18)}.jpg", at(20, 18))
        // A file with no profile prefix still appears under All.
        captured("${at(19, 7)}.jpg", at(19, 7))
        // Files outside DCIM/grabi/grabi are not listed, so no header appears for that day.
        captured("P810001_${at(22, 7)}.jpg", at(22, 7), folder = "DCIM/grabi/images")
        val gallery = openGallery()

        val items = gallery.items()
        assertEquals(listOf("21/03/2024", "21/03/2024", "20/03/2024", "20/03/2024", "20/03/2024", "19/03/2024",
            "19/03/2024"), items.map { it.dateHader })
        assertEquals(listOf(0, 2, 5), items.indices.filter { items[it].isHeader })

        val spinner = gallery.findViewById<AppCompatSpinner>(R.id.patient_name)
        val labels = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) }
        assertEquals("All", labels[0])
        spinner.setSelection(labels.indexOf("Ravi Test\nMRNP810002"))
        settle()
        // Filtering to one profile keeps its video and its evening photo, each under its own day
        // header.
        assertEquals(listOf("21/03/2024", "21/03/2024", "20/03/2024", "20/03/2024"), gallery.items().map { it.dateHader })
        spinner.setSelection(labels.indexOf("Nobody Test\nMRNP81000"))
        settle()
        assertTrue(gallery.items().isEmpty())
        // An empty filter result shows this toast.
        assertEquals("No Images found for this Profile", ShadowToast.getTextOfLatestToast())
        spinner.setSelection(0)
        settle()
        // Choosing All again restores the same list as before.
        assertEquals(items, gallery.items())
    }
}
