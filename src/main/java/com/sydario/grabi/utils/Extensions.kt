package com.sydario.grabi.utils

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.sydario.grabi.adapter.Media

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

fun Context.isNetworkAvailable(): Boolean = isNetworkAvailable(this)

/**
 * Calls action with the position of every page the pager settles on.
 */
fun ViewPager2.onPageSelected(action: (Int) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            action(position)
        }
    })
}

/**
 * Offers the media to other apps. Its uri is already a content uri (the media store's, or the
 * "<package>.provider" FileProvider's below Q), so the receiver only needs read permission.
 */
fun Fragment.share(media: Media) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = if (media.isVideo) "video/*" else "image/*"
    intent.putExtra(Intent.EXTRA_STREAM, media.uri)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, "Share via"))
}
