/*
 * Creates, edits and deletes profiles for the add-profile screen, either through a remote API or,
 * when the stored "network" flag is false, only in the local database. Each online path builds a
 * JSON body or header map from the ProfileEntity and enqueues a Retrofit call. On a response code
 * of 200 to 205, it writes the result into the local database and logs a Firebase Analytics
 * "profile_actions" event. Offline, the entity's status field records the pending action as
 * "create", "edit" or "delete", next to "uptodate" for rows already on the server. updateTokenAPI
 * fetches a token, stores it in preferences and then reruns one of the three actions. Outcomes
 * reach the screen only through the presenter, via updateUI or displayErrorMessage.
 */
package com.sydario.grabi.ui.addProfile

import android.content.Context
import android.util.Log
import com.google.firebase.analytics.ktx.logEvent
import com.google.gson.Gson
import com.sydario.grabi.BuildConfig
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.ProfileEntity
import com.sydario.grabi.data.database.RecordEntity
import com.sydario.grabi.data.network.ApiHelper
import com.sydario.grabi.data.network.AuthHelper
import com.sydario.grabi.data.network.AuthService
import com.sydario.grabi.data.network.ProfileApiService
import com.sydario.grabi.modal.AuthRes
import com.sydario.grabi.modal.ProfileResponce
import com.sydario.grabi.utils.SharedPrefsManager
import java.net.URLEncoder
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reports every outcome to the presenter passed in and writes through the database it is given. db
 * holds the same instance as _db and is dereferenced with !! at each use.
 */
