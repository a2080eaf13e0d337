/*
 * Lets a user request an OTP with an MRN. The screen loads organizations into a spinner through
 * MRNLoginActivityPresenter, sends the typed MRN, the first app signature and the selected
 * organization, and opens OtpActivity once the presenter reports success. As the
 * MRNContractInterface.View, the activity receives the presenter's results through sendOrdData,
 * updateViewData and displayErrorMessage, and each of these hides its own loader. The presenter
 * must be created before fetchOrg runs, because fetchOrg calls it through a null-safe call and
 * would otherwise do nothing.
 */
package com.sydario.grabi.ui.mrnLogin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner

import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.adapter.OrgAdapter
import com.sydario.grabi.modal.OrgList
import com.sydario.grabi.ui.login.AppSignatureHelper
import com.sydario.grabi.ui.login.LoginActivity
import com.sydario.grabi.ui.otp.OtpActivity
import com.sydario.grabi.utils.CommomUtils
import com.sydario.grabi.utils.isNetworkAvailable
import com.sydario.grabi.utils.toast
import com.sydario.grabi.utils.custom.CustomLoadingBar
import com.sydario.grabi.utils.custom.PrefixedEditText

class MRNLoginActivity : AppCompatActivity(), MRNContractInterface.View {

    private var presenter: MRNLoginActivityPresenter? = null

    val TAG: String = MRNLoginActivity::class.java.simpleName
    private val REQUEST_PHONE_NUMBER = 5566
    var fullPhoneNumber: String? = null
    private var appSignatureHashHelper: AppSignatureHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mrn_login)

        GrabiApp.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "MRN Login Screen")
        }
        appSignatureHashHelper = AppSignatureHelper(this)
        // This activity serves as both the view and the Context for the presenter. The presenter
        // has to exist before the fetchOrg call below.
        presenter = MRNLoginActivityPresenter(this,this)
        fetchOrg();
        findViewById<TextView>(R.id.mobile_login_text).setOnClickListener{
            startActivity(Intent(this,LoginActivity::class.java));
        }
        findViewById<MaterialButton>(R.id.get_otp).setOnClickListener {
            // Without a network connection only a toast is shown, and the loader is never
            // displayed.
            if(isNetworkAvailable(applicationContext)){
                findViewById<CustomLoadingBar>(R.id.send_otp_loading).visibility = View.VISIBLE
                // Only the first app signature is sent, so getAppSignatures must return at least
                // one entry. The spinner item's text is passed whole (the placeholder's text when no
                // organizations loaded), and the presenter parses the tenant id out of it.
                presenter?.sendOtp(findViewById<PrefixedEditText>(R.id.mrno).text.toString(),appSignatureHashHelper?.getAppSignatures()!![0].toString(),findViewById<AppCompatSpinner>(R.id.org_spinner).selectedItem?.toString() ?: CommomUtils.INVALID_ORG)
            }else{
                toast(this, resources.getString(R.string.no_internet))
            }
        }
    }

    override fun initView() {
    }

    fun fetchOrg(){
        // The loader stays shown until sendOrdData hides it.
        findViewById<CustomLoadingBar>(R.id.org_loading).visibility = View.VISIBLE
        presenter?.fetchOrg();
    }

    override fun updateViewData(mobile_number: String) {
        // The first signature is read again, so OtpActivity gets the same hash that was sent with
        // the request.
        var  hashList: ArrayList<String?>? = appSignatureHashHelper?.getAppSignatures()
        var hash: String =hashList!!.get(0).toString();
        findViewById<CustomLoadingBar>(R.id.send_otp_loading).visibility = View.GONE
        var otpIntent = Intent(
            this@MRNLoginActivity,
            OtpActivity::class.java
        )
        println(mobile_number)
        // The phone number comes from the presenter, not from the form.
        otpIntent.putExtra("phone", mobile_number)
        otpIntent.putExtra("mrn_login", true)
        // The MRN is read from the field when the response arrives, so any edit made while waiting
        // is what OtpActivity receives.
        otpIntent.putExtra("mrno", findViewById<PrefixedEditText>(R.id.mrno).text.toString())
        otpIntent.putExtra("hashcode",hash)
        startActivity(otpIntent)

    }

    override fun sendOrdData(isSuccess: Boolean, orgData: List<OrgList>?) {
        // INVISIBLE, so the loader keeps its layout space. It is hidden whether or not the fetch
        // succeeded.
        findViewById<CustomLoadingBar>(R.id.org_loading).visibility = View.INVISIBLE
        // On failure the spinner keeps whatever adapter it had, and no message is shown.
        if(isSuccess){
            var myadapter: OrgAdapter? = null
            // If the fetch succeeds with null data, the spinner gets a null adapter and
            // selectedItem becomes null. The OTP button then falls back to
            // CommomUtils.INVALID_ORG.
            if (orgData != null) {
                myadapter = OrgAdapter(this,orgData);
            }
            findViewById<AppCompatSpinner>(R.id.org_spinner).adapter = myadapter
            findViewById<AppCompatSpinner>(R.id.org_spinner).onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val selectedName  = parent?.getItemAtPosition(position).toString()
                    if (selectedName == "Add new category") {
                        // No action is taken for this entry
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    // Do Nothing
                }
            }
        }
    }

    override fun displayErrorMessage(message: String) {
        // Only the OTP loader is hidden here. The organization loader is hidden only by
        // sendOrdData.
        findViewById<CustomLoadingBar>(R.id.send_otp_loading).visibility = View.GONE
        toast(this, message)
    }
}
