/*
 * Holds one gallery media Uri with its type, name and creation time.
 */
package com.sydario.grabi.modal

import android.net.Uri

data class Gallery_File(val file : Uri, var isVideo : Boolean, var fileName : String, var createdDate : String,var dateInMilli : Long)
