/*
 * Room queries for the G_ProfileDB table: insert or replace, update, delete one or all, and read
 * all profiles.
 */
package com.sydario.grabi.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ProfileDao {

    /**
     * A matching key replaces the old row, and the row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProfile(profileEntity: ProfileEntity):Long

    @Delete
    fun deleteProfile(profileEntity: ProfileEntity)

    @Query("DELETE FROM G_ProfileDB")
    fun deleteAllProfile()

    /**
     * Matches the row by primary key and returns the count of rows updated, 0 if none match.
     */
    @Update
    fun updateProfile(profileEntity: ProfileEntity): Int

    @Query("SELECT * FROM G_ProfileDB")
    fun getAllProfiles(): List<ProfileEntity>


}
