/*
 * Room queries for the G_LocalFileDB table of local media files, each keyed by row id and tied to
 * a profile.
 */
package com.sydario.grabi.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface MediaDao {

    /**
     * A row whose key matches is replaced, and the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMedia(mediaEntity: MediaFileEntry):Long

    /**
     * Moves every media row from oldId to profileId and returns how many rows changed.
     */
    @Query("UPDATE G_LocalFileDB SET profileId = :profileId WHERE profileId = :oldId")
    fun updateMediaProfileId(profileId: String,oldId: String): Int

    @Delete
    fun deleteMedia(mediaEntity: MediaFileEntry)

    @Query("DELETE FROM G_LocalFileDB")
    fun deleteAllMediaFiles()

    @Update
    fun updateMediaFile(mediaEntity: MediaFileEntry): Int

    /**
     * The new path resets isUploaded and retryCount, so the file counts as not yet uploaded.
     */
    @Query("UPDATE G_LocalFileDB SET filePath = :filePath,isUploaded = 0,retryCount = 0 WHERE id = :rowId")
    fun updateMediaFilePath(filePath: String,rowId: Int): Int

    @Query("SELECT * FROM G_LocalFileDB")
    fun getAllMediaFiles(): List<MediaFileEntry>

    /**
     * SQLite ignores case in column names, so profileID matches profileId.
     */
    @Query("DELETE FROM G_LocalFileDB WHERE profileID = :profileId")
    fun deleteSpecificRecord(profileId: String)
}
