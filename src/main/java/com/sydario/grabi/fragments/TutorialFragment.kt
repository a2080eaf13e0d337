/*
 * Shows a five-page image tutorial in a ViewPager with a row of dot indicators, and logs a
 * screen-view analytics event when the view is created. onViewCreated sets the adapter, draws the
 * dots for page 0, and redraws them each time a page is selected. The buttons lead to the camera,
 * video or preview screens, or close the host activity. addBottomDots rebuilds every dot view on
 * each call, so the dots array and imgList must keep the same length.
 */
package com.sydario.grabi.fragments

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.R
import com.sydario.grabi.databinding.ActivityTutorialBinding
import com.sydario.grabi.ui.tutorial.TutorialAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

class TutorialFragment : BaseFragment<ActivityTutorialBinding>(R.layout.activity_tutorial) {

    private val displayManager by lazy {
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }
    //Array of images to be in screens, make sure the length to be equal of below dots array

    val imgList = arrayOf(
        R.drawable.tutorial_gif_1,
        R.drawable.tutorial_2,
        R.drawable.tutorial_3,
        R.drawable.tutorial_4,
        R.drawable.tutorial_5
    )

    /**
     * Refilled with new TextViews on every addBottomDots call; entries stay null only until the
     * first call.
     */
    var dots: Array<TextView?> = arrayOfNulls(5)
    override val binding: ActivityTutorialBinding by lazy {
        ActivityTutorialBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GrabiApp.firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            ParametersBuilder().apply {
                param(FirebaseAnalytics.Param.SCREEN_NAME, "Tutorial Screen")
            }.bundle
        )


        val tutorialAdapter = TutorialAdapter(requireContext(), imgList)
        requireView().findViewById<ViewPager>(R.id.tutorial_slider).adapter = tutorialAdapter
        // Draws the dots before any swipe, so page 0 is marked active from the start.
        addBottomDots(0)

        requireView().findViewById<ViewPager>(R.id.tutorial_slider).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Only page selection triggers a redraw, so the dots change once per page change and
            // not while the user is dragging.
            override fun onPageSelected(position: Int) {
                addBottomDots(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.imageViewExitSession.setOnClickListener {
            GrabiApp.firebaseAnalytics.logEvent("Incomplete_Sessions",
                ParametersBuilder().apply {
                    param("exit_sessions", "exited")
                }.bundle )
            // If the fragment is detached, activity is null and finish is skipped.
            activity?.finish()
        }

        binding.imageViewCaptureImage.setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.action_tutorialFragment_to_cameraFragment)
        }

        binding.imageViewCaptureVideo!!.setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.action_tutorialFragment_to_videoFragment)
        }

        binding.btnGallery.setOnClickListener {
            openPreview()
        }


    }

    private fun openPreview() {

        // Returns early when getPreviewMedia is empty, so the preview screen never opens with
        // nothing to show.
        if (getPreviewMedia().isEmpty()) return

        // Once the view has been destroyed, view is null and no navigation happens.
        view?.let { Navigation.findNavController(it).navigate(R.id.action_tutorialFragment_to_previewFragment) }
    }

    //View pager bottom dots
    private fun addBottomDots(currentPage: Int) {
        // Clears the old dots first, so repeated calls don't stack extra indicators.
        binding.layoutDots.removeAllViews()
        if (dots.isNotEmpty()) {
            for (i in dots.indices) {
                // For example, selecting page 2 removes five views, adds five inactive dots, then
                // marks index 2 active.
                dots[i] = TextView(requireContext())
                dots[i]?.text = Html.fromHtml("&#9675;")
                dots[i]?.textSize = 25f
                dots[i]?.setTextColor(resources.getColor(R.color.dot_inactive))
                binding.layoutDots.addView(dots[i])
            }
        }
        if (dots.isNotEmpty()) {
            // currentPage must lie in 0 until dots.size, or this indexing throws.
            dots[currentPage]?.text = Html.fromHtml("&#9679;")
            dots[currentPage]?.setTextColor(resources.getColor(R.color.dot_active))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Back leaves the tutorial by finishing the whole activity rather than popping the navigation
     * stack.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

}
