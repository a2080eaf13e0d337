/*
 * Declares the Retrofit endpoints for profiles, server info and media. Each method returns an
 * unstarted Call that the caller must enqueue or execute. The headers map supplies that call's
 * headers, and each path is resolved against the base URL of the shared Retrofit instance.
 */
package com.sydario.grabi.data.network

import com.sydario.grabi.data.database.ProfileEntity
import com.sydario.grabi.modal.InFoResponse
import com.sydario.grabi.modal.ProfileResponce
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Profile, info and media calls. The list, info and media calls carry the Authorization header;
 * the profile changes carry the function key in the "code" header.
 */
@JvmSuppressWildcards
interface ApiHelper {

    /**
     * The profile id fills the {profileId} path segment and the multipart body is sent as given.
     * The answer comes back as a raw ResponseBody that is not parsed.
     */
    @POST("api/media/{profileId}")
    fun sendMediaFile(
        @Path("profileId") profileId: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: MultipartBody
    ): Call<ResponseBody?>

    /**
     * All three filters go as query parameters. demoMode is sent as a string, so the caller
     * decides its text form, and Gson parses the answer into a list of ProfileEntity rows.
     */
    @GET("api/profiles")
    fun getProfileList(
        @HeaderMap headers: Map<String, String>,
        @Query("phone") phone: String,
        @Query("demoMode") demo: String,
        @Query("tenantId") tenantId: String
    ): Call<ArrayList<ProfileEntity>>

    /**
     * Takes no input besides the headers; Gson parses the answer into InFoResponse.
     */
    @GET("api/info")
    fun getInfo(@HeaderMap headers: Map<String, String>): Call<InFoResponse>

    /**
     * The three profile changes take a body the caller has already serialized, so the caller also
     * sets its content type. Only create parses its answer, into ProfileResponce; update and
     * delete return raw bodies.
     */
    @POST("api/profiles")
    fun createProfile(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): Call<ProfileResponce>?

    @PUT("api/profiles")
    fun updateProfile(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): Call<ResponseBody>?

    @DELETE("api/profiles/{profileId}")
    fun deleteProfile(
        @HeaderMap headers: Map<String, String>,
        @Path("profileId") profileId: String,
        @Query("phone") phone: String
    ): Call<ResponseBody>?
}
