/*
 * Declares the dashboard's view, presenter and model contracts. The presenter forwards calls to
 * the model and relays results back to the view: dismissLoading reaches dismissLoadingView with
 * the fetched token, updateProfileInfoFormServer is passed through unchanged, and loadProfiles
 * returns the model's getUserProfiles list.
 */
package com.sydario.grabi.ui.dashboard

import com.sydario.grabi.data.database.ProfileEntity

interface DashBoardInterfaces {
    interface DashBoardView {
        fun init_dashboard()
        fun addProfilePage()
        fun updateProfileInfoFormServer()
        fun dismissLoadingView(token: String, tokenType:String)
        fun updateUI()
        fun displayErrorMessage(message: String)
    }

    interface DashBoardPresenter {
        fun updateToken()
        fun dismissLoading(token: String, tokenType:String)
        fun getProfilesList()
        fun updateProfileInfoFormServer()
        fun clearDatabase()
        fun displayErrorMessage(message: String)
        fun loadProfiles(phone: String): List<ProfileEntity>
        fun getInfo()
    }

    interface DashboardModel {
        fun getUserProfiles(phone: String): List<ProfileEntity>
        fun clearDatabase()
        fun getProfilesFroServer()
        fun getInfo()
        fun updateTokenAPI()
    }
}
