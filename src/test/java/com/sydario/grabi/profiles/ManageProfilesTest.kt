/*
 * Robolectric test of ManageProfileActivity, run offline over three seeded profiles. It checks
 * that a profile with status "delete" is hidden from the list. It checks that the add and edit
 * buttons start AddProfileActivity with the matching action_type, and that a profile stored
 * meanwhile appears after the activity resumes. It also checks that the exit button finishes the
 * activity.
 */
package com.sydario.grabi.profiles

import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.sydario.grabi.AppHost
import com.sydario.grabi.R
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.ProfileEntity
import com.sydario.grabi.ui.addProfile.AddProfileActivity
import com.sydario.grabi.ui.manageProfiles.ManageProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ManageProfilesTest {
    /**
     * An EXACTLY spec fixes the list's size, so the list can be measured and laid out by hand.
     */
    private fun exactly(size: Int) = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)

    @Test
    fun listsProfilesNotMarkedDeleteRefreshesOnReturnAndExits() {
        val app = AppHost.start()
        val db = GrabiDatabase(app)
        session(app, online = false)
        db.store("Anu", "uptodate"); db.store("Bela", "delete"); db.store("Chitra", "create")
        val controller = Robolectric.buildActivity(ManageProfileActivity::class.java).setup()
        val a = controller.get()
        val list = a.findViewById<RecyclerView>(R.id.patients_list)
        fun names(): List<String> {
            // Measuring and laying out again binds the adapter's current rows. childCount only
            // counts rows that fit in the 1080x1920 box.
            list.measure(exactly(1080), exactly(1920)); list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_name).text.toString() }
        }
        // Bela is stored with status "delete", so only Anu and Chitra are expected.
        assertEquals(listOf("Anu Test", "Chitra Test"), names())

        a.findViewById<android.view.View>(R.id.add_new_patient).performClick()
        // nextStartedActivity takes the intent the click started, so the later call sees only the
        // edit intent.
        val add = shadowOf(app).nextStartedActivity
        assertEquals(AddProfileActivity::class.java.name, add.component!!.className)
        assertEquals("create_profile", add.getStringExtra("action_type"))
        db.store("Devi", "create")
        // Devi was stored while the activity was running, so the list shows it only if resuming
        // refreshes the list.
        controller.pause().resume()
        assertEquals(listOf("Anu Test", "Chitra Test", "Devi Test"), names())

        // Child 1 is Chitra in the list Anu, Chitra, Devi.
        list.getChildAt(1).findViewById<android.view.View>(R.id.edit_button).performClick()
        val edit = shadowOf(app).nextStartedActivity
        assertEquals(AddProfileActivity::class.java.name, edit.component!!.className)
        assertEquals("edit_profile", edit.getStringExtra("action_type"))
        // profile_details carries the entity as JSON, so Gson turns it back into a ProfileEntity.
        assertEquals("Chitra", Gson().fromJson(edit.getStringExtra("profile_details"), ProfileEntity::class.java).firstName)

        a.findViewById<android.view.View>(R.id.exit_button).performClick()
        assertTrue(a.isFinishing)
    }
}
