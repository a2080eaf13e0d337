/*
 * Shows each profile's first and last name in a row of a plain RecyclerView.Adapter over a list
 * the caller supplies. resetData swaps that list and redraws every row. A row's edit button
 * serialises its profile with Gson and starts AddProfileActivity with it.
 */
package com.sydario.grabi.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.sydario.grabi.data.database.ProfileEntity
import com.sydario.grabi.databinding.ListItemBinding
import com.sydario.grabi.ui.addProfile.AddProfileActivity

/**
 * Rows of the Manage Profiles list. A row's edit button opens AddProfileActivity in edit mode
 * with the profile as JSON.
 */
class ProfileListAdapter(private var profileList: List<ProfileEntity>, private val context: Context) :
    RecyclerView.Adapter<ProfileListAdapter.ProfileViewHolder>() {

    /**
     * One Gson instance serves the edit clicks of all rows.
     */
    private val gson = Gson()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val binding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bind(profileList[position])
    }

    override fun getItemCount(): Int {
        return profileList.size
    }

    /**
     * The caller's list is kept by reference, not copied. notifyDataSetChanged rebinds every row,
     * since no diff is made.
     */
    fun resetData(profiles: List<ProfileEntity>) {
        profileList = profiles
        notifyDataSetChanged()
    }

    inner class ProfileViewHolder(private val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(profile: ProfileEntity) {
            // A null name is written as the text null; a profile with firstName "Ana" and no
            // lastName shows "Ana null".
            binding.itemName.text = "${profile.firstName} ${profile.lastName}"
            binding.editButton.setOnClickListener {
                val intent = Intent(context, AddProfileActivity::class.java)
                intent.putExtra("action_type", "edit_profile")
                // AddProfileActivity has to read these two extras under the same keys,
                // "action_type" and "profile_details".
                intent.putExtra("profile_details", gson.toJson(profile))
                // The adapter is given the application context, which needs a new task to start
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
