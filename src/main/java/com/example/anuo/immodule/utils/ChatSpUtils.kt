/*
 * Wraps the private chat_sp preferences file. instance() builds a new wrapper on every call, over
 * the application context so no Activity is held, and all wrappers share the one file.
 */
package com.example.anuo.immodule.utils

import android.content.Context

/**
 * The chat module's settings, kept in SharedPreferences.
 */
class ChatSpUtils private constructor(context: Context) {
    private val sp = context.getSharedPreferences("chat_sp", Context.MODE_PRIVATE)

    /** The IP this device bets from, as the server sees it. */
    fun setBET_IP(ip: String) = sp.edit().putString("BET_IP", ip).apply()

    companion object {
        @JvmStatic
        fun instance(context: Context) = ChatSpUtils(context.applicationContext)
    }
}
