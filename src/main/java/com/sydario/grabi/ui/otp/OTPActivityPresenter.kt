package com.sydario.grabi.ui.otp

import com.sydario.grabi.modal.VerifyOTPRes
import com.sydario.grabi.utils.CommomUtils

class OTPActivityPresenter(_view: OTPInterface.OTPView) : OTPInterface.OTPPresenter {

    private var view = _view
    private var model: OTPInterface.OTPModel

    init {
        model = OTPActivityModel(this)
        // The screen is set up, listens for the SMS and starts the countdown as soon as the
        // presenter is created.
        view.initview()
        view.startSMSListener()
        view.startOTPTimer()
    }

    override fun verifyOTP(phone: String, otp: String, tenantId: String) {
        model.verifyOTP(phone, otp, tenantId)
    }

    override fun resendOTP(phone: String, hashCode: String) {
        model.resendOTP(phone, hashCode)
    }

    override fun sendResponse(verifyOTPRes: VerifyOTPRes) {
        view.updateViewData()
    }

    override fun otpResent(verifyOTPRes: VerifyOTPRes) {
        // A new code was sent, so the countdown starts again from three minutes.
        view.stopOTPTimer()
        view.startOTPTimer()
        // displayErrorMessage also hides the loading bars, then shows the text.
        view.displayErrorMessage(CommomUtils.SEND_OTP_SUCCESS)
    }

    override fun displayErrorMessage(message: String) {
        view.displayErrorMessage(message)
    }

}
