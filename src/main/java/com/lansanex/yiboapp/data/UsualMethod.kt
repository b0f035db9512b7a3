/*
 * Helpers shared by screens: reading the stored server switches, pointing Urls at a chosen route,
 * and building the route list and probe requests. getRoute reads Urls.BASE_URL when it is called,
 * so the route must be set first.
 */
package com.lansanex.yiboapp.data

import android.content.Context
import com.google.gson.Gson
import com.lansanex.yiboapp.entify.RealDomainWraper
import crazy_wrapper.CrazyRequest
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object UsualMethod {

    /**
     * Where Gson yields null, the ?: gives a SysConfig with every switch off.
     */
    @JvmStatic
    fun getConfigFromJson(context: Context): SysConfig =
        Gson().fromJson(YiboPreference.instance(context).getSYS_CONFIG(), SysConfig::class.java) ?: SysConfig()

    /**
     * Stores the route's id and sends every later request to it: to its IP (its domain where the
     * IP is empty), with the domain's host as the Host header.
     */
    @JvmStatic
    fun chooseRouteUrl(context: Context, route: RealDomainWraper.ContentBean, index: Int) {
        // The stored id lets MainActivity pick this route again on the next launch.
        YiboPreference.instance(context).CHOOSE_ROUTE_ID = route.id
        // A null or empty ip falls back to domain, and with both missing BASE_URL becomes "".
        Urls.BASE_URL = route.ip?.ifEmpty { null } ?: route.domain ?: ""
        // toHttpUrlOrNull accepts only an http or https URL, so a domain without a scheme leaves
        // this null.
        Urls.BASE_HOST_URL = route.domain?.toHttpUrlOrNull()?.host
        Urls.APP_ROUTE_TYPE = route.routeType
    }

    /** The route list of the app's server. */
    @JvmStatic
    fun getRoute(context: Context, tag: Int) =
        CrazyRequest("${Urls.BASE_URL}/native/getRouteUrls.do", RealDomainWraper::class.java, tag)

    /** A probe of one route's address: it succeeds when the route answers. */
    @JvmStatic
    fun startCheckRouteUrl(context: Context, address: String?, tag: Int) =
        CrazyRequest<Unit>("$address/native/checkRoute.do", null, tag)
}
