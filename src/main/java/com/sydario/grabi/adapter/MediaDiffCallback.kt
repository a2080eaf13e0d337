package com.sydario.grabi.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Two entries are the same item when they point at the same uri.
 */
class MediaDiffCallback : DiffUtil.ItemCallback<Media>() {
    override fun areItemsTheSame(oldItem: Media, newItem: Media): Boolean {
        return oldItem.uri == newItem.uri
    }

    override fun areContentsTheSame(oldItem: Media, newItem: Media): Boolean {
        return oldItem == newItem
    }
}
