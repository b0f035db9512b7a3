/*
 * Keeps the request addresses in memory only, so each launch starts again from
 * YiboApplication.onCreate until a route is chosen.
 */
package com.lansanex.yiboapp.data

import android.content.Context
import android.os.Build

/**
 * Where requests go: the packaged domain until UsualMethod.chooseRouteUrl points them at a route.
 */
object Urls {
    @JvmField
    var BASE_URL = ""

    /** The route's domain, sent as the Host header while BASE_URL is the route's IP. */
    @JvmField
    var BASE_HOST_URL: String? = null

    /**
     * Copied from the chosen route's routeType; 0 until a route is chosen.
     */
    @JvmField
    var APP_ROUTE_TYPE = 0

    @JvmStatic
    fun getUserAgent(context: Context): String {
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return "${context.packageName}/$versionName (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
