/*
 * Supplies ViewPager pages, one per drawable in tutorialImages. instantiateItem inflates a page
 * layout, picks which of its two image views to show by position, loads the drawable with Glide,
 * adds the page to the container and returns the page view itself as the page key.
 * isViewFromObject and destroyItem both rely on that key being the view.
 */
package com.sydario.grabi.ui.tutorial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.sydario.grabi.R

@Suppress("UNREACHABLE_CODE")
class TutorialAdapter(private var context: Context, private var tutorialImages: Array<Int>) :
    PagerAdapter() {
    override fun getCount(): Int {
        return tutorialImages.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var layoutInflater = LayoutInflater.from(container.context)
            // The view is inflated unattached because PagerAdapter expects the adapter to add the
            // page itself, which the addView call below does.
            var view = layoutInflater.inflate(R.layout.tutorial_layout, container, false)
            var tutorialImg = view.findViewById<ImageView>(R.id.tutorial_img)
            var gif_img = view.findViewById<ImageView>(R.id.tutorial_gif)
            var gifLay = view.findViewById<LinearLayoutCompat>(R.id.gif_lay)
            var imageRes = tutorialImages[position]
            println(imageRes)
            // Page 0 uses the separate layout and its ImageView; every other page hides that
            // layout and shows tutorialImg instead.
            if(position == 0){
                gifLay.visibility = View.VISIBLE
                tutorialImg.visibility = View.GONE
                Glide.with(context).load(tutorialImages[position]).into(gif_img)
                }
            else{
                gifLay.visibility = View.GONE
                tutorialImg.visibility = View.VISIBLE
                Glide.with(context).load(tutorialImages[position]).into(tutorialImg)
                // This page gets its drawable twice, once through Glide and once set directly on
                // the same view.
                tutorialImg.setImageResource(tutorialImages[position])
            }
            container.addView(view)
            return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem returned the page view as the key.
        container.removeView(`object` as View)
    }
}
