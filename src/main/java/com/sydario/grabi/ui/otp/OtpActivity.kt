/*
 * Runs the screen where the user enters a six-digit code for the phone number passed in the
 * intent, then signs them in. The entered or auto-filled code goes to
 * OTPActivityPresenter.verifyOTP, and the presenter answers through updateViewData on success or
 * displayErrorMessage on failure. The OTPView callbacks build, start and stop a countdown and
 * begin SMS listening, and that countdown's displayed text is what unlocks resending. The
 * smsReceiver field is shared: initListner and onResume register it, while onPause and resend
 * unregister it.
 */
package com.sydario.grabi.ui.otp

import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.broadcastReceivers.MySMSBroadcastReceiver
import com.sydario.grabi.ui.dashboard.DashboardActivity
import com.sydario.grabi.utils.CommomUtils
import com.sydario.grabi.utils.SharedPrefsManager
import com.sydario.grabi.utils.custom.CustomLoadingBar
import com.sydario.grabi.utils.custom.OTPEditText
import com.sydario.grabi.utils.isNetworkAvailable
import com.sydario.grabi.utils.redableFormat
import com.sydario.grabi.utils.toast

/**
 * Acts as the presenter's view and as the SMS receiver's listener, so both the presenter and
 * incoming messages push results into this screen.
 */
