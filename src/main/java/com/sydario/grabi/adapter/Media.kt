package com.sydario.grabi.adapter

import android.net.Uri

/**
 * Item shown by MediaAdapter.
 */
data class Media(
    val uri: Uri,
    val isVideo: Boolean,
    val date: Long
)
