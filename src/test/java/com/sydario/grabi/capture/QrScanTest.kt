/*
 * Robolectric tests for the QR scanner page. showQr renders a code to a temporary PNG and names it
 * in the "grabi.scanner.image" system property, which the scanner takes its image from.
 * openScanner launches the page the way the dashboard does, with a profile's four extras. The
 * tests check three paths: a complete device code opens CameraActivity with the code's fields and
 * the profile's extras; a denied camera leads to the app's settings page, and an incomplete code
 * shows the scan error; and the info icon opens a guide. The property is process-wide state, so
 * tearDown clears it after every test.
 */
package com.sydario.grabi.capture

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.budiyev.android.codescanner.CodeScannerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.sydario.grabi.AppHost
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.ui.CameraActivity
import com.sydario.grabi.ui.QRCodeInfo
import com.sydario.grabi.ui.QRCodeScannerPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class QrScanTest {
    private lateinit var app: GrabiApp

    @Before fun setUp() {
        app = AppHost.start()
    }

    /**
     * Clears the image property, so a code set in one test is never scanned in the next.
     */
    @After fun tearDown() {
        System.clearProperty("grabi.scanner.image")
    }

    /** Puts a QR code holding [text] in front of the scanner's camera. */
    private fun showQr(text: String) {
        // The BitMatrix is 240 by 240, and its true cells are the dark modules of the code.
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val bmp = Bitmap.createBitmap(m.width, m.height, Bitmap.Config.ARGB_8888)
        // Copies the matrix cell by cell into the bitmap, using black for set cells and white for
        // the rest, so the picture holds exactly the encoded modules.
        for (x in 0 until m.width) for (y in 0 until m.height) bmp.setPixel(x, y, if (m[x, y]) Color.BLACK else Color.WHITE)
        val f = File.createTempFile("grabi-qr", ".png").apply { deleteOnExit() }
        // PNG is lossless, so the quality argument has no effect and the decoded picture matches
        // the matrix.
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The scanner reads the picture from this path; it stays set until cleared below or in
        // tearDown.
        System.setProperty("grabi.scanner.image", f.path)
    }

    /** The scanner page as the dashboard's Next opens it for a selected profile. */
    private fun openScanner(grant: Boolean = true): QRCodeScannerPage {
        // Granting both permissions before launch stops the page from asking; with grant false,
        // neither is granted and the page requests the camera itself.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = Intent(app, QRCodeScannerPage::class.java).putExtra("id", "P-cap-14")
            .putExtra("fullName", "Asha Rao").putExtra("gender", "Female").putExtra("dov", "01/02/1990")
        // setup drives the activity through create, start and resume; the first test relies on an
        // image set beforehand being decoded by the time this returns.
        return Robolectric.buildActivity(QRCodeScannerPage::class.java, intent).setup().get()
    }

    @Test fun scannedDeviceCodeOpensCameraWithDeviceAndProfile() {
        showQr("""{"product_name":"Grabi","model_name":"Pro","date_of_manufacture":"2023-07",""" +
            """"version":"V2","designed_at":"Eye Lab"}""")
        val next = shadowOf(openScanner()).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, next.component?.className)
        // Five expected values come from the scanned JSON and four from the launching intent; each
        // key is also the assertion message, so a failure names the extra that is wrong.
        mapOf("product_name" to "Grabi", "model_name" to "Pro", "date_of_manufacture" to "2023-07", "version" to "V2",
            "designed_at" to "Eye Lab", "id" to "P-cap-14", "fullName" to "Asha Rao", "gender" to "Female",
            "dov" to "01/02/1990").forEach { (k, v) -> assertEquals(k, v, next.getStringExtra(k)) }
    }

    @Test fun deniedCameraAsksForSettingsAndBadCodeShowsScanError() {
        // Camera refused: the dialog leads to the app's settings page.
        val denied = openScanner(grant = false)
        val request = shadowOf(denied).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        // Delivers an empty result first, as Android does when a request is interrupted; the page
        // must get through it without error before the real denial arrives.
        denied.onRequestPermissionsResult(request.requestCode, arrayOf(), IntArray(0)) // interrupted: no results
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // The page shows an appcompat AlertDialog, and its message text is read from the
        // platform's message view.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(app.getString(R.string.no_camera_permissions),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs anything the click queued on the main looper before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(denied).nextStartedActivity.action)
        assertTrue(denied.isFinishing)
        // The test empties the started-activity queue through the application's shadow, so the
        // settings intent is not left in it for the null check on the second page.
        shadowOf(app).clearNextStartedActivities()

        // A code missing a key: the user taps the view to scan again; the error shows, nothing opens.
        val page = openScanner()
        // Carries only two of the five device keys, so the code must be rejected.
        showQr("""{"product_name":"Grabi","model_name":"Pro"}""")
        page.findViewById<CodeScannerView>(R.id.scanner_view).performClick()
        // Cleared straight after the tap; the toast is checked only after idling, so the scan
        // started by the tap must already have taken the image.
        System.clearProperty("grabi.scanner.image")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.scan_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test fun guideFromScannerClosesOnGotIt() {
        val page = openScanner()
        // The info icon starts the guide rather than showing it in place; the guide is then built
        // from that same intent.
        page.findViewById<android.view.View>(R.id.qr_info_icon).performClick()
        val guideIntent = shadowOf(page).nextStartedActivity
        assertEquals(QRCodeInfo::class.java.name, guideIntent.component?.className)
        val guide = Robolectric.buildActivity(QRCodeInfo::class.java, guideIntent).setup().get()
        guide.findViewById<android.view.View>(R.id.got_it_button).performClick()
        assertTrue(guide.isFinishing)
    }
}
