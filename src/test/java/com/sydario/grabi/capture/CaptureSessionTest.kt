/*
 * Covers three screens of the capture flow under Robolectric: the tutorial pager with its dots and
 * close button, a capture session in CameraActivity, and the video layout in TempAct. The session
 * test moves between fragments by clicking their buttons and idling the main looper. It writes the
 * photo and clip files itself and passes them to each fragment's onMediaSaved. It then checks the
 * media rows stored for the profile and the preview pages built from those files.
 */
package com.sydario.grabi.capture

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.sydario.grabi.AppHost
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.adapter.MediaAdapter
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.fragments.CameraFragment
import com.sydario.grabi.fragments.PreviewFragment
import com.sydario.grabi.fragments.VideoFragment
import com.sydario.grabi.ui.CameraActivity
import com.sydario.grabi.ui.TempAct
import com.sydario.grabi.ui.tutorial.TutorialActivity
import com.sydario.grabi.utils.CommomUtils
import com.sydario.grabi.utils.SharedPrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class CaptureSessionTest {
    private lateinit var app: GrabiApp

    @Before fun setUp() {
        app = AppHost.start()
    }

    @Test fun tutorialDotsFollowTheFivePagesAndCloses() {
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val pager = tutorial.findViewById<ViewPager>(R.id.tutorial_slider)
        val dots = tutorial.findViewById<LinearLayout>(R.id.layoutDots)
        // Pages 0, 3 and 4 cover the first, a middle and the last page. Each keeps five dots, with
        // the filled one only at the selected index.
        assertEquals(5, pager.adapter!!.count)
        for (page in listOf(0, 3, 4)) {
            pager.currentItem = page
            assertEquals(5, dots.childCount)
            for (i in 0 until 5) assertEquals(if (i == page) "\u25CF" else "\u25CB", (dots.getChildAt(i) as TextView).text.toString())
        }
        tutorial.findViewById<android.view.View>(R.id.close_tutorial).performClick()
        // The close button ends the tutorial activity.
        assertTrue(tutorial.isFinishing)
    }

    @Test fun captureSessionQueuesEachSavedFileWithProfileAndDevice() {
        // Permissions are granted before the activity is built, so the capture screens find them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_MEDIA_LOCATION)
        val extras = mapOf("model_name" to "Pro", "product_name" to "Grabi", "date_of_manufacture" to "2023-07",
            "version" to "V2", "designed_at" to "Eye Lab", "id" to "P-cap-17", "fullName" to "Asha Rao",
            "gender" to "Female", "dov" to "01/02/1990")
        val intent = Intent(app, CameraActivity::class.java).apply { extras.forEach { (k, v) -> putExtra(k, v) } }
        val session = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        val prefs = SharedPrefsManager.newInstance(app)
        // CameraActivity stores each extra in the shared preferences under the same key.
        extras.forEach { (k, v) -> assertEquals(k, v, prefs.getString(k, null)) }

        val nav = session.supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment
        // primaryNavigationFragment is the destination the NavHostFragment currently shows.
        fun current(): Fragment = nav.childFragmentManager.primaryNavigationFragment!!
        // The folder the capture screens write to (captureFile).
        val folder = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/grabi/grabi/").apply { mkdirs() }

        // Tutorial → camera: the camera hands over a photo.
        current().requireView().findViewById<android.view.View>(R.id.imageViewCaptureImage).performClick()
        // Idling runs the navigation transaction so current() returns the camera fragment.
        shadowOf(Looper.getMainLooper()).idle()
        val photo = File(folder, "P-cap-17_${System.currentTimeMillis()}.jpg")
        // A real 16 by 12 JPEG is written, so its width can be checked in the stored row.
        ImageIO.write(BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        (current() as CameraFragment).onMediaSaved(photo, CommomUtils.TYPE_IMAGE)

        // Camera → video: the recorder hands over a clip.
        current().requireView().findViewById<android.view.View>(R.id.imageViewCaptureVideo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The clip's 64 bytes (0 to 63) are only compared byte for byte with what the preview
        // opens.
        val clip = File(folder, "P-cap-17_${System.currentTimeMillis()}.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        (current() as VideoFragment).onMediaSaved(clip, CommomUtils.TYPE_VIDEO)
        shadowOf(Looper.getMainLooper()).idle()

        val rows = GrabiDatabase(app)._mediaDao().getAllMediaFiles().filter { it.profileId == "P-cap-17" }
        // Rows are expected in save order with their file type strings: the photo first, then the
        // clip.
        assertEquals(listOf(photo.absolutePath to "image", clip.absolutePath to "video"), rows.map { it.filePath to it.fileType })
        for (row in rows) {
            // Every row starts with status 0. The full-name extra is split at the space into first
            // and last name, and "dov" is stored in age.
            assertEquals(listOf(0, "Asha", "Rao", "Female", "01/02/1990", "Pro", "Grabi", "2023-07", "V2", "Eye Lab"),
                listOf(row.status, row.firstName, row.lastName, row.gender, row.age, row.model_name, row.product_name,
                    row.date_of_manufacture, row.version, row.designed_at))
        }
        // The width is kept as text, read from the JPEG written above.
        assertEquals("16", rows[0].imageWidth)

        // Video → preview: the gallery button shows both captures as pages, newest kind first.
        current().requireView().findViewById<android.view.View>(R.id.btnGallery).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pages = (current() as PreviewFragment).requireView().findViewById<ViewPager2>(R.id.pagerPhotos).adapter as MediaAdapter
        // isVideo reads false then true, so the photo page comes before the clip page.
        assertEquals(listOf(false, true), pages.currentList.map { it.isVideo })
        // Each page's uri opens through the content resolver to exactly the bytes of the file
        // written above.
        assertEquals(listOf(photo, clip).map { it.readBytes().toList() },
            pages.currentList.map { app.contentResolver.openInputStream(it.uri)!!.use { s -> s.readBytes().toList() } })
    }

    @Test fun videoLayoutScreenShowsVideoLayout() {
        val screen = Robolectric.buildActivity(TempAct::class.java).setup().get()
        // Only the presence of the viewfinder, timer, countdown prompt and video button is
        // checked.
        for (id in listOf(R.id.viewFinder, R.id.textViewTimer, R.id.countdown_prompt, R.id.imageViewCaptureVideo))
            assertNotNull(screen.findViewById(id))
    }
}
