/*
 * Copies the device and profile details from the launching intent into SharedPrefsManager, each
 * under the same key it arrived with, as QRCodeScannerPage.moveToCameraScreen sends them. It then
 * records when the screen opened.
 */
package com.sydario.grabi.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sydario.grabi.R
import com.sydario.grabi.utils.SharedPrefsManager

class CameraActivity : AppCompatActivity() {

    private val prefs: SharedPrefsManager by lazy { SharedPrefsManager.newInstance(this) }
    /**
     * These fields only carry the extras from the intent reads to the prefs writes inside
     * onCreate.
     */
    private var modelName: String ?= null
    private var productName: String ?= null
    private var manufuture: String ?= null
    private var design: String? = null
    private var version: String? = null
    private var profileName: String ?= null
    private var gender: String ?= null
    private var dob: String ?= null
    private var id: String ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        modelName = intent.getStringExtra("model_name")
        productName = intent.getStringExtra("product_name")
        manufuture = intent.getStringExtra("date_of_manufacture")
        version = intent.getStringExtra("version")
        design = intent.getStringExtra("designed_at")
        profileName = intent.getStringExtra("fullName")
        gender = intent.getStringExtra("gender")
        dob = intent.getStringExtra("dov")
        id = intent.getStringExtra("id")

        // Setting QR code scanner details
        prefs.putString("gender", gender!!)
        // Each !! throws if its extra was absent, so onCreate fails unless the launcher supplies
        // all nine keys; the gender write above follows the same rule.
        prefs.putString("dov", dob!!)
        prefs.putString("model_name", modelName!!)
        prefs.putString("product_name", productName!!)
        prefs.putString("date_of_manufacture", manufuture!!)
        prefs.putString("version", version!!)
        prefs.putString("designed_at", design!!)
        prefs.putString("fullName", profileName!!)
        prefs.putString("id", id!!)
        // Setting the app open time, cut to 13 digits
        prefs.putString("sPrefAppOpenTime", if(System.currentTimeMillis().toString().length>13){
            System.currentTimeMillis().toString().substring(0,13)
        }else {
            System.currentTimeMillis().toString()
        })

    }
}
