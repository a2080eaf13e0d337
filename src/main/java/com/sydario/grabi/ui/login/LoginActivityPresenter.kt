/*
 * Checks the login form, pulls the tenant id out of the selected organization's text and hands OTP
 * and organization requests to LoginActivityModel, relaying the model's answers back to the view.
 * The model is built in init with this presenter as its callback, and view.initView() runs during
 * construction.
 */
package com.sydario.grabi.ui.login

import android.content.Context

import com.sydario.grabi.modal.OrgList
import com.sydario.grabi.modal.VerifyOTPRes

class LoginActivityPresenter(_view: ContractInterface.View,appContext: Context) : ContractInterface.Presenter {

    private var view = _view
    private var model: ContractInterface.Model

    init {
        model = LoginActivityModel(this, appContext)
        view.initView()
    }

    override fun sendOtp(mobileNo: String, hashCode: String, orgSelected: String) {
        // The organization is checked first, so with the placeholder still selected this message
        // is shown even when the phone number is also invalid.
        if (orgSelected.contains("Select Organization")) {
            view.displayErrorMessage("Select Organization")
        } else if (mobileNo.length == 10) {
            // The selected organization text carries "key=value" pairs separated by commas
            val orgSelectedList = orgSelected.split(",").toTypedArray()
            var tenantid = ""
            for (org in orgSelectedList) {
                if (org.contains("tenant_id")) {
                    // For "name=A, tenant_id=7" the piece " tenant_id=7" yields "7". If no piece
                    // matches, an empty tenant id is sent, and if several match, the last one
                    // wins.
                    tenantid = org.split("=").toTypedArray()[1]
                }
            }
            model.sendOtp(mobileNo, hashCode, tenantid)
        } else {
            view.displayErrorMessage("Invalid Phone Number")
        }
    }

    override fun fetchOrg() {
        model.fetchOrg();
    }

    override fun displayErrorMessage(message: String) {
        view.displayErrorMessage(message)
    }

    /**
     * The response object is not passed on, because the view's updateViewData takes no arguments.
     */
    override fun sendResponse(verifyOTPRes: VerifyOTPRes) {
        view.updateViewData();
    }

    override fun sendOrgResponse(isSuccess: Boolean, orgData: List<OrgList>?) {
        view.sendOrdData(isSuccess,orgData)
    }

}
