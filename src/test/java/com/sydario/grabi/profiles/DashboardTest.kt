/*
 * Robolectric tests for the dashboard. They cover filling the patient spinner from the server or
 * the local database, sending the user to add-profile when the server has none, the side menu's
 * dialogs and screens, and both logout paths. launch creates the activity and by default idles the
 * main looper five seconds, so the intro ends and loading starts. labels reads the spinner
 * entries, and menu fires a navigation item and then idles. Local rows and prefs are seeded before
 * launch, and started pops the next activity the app started, so each check uses up one start.
 */
package com.sydario.grabi.profiles

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.WorkManager
import com.google.android.material.navigation.NavigationView
import com.sydario.grabi.AppHost
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.custom_gallery.GalleryPage
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.RecordEntity
import com.sydario.grabi.ui.addProfile.AddProfileActivity
import com.sydario.grabi.ui.dashboard.DashboardActivity
import com.sydario.grabi.ui.manageProfiles.ManageProfileActivity
import com.sydario.grabi.ui.mrnLogin.MRNLoginActivity
import com.sydario.grabi.ui.tutorial.TutorialActivity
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private lateinit var app: GrabiApp
    private lateinit var db: GrabiDatabase
    /**
     * A getter, so it reads from the app that setUp assigned.
     */
    private val prefs get() = app.getSharedPreferences("Grabi_Preference", 0)

    @Before
    fun setUp() {
        app = AppHost.start()
        db = GrabiDatabase(app)
    }

    /** Opens the dashboard and lets its 5-second intro run out, which starts loading. */
    private fun launch(wait: Boolean = true): DashboardActivity {
        val a = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // The intro runs on the main looper, so idling 5 s of looper time ends it. wait = false
        // lets a test inspect the state before that.
        if (wait) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return a
    }

    private fun DashboardActivity.labels(): List<String> {
        // Returns an empty list while no adapter is set, so waitFor can keep checking before
        // loading finishes.
        val adapter = findViewById<Spinner>(R.id.patient_name).adapter ?: return emptyList()
        // Each entry's toString is its label: the name, then a newline and a record number when
        // there is one.
        return (0 until adapter.count).map { adapter.getItem(it).toString() }
    }

    private fun DashboardActivity.menu(id: Int) {
        // performIdentifierAction runs the item's action as a tap would; the idle lets any dialog
        // or start it posts take place.
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun started(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun onlineDashboardRefreshesTokenLoadsServerProfilesAndCachesInfo() {
        session(app, online = true)
        val a = launch()
        // Waits until both the spinner labels and the stored buy_device value are present before
        // checking either.
        AppHost.waitFor(60) { a.labels().isNotEmpty() && prefs.getString("buy_device", null) != null }
        assertTrue(a.labels().containsAll(listOf("Asha Rao\nMRN000001", "Ravi Kumar\nLV-204518")))
        val rows = db._profileDao().getAllProfiles()
        assertTrue(rows.map { it.profileId }.containsAll(listOf("P000001", "P000002")))
        assertEquals(setOf("uptodate"), rows.map { it.status }.toSet())
        // The token stored in prefs carries the Bearer prefix.
        assertTrue(prefs.getString("token", "")!!.startsWith("Bearer "))
        assertEquals("https://example.org/grabi/buy", prefs.getString("buy_device", null))
        assertTrue(prefs.getString("about", "")!!.startsWith("Grabi captures photos"))
        assertTrue(prefs.getString("disclimer", "")!!.startsWith("Grabi is a capture aid"))
        // week_of_the_year is the current week as Calendar reports it.
        assertEquals(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR), prefs.getInt("week_of_the_year", 0))
        assertEquals(View.GONE, a.findViewById<View>(R.id.intro_img).visibility)
    }

    @Test
    fun offlineDashboardShowsLocalProfilesAndPreselectsTheLoginMrn() {
        session(app, online = false)
        // NEW-2 matches the second linked record of Om.
        prefs.edit().putString("mrno", "NEW-2").commit()
        // An mrn stored as the string "null" gives a label with no record number.
        db.store("Ina", "uptodate").also { it.mrn = "null"; db._profileDao().updateProfile(it) }
        db.store("Om", "edit").also {
            it.mrn = "MRN9"; it.linkedRecords = listOf(RecordEntity(mrn = "OLD-1"), RecordEntity(mrn = "NEW-2"))
            db._profileDao().updateProfile(it)
        }
        // Rows marked delete are left out of the spinner.
        db.store("Gone", "delete")
        val a = launch(wait = false)
        // Om's label shows OLD-1, his first linked record, not his own mrn MRN9.
        assertEquals(listOf("Ina Test", "Om Test\nOLD-1"), a.labels())
        // Position 1 is Om, the profile linked to the stored mrno, so it is preselected.
        assertEquals(1, a.findViewById<Spinner>(R.id.patient_name).selectedItemPosition)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog names the old MRN, and afterwards mrno is an empty string.
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("the old MRN was OLD-1"))
        assertEquals("", prefs.getString("mrno", null))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("Ina Test", "Om Test\nOLD-1"), a.labels())
        assertEquals(View.GONE, a.findViewById<View>(R.id.intro_img).visibility)
        // No work tagged Grabi was queued while offline.
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("Grabi").get().isEmpty())
        a.findViewById<View>(R.id.add_profile_button).performClick()
        // have_profiles is "1" when profiles exist, against "0" in the server-empty test.
        started().let { assertEquals(AddProfileActivity::class.java.name to "1", it.component!!.className to it.getStringExtra("have_profiles")) }
    }

    @Test
    fun serverWithNoProfilesSendsTheUserToAddProfile() {
        // The test expects no profiles on the server for phone 9111111111, so the dashboard moves
        // on to add-profile.
        session(app, online = true, phone = "9111111111")
        prefs.edit().putString("firsttime", "yes").commit()
        launch()
        AppHost.waitFor(60) { shadowOf(app).peekNextStartedActivity() != null }
        val intent = started()
        assertEquals(AddProfileActivity::class.java.name, intent.component!!.className)
        assertEquals("create_profile", intent.getStringExtra("action_type"))
        assertEquals("0", intent.getStringExtra("have_profiles"))
    }

    @Test
    fun sideMenuShowsInfoOpensScreensBuysAndAsksBeforeLosingUnsyncedData() {
        session(app, online = false)
        prefs.edit().putString("about", "About <b>Grabi</b>").putString("disclimer", "Use with care")
            .putString("buy_device", "https://example.org/buy").commit()
        db.store("Pending", "create")
        val a = launch()
        // The logo opens the drawer. The loop advances looper time and calls computeScroll so the
        // drawer's slide reaches its end.
        a.findViewById<View>(R.id.grabi_logo).performClick()
        val drawer = a.findViewById<DrawerLayout>(R.id.drawer_layout)
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); drawer.computeScroll() } // frames
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        // The <b> tags in the stored about text are rendered, so only plain text is compared.
        for ((item, text) in listOf(R.id.nav_about to "About Grabi", R.id.nav_disclaimer to "Use with care")) {
            a.menu(item)
            val d = ShadowDialog.getLatestDialog()
            assertEquals(text, d.findViewById<TextView>(R.id.content).text.toString().trim())
            d.findViewById<View>(R.id.linearLayoutOk).performClick()
            assertFalse(d.isShowing)
        }
        for ((item, screen) in listOf(R.id.nav_learn to TutorialActivity::class.java, R.id.nav_gallery to GalleryPage::class.java,
                R.id.nav_manage_profile to ManageProfileActivity::class.java)) {
            a.menu(item)
            assertEquals(screen.name, started().component!!.className)
        }
        a.menu(R.id.nav_buy_grabi)
        // Buy opens the stored buy_device link with an ACTION_VIEW intent.
        started().let { assertEquals(Intent.ACTION_VIEW to "https://example.org/buy", it.action to it.dataString) }
        // With no active network, the next buy tap shows the no-internet toast and starts nothing.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        a.menu(R.id.nav_buy_grabi)
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)

        // With a create row still stored, logout asks first; Cancel keeps the row, the session
        // flag and the screen.
        a.menu(R.id.nav_logout)
        var ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.logout_content), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, db._profileDao().getAllProfiles().size)
        assertTrue(prefs.getBoolean("isPatientLogin", false))
        assertFalse(a.isFinishing)

        a.menu(R.id.nav_logout)
        ask = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming deletes the local rows, removes isPatientLogin and returns to MRN login.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(db._profileDao().getAllProfiles().isEmpty())
        assertFalse(prefs.contains("isPatientLogin"))
        assertEquals(MRNLoginActivity::class.java.name, started().component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun logoutClearsTheSessionAndShowsLogin() {
        session(app, online = false)
        prefs.edit().putString("token", "Bearer t").commit()
        val button = launch()
        // No rows are stored at this point, and the tap removes the four session keys at once.
        button.findViewById<View>(R.id.logout_button).performClick()
        for (key in listOf("isPatientLogin", "loginPhone", "tenent_id", "token")) assertFalse(key, prefs.contains(key))
        assertEquals(MRNLoginActivity::class.java.name, started().component!!.className)
        assertTrue(button.isFinishing)

        // With only an uptodate row stored, menu logout shows no new dialog: the latest dialog is
        // the same object as before, and the rows are cleared.
        session(app, online = false)
        db.store("Synced", "uptodate")
        val menu = launch()
        val before = ShadowDialog.getLatestDialog()
        menu.menu(R.id.nav_logout)
        assertTrue(ShadowDialog.getLatestDialog() === before)
        assertTrue(db._profileDao().getAllProfiles().isEmpty())
        assertFalse(prefs.contains("isPatientLogin"))
        assertEquals(MRNLoginActivity::class.java.name, started().component!!.className)
        assertTrue(menu.isFinishing)
    }
}
