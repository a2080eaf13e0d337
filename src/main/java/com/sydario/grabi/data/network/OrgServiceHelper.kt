/*
 * Fetches the organization list with a plain GET that sends no headers or parameters.
 */
package com.sydario.grabi.data.network

import com.sydario.grabi.modal.OrgList
import retrofit2.Call
import retrofit2.http.GET

interface OrgServiceHelper {

    @GET("api/organizations")
    fun getOrg(): Call<MutableList<OrgList>>
}
