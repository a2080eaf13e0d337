package com.sydario.grabi.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Listed among the database's entities; no code reads or writes its table.
 */
@Entity
data class LastSelectedProfileEntity(
    @PrimaryKey
    var id: Int = 0
)
