// Stands in for PhotoView of the PhotoView library (com.github.chrisbanes.photoview), which no
// registry serves. The callers use it only as an ImageView (an image loader target with a click
// listener), so it is one.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle)
