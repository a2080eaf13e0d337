/*
 * Drives the phone-number login screen. On creation it logs a screen view, fixes the +91 prefix
 * and starts loading organizations, with org_loading shown until sendOrdData arrives. Tapping
 * get_otp sends the number, the app signature hash and the chosen organization through the
 * presenter. send_otp_loading stays visible until updateViewData opens OtpActivity or
 * displayErrorMessage shows a toast. initView offers the platform phone-number hint picker and
 * copies the chosen number into the field without its country code.
 */
package com.sydario.grabi.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.adapter.OrgAdapter
import com.sydario.grabi.modal.OrgList
import com.sydario.grabi.ui.mrnLogin.MRNLoginActivity
import com.sydario.grabi.ui.otp.OtpActivity
import com.sydario.grabi.utils.CommomUtils
import com.sydario.grabi.utils.isNetworkAvailable
import com.sydario.grabi.utils.toast

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : AppCompatActivity(), ContractInterface.View {
    // Created in onCreate before fetchOrg runs. Every call goes through ?., so a null presenter
    // would request nothing and leave the loading indicators showing.
    private var presenter: LoginActivityPresenter? = null
    private var appSignatureHashHelper: AppSignatureHelper? = null
    // Full number returned by the hint picker, including its country code. Only the part after its
    // first three characters reaches the field.
    var fullPhoneNumber: String?=null
    private val REQUEST_PHONE_NUMBER = 5566
    val TAG: String = MRNLoginActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        GrabiApp.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "Login Screen")
        }

        phone.setPrefix("+91 ")

        appSignatureHashHelper = AppSignatureHelper(this)

        // Must precede fetchOrg, which reaches the presenter only through presenter?.
        presenter = LoginActivityPresenter(this, this)
        fetchOrg()
        mrn_login_text.setOnClickListener {
            finish()
        }

        // The loading indicator shown here is hidden again by updateViewData or
        // displayErrorMessage. getAppSignatures must return at least one entry; the first is sent
        // as the hash code, and the selected spinner item's text is sent as the organization
        // (with no organizations loaded, the placeholder's text).
        get_otp.setOnClickListener {
            if (applicationContext.isNetworkAvailable()) {
                send_otp_loading.visibility= View.VISIBLE
                presenter?.sendOtp(phone.text.toString(), appSignatureHashHelper?.getAppSignatures()!!.get(0),org_spinner.selectedItem?.toString() ?: CommomUtils.INVALID_ORG)
            } else {
                toast(this, resources.getString(R.string.no_internet))
            }
        }
    }

    fun fetchOrg(){
        org_loading.visibility= View.VISIBLE
        presenter?.fetchOrg()
    }



    override fun initView() {
        // registerForActivityResult must run before the activity reaches STARTED, so initView has
        // to be called while the activity is still being created.
        val getPhoneNumberHint = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val credential: Credential? =
                    result.data?.getParcelableExtra(Credential.EXTRA_KEY)
                fullPhoneNumber= credential?.id
                Log.e(TAG,fullPhoneNumber.toString())
                (phone as TextView).text = fullPhoneNumber?.removeRange(0..2)

            }
        }

        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true) // option: true: phone number in E.164 format
            // false: phone number in raw format
            .build()

        val intent = Credentials.getClient(this).getHintPickerIntent(hintRequest)

        val intentSenderRequest =
            IntentSenderRequest.Builder(intent).build()
        getPhoneNumberHint.launch(intentSenderRequest)
    }

    override fun updateViewData() {
        // Takes the first signature again, as the get_otp handler did, and passes it on to
        // OtpActivity.
        val hashcode: String = appSignatureHashHelper?.getAppSignatures()!!.get(0).toString()
        send_otp_loading.visibility= View.GONE
        val i = Intent(this, OtpActivity::class.java)
        i.putExtra("phone",phone.text.toString())
        i.putExtra("hashcode",hashcode)
        startActivity(i)
    }

    override fun sendOrdData(isSuccess: Boolean, orgData: List<OrgList>?) {
        // INVISIBLE keeps the indicator's space in the layout. On failure the spinner keeps
        // whatever adapter it had, so with none its selectedItem is null and get_otp falls back to
        // CommomUtils.INVALID_ORG.
        org_loading.visibility= View.INVISIBLE
        if (isSuccess) {
            // A null orgData on success clears the adapter. Otherwise item 0 is the placeholder
            // that the model inserts ahead of the real organizations.
            org_spinner.adapter = orgData?.let {
                OrgAdapter(
                    this,
                    it
                )
            }
            org_spinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (parent?.getItemAtPosition(position).toString() == "Add new category") {
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }

            }
        }
    }


    override fun displayErrorMessage(message: String) {
        // Only the OTP indicator is hidden here. org_loading is hidden by sendOrdData, which the
        // model reports before the error on each failed organization fetch.
        send_otp_loading.visibility= View.GONE
        toast(this, message)
    }
}
