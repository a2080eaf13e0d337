package com.sydario.grabi.ui.mrnLogin

import android.content.Context

import com.sydario.grabi.modal.OrgList
import com.sydario.grabi.modal.VerifyOTPRes

class MRNLoginActivityPresenter(_view: MRNContractInterface.View, appContext: Context) : MRNContractInterface.Presenter {

    private var view = _view
    private var model: MRNContractInterface.Model

    init {
        model = MRNLoginActivityModel(this, appContext)
        view.initView()
    }

    override fun sendOtp(mobileNo: String, hashCode: String, orgSelected: String) {
        // The placeholder entry is matched by its text, as on the phone login screen.
        if (orgSelected.contains("Select Organization")) {
            view.displayErrorMessage("Select Organization")
        } else {
            // The selected organization text carries "key=value" pairs separated by commas
            val orgSelectedList = orgSelected.split(",").toTypedArray()
            var tenantid = ""
            for (org in orgSelectedList) {
                if (org.contains("tenant_id")) {
                    tenantid = org.split("=").toTypedArray()[1]
                }
            }
            // mobileNo holds the MRN typed on this screen.
            model.sendOtp(mobileNo, hashCode, tenantid)
        }
    }

    override fun fetchOrg() {
        model.fetchOrg()
    }

    override fun displayErrorMessage(message: String) {
        view.displayErrorMessage(message)
    }

    override fun sendResponse(verifyOTPRes: VerifyOTPRes, mobile_number: String) {
        view.updateViewData(mobile_number)
    }

    override fun sendOrgResponse(isSuccess: Boolean, orgData: List<OrgList>?) {
        view.sendOrdData(isSuccess, orgData)
    }

}
