/*
 * Hosts the dashboard where the user picks a profile from a spinner, then scans a device QR code
 * or opens other screens from a side drawer. After a five-second intro, loadData either chains two
 * WorkManager jobs and, when they finish, refreshes the auth token or asks the presenter for the
 * server profile list, or, with the network preference off, reads profiles locally. The presenter
 * answers through the DashBoardView callbacks, which hide the loading bar and refill the spinner
 * through getProfiles. State is shared through SharedPrefsManager keys (network, token, mrno,
 * firsttime, ScreenName) and the after_server and check_status flags, which decide whether a
 * create-profile screen opens and whether onResume reloads profiles.
 */
package com.sydario.grabi.ui.dashboard

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.navigation.ui.AppBarConfiguration
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.custom_gallery.GalleryPage
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.MediaFileEntry
import com.sydario.grabi.data.database.ProfileDao
import com.sydario.grabi.data.database.ProfileEntity
import com.sydario.grabi.ui.CameraActivity
import com.sydario.grabi.ui.QRCodeInfo
import com.sydario.grabi.ui.QRCodeScannerPage
import com.sydario.grabi.ui.addProfile.AddProfileActivity
import com.sydario.grabi.ui.manageProfiles.ManageProfileActivity
import com.sydario.grabi.ui.tutorial.TutorialActivity
import com.sydario.grabi.utils.CommomUtils
import com.sydario.grabi.utils.ListenableWorker
import com.sydario.grabi.utils.ProfileUploadWorker
import com.sydario.grabi.utils.SharedPrefsManager
import com.sydario.grabi.utils.custom.CustomLoadingBar
import com.sydario.grabi.utils.isAuthExpired
import com.sydario.grabi.utils.isNetworkAvailable
import com.sydario.grabi.utils.logout
import com.sydario.grabi.utils.toast

import org.json.JSONObject

import java.util.Calendar
import java.util.concurrent.ExecutionException

/**
 * Acts as the DashBoardView for DashboardActivityPresenter, so the presenter drives loading and
 * error display through the overridden interface methods below.
 */
