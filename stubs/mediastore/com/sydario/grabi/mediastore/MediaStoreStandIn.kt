package com.sydario.grabi.mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.MediaColumns
import java.io.File
import java.io.FileNotFoundException

/**
 * Stands in for the device's media provider (part of Android, not of the app; Robolectric's own
 * fake knows none of the files the app saves): lists the photo and video files under shared storage with the columns the app asks
 * for, opens them for reading and deletes them.
 */
class MediaStoreStandIn : ContentProvider() {
    private val files = mutableListOf<File>() // _ID = index + 1
    private val root get() = Environment.getExternalStorageDirectory()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       args: Array<String>?, sortOrder: String?): Cursor {
        val exts = if ("video" in uri.pathSegments) setOf("mp4") else setOf("jpg", "jpeg", "png")
        val cursor = MatrixCursor(projection)
        root.walk().filter { it.isFile && it.extension in exts }.forEach { f ->
            if (f !in files) files += f
            val row = mapOf(
                MediaColumns._ID to files.indexOf(f) + 1L,
                MediaColumns.RELATIVE_PATH to f.parentFile!!.relativeTo(root).path + "/",
                MediaColumns.DATE_TAKEN to f.lastModified(),
                MediaColumns.DISPLAY_NAME to f.name)
            cursor.addRow(projection!!.map { row[it] })
        }
        return cursor
    }

    private fun file(uri: Uri) = files.getOrNull(ContentUris.parseId(uri).toInt() - 1)

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        if (file(uri)?.delete() == true) 1 else 0

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(
        file(uri) ?: throw FileNotFoundException(uri.toString()), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?): Int =
        throw UnsupportedOperationException()
}
