/*
 * Fills a spinner-style list with organisation names. Both the closed view and the dropdown rows
 * come from initView, which reuses convertView when one is given and sets org_item to tenant_name.
 */
package com.sydario.grabi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.sydario.grabi.R
import com.sydario.grabi.modal.OrgList

class OrgAdapter(context: Context, listdata: List<OrgList>) : ArrayAdapter<OrgList?>(context, 0, listdata) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return initView(position, convertView, parent)
    }
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return initView(position, convertView, parent)
    }
    private fun initView(position: Int, convertView: View?, parent: ViewGroup): View {
        val org: OrgList? = getItem(position)
        val view: View? = convertView ?: LayoutInflater.from(context).inflate(R.layout.org_layout, parent, false)
        // For a null org, a reused view keeps showing its previous text.
        if (org != null) {
            view?.findViewById<TextView>(R.id.org_item)?.text = org.tenant_name
        }
        return view!!
    }
}