class DashboardActivity : AppCompatActivity(), DashBoardInterfaces.DashBoardView {
    private var _presenter: DashboardActivityPresenter? = null
    private lateinit var sessionPreferences: SharedPreferences
    private var cal: Calendar? = null
    private var editor: SharedPreferences.Editor? = null
    /**
     * Set only by the spinner listener and cleared when the list is empty; scanning, the QR page
     * and the camera screen all read the profile's id, name, gender and dob from it.
     */
    private var selectedProfile: ProfileEntity? = null
    private var drawerLayout: DrawerLayout? = null
    /**
     * Holds the profiles shown in the spinner, with deleted ones removed, so a spinner position
     * maps directly to an index here.
     */
    private var profileList: List<ProfileEntity> = emptyList()
    private var db: GrabiDatabase? = null
    private var modelName: String? = null
    private var phoneNumber: String? = null
    private var profiledb: ProfileDao? = null
    private var mediaList: List<MediaFileEntry> = emptyList()
    private val prefs by lazy { SharedPrefsManager.newInstance(this) }
    /**
     * Becomes true once a server profile fetch has been requested. getProfiles then reads it to
     * decide whether to open profile creation for an empty list.
     */
    private var after_server = false
    private var introTimer: CountDownTimer? = null
    /**
     * Defaults to an empty string, so a missing tenant id counts as empty and leads to logout in
     * onCreate.
     */
    private var orgId: String? = ""
    /**
     * Set to true only on the offline path of loadData and reset in onDestroy. While true,
     * onResume skips its profile reload.
     */
    private var check_status = false
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        // This check runs before super.onCreate(). finish() only marks the activity to close, so
        // after a logout onCreate returns at once. A null tenant id skips the logout; only an
        // empty one triggers it.
        orgId = prefs.getString("tenent_id", "")
        if (orgId != null && orgId!!.isEmpty())  {
            logout(applicationContext)
            finish()
            super.onCreate(savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dashboard_sidemenu)
        // Logs a screen-view analytics event each time the activity is created.
        GrabiApp.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "OnBoarding Screen")
        }
        // A separate preferences file from the SharedPrefsManager store; only the login phone
        // number is read from it here.
        sessionPreferences = getSharedPreferences("Grabi_Preference", MODE_PRIVATE)
        // The phone number keys the local profile query in getProfiles; a missing value becomes an
        // empty string, not null.
        phoneNumber = sessionPreferences.getString("loginPhone", "")
        // The presenter receives this activity as its view and the application context for its own
        // work.
        _presenter = DashboardActivityPresenter(this, applicationContext)
        // After 5 seconds the intro image is hidden and data loading starts. The one-second ticks
        // are not used. onDestroy cancels it.
        introTimer = object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                findViewById<AppCompatImageView>(R.id.intro_img).visibility = View.GONE
                loadData()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
        introTimer?.start()
        // Captured once per activity instance, so getProfileListFormServer compares against the
        // week in which the activity was created.
        cal = Calendar.getInstance()
    }

    //Permission
    private val permissions: MutableList<String> =
        mutableListOf(Manifest.permission.CAMERA)

    /**
     * Property initializers and init blocks run in declaration order, so permissions already holds
     * CAMERA here; ACCESS_MEDIA_LOCATION is added only on Android 10 (API 29) and later.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.ACCESS_MEDIA_LOCATION)
        }
    }

    /**
     * Starts scanning directly when either camera or fine location is already granted. Only when
     * both are denied does it request both with code 123, and onRequestPermissionsResult then
     * starts scanning.
     */
    fun checkPermission() {
        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)

        if ((cameraPermission == PackageManager.PERMISSION_DENIED) && (locationPermission == PackageManager.PERMISSION_DENIED)
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION),
                123
            )
        } else {
            startScanning()
        }
    }

    /**
     * Created in startScanning and null before that, which is why onResume and onPause use safe
     * calls.
     */
    private var codeScanner: CodeScanner? = null

    /**
     * With the network preference on, syncing starts only if no work tagged with the app name is
     * running or enqueued. If such work exists, nothing else happens here. With the preference
     * off, local profiles load at once and check_status stops onResume from loading them again.
     */
    fun loadData() {
        if (prefs.getBoolean("network", false)) {
            val tag : String = application.getString(R.string.app_name)
            if(!isWorkScheduled(tag)){
                syncData()
            }
        } else {
            check_status = true
            Log.e("calling if no network", "calling if no network")
            getProfiles()
            findViewById<AppCompatImageView>(R.id.intro_img).visibility = View.GONE
        }
    }

    /**
     * Queues the upload work and the second worker behind a connected-network constraint, so both
     * wait until a network is available. Both carry the app-name tag that isWorkScheduled and
     * onDestroy look up.
     */
    fun syncData() {
        // The loading bar is shown only when the network preference is on, while the loading text
        // is set on both paths.
        if (prefs.getBoolean("network", false)) {
            findViewById<CustomLoadingBar>(R.id.token_loading).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.textloadForLoading).text =
                "syncing profiles to database. Please wait ..."
        }
        findViewById<AppCompatTextView>(R.id.textloadForLoading).text =
            "Data syncing. Please wait...."
        val constraint = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        val profileUploadWorker = OneTimeWorkRequestBuilder<ProfileUploadWorker>().setConstraints(constraint)
            .addTag(application.getString(R.string.app_name))
            .build()

        val listenableWorker = OneTimeWorkRequestBuilder<ListenableWorker>().setConstraints(constraint).addTag(application.getString(R.string.app_name))
            .build()

        // Upload runs first, then the listenable worker
        WorkManager.getInstance(applicationContext).beginWith(profileUploadWorker).then(listenableWorker).enqueue()

        val workinfo = WorkManager.getInstance(applicationContext).getWorkInfoByIdLiveData(profileUploadWorker.id)
        workinfo.observe(this, Observer { workInfo ->
            if (workInfo != null) {
                workInfo.state.isFinished
            }
        })

        // isFinished is true for succeeded, failed and cancelled work alike, so the follow-up runs
        // whatever the chain's outcome. An expired token is refreshed first, because the profile
        // request needs it; otherwise the profile list is fetched at once.
        val listeninfo = WorkManager.getInstance(applicationContext).getWorkInfoByIdLiveData(listenableWorker.id)
        listeninfo.observe(this, Observer { workInfo ->
            if (workInfo != null && workInfo.state.isFinished) {
                findViewById<CustomLoadingBar>(R.id.token_loading).visibility = View.GONE
                if(prefs.isAuthExpired()){
                    updateToken()
                } else {
                    getProfileListFormServer()
                }
            }
        })
    }

    /**
     * Rebuilds the spinner from the local profiles of the logged-in phone number and restores the
     * selection from the stored MRN. When a server fetch has happened, the list is empty and
     * firsttime is "yes", it opens profile creation once.
     */
    fun getProfiles() {
        val getIntentProfile = Intent(this, AddProfileActivity::class.java)
        if (_presenter != null) {
            profileList = _presenter?.loadProfiles(phoneNumber!!)!!
            // Profiles marked "delete" stay in storage but are not listed, so they can never be
            // selected.
            profileList = profileList.filter { it.status != "delete" }
            // Each label is the full name, plus an MRN on a second line when one is usable. The
            // first linked record's MRN takes precedence over the profile's own, and null, empty
            // and the literal text "null" count as absent. Example: linked MRNs ["A1","B2"] with
            // own MRN "C3" give "Ann Lee\nA1"; with no linked records the label is "Ann Lee\nC3".
            val profileNames = profileList.map { profile ->
                if (profile.linkedRecords.isNullOrEmpty()) {
                    if (!profile.mrn.isNullOrEmpty() && profile.mrn != "null") {
                        "${profile.firstName} ${profile.lastName}\n${profile.mrn}"
                    } else {
                        "${profile.firstName} ${profile.lastName}"
                    }
                } else {
                    if (!profile.linkedRecords!![0].mrn.isNullOrEmpty() && profile.linkedRecords!![0].mrn != "null") {
                        "${profile.firstName} ${profile.lastName}\n${profile.linkedRecords!![0].mrn}"
                    } else if (!profile.mrn.isNullOrEmpty() && profile.mrn != "null") {
                        "${profile.firstName} ${profile.lastName}\n${profile.mrn}"
                    } else {
                        "${profile.firstName} ${profile.lastName}"
                    }
                }
            }
            val adpter = ArrayAdapter(this, R.layout.spinner_row, profileNames)
            // An empty list empties the spinner too, and no deleted profile stays selected.
            findViewById<AppCompatSpinner>(R.id.patient_name).adapter = adpter
            if (profileList.isNotEmpty()) {
                // Returns -1 when no stored MRN matches; the spinner then keeps its default
                // position and the listener selects the first profile.
                var selectionIndex = getIndex(profileList)
                if(selectionIndex != -1) {
                    findViewById<AppCompatSpinner>(R.id.patient_name).setSelection(selectionIndex)
                }
            } else selectedProfile = null
            val firstTime = prefs.getString("firsttime", "no")
            if (after_server && profileList.isEmpty() && firstTime == "yes") {
                getIntentProfile.putExtra("action_type", "create_profile")
                getIntentProfile.putExtra("have_profiles", "0")
                startActivity(getIntentProfile)
                // Clearing after_server stops this prompt from opening again on the next reload
                // until another server fetch sets the flag.
                after_server = false
                prefs.putString("firsttime", "yes")
            }
            findViewById<AppCompatSpinner>(R.id.patient_name).onItemSelectedListener =
                (object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Guards the index lookup for the case where the listener fires while the
                        // list is empty.
                        if(profileList.size > 0) {
                            selectedProfile = profileList[position]
                            println(
                                "position...." + position.toString() +
                                        "    " + selectedProfile!!.firstName.toString() + "...." + selectedProfile!!.id
                            )
                        }
                    }

                    // Having nothing selected is treated as having no profiles, so the user is
                    // sent to create one with have_profiles "0".
                    override fun onNothingSelected(parent: AdapterView<*>) {
                        Log.e("profile List:","nothing selected")
                        getIntentProfile.putExtra("action_type", "create_profile")
                        getIntentProfile.putExtra("have_profiles", "0")
                        startActivity(getIntentProfile)
                    }
                })
        }
    }

    /**
     * Matches the stored "mrno" only against each profile's linked records, not the profile's own
     * MRN, and returns the index of the matching profile. Example: linked records ["111","222"]
     * with mrno "222" match at mrn_index 1. An alert then names "111" as the old MRN, mrno is
     * cleared and that profile's index is returned. If several profiles match, the last one wins.
     */
    fun getIndex(profileList: List<ProfileEntity>): Int {
        val mrn = prefs.getString("mrno","")
        var selectionIndex = -1
        // An empty stored MRN skips the search entirely, so the result stays -1.
        if(mrn != ""){
            profileList.forEachIndexed { profile_index, prof ->
                if (prof.linkedRecords != null && prof.linkedRecords!!.isNotEmpty()) {
                    prof.linkedRecords!!.forEachIndexed { mrn_index, record ->
                        if (record.mrn == mrn) {
                            if(mrn_index != 0){
                                var builder: AlertDialog.Builder = AlertDialog.Builder(this)
                                builder.setMessage("You entered the latest MRN, the old MRN was ${prof.linkedRecords!![0].mrn}. Please use the old MRN next time.")
                                    .setCancelable(false)
                                    .setNegativeButton("OK"){dialog, id -> dialog.cancel()}
                                var alert: AlertDialog = builder.create()
                                alert.setTitle("Grabi")
                                alert.show()
                            }
                            // Clearing the preference makes the selection a one-time restore; the
                            // local mrn still holds the value, so the rest of the loop keeps
                            // comparing against it.
                            prefs.putString("mrno","")
                            selectionIndex = profile_index
                        }
                    }
                }
            }
        }
        return selectionIndex
    }

    /**
     * Wires every dashboard button and the navigation drawer. The add-profile screen is told
     * through have_profiles whether profiles already exist ("0" for none, "1" otherwise).
     */
    override fun init_dashboard() {
        val addProfileButton = findViewById<MaterialButton>(R.id.add_profile_button)
        addProfileButton.setOnClickListener {
            val getIntentProfile = Intent(this, AddProfileActivity::class.java)
            getIntentProfile.putExtra("action_type", "create_profile")
            if (profileList.isEmpty()) {
                getIntentProfile.putExtra("have_profiles", "0")
            } else {
                getIntentProfile.putExtra("have_profiles", "1")
            }
            startActivity(getIntentProfile)
        }

        val imgViewInfo = findViewById<AppCompatImageView>(R.id.info_button)
        imgViewInfo.setOnClickListener {
            startActivity(Intent(this, QRCodeInfo::class.java))
        }

        val buyButton = findViewById<MaterialButton>(R.id.buy_device_button)
        buyButton.setOnClickListener {
            navigateToBuydevice()
        }

        val logoutButton = findViewById<AppCompatTextView>(R.id.logout_button)
        // Logs out without the pending-data check that the drawer's logout item runs in
        // logoutAlert.
        logoutButton.setOnClickListener {
            logout(applicationContext)
            finish()
        }

        val nxtButton = findViewById<MaterialButton>(R.id.next_button)
        nxtButton.setOnClickListener {
            moveToQRcodePage()
        }

        //side menu code
        drawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)
        val header: View = navView.getHeaderView(0)
        val closeBtn = header.findViewById<AppCompatImageView>(R.id.close_drawer_icon)
        closeBtn.setOnClickListener {
            drawerLayout!!.closeDrawer(GravityCompat.START)
        }

        // Each handled item closes the drawer and returns true so the item is reported as handled;
        // unknown ids return false.
        navView.setNavigationItemSelectedListener { menuItem ->
            drawerLayout!!.closeDrawer(GravityCompat.START)
            when (menuItem.itemId) {
                R.id.nav_about -> showDialog("About")

                R.id.nav_disclaimer -> showDialog("Disclaimer")

                R.id.nav_learn -> startActivity(Intent(this, TutorialActivity::class.java))

                R.id.nav_gallery -> startActivity(Intent(this, GalleryPage::class.java))

                R.id.nav_manage_profile -> startActivity(Intent(this, ManageProfileActivity::class.java))

                R.id.nav_buy_grabi -> navigateToBuydevice()

                R.id.nav_logout -> logoutAlert()

                else -> return@setNavigationItemSelectedListener false
            }
            true
        }

        val imgViewMenu = findViewById<AppCompatImageView>(R.id.menu_button)
        imgViewMenu.setOnClickListener {
            openMenu()
        }

        val imgViewLogo = findViewById<AppCompatImageView>(R.id.grabi_logo)
        imgViewLogo.setOnClickListener {
            openMenu()
        }

        // Passing each menu ID as a set of IDs because each
        // menu should be considered as top level destinations.
        val topLevelDestStrings = setOf(R.id.nav_about,
            R.id.nav_learn,
            R.id.nav_disclaimer,
            R.id.nav_manage_profile,
            R.id.nav_buy_grabi,
            R.id.nav_logout
        )

        // The drawer is registered as the openable layout, and the fallback listener returns
        // false, meaning up-navigation is reported as not handled.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestStrings)
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()

    }

    /**
     * Toggles the start drawer; both the menu icon and the logo call this. drawerLayout is set in
     * init_dashboard, so this relies on that having run.
     */
    private fun openMenu() {
        if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.closeDrawer(GravityCompat.START)
        } else {
            drawerLayout!!.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Does nothing when the network preference is off or there is no presenter. Otherwise it shows
     * the loading bar and lets the presenter fetch a new token, whose result comes back through
     * dismissLoadingView or displayErrorMessage.
     */
    private fun updateToken() {
        if (prefs.getBoolean("network", false) && _presenter != null) {
            findViewById<CustomLoadingBar>(R.id.token_loading).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.textloadForLoading).text =
                "Loading profiles. Please wait ..."
            _presenter!!.updateToken()
        }
    }

    private fun startScanning() {
        val scannerView = findViewById<CodeScannerView>(R.id.scanner_view)
        // A new scanner is created on every call, bound to the back camera and accepting all
        // barcode formats.
        codeScanner = CodeScanner(this, scannerView)
        codeScanner?.camera = CodeScanner.CAMERA_BACK
        codeScanner?.formats = CodeScanner.ALL_FORMATS

        // Parameters
        codeScanner?.autoFocusMode = AutoFocusMode.SAFE // or CONTINUOUS
        // SINGLE mode stops the preview after each decode, so the preview must be restarted by
        // hand to scan again.
        codeScanner?.scanMode = ScanMode.SINGLE // or CONTINUOUS or PREVIEW
        codeScanner?.isAutoFocusEnabled = true // Whether to enable auto focus or not
        codeScanner?.isFlashEnabled = false // Whether to enable flash or not

        // Callbacks
        codeScanner?.decodeCallback = DecodeCallback {
            // Decoding is reported off the main thread, so the UI work and navigation are moved
            // onto it.
            runOnUiThread {
                if (selectedProfile != null) {
                    try {
                        // The QR text must be a JSON object with the five string keys read below;
                        // non-JSON text or a missing key throws, and the user sees the scan_error
                        // toast.
                        val jsonObject = JSONObject(it.text)
                        val product_name = jsonObject.getString("product_name")
                        val model_name = jsonObject.getString("model_name")
                        val date_of_manufacture = jsonObject.getString("date_of_manufacture")
                        val version = jsonObject.getString("version")
                        val design = jsonObject.getString("designed_at")

                        moveToCameraScreen(
                            model_name,
                            product_name,
                            date_of_manufacture,
                            version,
                            design
                        )
                    } catch (ex: Exception) {
                        // The preview is not restarted here, so the user taps the scanner view to
                        // scan again.
                        toast(this, this.resources.getString(R.string.scan_error))
                    }
                } else {
                    toast(this, this.resources.getString(R.string.patient_name_error))
                    // Restarting the preview lets the user pick a profile and rescan without
                    // tapping the view.
                    codeScanner?.startPreview()
                }
            }
        }

        codeScanner?.errorCallback = ErrorCallback {
            // Scanner errors are ignored
        }

        // Tapping the view restarts a preview that SINGLE mode or an error has stopped.
        scannerView.setOnClickListener {
            codeScanner?.startPreview()
        }
    }

    /**
     * With profiles present, this relies on selectedProfile having been set by the spinner
     * listener, and passes its id, full name, gender and dob to the scanner page.
     */
    private fun moveToQRcodePage() {
        if (profileList.isEmpty()) {
            toast(this, "No Profiles found, Please create a profile to continue.")
        } else {
            val intent = Intent(this, QRCodeScannerPage::class.java)
            intent.putExtra("id", selectedProfile!!.profileId)
            intent.putExtra("fullName", "${selectedProfile?.firstName} ${selectedProfile?.lastName}")
            intent.putExtra("gender", selectedProfile!!.gender)
            intent.putExtra("dov", selectedProfile!!.dob)
            startActivity(intent)
        }
    }

    /**
     * Forwards the five QR fields under their extra keys, with the JSON key "designed_at" kept as
     * the extra name, together with the selected profile's details, after logging a
     * "qrcode_action" analytics event with the model name.
     */
    private fun moveToCameraScreen(
        model_name: String, product_name: String,
        date_of_manufacture: String, version: String,
        design: String
    ) {
        GrabiApp.firebaseAnalytics.logEvent("qrcode_action") {
            param("number_of_scans", "scaned")
            param("model_name", model_name)
        }
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("model_name", model_name)
        intent.putExtra("product_name", product_name)
        intent.putExtra("date_of_manufacture", date_of_manufacture)
        intent.putExtra("version", version)
        intent.putExtra("designed_at", design)
        intent.putExtra("id", selectedProfile!!.profileId)
        intent.putExtra("fullName", "${selectedProfile?.firstName} ${selectedProfile?.lastName}")
        intent.putExtra("gender", selectedProfile!!.gender)
        intent.putExtra("dov", selectedProfile!!.dob)
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked. That is CAMERA, from the order of the array sent in
        // checkPermission, so scanning starts without location.
        if (requestCode == 123 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanning()
        }
    }

    override fun addProfilePage() {

    }

    /**
     * Restarts the camera preview released in onPause. Unless check_status is set, profiles are
     * reloaded on each resume. An "OTP" screen name skips a single reload, because both branches
     * then set ScreenName to "Dashboard".
     */
    override fun onResume() {
        super.onResume()
        codeScanner?.startPreview()
        if (_presenter != null) {
            if (check_status == false) {
                Log.e("onResume", "on resume commented")
                val val_prefs = prefs.getString("ScreenName", "")
                Log.e("onResume", "screen name is : $val_prefs")
                if (val_prefs != "OTP") {
                    Log.e("onResume", "calling get profiles")
                    prefs.putString("ScreenName", "Dashboard")
                    getProfiles()
                } else {
                    prefs.putString("ScreenName", "Dashboard")
                }
            }
        }
    }

    /**
     * Frees the camera before the activity pauses; onResume takes it back with startPreview.
     */
    override fun onPause() {
        codeScanner?.releaseResources()
        super.onPause()
    }

    override fun updateUI() {

    }

    /**
     * Hides the loading bar so a failed request does not leave it on screen, then shows the
     * message as a toast.
     */
    override fun displayErrorMessage(message: String) {
        findViewById<CustomLoadingBar>(R.id.token_loading).visibility = View.GONE
        toast(this, message)
    }

    /**
     * Stores the token as "<tokenType> <token>", for example type "Bearer" and token "abc" give
     * "Bearer abc". token_expiry_time receives the current time in milliseconds, and profiles are
     * fetched only while the network preference is on.
     */
    override fun dismissLoadingView(token: String, tokenType: String) {
        findViewById<CustomLoadingBar>(R.id.token_loading).visibility = View.GONE
        prefs.putString("token", "${tokenType} $token")
        prefs.putLong("token_expiry_time", System.currentTimeMillis())

        if (prefs.getBoolean("network", false)) {
            getProfileListFormServer()
        }
    }

    /**
     * Called once server profiles have been handled; reloads the spinner from the local database
     * and hides the intro image.
     */
    override fun updateProfileInfoFormServer() {
        findViewById<CustomLoadingBar>(R.id.token_loading).visibility = View.GONE
        Log.e("updated", "updated profiles from server")
        getProfiles()
        findViewById<AppCompatImageView>(R.id.intro_img).visibility = View.GONE
    }

    /**
     * Requests the profile list through the presenter and asks for info only when the week of year
     * differs from the stored one. Example: stored 0 (the default) and current week 12, so 12 is
     * saved and getInfo runs; later calls in week 12 skip it. Setting after_server lets
     * getProfiles open profile creation if the list comes back empty.
     */
    private fun getProfileListFormServer() {
        findViewById<CustomLoadingBar>(R.id.token_loading).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.textloadForLoading).text =
            "Loading profiles. Please wait ..."
        _presenter!!.getProfilesList()
        val week_of_the_year = cal!!.get(Calendar.WEEK_OF_YEAR)
        val prefs_week_of_the_year = prefs.getInt("week_of_the_year", 0)
        if (prefs_week_of_the_year != week_of_the_year) {
            prefs.putInt("week_of_the_year", week_of_the_year)
            _presenter!!.getInfo()
        }
        after_server = true
    }

    /**
     * Fills one dialog layout for both About and Disclaimer. Disclaimer text is shown as plain
     * text, while About text is parsed as HTML on Android 7.0 and later and replaced by a fixed
     * sentence below that. Keys missing from the preferences show as empty text.
     */
    private fun showDialog(type: String) {
        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the OK area dismisses the dialog.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_disclaimer)
        val linearLayoutOk = dialog.findViewById<LinearLayout>(R.id.linearLayoutOk)
        val prompt = dialog.findViewById<TextView>(R.id.dialog_prompt)
        val content = dialog.findViewById<TextView>(R.id.content)
        prompt.text = type

        if (type == "Disclaimer") {
            val message = prefs.getString("disclimer", "")!!
            content.text = message
            GrabiApp.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
                param(FirebaseAnalytics.Param.SCREEN_NAME, "Disclimer Screen")
            }
        } else {
            GrabiApp.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
                param(FirebaseAnalytics.Param.SCREEN_NAME, "About Screen")
            }
            val message = prefs.getString("about", "")!!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                content.text = Html.fromHtml(message, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
            } else {
                content.text = "Grabi app is a FREE assistive app to be used with Grabi accessories which are especially design for eye photography."
            }
        }

        linearLayoutOk.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Opens the stored buy-device address in whatever app handles ACTION_VIEW, but only when
     * isNetworkAvailable reports a connection; otherwise it shows the no-internet toast.
     */
    private fun navigateToBuydevice() {
        if (isNetworkAvailable(applicationContext)) {
            val url = prefs.getString("buy_device", "")!!
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
            startActivity(intent)
        } else {
            val message = this.resources.getString(R.string.no_internet)
            toast(this, message)
        }
    }

    /**
     * Counts profiles not marked "uptodate" and every media file as unsynced data. With neither
     * present, it clears the database and logs out without asking; otherwise the user must
     * confirm, because "Yes" clears the local database and those records with it.
     */
    fun logoutAlert() {
        db = GrabiDatabase(applicationContext)
        var profileList = db!!._profileDao().getAllProfiles()
        profileList = profileList.filter { it.status != "uptodate" }
        val mediaList = db!!._mediaDao().getAllMediaFiles()
        if (profileList.isEmpty() && mediaList.isEmpty()) {
            _presenter!!.clearDatabase()
            logout(applicationContext)
            finish()
        } else {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.logout_content)
                .setCancelable(true)
                .setPositiveButton("Yes"){dialog, id ->
                    _presenter!!.clearDatabase()
                    logout(applicationContext)
                    finish()
                }
                .setNegativeButton("No"){dialog, id -> dialog.cancel()}
            val alert: AlertDialog = builder.create()
            alert.setTitle(R.string.logout_alert)
            alert.show()
        }
    }

    /**
     * Blocks on the future until WorkManager returns every WorkInfo with this tag, and returns
     * true as soon as one is RUNNING or ENQUEUED. Finished, blocked or cancelled work does not
     * count. An interrupted or failed lookup returns false, so the caller treats work as not
     * scheduled and syncs again.
     */
    private fun isWorkScheduled(tag: String): Boolean {
        val instance: WorkManager = WorkManager.getInstance(applicationContext)
        val statuses: ListenableFuture<List<WorkInfo>> = instance.getWorkInfosByTag(tag)
        try {
            var running = false
            val workInfoList: List<WorkInfo> = statuses.get()
            for (workInfo in workInfoList) {
                val state = workInfo.state
                running =
                    state == WorkInfo.State.RUNNING || state == WorkInfo.State.ENQUEUED
                if (running) {
                    break
                }
            }
            return running
        } catch (e: ExecutionException) {
            e.printStackTrace()
            return false
        } catch (e: InterruptedException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Cancelling the timer stops loadData from running after destruction, and resetting
     * check_status lets a new instance reload profiles in onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        introTimer?.cancel()
        check_status = false
        val tag : String = application.getString(R.string.app_name)
        // Work enqueued here outlives the activity. The LiveData observers that syncData registers
        // are bound to a destroyed lifecycle and never fire, so only the enqueued work has an
        // effect. After a logout nothing is enqueued.
        if(prefs.getBoolean(CommomUtils.SESSION_IS_LOGIN, false) && !isWorkScheduled(tag)){
            Log.e("info","inside")
            syncData()
        } else {
            Log.e("info","outside")
        }
    }
}
