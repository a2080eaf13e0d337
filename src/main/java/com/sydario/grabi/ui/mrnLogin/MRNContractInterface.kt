/*
 * Defines the three roles of the MRN login screen. The View asks the Presenter to fetch
 * organizations or send an OTP. The Presenter calls the Model with a tenant id. Results come back
 * through the Presenter's sendResponse and sendOrgResponse and are forwarded to the View.
 */
package com.sydario.grabi.ui.mrnLogin

import com.sydario.grabi.modal.OrgList
import com.sydario.grabi.modal.VerifyOTPRes

interface MRNContractInterface {

    interface Presenter {
        fun sendOtp(mobileNo: String,hashCode: String,orgSelected:String)
        fun fetchOrg()
        fun displayErrorMessage(message: String)
        /**
         * The mobile number travels alongside the response so that View.updateViewData can receive
         * it.
         */
        fun sendResponse(verifyOTPRes: VerifyOTPRes, mobile_number: String)
        fun sendOrgResponse(isSuccess: Boolean, orgData: List<OrgList>?)

    }

    interface View {
        fun initView()
        fun updateViewData(mobile_number: String)
        fun sendOrdData(isSuccess: Boolean, orgData: List<OrgList>?)
        fun displayErrorMessage(message: String)
    }

    interface Model {
        fun sendOtp(mobileNo: String,hashCode: String,tenent_id:String)
        fun fetchOrg()
    }

}
