/*
 * Verify and resend requests go from the view to the presenter, which passes them to the model
 * unchanged.
 */
package com.sydario.grabi.ui.otp

import com.sydario.grabi.modal.VerifyOTPRes

/**
 * OTP screen contract; the Model reports back through the Presenter, which then updates the View.
 */
interface OTPInterface {

    interface OTPModel {
        fun verifyOTP(phone: String, otp: String, tenantId: String)
        fun resendOTP(phone: String, hashCode: String)
    }

    interface OTPPresenter {
        fun verifyOTP(phone: String, otp: String, tenantId: String)
        fun resendOTP(phone: String, hashCode: String)
        /**
         * The model calls sendResponse and otpResent only after a "success" result.
         * displayErrorMessage carries every other outcome, and the shown presenter also uses it
         * for the resend confirmation.
         */
        fun sendResponse(verifyOTPRes: VerifyOTPRes)
        fun otpResent(verifyOTPRes: VerifyOTPRes)
        fun displayErrorMessage(message: String)
    }

    interface OTPView {
        fun initview()
        fun onOTPTimeOut()
        fun updateViewData()
        fun displayErrorMessage(message: String)
        fun startSMSListener()
        fun startOTPTimer()
        fun stopOTPTimer()
    }

}
