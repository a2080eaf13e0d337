package com.sydario.grabi.ui.addProfile

import android.content.Context
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.ProfileEntity

class AddProfileActivityPresenter(_view: AddProfileInterfaces.AddprofileView, _context: Context) :
        AddProfileInterfaces.AddProfilePresenter {

        private var view: AddProfileInterfaces.AddprofileView = _view
        private var context: Context = _context

        /**
         * This block runs before db and modal below are set, because initializers run in
         * declaration order. initProfilePage must not call add, update or delete, since modal is
         * still null at that point.
         */
        init {
            view.initProfilePage()
        }

        private var db: GrabiDatabase? = GrabiDatabase(context)
        /**
         * The model keeps this presenter so it can report results back to the view.
         */
        private var modal: AddProfileInterfaces.AddProfileModel? = AddProfileActivityModel(this, db!!, context)

        override fun addProfile(_request: ProfileEntity) {
            modal!!.addProfile(_request)
        }

    override fun updateProfile(_request: ProfileEntity) {

        modal!!.updateProfile(_request)
    }

        override fun deleteProfile(_request: ProfileEntity) {
            modal!!.deleteProfile(_request)
        }

        override fun displayErrorMessage(message: String) {
            view.displayErrorMessage(message)
        }

        override fun updateUI(message: String) {
            view.updateUI(message)
        }

    }
