// Stands in for what the removed kotlinx.android.synthetic compiler plugin generated for
// layout activity_login: the views LoginActivity names, looked up by id in the activity.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.google.android.material.button.MaterialButton
import com.sydario.grabi.R
import com.sydario.grabi.utils.custom.CustomLoadingBar
import com.sydario.grabi.utils.custom.PrefixedEditText

val Activity.phone: PrefixedEditText get() = findViewById(R.id.phone)
val Activity.mrn_login_text: TextView get() = findViewById(R.id.mrn_login_text)
val Activity.get_otp: MaterialButton get() = findViewById(R.id.get_otp)
val Activity.send_otp_loading: CustomLoadingBar get() = findViewById(R.id.send_otp_loading)
val Activity.org_spinner: AppCompatSpinner get() = findViewById(R.id.org_spinner)
val Activity.org_loading: CustomLoadingBar get() = findViewById(R.id.org_loading)
