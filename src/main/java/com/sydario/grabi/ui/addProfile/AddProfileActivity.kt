/*
 * Shows a form for creating or editing a person's profile, checks the input, and hands a
 * ProfileEntity to AddProfileActivityPresenter to add, update or delete it. onCreate reads the
 * intent extras and builds the presenter. initProfilePage, a callback from the view interface,
 * sets up the screen for the chosen mode and attaches the listeners. _profileReq is shared state:
 * setupFields copies identity fields into it, validateData fills in the form values, and
 * isDataNotChanged compares it with the loaded profile. The presenter reports back through
 * displayErrorMessage or updateUI, and both hide the loading bar.
 */
package com.sydario.grabi.ui.addProfile

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.gson.Gson
import com.sydario.grabi.BuildConfig
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.data.database.ProfileEntity
import com.sydario.grabi.utils.SharedPrefsManager
import com.sydario.grabi.utils.custom.CustomLoadingBar
import com.sydario.grabi.utils.custom.PrefixedEditText
import com.sydario.grabi.utils.toast
import java.util.Calendar
import java.util.Date

class AddProfileActivity : AppCompatActivity(), AddProfileInterfaces.AddprofileView {


    /**
     * The value "create_profile" selects create mode. Any other value, including null when the
     * extra is absent, selects edit mode, and edit mode needs the "profile_details" extra.
     */
    private var profile_action:String?=null
    /**
     * Built once in onCreate and reused on every add press. validateData overwrites only the form
     * fields, so the id, mrn, status and profileId set by setupFields carry through to the update.
     */
    private lateinit var _profileReq:ProfileEntity
    private var _presenter:AddProfileActivityPresenter?=null
    /**
     * Holds the profile parsed from the intent and is set only in edit mode. The delete, update
     * and comparison paths dereference it with casts or !!.
     */
    private var profileData:ProfileEntity?=null
    var gson = Gson()
    /**
     * Holds the code "M", "F" or "O", set by the radio listener or by setupFields. It stays null
     * until a choice is made, and validateData rejects null.
     */
    public var gender:String?=null
    /**
     * When this is "0", the cancel button refuses to leave the screen. A null or any other value
     * lets it finish.
     */
    private var have_profiles:String?=null
    /**
     * Created on first access, which happens after the activity has a context.
     */
    private val prefs by lazy { SharedPrefsManager.newInstance(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_profile)

        // Runs on every onCreate, so an activity recreated by the system logs a second screen
        // view.
        GrabiApp.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "Add Profile Screen")
        }

        _profileReq = ProfileEntity()
        profile_action = intent.getStringExtra("action_type")
        have_profiles = intent.getStringExtra("have_profiles")
        // The presenter receives this activity as its view and the application context for
        // anything longer-lived.
        _presenter = AddProfileActivityPresenter(this,applicationContext)


    }

    /**
     * In edit mode the JSON in "profile_details" is parsed and shown before the listeners below
     * are attached. This order matters for the gender radio buttons.
     */
    override fun initProfilePage() {

        if (profile_action == "create_profile") {
            findViewById<AppCompatImageView>(R.id.delete_button).visibility = View.GONE
            findViewById<MaterialButton>(R.id.add_button).text =
                resources.getText(R.string.add_profile_prompt)
        } else {
            findViewById<AppCompatImageView>(R.id.delete_button).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.add_button).text =
                resources.getText(R.string.update_profile_prompt)
            val profile_data: String? = intent.getStringExtra("profile_details")
            profileData = gson.fromJson(profile_data, ProfileEntity::class.java)
            setupFields(profileData as ProfileEntity)
        }

        // The listener is attached in both modes, but the button is hidden in create mode, where
        // profileData is null.
        findViewById<AppCompatImageView>(R.id.delete_button).setOnClickListener {
            findViewById<CustomLoadingBar>(R.id.adding_profile_loading).setTextLoading("Deleting Profile.Please wait....")
            findViewById<CustomLoadingBar>(R.id.adding_profile_loading).visibility = View.VISIBLE
            _presenter!!.deleteProfile(profileData as ProfileEntity)
        }

        findViewById<PrefixedEditText>(R.id.phone).setPrefix("+91 ")
        // This runs after setupFields. In edit mode the field therefore shows the saved login
        // phone, falling back to an empty string, instead of the profile's phone. The update still
        // sends profileData's phone.
        findViewById<PrefixedEditText>(R.id.phone).setText(prefs.getString("loginPhone",""))

        // Unknown ids leave gender unchanged. Checks made by setupFields happen before this
        // listener exists, which is why setupFields also assigns gender itself.
        findViewById<RadioGroup>(R.id.gender_group).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.male_check -> gender = "M"
                R.id.female_check -> gender = "F"
                R.id.other_check -> gender = "O"
            }


        }

        findViewById<MaterialButton>(R.id.cancel_button).setOnClickListener {
            System.out.println(have_profiles)
            if (have_profiles == "0") {
                toast(this, "Please add atleast one profile")
            } else {
                finish()
            }

        }

        findViewById<MaterialButton>(R.id.add_button).setOnClickListener {
            validateData()
        }

        findViewById<AppCompatTextView>(R.id.dob).setOnClickListener {
            displayDatePicker()
        }

        findViewById<AppCompatImageView>(R.id.calendar_icon).setOnClickListener {
            displayDatePicker()
        }
    }

    /**
     * Leaves the activity open so the user can correct the input and press add again.
     */
    override fun displayErrorMessage(message: String) {
        findViewById<CustomLoadingBar>(R.id.adding_profile_loading).visibility = View.GONE
        toast(this, message)

    }

    /**
     * The success path: shows the presenter's message and closes the screen.
     */
    override fun updateUI(message: String) {
        toast(this,message)
        findViewById<CustomLoadingBar>(R.id.adding_profile_loading).visibility = View.GONE
        finish()
    }


    /**
     * Checks fields in a fixed order and stops at the first failure, marking only that field. For
     * example, a first name "Al" is reported even when the last name is also empty. Only when
     * every check passes is _profileReq filled and sent.
     */
    fun validateData()
    {
        if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.first_name).text)) {
            findViewById<AppCompatEditText>(R.id.first_name).setError("Please enter first name");

            findViewById<AppCompatEditText>(R.id.first_name).requestFocus();
        }

        else  if (findViewById<AppCompatEditText>(R.id.first_name).text.toString().length<3) {
            findViewById<AppCompatEditText>(R.id.first_name).setError(
                "First name should be atleast 3 charecters"
            );
            findViewById<AppCompatEditText>(R.id.first_name).requestFocus();
        }
        else if (!TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.middle_name).text) && findViewById<AppCompatEditText>(R.id.middle_name).text!!.length<3) {
            findViewById<AppCompatEditText>(R.id.middle_name).setError(
                "Middle name should be atleast 3 charecters"
            );
            findViewById<AppCompatEditText>(R.id.middle_name).requestFocus();
        }

        else if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.last_name).text)) {
            findViewById<AppCompatEditText>(R.id.last_name).setError("Please enter last name");
            findViewById<AppCompatEditText>(R.id.last_name).requestFocus();
        }
        else  if (findViewById<AppCompatEditText>(R.id.last_name)   .text.toString().length<3) {
            findViewById<AppCompatEditText>(R.id.last_name).setError(
                "Last name should be atleast 3 charecters"
            );
            findViewById<AppCompatEditText>(R.id.last_name).requestFocus();
        }


        else if (TextUtils.isEmpty(findViewById<AppCompatTextView>(R.id.dob).text)) {
            findViewById<AppCompatTextView>(R.id.dob).error="Please enter Date of birth"
        }

        else if (gender.isNullOrEmpty()) {
            toast(this,"Please select Gender")
        }

        else if (TextUtils.isEmpty(findViewById<PrefixedEditText>(R.id.phone).text) || findViewById<PrefixedEditText>(R.id.phone).text?.length != 10) {
            findViewById<PrefixedEditText>(R.id.phone).setError("Please enter a valid Phone number");
            findViewById<PrefixedEditText>(R.id.phone).requestFocus();
        }

        else if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.city).text))
        {
            findViewById<AppCompatEditText>(R.id.city).setError("Please enter City");
            findViewById<AppCompatEditText>(R.id.city).requestFocus();
        }

        else if (findViewById<AppCompatEditText>(R.id.city).text.toString().length<3) {
            findViewById<AppCompatEditText>(R.id.city).setError(
                "City should be atleast 3 charecters"
            );
            findViewById<AppCompatEditText>(R.id.city).requestFocus();
        }

        else if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.country).text))
        {
            findViewById<AppCompatEditText>(R.id.country).setError("Please enter Country");
            findViewById<AppCompatEditText>(R.id.country).requestFocus();
        }

            else if (findViewById<AppCompatEditText>(R.id.country).text.toString().length<2) {
                findViewById<AppCompatEditText>(R.id.country).setError(
                    "Country should be atleast 2 charecters"
                );
                findViewById<AppCompatEditText>(R.id.country).requestFocus();
            }


        else if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.pincode).text))
        {
            findViewById<AppCompatEditText>(R.id.pincode).setError("Please enter Pincode");
            findViewById<AppCompatEditText>(R.id.pincode).requestFocus();
        }

        else
        {

            // Length checks above ran on untrimmed text. A first name "  A " passes with length 4
            // but is stored as "A".
            _profileReq.firstName=findViewById<AppCompatEditText>(R.id.first_name).text.toString().trim()
            _profileReq.lastName=findViewById<AppCompatEditText>(R.id.last_name).text.toString().trim()
            _profileReq.middleName=findViewById<AppCompatEditText>(R.id.middle_name).text.toString().trim()
            _profileReq.pinCode=findViewById<AppCompatEditText>(R.id.pincode).text.toString().trim()
            _profileReq.country=findViewById<AppCompatEditText>(R.id.country).text.toString().trim()
            _profileReq.cityOrTown=findViewById<AppCompatEditText>(R.id.city).text.toString().trim()
            _profileReq.dob=findViewById<AppCompatTextView>(R.id.dob).text.toString().trim()
            _profileReq.demoMode = BuildConfig.DEMO_MODE
            _profileReq.gender = gender
            // Falls back to an empty string when no tenant id is saved.
            val tenent_id: String? = prefs.getString( "tenent_id", "")
            _profileReq.organizationId = tenent_id

            System.out.println(_profileReq)

            if (profile_action == "create_profile") {
                findViewById<CustomLoadingBar>(R.id.adding_profile_loading).setTextLoading("Creating Profile.Please wait....")
                findViewById<CustomLoadingBar>(R.id.adding_profile_loading).visibility = View.VISIBLE
                _profileReq.phone = findViewById<PrefixedEditText>(R.id.phone).text.toString().trim()
                _presenter?.addProfile(_profileReq)
            } else {
                // An existing profile keeps its stored phone number
                _profileReq.phone = profileData!!.phone

                // If nothing differs from the loaded profile, no presenter call is made. The toast
                // is shown and the screen finishes.
                if (isDataNotChanged()) toast(this, "Profile uptodate").also {
                    finish()
                } else {
                    findViewById<CustomLoadingBar>(R.id.adding_profile_loading).setTextLoading("Updating Profile.Please wait....")
                    findViewById<CustomLoadingBar>(R.id.adding_profile_loading).visibility =
                        View.VISIBLE
                    _presenter?.updateProfile(_profileReq)
                }
            }
        }

    }

    /**
     * Compares twelve fields with Kotlin ==, so two nulls count as equal. mrn, linkedRecords,
     * organizationId and demoMode are not compared. A stored null middle name against the empty
     * string read back from the form counts as a change. A profile loaded without a profileId
     * receives a timestamp in setupFields, so it always counts as changed.
     */
    fun isDataNotChanged(): Boolean {
        if (_profileReq.id == profileData!!.id) {
            if (_profileReq.firstName == profileData!!.firstName) {
                if (_profileReq.middleName == profileData!!.middleName) {
                    if (_profileReq.lastName == profileData!!.lastName) {
                        if (_profileReq.profileId == profileData!!.profileId) {
                            if (_profileReq.cityOrTown == profileData!!.cityOrTown) {
                                if (_profileReq.country == profileData!!.country) {
                                    if (_profileReq.pinCode == profileData!!.pinCode) {
                                        if (_profileReq.gender == profileData!!.gender) {
                                            if (_profileReq.dob == profileData!!.dob) {
                                                if (_profileReq.status == profileData!!.status) {
                                                    if (_profileReq.phone == profileData!!.phone) {
                                                        return true
                                                    }
                                                }
                                            }
                                        }
                                    }



                                }
                            }
                        }

                    }
                }
            }
        }

        return false
    }

    /**
     * The picker opens at today's date, and maxDate stops future dates from being chosen. The
     * callback turns the 0-based month into 1-based and zero-pads month and day. Picking day 5 of
     * the third month of 2001 gives monthOfYear 2, then "03" and "05", producing "2001-03-05".
     */
    fun displayDatePicker() {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val datePickerDialog = DatePickerDialog(
            this,
            { view, year, monthOfYear, dayOfMonth ->
                var monthOfYear = monthOfYear
                monthOfYear = monthOfYear + 1
                var sMonth = "" + monthOfYear
                var sDay = "" + dayOfMonth
                // Parsing the string back only checks for a single digit. Values 1 to 9 gain a
                // leading zero.
                if (Integer.valueOf(sMonth) < 10) {
                    sMonth = "0$monthOfYear"
                }
                if (Integer.valueOf(sDay) < 10) {
                    sDay = "0$dayOfMonth"
                }
                findViewById<AppCompatTextView>(R.id.dob).setText(year.toString() + "-" + sMonth + "-" + sDay);
            },

            year,
            month,
            day
        )
        // maxDate is set in epoch milliseconds, taken from the current time.
        datePickerDialog.datePicker.maxDate = Date().time
        datePickerDialog.setTitle("Select DOB")
        datePickerDialog.show()
    }

    /**
     * Fills the views from the stored profile and copies fields the form cannot edit into
     * _profileReq. That way they reach the update request and isDataNotChanged unchanged.
     */
    fun setupFields(profileEntity:ProfileEntity)
    {
        findViewById<AppCompatEditText>(R.id.first_name).setText(profileEntity.firstName)
        findViewById<AppCompatEditText>(R.id.middle_name).setText(profileEntity.middleName)
        findViewById<AppCompatEditText>(R.id.last_name).setText(profileEntity.lastName)
        findViewById<AppCompatTextView>(R.id.dob).setText(profileEntity.dob)
        findViewById<AppCompatEditText>(R.id.city).setText(profileEntity.cityOrTown)
        findViewById<AppCompatEditText>(R.id.country).setText(profileEntity.country)
        findViewById<AppCompatEditText>(R.id.pincode).setText(profileEntity.pinCode)
        findViewById<PrefixedEditText>(R.id.phone).setText(profileEntity.phone)
        _profileReq.id = profileEntity.id
        _profileReq.mrn = profileEntity.mrn
        _profileReq.linkedRecords = profileEntity.linkedRecords
        _profileReq.status = profileEntity.status
        _profileReq.profileId = profileEntity.profileId
        // A profile without a profileId receives the current time in milliseconds as a string, a
        // 13-digit number.
        if (profileEntity.profileId==null)
        {
            _profileReq.profileId= System.currentTimeMillis().toString()
        }

        // Gender codes other than "M", "F" and "O" leave gender null and no button checked.
        // validateData then asks the user to select one.
        when (profileEntity.gender) {
            "M" -> {
                gender = "M"
                _profileReq.gender = gender
                findViewById<RadioButton>(R.id.male_check).isChecked = true
            }
            "F" -> {
                gender = "F"
                _profileReq.gender = gender
                findViewById<RadioButton>(R.id.female_check).isChecked = true
            }
            "O" -> {
                gender = "O"
                _profileReq.gender = gender
                findViewById<RadioButton>(R.id.other_check).isChecked = true
            }
        }
    }

}
