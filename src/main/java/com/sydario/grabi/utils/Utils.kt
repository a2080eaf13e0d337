package com.sydario.grabi.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Toast
import com.sydario.grabi.ui.mrnLogin.MRNLoginActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * A token lives for AuthRes.expires_in, 3600 seconds.
 */
private val TOKEN_LIFETIME = TimeUnit.HOURS.toMillis(1)

/**
 * "token_expiry_time" holds the time the token was stored, so the token counts as expired one
 * lifetime later. With no time stored (0), it is expired.
 */
fun SharedPrefsManager.isAuthExpired(): Boolean {
    return System.currentTimeMillis() - getLong(CommomUtils.TOKEN_EXPIRY_TIME, 0L) >= TOKEN_LIFETIME
}

/**
 * True when the active network is connected.
 */
@Suppress("DEPRECATION")
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo?.isConnected == true
}

/**
 * The workers' check; the same test as isNetworkAvailable.
 */
fun isNetworkAvailableCheck(context: Context): Boolean {
    return isNetworkAvailable(context)
}

fun toast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Ends the session: the login flag, the phone, the MRN, the organization and the token go, the
 * network flag, cached info and update reminder stay. Then the MRN login screen, the screen the
 * splash opens when logged out, starts in a new task.
 */
fun logout(context: Context) {
    SharedPrefsManager.newInstance(context).remove(
        CommomUtils.SESSION_IS_LOGIN,
        CommomUtils.SESSION_PHONE_NUMBER,
        "mrno",
        CommomUtils.ORG_TENENT_ID,
        CommomUtils.APP_TOKEN,
        CommomUtils.TOKEN_EXPIRY_TIME
    )
    val intent = Intent(context, MRNLoginActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    context.startActivity(intent)
}

/**
 * Whole minutes and the seconds left over, e.g. 179000 gives "(2 M: 59 S)" and anything under a
 * second gives "(0 M: 0 S)".
 */
fun redableFormat(millis: Long): String {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
    return "($minutes M: $seconds S)"
}

fun convertMillitoDate(millis: Long, dateFormat: SimpleDateFormat): String {
    return dateFormat.format(Date(millis))
}
