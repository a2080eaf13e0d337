/*
 * Drives the MRN login. sendOtp posts the record number with the organization's tenant id and
 * reports the result to the MRN presenter, while fetchOrg reuses the phone login model to load
 * organizations. sendOtp's answer arrives through a Retrofit callback, which the shared client
 * runs on the main thread. Each outcome of the send ends in exactly one presenter call.
 */
package com.sydario.grabi.ui.mrnLogin

import android.content.Context

import com.sydario.grabi.data.network.LoginApiHelper
import com.sydario.grabi.data.network.LoginApiService
import com.sydario.grabi.modal.MRNres
import com.sydario.grabi.modal.OrgList
import com.sydario.grabi.modal.VerifyOTPRes
import com.sydario.grabi.ui.login.ContractInterface
import com.sydario.grabi.ui.login.LoginActivityModel
import com.sydario.grabi.utils.CommomUtils
import com.sydario.grabi.utils.SharedPrefsManager

import java.net.URLEncoder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MRNLoginActivityModel(_presenter: MRNContractInterface.Presenter, private val appContext: Context) :
    MRNContractInterface.Model {
    private var presenter: MRNContractInterface.Presenter = _presenter
    /**
     * Created on first use. Only a successful send reads it, so a send that fails never opens the
     * prefs.
     */
    val prefs: SharedPrefsManager by lazy { SharedPrefsManager.newInstance(appContext) }

    /**
     * Posts the MRN and the organization; the server looks up the phone of that MRN and sends the
     * OTP there. tenent_id is saved to prefs only when a phone was found.
     */
    override fun sendOtp(mobileNo: String, hashCode: String, tenent_id: String) {
        val postData = JSONObject()
        postData.put("mrn", mobileNo)
        postData.put("tenantId", tenent_id)
        // Every OTP this screen asks for uses the same fixed sender name.
        postData.put("sendername", "LVPRSD")
        // An empty hash is left out of the body. A non-empty one is URL-encoded, so a Base64 hash
        // containing + or / reaches the server as %2B or %2F.
        if (hashCode.length > 0) {
            postData.put("hashCode", URLEncoder.encode(hashCode, "utf-8"))
        }

        val body: RequestBody = postData.toString().toRequestBody("application/json".toMediaTypeOrNull())

        val call: Call<MRNres> =
            LoginApiService.buildService(LoginApiHelper::class.java).sendMrnOtp(body)

        call.enqueue(object : Callback<MRNres> {
            override fun onResponse(call: Call<MRNres>, response: Response<MRNres>) {
                // A 2xx answer with no body falls through to the last branch and is reported as
                // OTP_SEND_FAIL.
                if (response.isSuccessful && response.body() != null) {
                    prefs.putString("tenent_id", tenent_id)
                    // The presenter gets a success result built here, paired with the phone number
                    // from the server's answer.
                    presenter.sendResponse(
                        VerifyOTPRes(1, "OTP sent", "success"),
                        response.body()!!.phoneNo
                    )
                } else if (response.code() == 404) {
                    // A 404 gets its own message; every other error code gets OTP_SEND_FAIL.
                    presenter.displayErrorMessage(CommomUtils.MRN_LOGIN_FAILED)
                } else {
                    presenter.displayErrorMessage(CommomUtils.OTP_SEND_FAIL)
                }
            }

            override fun onFailure(call: Call<MRNres>, t: Throwable) {
                // Network failures add the throwable's text to the shown message.
                presenter.displayErrorMessage("OTP sent failed............${t}")
            }
        })
    }

    /**
     * The organisations come as on the phone login screen: LoginActivityModel fetches them and
     * its answers are handed on to this screen's presenter.
     */
    override fun fetchOrg() {
        // The adapter passes only organization answers and error messages on to this screen's
        // presenter. The other three callbacks it must implement are left empty, since this model
        // only calls fetchOrg on it.
        LoginActivityModel(object : ContractInterface.Presenter {
            override fun sendOrgResponse(isSuccess: Boolean, orgData: List<OrgList>?) =
                presenter.sendOrgResponse(isSuccess, orgData)
            override fun displayErrorMessage(message: String) = presenter.displayErrorMessage(message)
            override fun sendResponse(verifyOTPRes: VerifyOTPRes) {}
            override fun sendOtp(mobileNo: String, hashCode: String, orgSelected: String) {}
            override fun fetchOrg() {}
        }, appContext).fetchOrg()
    }

}
