/*
 * Typed access to the private yibo_preference file. instance() wraps the application context in a
 * new object on every call. Every object reads the same file, so a value set through one is seen
 * by all. Writes use apply(), which updates memory at once and disk later. Every getter passes a
 * non-null default, so the !! holds when a key is absent.
 */
package com.lansanex.yiboapp.data

import android.content.Context
import com.lansanex.yiboapp.R

/**
 * The app's settings, kept in SharedPreferences.
 */
class YiboPreference private constructor(private val context: Context) {
    private val sp = context.getSharedPreferences("yibo_preference", Context.MODE_PRIVATE)

    /**
     * The session token; "" when none is stored.
     */
    var token: String
        get() = sp.getString("token", "")!!
        set(value) = sp.edit().putString("token", value).apply()

    /**
     * Read-only here; "" when the key is absent.
     */
    val verifyToken: String
        get() = sp.getString("verifyToken", "")!!

    /** The id of the chosen route; -1 until one is chosen. */
    var CHOOSE_ROUTE_ID: Long
        get() = sp.getLong("CHOOSE_ROUTE_ID", -1)
        set(value) = sp.edit().putLong("CHOOSE_ROUTE_ID", value).apply()

    /** The address the app is packaged with; a setting may point it elsewhere. */
    fun getPACKAGE_DOMAIN() = sp.getString("PACKAGE_DOMAIN", context.getString(R.string.package_domain))!!

    /**
     * "" when no host is stored.
     */
    fun getPACKAGE_HOST_URL() = sp.getString("PACKAGE_HOST_URL", "")!!

    /** The routes last fetched, as a JSON array. */
    fun getROUTE_URLS() = sp.getString("ROUTE_URLS", "[]")!!

    /**
     * Stores the JSON that getROUTE_URLS returns and MainActivity parses into routes.
     */
    fun setROUTE_URLS(json: String) = sp.edit().putString("ROUTE_URLS", json).apply()

    /** The app's switches, as the server's JSON object. */
    fun getSYS_CONFIG() = sp.getString("SYS_CONFIG", "{}")!!

    companion object {
        @JvmStatic
        fun instance(context: Context) = YiboPreference(context.applicationContext)
    }
}
