/*
 * Shows a five-page swipeable tutorial with a row of page-indicator dots beneath it. onCreate logs
 * a screen-view event and hands the drawable list to TutorialAdapter for the pager. It then draws
 * the dots for page 0 and registers a page listener, and each page selection calls addBottomDots,
 * which rebuilds every dot and highlights the selected one. The dots array and imgList both follow
 * the page count, so they must stay the same length. The close control finishes the activity.
 */
package com.sydario.grabi.ui.tutorial

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import kotlinx.android.synthetic.main.activity_tutorial.*

class TutorialActivity : AppCompatActivity() {
    // One slot per page; addBottomDots indexes this array by pager position, so its size must be
    // at least imgList's size or selecting a later page throws.
    var dots : Array<TextView?> = arrayOfNulls(5)
    // Array order is page order; the adapter treats index 0 differently, showing it in its own
    // layout and image view.
    val imgList : Array<Int> = arrayOf(
        R.drawable.tutorial_gif_1,R.drawable.tutorial_2,
        R.drawable.tutorial_3,
        R.drawable.tutorial_4,
        R.drawable.tutorial_5
        )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)

//send firebase log
        GrabiApp.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, ParametersBuilder().apply {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "Tutorial Screen")
        }.bundle)

        var tutorialAdaper = TutorialAdapter(applicationContext, imgList)
        tutorial_slider.adapter = tutorialAdaper
        // The listener fires only when the page changes, so the dots for the first page are drawn
        // here directly.
        addBottomDots(0)

        close_tutorial.visibility= View.VISIBLE
        close_tutorial.setOnClickListener {
            finish()
        }
        linearLayout.visibility = View.GONE

        tutorial_slider.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                addBottomDots(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    private fun addBottomDots(currentPage: Int) {
        // Old dots are removed first; without this every call would append another full row.
        layoutDots.removeAllViews()
        if (dots.size > 0) {
            for (i in dots.indices) {
                dots[i] = TextView(this)
                dots[i]?.text = Html.fromHtml("&#9675;")
                dots[i]?.textSize = 25f
                dots[i]?.setTextColor(resources.getColor(R.color.dot_inactive))
                layoutDots.addView(dots[i])
            }
        }
        if (dots.size > 0) {
            // Example: on page 2, all five dots are first set to the inactive glyph and colour,
            // then dots[2] alone gets the active glyph and colour.
            dots[currentPage]?.text = Html.fromHtml("&#9679;")
            dots[currentPage]?.setTextColor(resources.getColor(R.color.dot_active))
        }
    }
}
