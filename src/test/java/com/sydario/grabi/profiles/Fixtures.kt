/*
 * Sets up the state that profile tests rely on before an activity starts. session writes a
 * logged-in session into the app's shared preferences, and when online is true it also gives
 * Robolectric's active network the internet and validated capabilities. store is an extension on
 * GrabiDatabase that inserts one profile through the DAO and returns it with its row id.
 */
package com.sydario.grabi.profiles

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.ProfileEntity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The session the OTP screen leaves behind, plus the "network" flag the connectivity receiver keeps. */
fun session(context: Context, online: Boolean, phone: String = "9876543210") {
    if (online) { // a connected, validated network, as WorkManager's network constraint asks of a device
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities go to whatever network the shadow reports as active. When online is
        // false, the shadow's network is left untouched and only the "network" flag records false.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }
    // commit writes synchronously, so an activity built right after this call reads these values.
    context.getSharedPreferences("Grabi_Preference", 0).edit().putBoolean("isPatientLogin", true)
        .putString("loginPhone", phone).putString("tenent_id", "tenant-sunrise").putBoolean("network", online).commit()
}

/**
 * profileId defaults to the first name, so store("Anu", "uptodate") stores profileId "Anu".
 */
fun GrabiDatabase.store(first: String, status: String, profileId: String? = first, phone: String = "9876543210"): ProfileEntity {
    val p = ProfileEntity(profileId = profileId, firstName = first, middleName = "", lastName = "Test", phone = phone,
        pinCode = "500001", country = "India", cityOrTown = "Pune", dob = "1990-01-02", gender = "F", status = status)
    // The id of the inserted row is copied onto the entity, so the returned object matches the
    // stored row.
    p.id = _profileDao().insertProfile(p).toInt()
    return p
}
