/*
 * One Robolectric test drives the OTP screen of an MRN login from start to end. It covers the
 * countdown, a resend that is blocked and then allowed, rejection of a wrong code, SMS Retriever
 * autofill, and the final verify that opens the dashboard. The screen is built with the phone,
 * hashcode, mrno and mrn_login extras, and a tenant is stored in prefs first. Time moves only
 * through the paused main looper and SystemClock. The code the server generated is read back
 * through AppHost.server.lastOtp, so the test can type a wrong code and broadcast the right one.
 */
package com.sydario.grabi.login

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.sydario.grabi.AppHost
import com.sydario.grabi.R
import com.sydario.grabi.ui.dashboard.DashboardActivity
import com.sydario.grabi.ui.otp.OtpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OtpTest {
    /**
     * Resets the toast record, runs the action and waits for a toast, so the returned text belongs
     * to this action.
     */
    private fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        AppHost.waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test fun otpResendVerifyAndAutofillLogIn() {
        val app: Application = AppHost.start()
        val prefs = app.getSharedPreferences("Grabi_Preference", 0)
        // commit() writes synchronously, so the tenant is stored before the activity is created.
        prefs.edit().putString("tenent_id", "tenant-sunrise").commit()
        val phone = "9000018102"
        val a = Robolectric.buildActivity(OtpActivity::class.java, Intent(app, OtpActivity::class.java)
            .putExtra("phone", phone).putExtra("hashcode", "AbCdEfGhIjK")
            .putExtra("mrno", "MRN018102").putExtra("mrn_login", true)).setup().get()
        val timer = a.findViewById<TextView>(R.id.timer_prompt)
        val resend = a.findViewById<TextView>(R.id.resend_otp)
        val input = a.findViewById<EditText>(R.id.otp_input)
        val verify = a.findViewById<TextView>(R.id.verify_otp)
        val looper = shadowOf(Looper.getMainLooper())

        // The three-minute countdown is the one that idleFor(3 minutes) later runs out. Of its 180
        // 000 ms, 179 700 ms remain after 300 ms, which shows in whole seconds as 2 M: 59 S.
        SystemClock.sleep(300)  // a device's tick lands a little late
        looper.idle()
        assertEquals("(2 M: 59 S)", timer.text.toString())
        resend.performClick()
        looper.idle()
        assertNull(AppHost.server.lastOtp(phone))  // no resend before the countdown ends
        // Idling three minutes of looper time fires the remaining ticks and the end of the
        // countdown.
        looper.idleFor(Duration.ofMinutes(3))
        assertEquals("(0 M: 0 S)", timer.text.toString())
        assertEquals("OTP sent to your mobile number", toastAfter { resend.performClick() })
        // The code the server generated for this resend; the test never hardcodes it.
        val code = AppHost.server.lastOtp(phone)!!

        // Five of six digits leave Verify disabled.
        input.setText(code.dropLast(1))
        assertFalse(verify.isEnabled)
        // Picks a six-digit value that cannot equal the real code.
        input.setText(if (code == "000000") "111111" else "000000")
        assertTrue(verify.isEnabled)
        assertEquals("Invalid OTP", toastAfter { verify.performClick() })

        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)  // held by Play services, the real sender
        // The message follows the SMS Retriever layout: the <#> prefix, the code, then the same
        // 11-character hash that was passed as the hashcode extra.
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your Grabi code is $code AbCdEfGhIjK"))
        looper.idle()
        // The screen took the code out of the message body and filled the input, which enables
        // Verify.
        assertEquals(code, input.text.toString())
        assertTrue(verify.isEnabled)
        verify.performClick()
        // Verify waits on the server, so the test waits for the started activity instead of idling
        // once.
        AppHost.waitFor { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(DashboardActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // A successful MRN login stores the session flag, the phone and the mrno extra in prefs.
        assertTrue(prefs.getBoolean("isPatientLogin", false))
        assertEquals(phone, prefs.getString("loginPhone", null))
        assertEquals("MRN018102", prefs.getString("mrno", null))
    }
}
