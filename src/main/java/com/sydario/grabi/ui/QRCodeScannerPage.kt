/*
 * Lets the user identify a device either by scanning a QR code whose text is a JSON object or by
 * tapping the Lite or Pro image, then opens CameraActivity with those details plus this page's
 * profile extras. onCreate requests camera and fine location if either is missing, and otherwise
 * calls startScanning at once. onRequestPermissionsResult calls startScanning after a grant. Every
 * path to CameraActivity goes through moveToCameraScreen.
 */
package com.sydario.grabi.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.utils.SharedPrefsManager
import com.sydario.grabi.utils.isNetworkAvailable
import com.sydario.grabi.utils.toast
import org.json.JSONObject

class QRCodeScannerPage : AppCompatActivity() {

    private val prefs: SharedPrefsManager by lazy { SharedPrefsManager.newInstance(this) }
    private lateinit var clickAnimation: Animation
    /**
     * Stays null until startScanning runs, so the startPreview and releaseResources calls in
     * onResume and onPause do nothing before the camera permission is granted.
     */
    private var codeScanner: CodeScanner?=null
    private var profileName: String ?= null
    private var gender: String ?= null
    private var dob: String ?= null
    private var id: String ?= null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode_scanner_page)

        GrabiApp.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW){
            param(FirebaseAnalytics.Param.SCREEN_NAME,"QRCode Scanner Page")
        }

        // Extracting profile details
        profileName = intent.getStringExtra("fullName")
        gender = intent.getStringExtra("gender")
        dob = intent.getStringExtra("dov")
        id = intent.getStringExtra("id")

        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out)

        // Checks permission was not granted.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_DENIED
        )
        // Request permission.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.CAMERA,Manifest.permission.ACCESS_FINE_LOCATION,

                    ), 123
            )
        else
            startScanning()

        // Move to camera screen with Grabi Lite details
        findViewById<AppCompatImageView>(R.id.grabi_lite).setOnClickListener {
            // Tapping a model image skips the scan and sends fixed model, product, date, version
            // and design strings, here the Lite set, through the same path as a decoded code.
            moveToCameraScreen("Lite","Grabi","2021-04","V1", "Northwind Optics Lab")
        }

        // Move to camera screen with Grabi Pro details
        findViewById<AppCompatImageView>(R.id.grabi_pro).setOnClickListener {
            moveToCameraScreen("Pro","Grabi","2021-00","V1", "Northwind Optics Lab")
        }

        // click to move to buy device url
        findViewById<AppCompatTextView>(R.id.get_device_text).setOnClickListener {
            navigateToBuydevice()
        }

        // show qr scanner details
        findViewById<AppCompatImageView>(R.id.qr_info_icon).setOnClickListener {
            // The guide opens on top of this page, so finishing it returns here and onResume
            // restarts the preview.
            startActivity(Intent(this, QRCodeInfo::class.java))
        }

        // close the QR screen
        findViewById<AppCompatImageView>(R.id.close_page_button).setOnClickListener {
            finish()
        }

    }

    // Start the scanner to get the details of the Scanner
    private fun startScanning() {
        // Builds a new CodeScanner on the scanner view and sets its options but does not start the
        // preview; startPreview is called from onResume, from a tap and after a failed decode.
        val scannerView = findViewById<CodeScannerView>(R.id.scanner_view)
        codeScanner = CodeScanner(this, scannerView)

        codeScanner?.apply {
            camera = CodeScanner.CAMERA_BACK
            formats = CodeScanner.ALL_FORMATS
            autoFocusMode = AutoFocusMode.SAFE
            // In single mode the scanner stops after one decode, which is why a failed parse and a
            // tap both call startPreview again.
            scanMode = ScanMode.SINGLE
            isAutoFocusEnabled = true
            isFlashEnabled = false

            // Callbacks
            decodeCallback = DecodeCallback {
                // The decode result is handled inside runOnUiThread so the toast, startActivity
                // and the delayed post all run on the main thread.
                runOnUiThread {
                    try {
                        // The QR text must be a JSON object with the five string keys read below,
                        // such as {"product_name":"Grabi","model_name":"Pro",...}; plain text or a
                        // missing key throws JSONException and lands in the catch.
                        val json = JSONObject(it.text)
                        val productName  = json.getString("product_name")
                        val modelName  = json.getString("model_name")
                        val dateOfManufacture  = json.getString("date_of_manufacture")
                        val version  = json.getString("version")
                        val designedAt  = json.getString("designed_at")
                        // Argument order is model, product, date, version, design, matching
                        // moveToCameraScreen rather than the read order above; after a successful
                        // scan the preview stays stopped until this page resumes.
                        moveToCameraScreen(modelName,productName,dateOfManufacture,version,designedAt)
                    } catch (e: Exception) {
                        val msg = resources.getString(R.string.scan_error)
                        toast(this@QRCodeScannerPage, msg)
                        // Scanning resumes two seconds later, unless the page has paused by
                        // then (onResume starts the preview again).
                        scannerView.postDelayed({
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) codeScanner?.startPreview()
                        }, 2000)
                    }
                }
            }
            // Camera errors are ignored
            errorCallback = ErrorCallback {
            }

            // restart the preview on tap
            scannerView.setOnClickListener {
                startPreview()
            }
        }
    }

    // handle the permission result
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 123 is the request code passed to requestPermissions in onCreate.
        if(requestCode == 123){
            // Only index 0, the camera, first in the request, is checked; a denied location alone
            // still starts scanning. An interrupted request has no results and counts as denied.
            if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startScanning()
            }else{
                // Without the camera the page offers only one way out: the dialog cannot be
                // dismissed, and its button opens this app's system settings page and finishes
                // this activity.
                val dialogBuilder = AlertDialog.Builder(this)
                dialogBuilder.setTitle("Grabi")
                dialogBuilder.setMessage(R.string.no_camera_permissions)
                dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert)
                dialogBuilder.setPositiveButton("Goto Settings") { _, _ ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivity(intent)
                    finish()
                }
                val dialog = dialogBuilder.create()
                dialog.setCancelable(false)
                dialog.show()
            }
        }
    }

    // move to camera screen
    private fun moveToCameraScreen(modelName:String, productName:String, dateOfManufacture:String, version:String, design:String){
        // Both the scanned and the hand-picked paths log this event, with a constant
        // number_of_scans value and the model name.
        GrabiApp.firebaseAnalytics.logEvent("qrcode_action"){
            param("number_of_scans", "scaned")
            param("model_name", modelName)
    }
        // The extra keys here must match the ones CameraActivity reads, and all nine values must
        // be non-null there, including the profile fields this page got from its own intent.
        startActivity(Intent(this,CameraActivity::class.java).apply {
            putExtra("model_name",modelName)
            putExtra("product_name",productName)
            putExtra("date_of_manufacture",dateOfManufacture)
            putExtra("version",version)
            putExtra("designed_at",design)
            putExtra("id",id)
            // Profile details
            putExtra("fullName", profileName)
            putExtra("gender", gender)
            putExtra("dov", dob)
        })
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onCreate and after returning from CameraActivity or the guide, so
        // the preview restarts each time the page comes back.
        codeScanner?.startPreview()
    }

    override fun onPause() {
        // The camera is released whenever the page pauses, and onResume starts the preview again.
        codeScanner?.releaseResources()
        super.onPause()
    }

    // Click to navigate to buy device link
    private fun navigateToBuydevice(){
        // The link comes from the buy_device preference and opens in whatever app handles
        // ACTION_VIEW; without a network only a toast is shown.
        if (applicationContext.isNetworkAvailable()){
            val value = prefs.getString("buy_device", "")!!
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(value))
            startActivity(intent)
        }
        else{
            val msg = resources.getString(R.string.no_internet)
            toast(this,msg)
        }
    }


}
