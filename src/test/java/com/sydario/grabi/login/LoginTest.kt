/*
 * Robolectric tests for the two login screens, MRN login and phone login, run against the test
 * server that AppHost.start prepares. Every test except the fetch-failure one opens a screen
 * through launch. launch waits until the organisation spinner has an adapter, then pops the next
 * started activity, so later checks see only what a Get OTP tap starts. select picks an
 * organisation by tenant id, getOtp taps the button and returns the latest toast, and offline
 * swaps in a disconnected network. The assertions then read the started intent, the server's OTP
 * log and the shared preferences.
 */
package com.sydario.grabi.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import com.google.android.gms.auth.api.credentials.Credential
import com.sydario.grabi.AppHost
import com.sydario.grabi.R
import com.sydario.grabi.modal.OrgList
import com.sydario.grabi.ui.login.LoginActivity
import com.sydario.grabi.ui.mrnLogin.MRNLoginActivity
import com.sydario.grabi.ui.otp.OtpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Reassigned by setUp before each test. prefs reads it through a getter, so it follows the
     * current app.
     */
    private lateinit var app: Application
    /**
     * A getter rather than a stored value, so it is not evaluated before setUp assigns app. Mode 0
     * is MODE_PRIVATE.
     */
    private val prefs get() = app.getSharedPreferences("Grabi_Preference", 0)

    /**
     * Runs before each test, so app is initialised before launch or prefs touches it; reading a
     * lateinit property before then would throw.
     */
    @Before fun setUp() { app = AppHost.start() }

    /** Launches the screen and waits for the server's organisations to reach the spinner. */
    private fun <T : Activity> launch(type: Class<T>): T {
        // setup() takes the activity through create, start, resume and visible before get()
        // returns it.
        val activity = Robolectric.buildActivity(type).setup().get()
        // A non-null adapter is taken as the sign that the organisation list has reached the
        // spinner.
        AppHost.waitFor { spinner(activity).adapter != null }
        // Popping it here keeps the queue clear, so the intent read after Get OTP is the one that
        // tap started. For MRNLoginActivity this reads whatever is next, which may be null.
        shadowOf(activity).nextStartedActivity  // the phone-number hint picker LoginActivity opens
        return activity
    }

    private fun spinner(a: Activity) = a.findViewById<AppCompatSpinner>(R.id.org_spinner)

    private fun select(a: Activity, tenant: String) {
        val s = spinner(a)
        // first throws NoSuchElementException when no entry has that tenant id, so a test fails
        // here if the server's list lacks the tenant.
        s.setSelection((0 until s.count).first { (s.getItemAtPosition(it) as OrgList).tenant_id == tenant })
    }

    /** Taps Get OTP and waits for the screen's answer: a toast or a started activity. */
    private fun getOtp(a: Activity): String? {
        // Reset first so that a toast from an earlier tap is not taken as this tap's answer.
        ShadowToast.reset()
        a.findViewById<View>(R.id.get_otp).performClick()
        AppHost.waitFor { ShadowToast.getTextOfLatestToast() != null || shadowOf(a).peekNextStartedActivity() != null }
        // Returns null when the tap only started an activity. peek leaves that activity queued for
        // the caller to read.
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Sets a DISCONNECTED wifi NetworkInfo as the active network of the shadow
     * ConnectivityManager. The screen then sees no connection while the test server is still up.
     */
    private fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
            NetworkInfo.State.DISCONNECTED))

    /**
     * Both screens are launched first and then checked in turn. Index 0 is the placeholder named
     * "Select Organization", and indexes 1 to 3 are the server's tenants in the order received.
     */
    @Test fun organisationsFromTheServerFillBothSpinners() {
        for (a in listOf(launch(MRNLoginActivity::class.java), launch(LoginActivity::class.java))) {
            val s = spinner(a)
            assertEquals("Select Organization", (s.selectedItem as OrgList).tenant_name)
            assertEquals(listOf("tenant-sunrise", "tenant-lakeview", "tenant-riverside"),
                (1 until s.count).map { (s.getItemAtPosition(it) as OrgList).tenant_id })
            assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.org_loading).visibility)
        }
    }

    // Model and screens when the organisations can't be fetched: the message, then Get OTP asks for one.
    @Test fun organisationFetchFailureIsShownAndGetOtpAsksForAnOrganisation() = AppHost.serverDown {
        for (type in listOf(MRNLoginActivity::class.java, LoginActivity::class.java)) {
            ShadowToast.reset()
            // launch is not used because it waits for a spinner adapter; here the wait is for the
            // failure toast instead.
            val a = Robolectric.buildActivity(type).setup().get()
            AppHost.waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to fetch organizations"))
            shadowOf(a).nextStartedActivity  // the phone-number hint picker LoginActivity opens
            // LoginActivity has a phone field and MRNLoginActivity an mrno field. Either one is
            // filled, so the missing organisation is what Get OTP reports.
            a.findViewById<EditText>(if (a is LoginActivity) R.id.phone else R.id.mrno).setText("9000018101")
            assertEquals("Select Organization", getOtp(a))
        }
    }

    @Test fun mrnLoginSendsOtpToTheProfilePhoneAndOpensOtpScreen() {
        val a = launch(MRNLoginActivity::class.java)
        // Read before the tap, so the count check below expects exactly one new request, whatever
        // earlier tests sent.
        val sent = AppHost.server.requestCount("api/mrn/otp")
        a.findViewById<EditText>(R.id.mrno).setText("MRN000003")
        select(a, "tenant-riverside")
        getOtp(a)
        val otp = shadowOf(a).nextStartedActivity
        assertEquals(OtpActivity::class.java.name, otp.component!!.className)
        // The phone passed on is the one the server holds for MRN000003, with its +91 prefix;
        // nothing was typed into a phone field.
        assertEquals("+919812345678", otp.getStringExtra("phone"))
        assertEquals("MRN000003", otp.getStringExtra("mrno"))
        assertTrue(otp.getBooleanExtra("mrn_login", false))
        assertEquals(sent + 1, AppHost.server.requestCount("api/mrn/otp"))
        // lastOtp is looked up here by the +91 number, but in the phone-login test by the bare 10
        // digits, matching what each screen passes on.
        assertNotNull(AppHost.server.lastOtp("+919812345678"))
        // The chosen tenant is stored under the key tenent_id.
        assertEquals("tenant-riverside", prefs.getString("tenent_id", null))
    }

    // MRNLoginActivityPresenter / model checks: placeholder organisation, MRN not in that organisation, offline.
    @Test fun mrnLoginErrors() {
        val a = launch(MRNLoginActivity::class.java)
        a.findViewById<EditText>(R.id.mrno).setText("MRN000003")
        // No organisation has been chosen yet, so the placeholder at index 0 is still selected.
        assertEquals("Select Organization", getOtp(a))
        select(a, "tenant-sunrise")
        // MRN000003 works under tenant-riverside in the success test, so under tenant-sunrise no
        // match is found.
        assertEquals("No MRN found with the selected Organization", getOtp(a))
        assertEquals(View.GONE, a.findViewById<View>(R.id.send_otp_loading).visibility)
        // The network is cut only after the organisations have loaded, so this tap meets the
        // connectivity check.
        offline()
        assertEquals(app.getString(R.string.no_internet), getOtp(a))
    }

    @Test fun phoneLoginSendsOtpAndOpensOtpScreen() {
        val a = launch(LoginActivity::class.java)
        val phone = a.findViewById<EditText>(R.id.phone)
        // compoundDrawables[0] is the left drawable.
        assertNotNull(phone.compoundDrawables[0])  // the "+91 " prefix
        // Simulates the hint picker returning a chosen number. A Credential whose id is the +91
        // number is delivered to the request code of the last IntentSender the activity started.
        val hint = Intent().putExtra(Credential.EXTRA_KEY, Credential.Builder("+919000018101").build())
        shadowOf(a).callOnActivityResult(shadowOf(a).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, hint)
        // The screen drops the +91 and keeps the 10 digits.
        assertEquals("9000018101", phone.text.toString())
        select(a, "tenant-lakeview")
        getOtp(a)
        val otp = shadowOf(a).nextStartedActivity
        assertEquals(OtpActivity::class.java.name, otp.component!!.className)
        // Unlike the MRN flow, the phone extra here is the bare 10 digits.
        assertEquals("9000018101", otp.getStringExtra("phone"))
        assertNotNull(AppHost.server.lastOtp("9000018101"))
        assertEquals("tenant-lakeview", prefs.getString("tenent_id", null))
    }

    // LoginActivityPresenter checks: organisation first, then exactly 10 digits; offline.
    @Test fun phoneLoginErrors() {
        val a = launch(LoginActivity::class.java)
        val phone = a.findViewById<EditText>(R.id.phone)
        // Only 5 digits, yet the organisation message comes first, so the organisation is checked
        // before the length.
        phone.setText("98123")
        assertEquals("Select Organization", getOtp(a))
        select(a, "tenant-sunrise")
        // 9 and 11 digits: one short of the required 10 and one over.
        for (wrong in listOf("981234567", "98123456789")) {
            phone.setText(wrong)
            assertEquals("Invalid Phone Number", getOtp(a))
        }
        offline()
        assertEquals(app.getString(R.string.no_internet), getOtp(a))
    }
}
