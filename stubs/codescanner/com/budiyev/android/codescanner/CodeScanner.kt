// Stands in for CodeScanner of the code-scanner library (com.budiyev.android.codescanner), which no
// registry serves. The camera is a device: this stand-in's camera "sees" the picture file named by
// the Java system property grabi.scanner.image (else the environment variable GRABI_SCANNER_IMAGE)
// and decodes it with zxing core. No picture configured: no camera, startPreview does nothing.
package com.budiyev.android.codescanner

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import java.io.File
import java.io.IOException

class CodeScanner(private val context: Context, private val scannerView: CodeScannerView) {
    var camera: Int = CAMERA_BACK
    var formats: List<BarcodeFormat> = ALL_FORMATS
    var autoFocusMode: AutoFocusMode = AutoFocusMode.SAFE
    var scanMode: ScanMode = ScanMode.SINGLE
    var isAutoFocusEnabled: Boolean = true
    var isFlashEnabled: Boolean = false
    var decodeCallback: DecodeCallback? = null
    var errorCallback: ErrorCallback? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    private var previewing = false
    // A decoded code is on its way to the main thread; another frame would report it twice.
    private var delivering = false
    // Bumped by releaseResources so that results posted before it are dropped.
    private var session = 0

    fun startPreview() {
        val picture = pictureSetting() ?: return
        previewing = true
        if (scanMode != ScanMode.PREVIEW && !delivering) grabFrame(picture)
    }

    fun releaseResources() {
        previewing = false
        delivering = false
        session++
        mainHandler.removeCallbacksAndMessages(null)
    }

    // Decodes the camera's picture here, then hands the outcome to the main thread.
    private fun grabFrame(picture: String) {
        val current = session
        val result: Result? = try {
            decode(picture)
        } catch (e: IOException) {
            mainHandler.post {
                if (current == session && previewing) {
                    previewing = false
                    errorCallback?.onError(e)
                }
            }
            return
        }
        // A picture without a code is a camera that sees no code: nothing to report.
        if (result == null) return
        delivering = true
        mainHandler.post {
            if (current == session && previewing) {
                delivering = false
                // SINGLE stops after one decode; startPreview starts it again.
                if (scanMode == ScanMode.SINGLE) previewing = false
                decodeCallback?.onDecoded(result)
                if (scanMode == ScanMode.CONTINUOUS && current == session && previewing) {
                    mainHandler.postDelayed({ grabFrame(picture) }, FRAME_INTERVAL_MS)
                }
            }
        }
    }

    private fun decode(picture: String): Result? {
        val bytes = File(picture).readBytes()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("Cannot read picture $picture")
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        bitmap.recycle()
        val reader = MultiFormatReader()
        reader.setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to formats, DecodeHintType.TRY_HARDER to true))
        return try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels))))
        } catch (e: ReaderException) {
            null
        }
    }

    private fun pictureSetting(): String? =
        (System.getProperty(PICTURE_PROPERTY) ?: System.getenv(PICTURE_ENV))?.takeIf { it.isNotEmpty() }

    companion object {
        const val CAMERA_BACK = 0
        val ALL_FORMATS: List<BarcodeFormat> = BarcodeFormat.values().toList()

        private const val PICTURE_PROPERTY = "grabi.scanner.image"
        private const val PICTURE_ENV = "GRABI_SCANNER_IMAGE"
        private const val FRAME_INTERVAL_MS = 1000L
    }
}
