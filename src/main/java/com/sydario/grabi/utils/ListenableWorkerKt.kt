@file:JvmName("ListenableWorkerKt")

package com.sydario.grabi.utils

import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.MediaFileEntry

/**
 * Shared by every worker run; each use assigns it first.
 */
lateinit var _mediaReq: MediaFileEntry

var db: GrabiDatabase? = null

var mediaList: List<MediaFileEntry> = listOf()
