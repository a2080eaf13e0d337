/*
 * Serves the dashboard's data by reading and wiping the local profile database and by making three
 * asynchronous calls whose results go back through the presenter. updateTokenAPI posts credentials
 * to the auth service and hands the returned token on; getProfilesFroServer downloads the user's
 * profiles, replaces every stored row with them and then asks the presenter to refresh; getInfo
 * caches three text values in shared preferences. Both ApiService requests take their
 * Authorization header from the "token" preference, so that value must be saved before they run.
 */
package com.sydario.grabi.ui.dashboard

import android.content.Context
import android.util.Log

import com.sydario.grabi.BuildConfig
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.ProfileEntity
import com.sydario.grabi.data.network.ApiHelper
import com.sydario.grabi.data.network.ApiService
import com.sydario.grabi.data.network.AuthHelper
import com.sydario.grabi.data.network.AuthService
import com.sydario.grabi.modal.AuthRes
import com.sydario.grabi.modal.InFoResponse
import com.sydario.grabi.utils.SharedPrefsManager

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DashboardActivityModel(_presenter: DashboardActivityPresenter, _db: GrabiDatabase, _context: Context) : DashBoardInterfaces.DashboardModel {
    private var db: GrabiDatabase = _db
    private val presenter = _presenter
    /**
     * Created on first use from the context, so building the model does not touch shared
     * preferences.
     */
    private val prefs by lazy { SharedPrefsManager.newInstance(_context) }
    private val context = _context
    /**
     * Scratch entity: each server row gets a new ProfileEntity assigned here before it is
     * inserted.
     */
    private lateinit var _profileReq: ProfileEntity

    override fun getUserProfiles(phone: String): List<ProfileEntity> {
        return db._profileDao().getAllProfiles()
    }

    override fun clearDatabase(){
        db.clearAllTables()
    }

    override fun updateTokenAPI(){

        var jsonP = JSONObject()
        jsonP.put("tenantId", "YOUR_TENANT_ID")
        jsonP.put("apiKey", "YOUR_API_KEY")
        jsonP.put("app", "grabi")
        // The JSON object is sent as the raw request body with an application/json media type.
        val body = jsonP.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val service = AuthService.buildService(AuthHelper::class.java)
        val request = service.generateAuthKey(body)
        request.enqueue(object : Callback<AuthRes> {
            override fun onResponse(call: Call<AuthRes>, response: Response<AuthRes>) {

                // Only a successful status moves on; an unsuccessful one calls neither
                // dismissLoading nor displayErrorMessage.
                when (response.isSuccessful) {
                    true -> {
                        // The token and its type reach the view through presenter.dismissLoading
                        // and then view.dismissLoadingView; a successful response with an empty
                        // body would throw on the !!.
                        presenter.dismissLoading(response.body()!!.access_token, response.body()!!.token_type);
                    }
                    else -> {}
                }
            }

            override fun onFailure(call: Call<AuthRes>, t: Throwable) {
                // Transport failures show the throwable's message, or the fixed text when it has
                // none.
                presenter.displayErrorMessage(t.message ?: "Something went wrong, please try again")
            }
        })

    }

    override fun getProfilesFroServer(){
        val headers = HashMap<String, String>();
        headers["Authorization"] = prefs.getString("token", "").toString()
        val service = ApiService.buildService(ApiHelper::class.java)
        println("org_id is: tenent_id")
        // The phone sent is "+91" joined to the stored loginPhone, e.g. "12345" becomes
        // "+9112345"; DEMO_MODE is sent in its string form and a missing tenent_id as an empty
        // string.
        val request = service.getProfileList(headers, "+91"+prefs.getString("loginPhone",""),BuildConfig.DEMO_MODE.toString(),(prefs.getString("tenent_id","") ?: ""))
        request.enqueue(object : Callback<ArrayList<ProfileEntity>> {
            override fun onResponse(call: Call<ArrayList<ProfileEntity>>, response: Response<ArrayList<ProfileEntity>>) {

                // Requires exactly 200, so another 2xx code such as 204 falls into the error
                // branch.
                when (response.isSuccessful && response.code() == 200) {
                    true -> {
                        // All local profiles are deleted before the inserts, so afterwards the
                        // table holds just the server's list and a profile the server no longer
                        // returns is gone locally.
                        db._profileDao().deleteAllProfile()
                        var profiles = response.body()!!
                        for (i in profiles.indices) {
                            Log.e("profile List:", profiles[i].profileId.toString())
                            _profileReq = ProfileEntity()
                            // A field the server left out is stored as "", not as the text "null".
                            _profileReq.firstName = profiles[i].firstName.orEmpty().trim()
                            _profileReq.lastName = profiles[i].lastName.orEmpty().trim()
                            _profileReq.middleName = profiles[i].middleName.orEmpty().trim()
                            _profileReq.phone = profiles[i].phone.orEmpty().trim()
                            _profileReq.pinCode = profiles[i].pinCode.orEmpty().trim()
                            _profileReq.country = profiles[i].country.orEmpty().trim()
                            _profileReq.cityOrTown = profiles[i].cityOrTown.orEmpty().trim()
                            _profileReq.dob = profiles[i].dob.orEmpty().trim()
                            // demoMode and linkedRecords are copied as they are; only the string
                            // fields are trimmed.
                            _profileReq.demoMode = profiles[i].demoMode
                            _profileReq.gender = profiles[i].gender.orEmpty().trim()
                            _profileReq.profileId = profiles[i].profileId.orEmpty().trim()
                            // Every row stored by this sync is marked "uptodate".
                            _profileReq.status = "uptodate"
                            _profileReq.mrn = profiles[i].mrn.orEmpty().trim()
                            _profileReq.linkedRecords = profiles[i].linkedRecords
                            db._profileDao().insertProfile(_profileReq)
                        }
                        // Called once after the loop, so the view is told to refresh only after
                        // every row has been inserted.
                        presenter.updateProfileInfoFormServer()
                    }
                    else -> {
                        presenter.displayErrorMessage("Something went wrong, please try again")
                    }
                }
            }

            override fun onFailure(call: Call<ArrayList<ProfileEntity>>, t: Throwable) {
                Log.e("profile List error:", t.toString())
                presenter.displayErrorMessage(t.message ?: "Something went wrong, please try again")
            }
        })
    }

    /**
     * Caches the info response under the keys "buy_device", "about" and "disclimer", and readers
     * must use those exact spellings. A non-200 response or a failure leaves any earlier values in
     * place.
     */
    override fun getInfo(){
        val headers = HashMap<String, String>();
        headers["Authorization"] = prefs.getString("token", "").toString()
        val service = ApiService.buildService(ApiHelper::class.java)
        val request = service.getInfo(headers)
        request.enqueue(object : Callback<InFoResponse> {
            override fun onResponse(call: Call<InFoResponse>, response: Response<InFoResponse>) {
                when (response.isSuccessful && response.code() == 200) {
                    true -> {
                        prefs.putString("buy_device", response.body()!!.linkToBuy)
                        prefs.putString("about", response.body()!!.about)
                        prefs.putString("disclimer", response.body()!!.disclaimer)
                    }
                    else -> {
                    }
                }
            }
            override fun onFailure(call: Call<InFoResponse>, t: Throwable) {

            }
        })

    }
}
