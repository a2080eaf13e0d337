/*
 * Shows a list of Image_Item pages, each as a photo or a video frame loaded by Glide, and reports
 * taps and deletions through the two callbacks given at construction. Items are diffed by
 * mediaFile through ImageItemDiffCallback. The caller passes its current page index to shareImage
 * and deleteImage. deleteImage submits a copy of the list without that page and then calls
 * deleteClick.
 */
package com.sydario.grabi.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sydario.grabi.databinding.ItemPicture2Binding
import com.sydario.grabi.modal.Image_Item
import com.sydario.grabi.utils.layoutInflater

/**
 * Pages of the gallery preview. imageClick gets (isVideo, uri) of the tapped page; deleteClick
 * gets (list now empty, uri) of the removed one.
 */
class PreviewAdapter(
    private val imageClick: (Boolean, Uri) -> Unit,
    private val deleteClick: (Boolean, Uri) -> Unit,
) : ListAdapter<Image_Item, PreviewAdapter.PreviewViewHolder>(ImageItemDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val binding = ItemPicture2Binding.inflate(parent.context.layoutInflater, parent, false)
        return PreviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun shareImage(currentPage: Int, action: (Image_Item) -> Unit) {
        // An index at or past the end is ignored, so the action does not run on an empty list.
        if (currentPage < itemCount) {
            action(getItem(currentPage))
        }
    }

    fun deleteImage(currentPage: Int) {
        if (currentPage < itemCount) {
            val item = getItem(currentPage)
            // currentList is read-only, and submitList needs a different list object to diff
            // against the old one.
            val list = currentList.toMutableList()
            list.removeAt(currentPage)
            submitList(list)
            // Emptiness is taken from the local copy, so it is correct even before the adapter has
            // applied the new list. A null mediaFile throws here.
            deleteClick(list.isEmpty(), item.mediaFile!!)
        }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    inner class PreviewViewHolder(private val binding: ItemPicture2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are set on every bind because holders are reused for other items. Both views
         * get a listener, and a tap on an item with no uri does nothing.
         */
        fun bind(data: Image_Item) {
            val uri = data.mediaFile
            // Videos show a frame in videoView with the play mark; photos go to the zoomable
            // PhotoView.
            if (data.isVideo) {
                binding.imagePlay.visibility = View.VISIBLE
                binding.videoView.visibility = View.VISIBLE
                binding.imagePreview.visibility = View.GONE
                Glide.with(binding.videoView.context).load(uri).into(binding.videoView)
            } else {
                binding.imagePlay.visibility = View.GONE
                binding.videoView.visibility = View.GONE
                binding.imagePreview.visibility = View.VISIBLE
                Glide.with(binding.imagePreview.context).load(uri).into(binding.imagePreview)
            }
            binding.videoView.setOnClickListener {
                uri?.let { imageClick(data.isVideo, it) }
            }
            binding.imagePreview.setOnClickListener {
                uri?.let { imageClick(data.isVideo, it) }
            }
        }
    }
}

/**
 * Two items are the same item when their mediaFile is equal, and have the same contents when
 * equals holds, so a change in any compared field rebinds the page.
 */
private class ImageItemDiffCallback : DiffUtil.ItemCallback<Image_Item>() {
    override fun areItemsTheSame(oldItem: Image_Item, newItem: Image_Item): Boolean {
        return oldItem.mediaFile == newItem.mediaFile
    }

    override fun areContentsTheSame(oldItem: Image_Item, newItem: Image_Item): Boolean {
        return oldItem == newItem
    }
}
