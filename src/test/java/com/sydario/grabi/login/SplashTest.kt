/*
 * Robolectric tests for the splash screen: its two-second hand-off to MRN login or the dashboard,
 * the update prompt driven by a remote-config version, the one-day snooze after Not now, and the
 * network flag kept in prefs. freshProcess clears Remote Config's static cache clients and
 * restarts the app before each test. activated writes an activated-config file and then restarts
 * again, so the next start reads it. dialogTitle and nextStarted read what the splash showed or
 * started; nextStarted waits, because the hand-off runs on a timer.
 */
package com.sydario.grabi.login

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import com.sydario.grabi.AppHost
import com.sydario.grabi.R
import com.sydario.grabi.ui.SplashScreen
import com.sydario.grabi.ui.dashboard.DashboardActivity
import com.sydario.grabi.ui.mrnLogin.MRNLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private lateinit var app: Application
    /**
     * A getter, so it always reads from the app that the latest freshProcess assigned.
     */
    private val prefs get() = app.getSharedPreferences("Grabi_Preference", 0)

    // Remote config keeps its cache clients in statics and loads them when Firebase starts:
    // clear them as a fresh process would have them.
    private fun freshProcess() {
        ConfigCacheClient.clearInstancesForTest(); ConfigStorageClient.clearInstancesForTest()
        app = AppHost.start()
    }

    @Before fun setUp() = freshProcess()

    /**
     * Cleared after each test as well, so the instances bound to this test's files do not carry
     * over into the next test class.
     */
    @After fun tearDown() { ConfigCacheClient.clearInstancesForTest(); ConfigStorageClient.clearInstancesForTest() }

    /** Values a fetchAndActivate of an earlier run left on the device, read when the app starts. */
    private fun activated(version: String) {
        FirebaseRemoteConfig.getInstance()  // the running one done with its start
        val appId = app.getString(R.string.google_app_id)
        // Named as Remote Config's activated-values file for the default namespace of this app id.
        // Its content is a ConfigContainer holding the single key version.
        File(app.filesDir, "frc_${appId}_firebase_activate.json").writeText(
            ConfigContainer.newBuilder().replaceConfigsWith(mapOf("version" to version)).build().toString())
        // The restart makes the new Remote Config instance load this file as its activated values.
        freshProcess()
    }

    /** The app's dialogs are appcompat ones: their title from the dialog's own view. */
    private fun dialogTitle() = (ShadowDialog.getLatestDialog() as AlertDialog?)
        ?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    private fun nextStarted(): Intent {
        // The app-level shadow records activities started from any context, so it sees what the
        // splash starts from its timer.
        AppHost.waitFor(10) { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test fun splashGoesToLoginOrDashboardAfterTwoSeconds() {
        val started = System.currentTimeMillis()
        Robolectric.buildActivity(SplashScreen::class.java).setup()
        // No remote version has been activated in this test, so no update dialog appears.
        assertNull(dialogTitle())
        assertEquals(MRNLoginActivity::class.java.name, nextStarted().component!!.className)
        // Measured in wall-clock time: nextStarted must have waited out the splash's 2000 ms
        // delay.
        assertTrue(System.currentTimeMillis() - started >= 2000)

        // With isPatientLogin set, the second splash goes to the dashboard and leaves firsttime
        // set to yes.
        prefs.edit().putBoolean("isPatientLogin", true).commit()
        Robolectric.buildActivity(SplashScreen::class.java).setup()
        assertEquals(DashboardActivity::class.java.name, nextStarted().component!!.className)
        assertEquals("yes", prefs.getString("firsttime", null))
    }

    @Test fun newerRemoteVersionAsksToUpdateAndNotNowGoesOn() {
        // Remote version 2.0 is newer than the installed version, which the snooze test reads as
        // 1.0, so the prompt appears.
        activated("2.0")
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        assertEquals("New version available", dialogTitle())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        // Not now stores the click time as update_later_time; the 60 s margin only allows for the
        // run time of the test.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(System.currentTimeMillis() - prefs.getLong("update_later_time", 0) < 60_000)
        assertEquals(MRNLoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    // Rules of the version check: after "Not now" it is skipped for one day, then asked again.
    @Test fun versionCheckSkippedForADayAfterNotNow() {
        activated("2.0")
        // One minute ago is inside the one-day snooze, so the check is skipped even though 2.0 is
        // newer.
        prefs.edit().putLong("update_later_time", System.currentTimeMillis() - 60_000).commit()
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // getCurrentVersionCode returns a Double; a delta of 0.0 asks for exactly 1.0.
        assertEquals(1.0, splash.getCurrentVersionCode(), 0.0)
        assertNull(dialogTitle())
        assertEquals(MRNLoginActivity::class.java.name, nextStarted().component!!.className)

        // 25 hours ago is past the 24-hour window, so the prompt returns.
        prefs.edit().putLong("update_later_time", System.currentTimeMillis() - 25 * 3600_000L).commit()
        Robolectric.buildActivity(SplashScreen::class.java).setup()
        assertEquals("New version available", dialogTitle())
    }

    @Test fun networkFlagFollowsConnectivityBroadcasts() {
        Robolectric.buildActivity(SplashScreen::class.java).setup()
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Offline is checked first, then online. The default given to getBoolean is the opposite
        // of the expected value, so a missing key also fails.
        for (online in listOf(false, true)) {
            val state = if (online) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
            val detail = if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
            cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state))
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(online, prefs.getBoolean("network", !online))
        }
        nextStarted()  // the splash's own 2 s timer, not left to fire in a later test
    }
}
