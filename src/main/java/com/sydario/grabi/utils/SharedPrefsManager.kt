package com.sydario.grabi.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes the app's one preferences file, "Grabi_Preference" (CommomUtils.SESSION), the
 * same file the activities open directly with getSharedPreferences. Writes are applied at once in
 * memory and saved in the background.
 */
class SharedPrefsManager private constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(CommomUtils.SESSION, Context.MODE_PRIVATE)

    companion object {
        fun newInstance(context: Context): SharedPrefsManager = SharedPrefsManager(context)
    }

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun remove(vararg keys: String) {
        val editor = prefs.edit()
        keys.forEach { editor.remove(it) }
        editor.apply()
    }
}