class AddProfileActivityModel(_presenter: AddProfileActivityPresenter, var _db: GrabiDatabase, _context: Context) :
    AddProfileInterfaces.AddProfileModel {
    private var presenter: AddProfileActivityPresenter = _presenter
    private var db: GrabiDatabase? = _db
    /**
     * Set only by deleteProfile, just before the delete call is built, so it holds the number from
     * the most recent online delete.
     */
    private var mobile_number: String? =""

    /**
     * Built on first access, so the Context is first used when a method reads or writes a
     * preference.
     */
    private val prefs by lazy {
        SharedPrefsManager.newInstance(_context)
    }
    override fun addProfile(_request: ProfileEntity) {

        // The flag defaults to false, so a profile is only saved locally until the flag has been
        // stored as true.
        if(prefs.getBoolean("network",false)==true) {

            val obj = JSONObject()
            // The prefix is added to the request body only; the entity keeps its phone as entered.
            obj.put("phone", "+91" + _request.phone)
            obj.put("firstName", _request.firstName)
            obj.put("lastName", _request.lastName)
            // middleName must be non-null or the !! throws; an empty middle name leaves the key
            // out of the body.
            if(_request.middleName!!.length!=0)
                obj.put("middleName", _request.middleName)
            obj.put("dateOfBirth", _request.dob)
            obj.put("gender", _request.gender)
            obj.put("cityOrTown", _request.cityOrTown)
            obj.put("country", _request.country)
            obj.put("pinCode", _request.pinCode)
            // Languages, linked records, email and relation are always sent empty when creating a
            // profile.
            obj.put("languagesSpoken", JSONArray())
            obj.put("linkedRecords", JSONArray())
            obj.put("email", "")
            obj.put("relationToUser", "")
            obj.put("demoMode", BuildConfig.DEMO_MODE)
            obj.put("organizationId", _request.organizationId)
            val jsonObjString = obj.toString()
            val requestBody = jsonObjString.toRequestBody("application/json".toMediaTypeOrNull())

            val headerMap: MutableMap<String, String> = HashMap()
            headerMap["Content-Type"] = "application/json"
            headerMap["code"] = "YOUR_FUNCTION_KEY"


            val request = ProfileApiService.buildService(ApiHelper::class.java)
            val call = request.createProfile(headerMap, requestBody)

            // The call runs asynchronously, so addProfile returns before any result, and all
            // database work happens later in these callbacks.
            call!!.enqueue(object : Callback<ProfileResponce> {
                override fun onResponse(call: Call<ProfileResponce>, response: Response<ProfileResponce>) {
                    Log.e("profile created:", response.code().toString())
                    val profileResponse: ProfileResponce? = response.body()
                    // Only codes 200 to 205 count as success; a 206 goes to the error branch even
                    // though isSuccessful is true.
                    if (response.isSuccessful && response.code() in 200..205) {
                        // The server's profileId and mrn replace the local values, and status
                        // "uptodate" marks the row as synced before it is inserted. A null body
                        // makes the !! throw here.
                        _request.profileId = profileResponse!!.profileId
                        _request.status = "uptodate"
                        _request.mrn=profileResponse.mrn
                        Log.e("profile created:", profileResponse.profileId)
                        insertProfileDB(_request)
                       GrabiApp.firebaseAnalytics.logEvent("profile_actions") {
                            param(name = "action_type", value = "created")
                        }
                    } else {
                        try {
                            // If there is no error body, the !! throws and the catch shows the
                            // generic message; an empty body also gets the generic text.
                            val erroBody=response.errorBody()!!.string()
                            if(erroBody.length!=0)
                                presenter.displayErrorMessage(erroBody)
                            else
                                presenter.displayErrorMessage("Something went wrong, please try again")
                        } catch (e: Exception) {
                            presenter.displayErrorMessage("Something went wrong, please try again")
                        }
                    }
                }

                override fun onFailure(call: Call<ProfileResponce>, t: Throwable) {
                    Log.e("profile created error:", t.toString())
                    // Shows the throwable's message, or the generic text when that message is
                    // null.
                    presenter.displayErrorMessage(t.message ?: "Something went wrong, please try again")

                }
            })
        }
        else {
            // Offline: store locally with a pending status and a temporary id
            _request.status = "create"
                // The current time in milliseconds serves as a temporary profileId until the
                // profile reaches the server.
                _request.profileId=System.currentTimeMillis().toString()
            insertProfileDB(_request)
        }
    }

    override fun updateProfile(_request: ProfileEntity) {
        if(prefs.getBoolean("network",false)==true) {

            val obj = JSONObject()
            // A 10-digit number gets the +91 prefix; any other length is sent unchanged.
            if (_request.phone?.length == 10)
                obj.put("phone", "+91" + _request.phone)
            else
                obj.put("phone", _request.phone)
            obj.put("firstName", _request.firstName)
            obj.put("lastName", _request.lastName)
            Log.e("info",">>>>>>>>>"+_request.middleName)
            if(_request.middleName!!.length!=0)
                obj.put("middleName", _request.middleName)
            obj.put("mrn", _request.mrn)
            // Gson turns the record list into a JSON string, which is parsed back into a
            // JSONArray; a null list becomes [].
            obj.put("linkedRecords", JSONArray(Gson().toJson(_request.linkedRecords ?: emptyList<RecordEntity>())))
            obj.put("dateOfBirth", _request.dob)
            obj.put("gender", _request.gender)
            obj.put("cityOrTown", _request.cityOrTown)
            obj.put("country", _request.country)
            obj.put("pinCode", _request.pinCode)
            obj.put("demoMode", BuildConfig.DEMO_MODE)
            obj.put("languagesSpoken", JSONArray())
            obj.put("email", "")
            obj.put("relationToUser", "")
            // Identifies which server profile the edit applies to.
            obj.put("profileId", _request.profileId)

            Log.e("info",">>>>>>>>>"+obj)

            val jsonObjString = obj.toString()
            val requestBody = jsonObjString.toRequestBody("application/json".toMediaTypeOrNull())

            val headerMap: MutableMap<String, String> = HashMap()
            // No Content-Type header is set here; the media type comes from the request body
            // instead.
            headerMap["code"] = "YOUR_FUNCTION_KEY"

            val request = ProfileApiService.buildService(ApiHelper::class.java)
            val call = request.updateProfile(headerMap, requestBody)

            call!!.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    if (response.isSuccessful && response.code() in 200..205) {
                        Log.e("profile updated:", response.code().toString())
                        // On success the presenter gets this message, and updateDB sends it again
                        // when the local row update changes a row.
                        presenter.updateUI("Profile edited successfully")
                        _request.status = "uptodate"
                        updateDB(_request)
                        GrabiApp.firebaseAnalytics.logEvent("profile_actions") {
                            param(name = "action_type", value = "edited")
                        }
                    } else {
                        try {
                            val erroBody=response.errorBody()!!.string()
                            if(erroBody.length!=0)
                                presenter.displayErrorMessage(erroBody)
                            else
                                presenter.displayErrorMessage("Something went wrong, please try again")
                        } catch (e: Exception) {
                            presenter.displayErrorMessage("Something went wrong, please try again")
                        }
                    }


                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    presenter.displayErrorMessage(t.message ?: "Something went wrong, please try again")

                    Log.e("profile updated error:", t.toString())
                }
            })
        }
        else {
            // Offline: profiles already on the server are marked as edited, others stay pending creation
            if (_request.status == "uptodate" || _request.status == "edit")
                // For example, a profile created offline with status "create" and then edited
                // stays "create" instead of becoming "edit".
                _request.status = "edit"
            else
                _request.status = "create"

            // updateDB reports the local result to the presenter itself.
            updateDB(_request)

        }
    }

    override fun deleteProfile(_request: ProfileEntity) {
        println(_request.toString())
        if(prefs.getBoolean("network",false)==true) {

            println("data........"+URLEncoder.encode(_request.phone, "UTF-8"))
            val headerMap: MutableMap<String, String> = HashMap()
            headerMap["code"] = "YOUR_FUNCTION_KEY"
            // Uses the same rule as updateProfile. For a null phone, "" + null gives the text
            // "null".
            if (_request.phone?.length == 10)
                mobile_number = "+91" + _request.phone
            else
                mobile_number = "" + _request.phone
            println(mobile_number)
            val request = ProfileApiService.buildService(ApiHelper::class.java)
            // Both values are passed as strings, so a null profileId is sent as "null".
            val call = request.deleteProfile(headerMap, "" + _request.profileId,"" + mobile_number)

            call!!.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    if (response.isSuccessful && response.code() in 200..205) {
                        presenter.updateUI("Profile deleted successfully")
                        // The profile row is removed first, then its media records by profileId; a
                        // null profileId makes the !! throw after the row is already gone.
                        db!!._profileDao().deleteProfile(_request)
                        db!!._mediaDao().deleteSpecificRecord(_request.profileId!!)
                        GrabiApp.firebaseAnalytics.logEvent("profile_actions") {
                            param(name = "action_type", value = "deleted")
                        }
                    } else {
                        try {
                            val erroBody=response.errorBody()!!.string()
                            if(erroBody.length!=0)
                                presenter.displayErrorMessage(erroBody)
                            else
                                presenter.displayErrorMessage("Something went wrong, please try again")
                        } catch (e: Exception) {
                            presenter.displayErrorMessage("Something went wrong, please try again")
                        }
                    }
                    // Logged after either branch, so error responses are logged too.
                    Log.e("profile deleted:", response.code().toString())


                }
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                    Log.e("profile deleted error:", t.toString())
                    presenter.displayErrorMessage(t.message ?: "Something went wrong, please try again")
                }
            })
        }
        else {
            // Offline: profiles already on the server are marked for deletion, local-only ones are removed
            if(_request.status=="uptodate" || _request.status=="edit") {
                // A profile already on the server is kept with status "delete" so the removal is
                // still recorded, while its media records are removed at once.
                _request.status = "delete"
                updateDB(_request)
                db!!._mediaDao().deleteSpecificRecord(_request.profileId!!)
            }
            else
            {
                // A profile that never reached the server, such as one still marked "create", is
                // removed outright.
                db!!._profileDao().deleteProfile(_request)
                db!!._mediaDao().deleteSpecificRecord(_request.profileId!!)
            }

            // Offline delete always reports success, even if updateDB reported an error just
            // before.
            presenter.updateUI("Profile deleted successfully")

        }
    }

    /**
     * Requests a new token with fixed tenant, key and app fields, then reruns the given action.
     * Each rerun still checks the "network" flag and may take the offline path.
     */
    override fun updateTokenAPI(actionType: String, profileEntity: ProfileEntity) {
        val obj = JSONObject()
        obj.put("tenantId", "YOUR_TENANT_ID")
        obj.put("apiKey", "YOUR_API_KEY")
        obj.put("app", "grabi")
        val jsonObjString = obj.toString()
        val requestBody = jsonObjString.toRequestBody("application/json".toMediaTypeOrNull())
        val request = AuthService.buildService(AuthHelper::class.java)
        val call = request.generateAuthKey(requestBody)

        call.enqueue(object : Callback<AuthRes> {
            override fun onResponse(call: Call<AuthRes>, response: Response<AuthRes>) {
                if (response.isSuccessful) {
                    val authRes: AuthRes = response.body()!!
                    // The token type and access token are joined with a space, so "Bearer" and
                    // "abc" are stored as "Bearer abc".
                    prefs.putString("token",  authRes.token_type+" "+response.body()!!.access_token)
                    // Stores the moment the token was received under this key.
                    prefs.putLong("token_expiry_time", System.currentTimeMillis())
                    // Any other actionType only stores the token and runs no action.
                    when (actionType) {
                        "create" -> addProfile(profileEntity)
                        "edit" -> updateProfile(profileEntity)
                        "delete" -> deleteProfile(profileEntity)

                    }
                } else
                    presenter.displayErrorMessage("Something went wrong, please try again")
            }

            override fun onFailure(call: Call<AuthRes>, t: Throwable) {
              presenter.displayErrorMessage(t.message ?: "Something went wrong, please try again")
            }
        })
    }

    fun insertProfileDB(_request: ProfileEntity) {
        // A return value of 0L from insertProfile counts as failure; any other value counts as
        // success.
        if (db!!._profileDao().insertProfile(_request)!=0L) {
            presenter.updateUI("Profile created successfully")
        } else
            presenter.displayErrorMessage("Something went wrong, please try again")
    }

    fun updateDB(_request: ProfileEntity) {
        try {

            // Success is a nonzero count of changed rows. An exception from the update is only
            // printed, so the presenter gets no message in that case.
            if (db!!._profileDao().updateProfile(_request)!=0) {
                presenter.updateUI("Profile edited successfully")
            } else
                presenter.displayErrorMessage("Something went wrong, please try again")
        }
        catch (excep:Exception)
        {
            println("exce........"+excep)
        }
    }

}
