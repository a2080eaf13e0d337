/*
 * Sends the OTP screen's verify and resend requests to the login API and reports each outcome to
 * the presenter. Both methods build a JSONObject, post it as a JSON body through the
 * LoginApiHelper service and enqueue the call. They therefore return at once, and the result
 * arrives later through a Retrofit callback. A reply counts only when it is a 2xx with a body
 * whose result is "success" in any case; every other path ends in presenter.displayErrorMessage.
 * Nothing besides the presenter is kept between calls.
 */
package com.sydario.grabi.ui.otp

import com.sydario.grabi.data.network.LoginApiHelper
import com.sydario.grabi.data.network.LoginApiService
import com.sydario.grabi.modal.VerifyOTPRes
import com.sydario.grabi.utils.CommomUtils

import java.net.URLEncoder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OTPActivityModel(_presenter: OTPInterface.OTPPresenter) : OTPInterface.OTPModel {
    private var presenter: OTPInterface.OTPPresenter = _presenter

    /**
     * Posts the phone, the entered code and the tenant id. Only a "success" result (ignoring case)
     * counts as verified; a rejected code shows "Invalid OTP".
     */
    override fun verifyOTP(phone: String, otp: String, tenantId: String) {
        val postData = JSONObject()
        postData.put("phone_number", phone)
        postData.put("otp", otp)
        postData.put("tenantId", tenantId)

        // "application/json" names no charset, so OkHttp encodes the JSON text as UTF-8.
        val body: RequestBody = postData.toString().toRequestBody("application/json".toMediaTypeOrNull())

        val call: Call<VerifyOTPRes> =
            LoginApiService.buildService(LoginApiHelper::class.java).verifyOtp(body)

        call.enqueue(object : Callback<VerifyOTPRes> {
            override fun onResponse(call: Call<VerifyOTPRes>, response: Response<VerifyOTPRes>) {
                // isSuccessful covers HTTP 200 to 299. A 2xx reply with no body is treated as a
                // failed request, not as a wrong code.
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.result.equals("success", true)) {
                        presenter.sendResponse(response.body()!!)
                    } else {
                        // Only a well-formed reply whose result is not "success" reports the code
                        // itself as wrong.
                        presenter.displayErrorMessage(CommomUtils.INVALID_OTP)
                    }
                } else {
                    presenter.displayErrorMessage(CommomUtils.OTP_VERIFICATION_FAIL)
                }
            }

            // Connection errors, timeouts and unreadable replies end here and show the same text
            // as a non-2xx status.
            override fun onFailure(call: Call<VerifyOTPRes>, t: Throwable) {
                presenter.displayErrorMessage(CommomUtils.OTP_VERIFICATION_FAIL)
            }
        })
    }

    /**
     * Asks the server to send a new code to the same phone, with the app hash so the SMS
     * retriever can pick it up.
     */
    override fun resendOTP(phone: String, hashCode: String) {
        val postData = JSONObject()
        postData.put("phone_number", phone)
        postData.put("sendername", "LVPRSD")
        // An empty hashCode leaves the field out rather than sending an empty string.
        if (hashCode.length > 0) {
            // URLEncoder escapes the hash inside the JSON string, so a "+" in it is sent as "%2B"
            // and "=" as "%3D".
            postData.put("hashCode", URLEncoder.encode(hashCode, "utf-8"))
        }

        val body: RequestBody = postData.toString().toRequestBody("application/json".toMediaTypeOrNull())

        val call: Call<VerifyOTPRes> =
            LoginApiService.buildService(LoginApiHelper::class.java).sendOtp(body)

        call.enqueue(object : Callback<VerifyOTPRes> {
            override fun onResponse(call: Call<VerifyOTPRes>, response: Response<VerifyOTPRes>) {
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.result.equals("success", true)) {
                        presenter.otpResent(response.body()!!)
                    } else {
                        // Unlike verifyOTP, a refused resend shows the server's own result text.
                        presenter.displayErrorMessage(response.body()!!.result)
                    }
                } else {
                    presenter.displayErrorMessage(CommomUtils.OTP_SEND_FAIL)
                }
            }

            override fun onFailure(call: Call<VerifyOTPRes>, t: Throwable) {
                // The throwable's toString, which gives its class and message, follows the text
                // after a row of dots.
                presenter.displayErrorMessage("${CommomUtils.OTP_SEND_FAIL}............${t}")
            }
        })
    }

}
