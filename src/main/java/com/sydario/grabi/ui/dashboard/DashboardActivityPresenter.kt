/*
 * Sits between the dashboard view and its model, forwarding each request to the model and passing
 * the model's callbacks on to the view unchanged.
 */
package com.sydario.grabi.ui.dashboard

import android.content.Context

import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.ProfileEntity

class DashboardActivityPresenter(_view: DashBoardInterfaces.DashBoardView, _context: Context) : DashBoardInterfaces.DashBoardPresenter {

    private var db: GrabiDatabase? = null
    private var model: DashBoardInterfaces.DashboardModel? = null
    private val view = _view;
    private val context = _context

    /**
     * The database and model are built before view.init_dashboard runs, so any presenter call the
     * view makes from init_dashboard finds the model ready.
     */
    init {
        db = GrabiDatabase(_context)
        model = DashboardActivityModel(this, db!!, _context)
        _view.init_dashboard()
    }

    override fun displayErrorMessage(message: String){
        view.displayErrorMessage(message)
    }

    override fun loadProfiles(phone: String): List<ProfileEntity>{
        // model is always set in init, so the !! cannot fail after construction; the list comes
        // straight from the model's getUserProfiles.
        return model?.getUserProfiles(phone)!!
    }

    override fun clearDatabase(){
        model?.clearDatabase()
    }

    override fun updateToken(){
        model!!.updateTokenAPI()
    }

    override fun dismissLoading(token: String, tokenType:String){
        view.dismissLoadingView(token, tokenType)
    }

    override fun getProfilesList(){
        model?.getProfilesFroServer()
    }

    override fun updateProfileInfoFormServer(){
        view.updateProfileInfoFormServer()
    }

    override fun getInfo(){
        model!!.getInfo()
    }
}
