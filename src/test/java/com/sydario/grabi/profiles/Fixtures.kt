package com.sydario.grabi.profiles

import android.content.Context
import androidx.startup.AppInitializer
import com.sydario.grabi.AppHost
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.ProfileEntity

/**
 * AppHost.start(), after forgetting the initializers androidx.startup ran in an earlier test, so its provider
 * sets up WorkManager again (AppHost clears WorkManager's instance).
 */
fun startHost(): GrabiApp {
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    return AppHost.start()
}

/** The app keeps one GrabiDatabase per process; a new test gets a new one, as a new process would. */
fun freshDatabase(context: Context): GrabiDatabase {
    GrabiDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    return GrabiDatabase(context)
}

/** The session the OTP screen leaves behind, plus the "network" flag the connectivity receiver keeps. */
fun session(context: Context, online: Boolean, phone: String = "9876543210") {
    context.getSharedPreferences("Grabi_Preference", 0).edit().putBoolean("isPatientLogin", true)
        .putString("loginPhone", phone).putString("tenent_id", "tenant-sunrise").putBoolean("network", online).commit()
}

fun GrabiDatabase.store(first: String, status: String, profileId: String? = first, phone: String = "9876543210"): ProfileEntity {
    val p = ProfileEntity(profileId = profileId, firstName = first, middleName = "", lastName = "Test", phone = phone,
        pinCode = "500001", country = "India", cityOrTown = "Pune", dob = "1990-01-02", gender = "F", status = status)
    p.id = _profileDao().insertProfile(p).toInt()
    return p
}
