package com.sydario.grabi.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * A patient profile. The same class is the local row, the server's JSON (keys are the property
 * names) and the edit screen's "profile_details" extra. Every field has a default, so there is a
 * no-arg constructor and absent JSON keys stay null. status is "uptodate", "create", "edit" or
 * "delete".
 */
@Entity
data class ProfileEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var profileId: String? = null,
    var firstName: String? = null,
    var middleName: String? = null,
    var lastName: String? = null,
    var phone: String? = null,
    var pinCode: String? = null,
    var country: String? = null,
    var cityOrTown: String? = null,
    var dob: String? = null,
    var gender: String? = null,
    var demoMode: Boolean? = null,
    var status: String? = null,
    var mrn: String? = null,
    var organizationId: String? = null,
    @TypeConverters(DataTypeConverter::class)
    var linkedRecords: List<RecordEntity>? = null
)
