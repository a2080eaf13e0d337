/*
 * Shows a guide screen for the QR scanner, which QRCodeScannerPage opens from its info icon, and
 * logs a screen-view analytics event when created. It closes itself when the got-it button is
 * tapped, returning to the page below it.
 */
package com.sydario.grabi.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R

class QRCodeInfo : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_code_info)

        GrabiApp.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "QR-Code Scanner Guide Screen")
        }

        findViewById<AppCompatButton>(R.id.got_it_button).setOnClickListener {
            finish()
        }

    }
}
