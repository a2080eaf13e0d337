/*
 * Robolectric tests for the add/edit profile screen in its online and offline modes, checked
 * against both the local database and the test server. open builds the screen for create, or for
 * edit with a stored profile passed as Gson JSON. fill enters valid values for the fields the
 * screen requires, and save taps the add button and can return the error shown on one field.
 * onServer creates a profile through the app's own profile service and stores it locally as
 * uptodate, so edit and delete start from a profile both sides know. Online runs expect a changed
 * server and an uptodate row; offline runs expect the statuses create, edit or delete.
 */
package com.sydario.grabi.profiles

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.google.gson.Gson
import com.sydario.grabi.AppHost
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.MediaFileEntry
import com.sydario.grabi.data.database.ProfileEntity
import com.sydario.grabi.data.database.RecordEntity
import com.sydario.grabi.data.network.ApiHelper
import com.sydario.grabi.data.network.ProfileApiService
import com.sydario.grabi.ui.addProfile.AddProfileActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddProfileTest {
    private lateinit var app: GrabiApp
    private lateinit var db: GrabiDatabase

    @Before
    fun setUp() {
        app = AppHost.start()
        // Built on the started app. Tests seed rows through it and read back what the screen
        // wrote.
        db = GrabiDatabase(app)
        // Each test here starts online with phone 9000000008; the offline tests call session again
        // with online = false.
        session(app, online = true, phone = "9000000008")
    }

    private fun open(profile: ProfileEntity? = null): AddProfileActivity {
        val intent = Intent(app, AddProfileActivity::class.java)
        // The create intent carries only the action type; edit adds the whole entity as JSON under
        // profile_details.
        if (profile == null) intent.putExtra("action_type", "create_profile")
        else intent.putExtra("action_type", "edit_profile").putExtra("profile_details", Gson().toJson(profile))
        return Robolectric.buildActivity(AddProfileActivity::class.java, intent).setup().get()
    }

    private fun AddProfileActivity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    private fun AddProfileActivity.save(errorOf: Int = 0): String? {
        findViewById<View>(R.id.add_button).performClick()
        // errorOf names the field whose error text is read. 0 means no field is read and null is
        // returned, for steps whose outcome is a toast or a finished screen.
        return if (errorOf == 0) null else findViewById<TextView>(errorOf).error?.toString()
    }

    private fun AddProfileActivity.fill(first: String) {
        type(R.id.first_name, first); type(R.id.last_name, "Menon"); type(R.id.dob, "1991-02-03")
        findViewById<RadioButton>(R.id.female_check).performClick()
        type(R.id.city, "Kochi"); type(R.id.country, "India"); type(R.id.pincode, "682001")
    }

    /** A profile the server already holds, made through the app's own profile service. */
    private fun onServer(first: String, phone: String): ProfileEntity {
        // The phone is sent with +91 before the 10 digits, and the profile is put under
        // tenant-sunrise.
        val body = JSONObject(mapOf("phone" to "+91$phone", "firstName" to first, "lastName" to "Test",
            "organizationId" to "tenant-sunrise")).toString().toRequestBody("application/json".toMediaType())
        val res = ProfileApiService.buildService(ApiHelper::class.java)
            .createProfile(mapOf("code" to "YOUR_FUNCTION_KEY"), body)!!.execute().body()!!
        // The local row takes the server's profileId and mrn, so serverCopy can later find it by
        // id.
        return db.store(first, "uptodate", res.profileId, phone).also { it.mrn = res.mrn; db._profileDao().updateProfile(it) }
    }

    /**
     * Finds the server's record by profileId. It is null when the record is gone, which the delete
     * test relies on.
     */
    private fun serverCopy(profileId: String?) = AppHost.server.profiles().firstOrNull { it.get("profileId").asString == profileId }

    @Test
    fun addProfileOnlineIsCreatedOnServerAndStoredUptodate() {
        // System.nanoTime makes the first name unique, so the single lookup below cannot match a
        // profile left by another test.
        val first = "Add${System.nanoTime()}"
        val a = open()
        a.fill(first)
        a.save()
        // isFinishing is taken as the sign that the save has run.
        AppHost.waitFor { a.isFinishing }
        val server = AppHost.server.profiles().single { it.get("firstName").asString == first }
        // The server has the session phone with +91, although fill never typed a phone.
        assertEquals("+919000000008", server.get("phone").asString)
        assertEquals("tenant-sunrise", server.get("organizationId").asString)
        val row = db._profileDao().getAllProfiles().single()
        assertEquals("uptodate", row.status)
        assertEquals(server.get("profileId").asString, row.profileId)
        assertEquals(server.get("mrn").asString, row.mrn)
        assertEquals("Profile created successfully", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun editProfileOnlineUpdatesServer() {
        val stored = onServer("Edit${System.nanoTime()}", "9000000009")
        stored.linkedRecords = listOf(RecordEntity("PT-1", "LV-1"))  // as the dashboard stores them from the server
        // Saved locally and also carried in the JSON that open passes. The LV-1 check below
        // confirms the server still has the linked record after the edit.
        db._profileDao().updateProfile(stored)
        val a = open(stored)
        // The form shows the stored city, so the edit intent's profile was read.
        assertEquals("Pune", a.findViewById<TextView>(R.id.city).text.toString())
        a.type(R.id.city, "Chennai")
        a.save()
        AppHost.waitFor { a.isFinishing }
        assertEquals("Chennai", serverCopy(stored.profileId)!!.get("cityOrTown").asString)
        assertEquals("LV-1", serverCopy(stored.profileId)!!.getAsJsonArray("linkedRecords")[0].asJsonObject.get("mrn").asString)
        val row = db._profileDao().getAllProfiles().single()
        assertEquals("Chennai", row.cityOrTown)
        assertEquals("uptodate", row.status)
        assertEquals("Profile edited successfully", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deleteProfileOnlineRemovesServerProfileLocalRowAndMedia() {
        val stored = onServer("Del${System.nanoTime()}", "9000000010")
        // One media row belongs to the deleted profile and one to another id, to show that only
        // the deleted profile's media is removed.
        db._mediaDao().insertMedia(MediaFileEntry(profileId = stored.profileId, filePath = "a.jpg"))
        db._mediaDao().insertMedia(MediaFileEntry(profileId = "someone-else", filePath = "b.jpg"))
        val a = open(stored)
        a.findViewById<View>(R.id.delete_button).performClick()
        AppHost.waitFor { a.isFinishing }
        assertNull(serverCopy(stored.profileId))
        assertTrue(db._profileDao().getAllProfiles().isEmpty())
        assertEquals(listOf("someone-else"), db._mediaDao().getAllMediaFiles().map { it.profileId })
        assertEquals("Profile deleted successfully", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun validationMessagesComeInOrderAndNothingIsSaved() {
        // Each save reports only the first failing rule. Fields are fixed one at a time in the
        // order the screen checks them: first, middle and last name, date of birth, gender, phone,
        // city, country, pincode.
        val a = open()
        assertEquals("Please enter first name", a.save(R.id.first_name))
        a.type(R.id.first_name, "Al")
        assertEquals("First name should be atleast 3 charecters", a.save(R.id.first_name))
        // The middle name may be left empty, but a non-empty value shorter than 3 letters is
        // rejected.
        a.type(R.id.first_name, "Alina"); a.type(R.id.middle_name, "K")
        assertEquals("Middle name should be atleast 3 charecters", a.save(R.id.middle_name))
        a.type(R.id.middle_name, "")
        assertEquals("Please enter last name", a.save(R.id.last_name))
        a.type(R.id.last_name, "Ro")
        assertEquals("Last name should be atleast 3 charecters", a.save(R.id.last_name))
        a.type(R.id.last_name, "Rosa")
        assertEquals("Please enter Date of birth", a.save(R.id.dob))
        // Gender is reported by toast, not on a field, so save is called without errorOf.
        a.type(R.id.dob, "1990-01-01"); a.save()
        assertEquals("Please select Gender", ShadowToast.getTextOfLatestToast())
        // fill never sets a phone and those saves pass, so the phone is checked only when given;
        // 98765 has 5 digits.
        a.findViewById<RadioButton>(R.id.other_check).performClick(); a.type(R.id.phone, "98765")
        assertEquals("Please enter a valid Phone number", a.save(R.id.phone))
        a.type(R.id.phone, "9000000008")
        assertEquals("Please enter City", a.save(R.id.city))
        a.type(R.id.city, "Hy")
        assertEquals("City should be atleast 3 charecters", a.save(R.id.city))
        a.type(R.id.city, "Hyderabad")
        assertEquals("Please enter Country", a.save(R.id.country))
        a.type(R.id.country, "I")
        // Country needs only 2 characters, where the other text fields need 3.
        assertEquals("Country should be atleast 2 charecters", a.save(R.id.country))
        a.type(R.id.country, "IN")
        assertEquals("Please enter Pincode", a.save(R.id.pincode))
        // None of the failures closes the screen, stores a row or reaches the server.
        assertFalse(a.isFinishing)
        assertTrue(db._profileDao().getAllProfiles().isEmpty())
        assertEquals(0, AppHost.server.profiles().count { it.get("firstName").asString == "Alina" })
    }

    @Test
    fun offlineCreateAndEditKeepPendingStatuses() {
        // Switches the session offline with a new phone, which the offline row keeps without +91.
        session(app, online = false, phone = "9000000011")
        val created = open().apply { fill("Offline") }
        created.save()
        // The offline save finishes the screen without waiting.
        assertTrue(created.isFinishing)
        var row = db._profileDao().getAllProfiles().single()
        assertEquals("create", row.status)
        // The offline row gets a numeric profileId above 0 instead of a server id.
        assertTrue(row.profileId!!.toLong() > 0)
        assertEquals("9000000011", row.phone)

        // Editing a row that was never uploaded keeps its status create, now with the new city.
        open(row).apply { type(R.id.city, "Mumbai"); save() }
        row = db._profileDao().getAllProfiles().single()
        assertEquals("create" to "Mumbai", row.status to row.cityOrTown)

        // A row stored as uptodate becomes edit when it is changed offline.
        val synced = db.store("Synced", "uptodate")
        open(synced).apply { type(R.id.pincode, "400001"); save() }
        val edited = db._profileDao().getAllProfiles().single { it.id == synced.id }
        assertEquals("edit" to "400001", edited.status to edited.pinCode)
        assertEquals("Profile edited successfully", ShadowToast.getTextOfLatestToast())

        // Saving with no change finishes with "Profile uptodate" and leaves the edit status in
        // place.
        val unchanged = open(edited).apply { save() }
        assertTrue(unchanged.isFinishing)
        assertEquals("Profile uptodate", ShadowToast.getTextOfLatestToast())
        assertEquals("edit", db._profileDao().getAllProfiles().single { it.id == synced.id }.status)
    }

    @Test
    fun offlineDeleteMarksSyncedProfilesAndDropsPendingOnes() {
        session(app, online = false)
        val synced = db.store("Synced", "edit")
        val pending = db.store("Pending", "create")
        db._mediaDao().insertMedia(MediaFileEntry(profileId = synced.profileId, filePath = "a.jpg"))
        db._mediaDao().insertMedia(MediaFileEntry(profileId = pending.profileId, filePath = "b.jpg"))

        // The edit row is kept and marked delete, while the create row is removed outright; the
        // media of both is removed.
        open(synced).findViewById<View>(R.id.delete_button).performClick()
        open(pending).findViewById<View>(R.id.delete_button).performClick()
        assertEquals(listOf("Synced" to "delete"), db._profileDao().getAllProfiles().map { it.firstName to it.status })
        assertTrue(db._mediaDao().getAllMediaFiles().isEmpty())
        assertEquals("Profile deleted successfully", ShadowToast.getTextOfLatestToast())
    }
}
