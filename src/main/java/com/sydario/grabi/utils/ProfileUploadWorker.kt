/*
 * doWork checks the connection and reads every stored profile. It then hands each profile to a
 * helper chosen by its status. Each helper builds the JSON body and runs the request synchronously
 * with execute on the worker's thread. A reply from 200 to 205 updates the local database for that
 * profile. The helpers share nothing but the database passed in, and each builds its own service
 * and header map.
 */
package com.sydario.grabi.utils

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.sydario.grabi.BuildConfig
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.ProfileEntity
import com.sydario.grabi.data.database.RecordEntity
import com.sydario.grabi.data.network.ApiHelper
import com.sydario.grabi.data.network.ProfileApiService
import java.io.IOException
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the profiles changed offline ("create", "edit", "delete") to the server with the requests
 * AddProfileActivityModel makes online, one at a time, before ListenableWorker uploads the media.
 * A profile the server refuses keeps its status for the next run; a failed connection ends the
 * run with retry.
 */
class ProfileUploadWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        Log.e("info", ">>>>>ProfileUploadWorker>>>>>")
        // With no connection, nothing is sent and WorkManager reschedules the work rather than
        // marking it done.
        if (!isNetworkAvailableCheck(applicationContext)) {
            return Result.retry()
        }
        val db = GrabiDatabase(applicationContext)
        val profiles = db._profileDao().getAllProfiles()
        try {
            for (profile in profiles) {
                // The when has no else, so "uptodate" rows and any other status are skipped.
                when (profile.status) {
                    CommomUtils.CREATE -> createProfile(db, profile)
                    CommomUtils.EDIT -> updateProfile(db, profile)
                    CommomUtils.DELETE -> deleteProfile(db, profile)
                }
            }
        } catch (e: IOException) {
            Log.e("info", "profile upload failed: $e")
            return Result.retry()
        }
        // The run succeeds even when the server refused some profiles; those keep their status
        // until a later run of this worker.
        return Result.success(Data.EMPTY)
    }

    /**
     * A new map is built for each request, so the Content-Type that createProfile adds reaches no
     * other request.
     */
    private fun headers(): MutableMap<String, String> {
        val headerMap: MutableMap<String, String> = HashMap()
        headerMap["code"] = "YOUR_FUNCTION_KEY"
        return headerMap
    }

    private fun jsonBody(obj: JSONObject): RequestBody {
        return obj.toString().toRequestBody("application/json".toMediaTypeOrNull())
    }

    /** The fields that the create and the update requests both send, as AddProfileActivityModel sends them. */
    private fun profileJson(profile: ProfileEntity): JSONObject {
        val obj = JSONObject()
        obj.put("firstName", profile.firstName)
        obj.put("lastName", profile.lastName)
        // A null or empty middle name is left out rather than sent empty.
        if (!profile.middleName.isNullOrEmpty())
            obj.put("middleName", profile.middleName)
        obj.put("dateOfBirth", profile.dob)
        obj.put("gender", profile.gender)
        obj.put("cityOrTown", profile.cityOrTown)
        obj.put("country", profile.country)
        obj.put("pinCode", profile.pinCode)
        // linkedRecords starts empty here; updateProfile replaces it with the stored records.
        obj.put("languagesSpoken", JSONArray())
        obj.put("linkedRecords", JSONArray())
        obj.put("email", "")
        obj.put("relationToUser", "")
        obj.put("demoMode", BuildConfig.DEMO_MODE)
        return obj
    }

    /**
     * On success the row takes the server's profileId and mrn and turns "uptodate"; its media
     * rows move from the temporary id to the server's.
     */
    private fun createProfile(db: GrabiDatabase, profile: ProfileEntity) {
        val obj = profileJson(profile)
        // Create always prefixes "+91", so "9876543210" is sent as "+919876543210".
        obj.put("phone", "+91" + profile.phone)
        obj.put("organizationId", profile.organizationId)

        val headerMap = headers()
        headerMap["Content-Type"] = "application/json"
        val request = ProfileApiService.buildService(ApiHelper::class.java)
        val response = request.createProfile(headerMap, jsonBody(obj))!!.execute()
        Log.e("profile created:", response.code().toString())
        val body = response.body()
        // Both checks must pass, so a 206 to 299 reply counts as refused and the row stays
        // "create".
        if (response.isSuccessful && response.code() in 200..205 && body != null) {
            // The id the row had before the server assigned one is kept so its media rows can be
            // re-pointed.
            val oldId = profile.profileId
            profile.profileId = body.profileId
            profile.mrn = body.mrn
            profile.status = CommomUtils.UPTODATE
            db._profileDao().updateProfile(profile)
            if (oldId != null) {
                db._mediaDao().updateMediaProfileId(body.profileId, oldId)
            }
        }
    }

    private fun updateProfile(db: GrabiDatabase, profile: ProfileEntity) {
        val obj = profileJson(profile)
        // A 10-digit "9876543210" becomes "+919876543210", while "+919876543210" is sent as
        // stored. With a null phone the length is null, and JSONObject.put with null drops the
        // "phone" key.
        if (profile.phone?.length == 10)
            obj.put("phone", "+91" + profile.phone)
        else
            obj.put("phone", profile.phone)
        obj.put("mrn", profile.mrn)
        // Gson's text is parsed back into a JSONArray so the records nest as an array, not a
        // string; a null list sends [].
        obj.put("linkedRecords", JSONArray(Gson().toJson(profile.linkedRecords ?: emptyList<RecordEntity>())))
        obj.put("profileId", profile.profileId)

        val request = ProfileApiService.buildService(ApiHelper::class.java)
        val response = request.updateProfile(headers(), jsonBody(obj))!!.execute()
        Log.e("profile updated:", response.code().toString())
        // On refusal the status stays "edit", so the next run sends the update again.
        if (response.isSuccessful && response.code() in 200..205) {
            profile.status = CommomUtils.UPTODATE
            db._profileDao().updateProfile(profile)
        }
    }

    /**
     * On success the row and its media rows are removed.
     */
    private fun deleteProfile(db: GrabiDatabase, profile: ProfileEntity) {
        // Delete uses the same 10-digit rule as update.
        val mobileNumber = if (profile.phone?.length == 10) "+91" + profile.phone else "" + profile.phone
        val request = ProfileApiService.buildService(ApiHelper::class.java)
        val response = request.deleteProfile(headers(), "" + profile.profileId, mobileNumber)!!.execute()
        Log.e("profile deleted:", response.code().toString())
        if (response.isSuccessful && response.code() in 200..205) {
            db._profileDao().deleteProfile(profile)
            db._mediaDao().deleteSpecificRecord(profile.profileId!!)
        }
    }
}
