package com.sydario.grabi.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A captured file queued for upload. status 0 is new, 1 is sent. The constructor order is the
 * order MediaDao_Impl reads the columns in; all defaults give the no-arg constructor.
 */
@Entity
data class MediaFileEntry(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var eye: String? = null,
    var profileId: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var gender: String? = null,
    var age: String? = null,
    var filePath: String? = null,
    var fileType: String? = null,
    var status: Int? = null,
    var model_name: String? = null,
    var product_name: String? = null,
    var date_of_manufacture: String? = null,
    var version: String? = null,
    var designed_at: String? = null,
    var dateTime: String? = null,
    var flash: String? = null,
    var focalLength: String? = null,
    var imageLength: String? = null,
    var imageWidth: String? = null,
    var orientation: String? = null,
    var cameraMake: String? = null,
    var cameraModel: String? = null
)
