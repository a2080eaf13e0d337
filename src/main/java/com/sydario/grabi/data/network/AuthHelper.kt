package com.sydario.grabi.data.network

import com.sydario.grabi.modal.AuthRes
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthHelper {

    /**
     * The body holds tenantId, apiKey and app.
     */
    @POST("api/auth/token")
    fun generateAuthKey(@Body body: RequestBody): Call<AuthRes>
}
