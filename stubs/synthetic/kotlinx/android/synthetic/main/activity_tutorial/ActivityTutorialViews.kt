// Stands in for what the removed kotlinx.android.synthetic compiler plugin generated for
// layout activity_tutorial: the views TutorialActivity names, looked up by id in the activity.
package kotlinx.android.synthetic.main.activity_tutorial

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import com.sydario.grabi.R

val Activity.tutorial_slider: ViewPager get() = findViewById(R.id.tutorial_slider)
val Activity.close_tutorial: AppCompatImageView get() = findViewById(R.id.close_tutorial)
val Activity.linearLayout: LinearLayout get() = findViewById(R.id.linearLayout)
val Activity.layoutDots: LinearLayout get() = findViewById(R.id.layoutDots)
