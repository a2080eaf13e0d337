package com.sydario.grabi.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by the splash screen for CONNECTIVITY_ACTION. On every change it stores whether the
 * device is online under "network" (CommomUtils.IS_NETWORK), the flag the online/offline branches
 * read with getBoolean.
 */
class ConnectivityChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        SharedPrefsManager.newInstance(context).putBoolean(CommomUtils.IS_NETWORK, isNetworkAvailable(context))
    }
}