class OtpActivity : AppCompatActivity(), OTPInterface.OTPView,
    MySMSBroadcastReceiver.OTPReceiveListener {
    /**
     * phone_number and hashcode come from intent extras and are dereferenced with !!, so verify or
     * resend throws if the launcher omitted them.
     */
    var phone_number: String? = null
    var hashcode: String? = null
    var mrno: String? = null
    var otpPresenter: OTPActivityPresenter? = null
    /**
     * This session file is written on success alongside prefs, so two separate stores both hold
     * the login phone.
     */
    private lateinit var sessionPreferences: SharedPreferences
    var timer: CountDownTimer? = null
    private lateinit var editor: SharedPreferences.Editor
    /**
     * Each initListner call replaces this with a new receiver, and onResume and onPause register
     * and unregister whichever instance is current.
     */
    private var smsReceiver: MySMSBroadcastReceiver? = null
    /**
     * Only when true does updateViewData store mrno.
     */
    var mrn_login: Boolean? = false
    var tenantId: String? = ""
    private val prefs: SharedPrefsManager by lazy {
        SharedPrefsManager.newInstance(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp)

        GrabiApp.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "OTP Screen")
        }
        tenantId = prefs.getString("tenent_id", "")
        phone_number = intent.getStringExtra("phone")
        hashcode = intent.getStringExtra("hashcode")
        mrno = intent.getStringExtra("mrno")
        mrn_login = intent.getBooleanExtra("mrn_login", false)
        otpPresenter = OTPActivityPresenter(this)
        sessionPreferences = getSharedPreferences("Grabi_Preference", MODE_PRIVATE)
        editor = sessionPreferences.edit()
        // Shows the loading bar before the call, and only updateViewData or displayErrorMessage
        // hides it again.
        findViewById<MaterialButton>(R.id.verify_otp).setOnClickListener{
            if (isNetworkAvailable(applicationContext))
            {
                findViewById<CustomLoadingBar>(R.id.verify_otp_loading).visibility = View.VISIBLE

                otpPresenter?.verifyOTP(
                    phone_number!!,
                    findViewById<OTPEditText>(R.id.otp_input)?.text.toString(),tenantId!!
                )
            }

            else{
                toast(
                    this@OtpActivity,
                    resources.getString(R.string.no_internet)
                )

            }

        }
        findViewById<AppCompatTextView>(R.id.resend_otp).setOnClickListener {
            // Resending is only possible once the countdown has run out
            if (findViewById<AppCompatTextView>(R.id.timer_prompt).text.toString().equals(
                    "(0 M: 0 S)"
                )
            ) {
                // Clearing the field drops its length to 0, so the watcher disables verify until a
                // new code arrives.
                findViewById<OTPEditText>(R.id.otp_input)?.setText("")
                findViewById<CustomLoadingBar>(R.id.send_otp_loading2).visibility = View.VISIBLE
                otpPresenter?.resendOTP(phone_number!!, hashcode!!)
                // The old receiver is removed before initListner registers a new one.
                unregisterReceiver(smsReceiver)
                initListner()
            }
        }
        findViewById<OTPEditText>(R.id.otp_input)?.isCursorVisible = false
        findViewById<OTPEditText>(R.id.otp_input)?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is enabled only at exactly six characters, so 5 or 7 characters leave
                // it disabled.
                findViewById<MaterialButton>(R.id.verify_otp).isEnabled = s?.length == 6
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    override fun initview() {
        // Three minutes with 1000 ms ticks gives a countdown that updates every second.
        // The timer is only built here; startOTPTimer starts it.
        timer = object : CountDownTimer(CommomUtils.OTP_EXPIRY_TIME, 1000) {
            // Each tick rewrites the prompt and colours the resend link primary only when the
            // prompt reads zero, and dark otherwise.
            override fun onTick(timeleft: Long) {
                findViewById<AppCompatTextView>(R.id.timer_prompt).text = redableFormat(timeleft)
                if (findViewById<AppCompatTextView>(R.id.timer_prompt).text.toString().equals("(0 M: 0 S)")) {
                    findViewById<AppCompatTextView>(R.id.resend_otp).setTextColor(resources.getColor(R.color.colorPrimary
                    ))
                } else {
                    findViewById<AppCompatTextView>(R.id.resend_otp).setTextColor(resources.getColor(R.color.dark))
                }
            }
            // Finishing only shows a toast and does not recolour the resend link.
            override fun onFinish() {
                toast(this@OtpActivity,"Your OTP Expired.Please check your network and try again")
            }
        }
    }

    override fun onOTPTimeOut() {

    }

    override fun updateViewData() {
        findViewById<CustomLoadingBar>(R.id.send_otp_loading2).visibility = View.GONE
        findViewById<CustomLoadingBar>(R.id.verify_otp_loading).visibility = View.GONE
        // The phone is saved both here and in prefs, and the mrno entry is written only for MRN
        // logins.
        editor.putString("loginPhone", phone_number)
        editor.putBoolean("isPatientLogin", true)
        editor.apply()
        prefs.putString("loginPhone", phone_number.toString())
        prefs.putString("firsttime", "yes")
        if (mrn_login==true) {
            prefs.putString(
                "mrno",
                mrno.toString()
            )
        }
        prefs.putString("ScreenName", "OTP")
        val i = Intent(this, DashboardActivity::class.java)
        // These flags clear the existing task, so pressing back from the dashboard does not return
        // to this screen.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(i)
        finish()
    }

    /**
     * Both loading bars are hidden because the error may answer either a verify request or a
     * resend request.
     */
    override fun displayErrorMessage(message: String) {
        findViewById<CustomLoadingBar>(R.id.send_otp_loading2).visibility = View.GONE
        findViewById<CustomLoadingBar>(R.id.verify_otp_loading).visibility = View.GONE
        toast(
            this@OtpActivity,
            message
        )
    }

    override fun startSMSListener() {
        initListner()
    }
    /**
     * Builds a receiver that reports to this activity, registers it for SMS Retriever broadcasts,
     * and starts retrieval; any exception is only printed, so listening can fail silently.
     */
    fun initListner()
    {
        try {
            smsReceiver = MySMSBroadcastReceiver()
            smsReceiver!!.initOTPListener(this)
            val intentFilter = IntentFilter()
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            // Passing SEND_PERMISSION restricts delivery to broadcasters holding that permission.
            registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
            // The success and failure listeners are empty, so the outcome of starting retrieval is
            // never acted on.
            val task = SmsRetriever.getClient(this).startSmsRetriever()
            task.addOnSuccessListener { }
            task.addOnFailureListener { }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun startOTPTimer() {
        timer?.start()
    }

    override fun stopOTPTimer() {
        timer?.cancel()
    }

    /**
     * This only fills the field, so a six-character code enables verify through the watcher, but
     * the user must still tap it.
     */
    override fun onOTPReceived(otp: String) {
        findViewById<OTPEditText>(R.id.otp_input)?.setText(otp)
    }

    override fun onResume() {
        super.onResume()
        // This re-registers the current receiver on every resume, pairing with the unregister in
        // onPause.
        registerReceiver(
            smsReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }

    override fun onPause() {
        unregisterReceiver(smsReceiver)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops ticks from updating views after the activity is destroyed.
        stopOTPTimer()
    }

    override fun onStop() {
        super.onStop()

    }
}
