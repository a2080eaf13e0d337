package com.sydario.grabi.data.network

import com.sydario.grabi.modal.MRNres
import com.sydario.grabi.modal.VerifyOTPRes
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApiHelper {

    /**
     * The body holds phone_number, sendername and, when known, hashCode.
     */
    @POST("api/otp/send")
    fun sendOtp(@Body body: RequestBody): Call<VerifyOTPRes>

    /**
     * The body holds phone_number, otp and tenantId.
     */
    @POST("api/otp/verify")
    fun verifyOtp(@Body body: RequestBody): Call<VerifyOTPRes>

    /**
     * The body holds mrn, tenantId, sendername and, when known, hashCode. The server answers with
     * the phone the OTP went to.
     */
    @POST("api/mrn/otp")
    fun sendMrnOtp(@Body body: RequestBody): Call<MRNres>
}
