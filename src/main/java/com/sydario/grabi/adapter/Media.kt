package com.sydario.grabi.adapter

import android.net.Uri

/**
 * Item shown by MediaAdapter; as a data class, equal uri, isVideo and date make equal values.
 */
data class Media(
    val uri: Uri,
    val isVideo: Boolean,
    val date: Long
)
