package com.sydario.grabi.ui.addProfile

import android.content.Context
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.ProfileEntity

class AddProfileActivityPresenter(_view: AddProfileInterfaces.AddprofileView, _context: Context) :
        AddProfileInterfaces.AddProfilePresenter {

        private var view: AddProfileInterfaces.AddprofileView = _view
        private var context: Context = _context

        /**
         * This block runs before db and model below are set, because initializers run in
         * declaration order. initProfilePage must not call add, update or delete, since model is
         * still null at that point.
         */
        init {
            view.initProfilePage()
        }

        private var db: GrabiDatabase? = GrabiDatabase(context)
        /**
         * The model keeps this presenter so it can report results back to the view.
         */
        private var model: AddProfileInterfaces.AddProfileModel? = AddProfileActivityModel(this, db!!, context)

        override fun addProfile(_request: ProfileEntity) {
            model!!.addProfile(_request)
        }

    override fun updateProfile(_request: ProfileEntity) {

        model!!.updateProfile(_request)
    }

        override fun deleteProfile(_request: ProfileEntity) {
            model!!.deleteProfile(_request)
        }

        override fun displayErrorMessage(message: String) {
            view.displayErrorMessage(message)
        }

        override fun updateUI(message: String) {
            view.updateUI(message)
        }

    }
