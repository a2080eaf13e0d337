/*
 * Performs the login screen's two network calls with Retrofit and reports each outcome to the
 * presenter. sendOtp posts the phone number and optional app hash as JSON. It stores the chosen
 * tenant id only when the server's result is "success", then passes the response on. fetchOrg
 * loads the organization list, prepends a placeholder entry for the spinner, and reports success
 * or failure, adding an error message when the request itself failed.
 */
package com.sydario.grabi.ui.login

import android.content.Context

import com.sydario.grabi.data.network.LoginApiHelper
import com.sydario.grabi.data.network.LoginApiService
import com.sydario.grabi.data.network.OrgApiService
import com.sydario.grabi.data.network.OrgServiceHelper
import com.sydario.grabi.modal.OrgList
import com.sydario.grabi.modal.VerifyOTPRes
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

class LoginActivityModel(_presenter: ContractInterface.Presenter, appContext: Context) :
    ContractInterface.Model {
    private var presenter: ContractInterface.Presenter = _presenter
    /**
     * Created on first use, which happens only after a successful OTP request.
     */
    val prefs: SharedPrefsManager by lazy { SharedPrefsManager.newInstance(appContext) }


    override fun sendOtp(mobileNo: String, hashCode: String,tenent_id:String) {
        val postData = JSONObject()
        postData.put("phone_number", mobileNo)
        postData.put("sendername", "LVPRSD")
        // An empty hash is left out entirely. Otherwise it is URL-encoded, so a hash like ab+c/d=
        // is sent as ab%2Bc%2Fd%3D.
        if (hashCode.length>0){
            postData.put("hashCode", URLEncoder.encode(hashCode,"utf-8"))
        }

        val jsonToSend: String = postData.toString()

        // Create RequestBody
        val body: RequestBody = jsonToSend.toRequestBody("application/json".toMediaTypeOrNull())

        // Create Call
        val call: Call<VerifyOTPRes> =
            LoginApiService.buildService(LoginApiHelper::class.java).sendOtp(body)

        call.enqueue(object : Callback<VerifyOTPRes> {
            // Retrofit on Android delivers these callbacks on the main thread, so the presenter's
            // callbacks can touch views directly.
            override fun onResponse(call: Call<VerifyOTPRes>, response: Response<VerifyOTPRes>) {
                if (response.isSuccessful) {

                    if (response.body()?.result!!.equals("success", true)) {
                        // Saved only after the server confirms, so a rejected or failed request
                        // leaves any earlier tenant id in place.
                        prefs.putString("tenent_id",tenent_id)
                        response.body()?.let { presenter.sendResponse(it) }
                    } else {
                        // A 2xx reply whose result is anything other than success shows that
                        // result text as the error.
                        presenter.displayErrorMessage(response.body()?.result!!)
                    }

                } else {
                    presenter.displayErrorMessage(CommomUtils.OTP_SEND_FAIL)
                }


            }

            override fun onFailure(call: Call<VerifyOTPRes>, t: Throwable) {
                presenter.displayErrorMessage("OTP sent failed............${t}")
                System.out.println("ererrrrrrrrr....$t")
            }

        })
    }

    override fun fetchOrg() {
        // Create Call
        val call: Call<MutableList<OrgList>> =
            OrgApiService.buildService(OrgServiceHelper::class.java).getOrg()

        call.enqueue(object : Callback<MutableList<OrgList>> {
            override fun onResponse(call: Call<MutableList<OrgList>>, response: Response<MutableList<OrgList>>) {
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.apply {
                        // Three organizations from the server become four items, with the Select
                        // Organization placeholder at index 0, so the spinner opens on it.
                        if(isNotEmpty()){
                            val defaultOrg: OrgList = OrgList("","","Select Organization")
                            add(0,defaultOrg)
                            presenter.sendOrgResponse(true,this)
                        }else{
                            // An empty list is reported as a failure with no error message.
                            presenter.sendOrgResponse(false,null)
                        }
                    }

                } else {
                    // The list result is sent before the error, so the view hides its organization
                    // loader in every failure path.
                    presenter.sendOrgResponse(false,null)
                    presenter.displayErrorMessage(CommomUtils.GET_ORG_FAIL)
                }


            }

            override fun onFailure(call: Call<MutableList<OrgList>>, t: Throwable) {
                presenter.sendOrgResponse(false,null)
                presenter.displayErrorMessage("Unable to fetch organizations............${t}")
                System.out.println("ererrrrrrrrr....$t")
            }

        })
    }




}
