/*
 * Shows Media items one per page as zoomable previews, using ListAdapter so list changes are
 * diffed through MediaDiffCallback. Both images and videos load with Coil; video rows use a frame
 * fetcher and show a play icon. Taps and deletions go back to the caller through the two
 * constructor callbacks.
 */
package com.sydario.grabi.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.fetch.VideoFrameUriFetcher
import coil.request.ImageRequest
import com.github.chrisbanes.photoview.PhotoView
import com.sydario.grabi.R
import com.sydario.grabi.utils.layoutInflater

/**
 * onItemClick receives the tapped row's isVideo and uri; onDeleteClick receives whether the list
 * became empty and the uri of the removed item.
 */
class MediaAdapter(
    private val onItemClick: (isVideo: Boolean, uri: Uri) -> Unit,
    private val onDeleteClick: (isEmpty: Boolean, uri: Uri) -> Unit,
) : ListAdapter<Media, MediaAdapter.PicturesViewHolder>(MediaDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicturesViewHolder {
        val view = parent.context.layoutInflater.inflate(
            R.layout.item_picture, parent, false
        )
        return PicturesViewHolder(view)
    }

    override fun onBindViewHolder(holder: PicturesViewHolder, position: Int) {
        val data = getItem(position)
        holder.bind(data)
    }

    /**
     * Runs action only when currentPage is below itemCount; otherwise nothing happens.
     */
    fun shareImage(currentPage: Int, action: (Media) -> Unit) {
        if (currentPage < itemCount) {
            val item = getItem(currentPage)
            action(item)
        }
    }

    fun deleteImage(currentPage: Int) {
        if (currentPage < itemCount) {
            val item = getItem(currentPage)
            // The copy is needed because currentList is read-only, and submitList needs a new list
            // instance to diff against.
            val list = currentList.toMutableList()
            list.removeAt(currentPage)
            submitList(list)
            // Example: deleting page 0 from a one-item list calls onDeleteClick(true, uri). The
            // diff from submitList may finish after this call.
            onDeleteClick(list.isEmpty(), item.uri)
        }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    inner class PicturesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imagePreview = itemView.findViewById<PhotoView>(R.id.imagePreview)
        private val imagePlay = itemView.findViewById<ImageView>(R.id.imagePlay)
        fun bind(data: Media) {
            if (data.isVideo) {
                imagePlay.visibility =  View.VISIBLE
            } else {
                imagePlay.visibility =  View.GONE
            }
            val uri = data.uri
            // Each bind enqueues a new request into this row's PhotoView.
            val loader = Coil.imageLoader(imagePreview.context)
            val request = ImageRequest.Builder(imagePreview.context)
                .data(uri)
                .target(imagePreview)
                .apply {
                    // Videos are shown by a frame taken from the file
                    if (data.isVideo) {
                        fetcher(VideoFrameUriFetcher(itemView.context))
                    }
                }
                .build()
            loader.enqueue(request)
            // The listener is replaced on each bind, so it always reports the item currently
            // bound.
            imagePreview.setOnClickListener {
                onItemClick(data.isVideo, data.uri)
            }
        }
    }
}
