/*
 * Turns the SMS Retriever broadcast into calls on a listener set through initOTPListener. A
 * successful retrieval yields the first six-digit run in the message, and a timeout yields
 * onOTPTimeOut.
 */
package com.sydario.grabi.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever broadcast and hands the six-digit code of the message, or a timeout,
 * to the listener.
 */
class MySMSBroadcastReceiver : BroadcastReceiver() {

    /**
     * The listener is null until initOTPListener runs, and broadcasts that arrive before then are
     * dropped.
     */
    private var otpListener: OTPReceiveListener? = null

    fun initOTPListener(listener: OTPReceiveListener) {
        otpListener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            // Missing extras, or a status of another type, end the call quietly.
            val extras = intent.extras ?: return
            val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
            // Status codes other than these two are ignored.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
                    // find returns the first six consecutive digits, so "code 12345678" gives
                    // "123456". A message with no such run reports nothing.
                    val code = Regex("\\d{6}").find(message)?.value
                    if (code != null) {
                        otpListener?.onOTPReceived(code)
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    otpListener?.onOTPTimeOut()
                }
            }
        }
    }

    interface OTPReceiveListener {
        fun onOTPReceived(otp: String)
        fun onOTPTimeOut()
    }
}
