/*
 * Sets the contract for the login screen's three roles: the view starts OTP sending and
 * organization loading through the presenter, the model performs the network calls, and the model
 * reports outcomes back through the presenter's callbacks.
 */
package com.sydario.grabi.ui.login

import com.sydario.grabi.modal.OrgList
import com.sydario.grabi.modal.VerifyOTPRes

interface ContractInterface {

    interface Model {
        fun sendOtp(mobileNo: String, hashCode: String,tenent_id:String)
        fun fetchOrg()
    }

    interface Presenter {
        fun sendResponse(verifyOTPRes: VerifyOTPRes)
        fun sendOtp(mobileNo: String, hashCode: String,orgSelected:String)
        fun displayErrorMessage(message: String)
        fun fetchOrg()
        fun sendOrgResponse(isSuccess: Boolean, orgData: List<OrgList>?)
    }

    interface View {
        fun initView()
        fun updateViewData()
        fun displayErrorMessage(message: String)
        fun sendOrdData(isSuccess: Boolean, orgData: List<OrgList>?)
    }

}
