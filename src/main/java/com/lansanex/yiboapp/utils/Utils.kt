/*
 * Looks up this device's IP as the app server sees it with a blocking OkHttp call, so getIp must
 * run off the main thread.
 */
package com.lansanex.yiboapp.utils

import com.lansanex.yiboapp.data.Urls
import okhttp3.OkHttpClient
import okhttp3.Request

object Utils {
    /**
     * Asks the app's server which IP this device is seen from. Blocks; returns its JSON
     * ({"ip1": ..., "ip2": ...}), or "" when the request fails.
     */
    @JvmStatic
    fun getIp(): String = try {
        // A new client per call; use closes the response, and a missing body yields the empty
        // string just as an exception does.
        OkHttpClient().newCall(Request.Builder().url("${Urls.BASE_URL}/native/getIp.do").build()).execute()
            .use { it.body?.string() ?: "" }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
