/*
 * Holds one gallery grid entry, either a date header or a media item, and makes it Parcelable by
 * hand. writeToParcel and createFromParcel must handle the fields in the same order.
 */
package com.sydario.grabi.modal

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Image_Item(
    var dateHader: String,
    var mediaFile: Uri?,
    var isVideo: Boolean,
    var isHeader: Boolean,
    var isSelect: Boolean = false
): Parcelable  {
    companion object CREATOR : Parcelable.Creator<Image_Item> {
        /**
         * Reads the fields in write order: the header string, the Uri, then the ints for isVideo,
         * isHeader and isSelect.
         */
        override fun createFromParcel(parcel: Parcel): Image_Item {
            return Image_Item(
                parcel.readString()!!,
                parcel.readParcelable<Uri>(Image_Item::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }
        override fun newArray(size: Int): Array<Image_Item?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateHader)
        parcel.writeParcelable(mediaFile, flags)
        // Stores each Boolean as 1 or 0; on reading, any nonzero value becomes true.
        parcel.writeInt(if (isVideo) 1 else 0)
        parcel.writeInt(if (isHeader) 1 else 0)
        parcel.writeInt(if (isSelect) 1 else 0)
    }
}
