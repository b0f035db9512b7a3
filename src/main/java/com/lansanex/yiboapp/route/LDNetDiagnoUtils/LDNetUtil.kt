/*
 * Reads the active network through the ConnectivityManager's deprecated NetworkInfo API.
 */
package com.lansanex.yiboapp.route.LDNetDiagnoUtils

import android.content.Context
import android.net.ConnectivityManager

/**
 * The device's network state, for the route diagnosis.
 */
object LDNetUtil {
    @Suppress("DEPRECATION")
    private fun activeNetwork(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context) = activeNetwork(context)?.isConnected == true

    /** WIFI, MOBILE and so on, or "无网络" with no network. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetWorkType(context: Context) = activeNetwork(context)?.typeName ?: "无网络"
}
