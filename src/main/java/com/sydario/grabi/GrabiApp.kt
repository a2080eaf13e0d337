/*
 * Creates the shared FirebaseAnalytics instance in onCreate; reading firebaseAnalytics before then
 * throws, because the lateinit field is unset.
 */
package com.sydario.grabi

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics

class GrabiApp : Application() {
    override fun onCreate() {
        super.onCreate()
        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
    }
    companion object {
        lateinit var firebaseAnalytics: FirebaseAnalytics
    }
}
