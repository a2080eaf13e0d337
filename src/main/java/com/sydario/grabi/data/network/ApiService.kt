package com.sydario.grabi.data.network

import com.sydario.grabi.BuildConfig
import com.sydario.grabi.utils.MainExecutor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the services for the token-protected calls: profile list, info and media upload. The server address comes from
 * BuildConfig.SERVER_URL; answers are handed to the callbacks on the main thread.
 */
object ApiService {

    private val client = OkHttpClient.Builder().build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.SERVER_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .callbackExecutor(MainExecutor())
        .build()

    fun <T> buildService(service: Class<T>): T {
        return retrofit.create(service)
    }
}
