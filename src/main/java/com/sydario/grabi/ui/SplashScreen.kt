/*
 * Shows the splash layout, logs a screen-view event and then sends the user to the dashboard or
 * the MRN login, depending on the saved "isPatientLogin" flag. Remote config supplies a "version"
 * number. The installed versionName, read as a Double, is compared against it, and a higher remote
 * value opens a non-cancelable update dialog. Choosing "Not now" in that dialog skips the check
 * for one day. Otherwise the move to the next screen happens after a 2-second delay on a shared
 * Timer, which onDestroy cancels.
 */
package com.sydario.grabi.ui

import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.ui.dashboard.DashboardActivity
import com.sydario.grabi.ui.mrnLogin.MRNLoginActivity
import com.sydario.grabi.utils.ConnectivityChangeReceiver
import com.sydario.grabi.utils.SharedPrefsManager
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class SplashScreen : AppCompatActivity() {

    private val prefs: SharedPrefsManager by lazy {
        SharedPrefsManager.newInstance(this)
    }

    private var isLogIn: Boolean = false
    private lateinit var sessionPreferences: SharedPreferences
    private var editor: SharedPreferences.Editor? = null
    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Must be filled before getFirebaseRemoteConfig runs, because that method passes it to
     * setDefaultsAsync, and reading an unset lateinit property throws.
     */
    lateinit var DEFAULTS: HashMap<String, Any>
    /**
     * One Timer serves both delayed-navigation paths in onCreate and checkAppVersion.
     */
    private val timer = Timer()
    private val connectivityReceiver = ConnectivityChangeReceiver()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val analytics: FirebaseAnalytics = GrabiApp.firebaseAnalytics
        val bundle = bundleOf("app_open" to "opened", "screen_name" to "Welcome Screen")
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        // The default "version" is the installed version, so while no fetched value is active the
        // comparison in checkAppVersion is equal and no popup appears.
        DEFAULTS = hashMapOf(
            "version" to getCurrentVersionCode()
        )

        sessionPreferences = getSharedPreferences("Grabi_Preference", MODE_PRIVATE)
        isLogIn = sessionPreferences.getBoolean("isPatientLogin", false)

        remoteConfig = getFirebaseRemoteConfig()
        // After "Not now", the version check is skipped for one day
        val updateDelayDate: Long =
            sessionPreferences.getLong("update_later_time", 0) + TimeUnit.DAYS.toMillis(1)
        // With no saved time the key reads 0, and 0 plus one day is long past, so the check runs.
        // After "Not now" at time T, it is skipped until T + 86,400,000 ms.
        if (System.currentTimeMillis() > updateDelayDate) {
            checkAppVersion()
        } else {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    this@SplashScreen.moveToLogin()
                }

            }, 2000)
        }
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    // The timer and the receiver go with the screen: a navigation still pending is dropped.
    override fun onDestroy() {
        timer.cancel()
        unregisterReceiver(connectivityReceiver)
        super.onDestroy()
    }

    /**
     * Logged-in users get "firsttime" set to "yes" before the dashboard opens. In both branches
     * finish() takes the splash off the back stack.
     */
    fun moveToLogin() {
        if (isLogIn) {
            prefs.putString("firsttime", "yes")
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this, MRNLoginActivity::class.java))
            finish()
        }
    }

    fun checkAppVersion() {
        // getDouble reads the currently active values, while the fetch started in
        // getFirebaseRemoteConfig completes asynchronously.
        val remoteVersionCode: Double = remoteConfig.getDouble("version")
        // Example: installed "1.2" becomes 1.2, and a remote value of 1.3 opens the popup.
        if (getCurrentVersionCode() < remoteVersionCode) {
            this.updatePopup()
        } else {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    this@SplashScreen.moveToLogin()
                }

            }, 2000)
        }
    }

    /**
     * The dialog is non-cancelable, so only its two buttons close it. "Yes" opens the store page
     * and leaves the splash in place. "Not now" records the time and moves on.
     */
    fun updatePopup() {
        val alertDialog: AlertDialog.Builder =
            AlertDialog.Builder(this)
        alertDialog.setTitle("New version available")
        alertDialog.setMessage("Looks like you have an older version of app. Please update to get latest features and best experience")
        alertDialog.setPositiveButton(
            "Yes"
        ) { dialog, which ->
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.sydario.grabi")
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (ex: Exception) {
                println("eeeeeeeeeeeee $ex")
            }
            dialog.dismiss()
        }

        alertDialog.setNegativeButton(
            "Not now"
        ) { dialog, which ->
            val editor = sessionPreferences.edit()
            // Read back in onCreate to skip the version check for one day.
            editor.putLong("update_later_time", System.currentTimeMillis())
            editor.apply()
            dialog.dismiss()
            this@SplashScreen.moveToLogin()
        }

        val alert = alertDialog.create()
        alert.setCancelable(false)
        alert.show()
    }

    fun getFirebaseRemoteConfig(): FirebaseRemoteConfig {
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // Within 3600 seconds of the last fetch, fetchAndActivate serves cached values instead
            // of contacting the server.
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(DEFAULTS)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                println("addOnCompleteListener")
            }
        return remoteConfig
    }

    /**
     * versionName must be a plain decimal such as "1.2". A missing package yields -1.0, which is
     * below any non-negative remote version.
     */
    fun getCurrentVersionCode(): Double {
        return try {
            println("version code........" + packageManager.getPackageInfo(packageName, 0).versionName)
            this.packageManager.getPackageInfo(packageName, 0).versionName.toDouble()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            -1.0
        }
    }
}
