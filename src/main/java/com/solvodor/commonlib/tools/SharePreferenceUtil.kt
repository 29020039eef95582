/*
 * Every read and write goes through prefs, which opens the private preferences file and remembers
 * the application context. deletShare needs that remembered context, so it does nothing until some
 * get or set call has run. Writes use apply, so they change memory at once and reach the disk in
 * the background.
 */
package com.solvodor.commonlib.tools

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's saved settings (login, user, household) in one preferences file. The key names are
 * shared with Java callers through INSTANCE.
 */
object SharePreferenceUtil {
    private const val FILE_NAME = "alive_config"
    val WEAKPASS = "weakpass"
    val USERID = "USERID"
    val WORKER = "worker"
    val USER_NAME = "USER_NAME"
    val ID_CARD = "ID_CARD"
    val HH_ID = "HH_ID"
    val CHECKED = "CHECKED"
    val WEB_URL = "WEB_URL"
    val TITLE = "TITLE"
    val APPLY_ID = "APPLY_ID"

    private var appContext: Context? = null

    private fun prefs(context: Context): SharedPreferences {
        // The application context is kept rather than the caller's, so this singleton does not
        // hold on to an Activity.
        appContext = context.applicationContext ?: context
        return appContext!!.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Missing keys read as an empty string, false or 0.
     */
    fun getString(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""

    fun getBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)

    fun getLong(context: Context, key: String): Long = prefs(context).getLong(key, 0L)

    fun setValue(context: Context, key: String, value: String?) {
        // A null value is stored as an empty string, so a later getString cannot tell it from a
        // missing key.
        prefs(context).edit().putString(key, value ?: "").apply()
    }

    fun setValue(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    fun setValue(context: Context, key: String, value: Long) {
        prefs(context).edit().putLong(key, value).apply()
    }

    /** Clears every saved setting. */
    fun deletShare() {
        appContext?.let { prefs(it).edit().clear().apply() }
    }
}
