/*
 * Shows media items in a RecyclerView, mixing date header rows and thumbnail rows according to
 * each item's isHeader flag. getItemViewType maps headers to type 0 and images to type 1, and
 * onCreateViewHolder and onBindViewHolder depend on that mapping to choose and cast the holder.
 * resetData swaps the whole list and recomputes the multi-select flag, which ImageHolder.bind
 * reads to show or hide checkboxes. The removal methods send RecyclerView notifications, but
 * removeSelectedItems does not change the list itself.
 */
package com.sydario.grabi.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydario.grabi.R
import com.sydario.grabi.modal.Image_Item

class GalleryAdapter(private val context: Context, itemList: ArrayList<Image_Item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemCount treats null as an empty list, while getList, resetData and removeItem assert
     * the list is non-null.
     */
    private var items: ArrayList<Image_Item>? = itemList
    /**
     * True when at least one item was selected at the last resetData call; it is not updated when
     * selection changes in other ways.
     */
    private var isMultiSelect = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.home_item_date, parent, false)
            HeaderHolder(view)
        } else {
            val view: View = LayoutInflater.from(context).inflate(R.layout.list_layout, parent, false)
            ImageHolder(view)
        }
    }

    fun getItem(position: Int): Image_Item? {
        return items?.get(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This check must agree with getItemViewType so that the cast matches the holder type
        // created for this position.
        if (items?.get(position)?.isHeader!!) {
            (holder as HeaderHolder).bind(position)
        } else {
            (holder as ImageHolder).bind(position)
        }
    }

    /**
     * Type 0 inflates home_item_date with a HeaderHolder, and type 1 inflates list_layout with an
     * ImageHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items?.get(position)?.isHeader!!) {
            0
        } else {
            1
        }
    }

    override fun getItemCount(): Int {
        return if (items != null) {
            items!!.size
        } else {
            0
        }
    }

    fun resetData(newItems: ArrayList<Image_Item>) {
        items = newItems
        // Multi-select mode stays on while any item is selected
        val selectCount = items!!.count { it.isSelect }
        // Example: a list with two selected items gives selectCount 2, so checkboxes show; with
        // none selected they hide. notifyDataSetChanged rebinds every row so that each row follows
        // the new flag.
        isMultiSelect = selectCount > 0
        notifyDataSetChanged()
    }

    fun getList(): ArrayList<Image_Item> {
        return items!!
    }
    /**
     * index must be the item's adapter position before removal; otherwise the wrong row animates
     * out.
     */
    fun removeItem(item: Image_Item, index: Int) {
        items!!.remove(item)
        notifyItemRemoved(index)
    }
    /**
     * Each notification shifts later rows up by one, so each position applies to the state left by
     * the previous call. For example, [5, 2] removes the original rows 5 and 2.
     */
    fun removeSelectedItems(positions: ArrayList<Int>) {
        for (number in positions) {
            notifyItemRemoved(number)
        }
    }
    private inner class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
        var play_button: ImageView = itemView.findViewById(R.id.play_button)
        var checkbox: CheckBox = itemView.findViewById(R.id.select_box)
        fun bind(position: Int) {
            val media_file: Uri? = items?.get(position)?.mediaFile
            println("path..........$media_file")
            Glide.with(context).load(media_file)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .error(android.R.drawable.ic_menu_report_image).into(thumbnail)

            if(items?.get(position)?.isVideo!!) {
                play_button.visibility = View.VISIBLE
            } else {
                play_button.visibility = View.GONE
            }
            // The checked state is set in both branches so that a recycled view never keeps the
            // previous item's check.
            if (isMultiSelect) {
                checkbox.visibility = View.VISIBLE
                checkbox.isChecked = items!!.get(position).isSelect
            } else {
                checkbox.visibility = View.GONE
                checkbox.isChecked = items!!.get(position).isSelect
            }

        }
    }
    private inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var message: TextView = itemView.findViewById(R.id.dateTextView)
        fun bind(position: Int) {
            val item: Image_Item? = items?.get(position)
            // A null item leaves the header text null.
            message.text = item?.dateHader

        }
    }
}
