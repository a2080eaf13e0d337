/*
 * Declares the view, presenter and model contracts for adding, updating and deleting a profile.
 * Each operation takes a ProfileEntity, and the presenter repeats the view's updateUI and
 * displayErrorMessage so results from the model can be passed back through it to the view.
 */
package com.sydario.grabi.ui.addProfile

import com.sydario.grabi.data.database.ProfileEntity

import org.json.JSONException

interface AddProfileInterfaces {
    interface AddprofileView{
        fun initProfilePage()
        fun updateUI(message: String)
        fun displayErrorMessage(message: String)
    }

    interface AddProfilePresenter{
        fun addProfile(_request: ProfileEntity)
        fun updateProfile(_request: ProfileEntity)
        fun deleteProfile(_request: ProfileEntity)
        fun updateUI(message: String)
        fun displayErrorMessage(message: String)
    }

    interface AddProfileModel{
        fun updateProfile(_request: ProfileEntity)
        fun deleteProfile(_request: ProfileEntity)
        fun addProfile(_request: ProfileEntity)
        @Throws(JSONException::class)
        fun updateTokenAPI(actionType: String, _request: ProfileEntity)
    }
}
