/*
 * Lists the stored profiles whose status is not "delete" and offers buttons to close the screen or
 * open AddProfileActivity to create a profile. onCreate sets up the RecyclerView and calls
 * fetchProfiles, which opens the database and builds the adapter. onResume then reloads the same
 * filtered list into that existing adapter, so the screen picks up changes made elsewhere when the
 * user returns. Because onResume always follows onCreate, the list is read twice on first start.
 */
package com.sydario.grabi.ui.manageProfiles

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.adapter.ProfileListAdapter
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.ProfileEntity
import com.sydario.grabi.ui.addProfile.AddProfileActivity

class ManageProfileActivity : AppCompatActivity() {
    private var grabiDB: GrabiDatabase? = null;
    var profileAdapter: ProfileListAdapter? = null;
    private var profileList: List<ProfileEntity> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_profile)

        GrabiApp.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "Manage Profiles Screen")
        }

        findViewById<MaterialButton>(R.id.exit_button).setOnClickListener{
            finish();
        }

        findViewById<AppCompatImageView>(R.id.add_new_patient).setOnClickListener {
            var intent = Intent(this, AddProfileActivity::class.java)
            // The "action_type" extra set to "create_profile" is the only data passed to
            // AddProfileActivity.
            intent.putExtra("action_type", "create_profile")
            startActivity(intent)
        }
        val layoutManager = LinearLayoutManager(applicationContext)
        findViewById<RecyclerView>(R.id.patients_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.patients_list).itemAnimator = DefaultItemAnimator()

        fetchProfiles();
    }

    fun fetchProfiles() {
        grabiDB = GrabiDatabase(applicationContext)
        // The query runs on the calling thread, which here is the main thread.
        profileList = grabiDB!!._profileDao().getAllProfiles()
        // Any status other than "delete" is kept, including a null status.
        profileList = profileList.filter { it.status != "delete" }
        profileAdapter = ProfileListAdapter(profileList, applicationContext);
        findViewById<RecyclerView>(R.id.patients_list).adapter = profileAdapter
    }

    override fun onResume() {
        super.onResume()
        try {
            // The reload only runs once fetchProfiles has set both the database and the adapter.
            // Until then there is nothing to refresh.
            if(grabiDB!=null&&profileAdapter!=null){
                profileList = grabiDB!!._profileDao().getAllProfiles()
                profileList = profileList.filter { it.status != "delete" }
                profileAdapter?.resetData(profileList)
            }
        }catch (e:Exception){
            // If the reload fails, the exception is printed and the adapter keeps showing its
            // previous list.
            println("eeeeeeee........$e")
        }
    }
}
