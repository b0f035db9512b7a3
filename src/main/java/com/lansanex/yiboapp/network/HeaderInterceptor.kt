/*
 * Adds a fixed set of headers to every outgoing OkHttp request, then passes the rebuilt request
 * down the chain. It reads the session token and verify token from YiboPreference on each call, so
 * values saved by requestApi take effect on the next request.
 */
package com.lansanex.yiboapp.network

import com.snail.antifake.jni.EmulatorDetectUtil
import com.lansanex.yiboapp.app.YiboApplication
import com.lansanex.yiboapp.data.Urls
import com.lansanex.yiboapp.data.YiboPreference
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class HeaderInterceptor : Interceptor {

    @Throws(IOException::class, CloneNotSupportedException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val mContext = YiboApplication.getAppContext()
        val origin = chain.request()
        val builder = origin.newBuilder()
        builder.addHeader("Accept-Charset", "utf-8")
        builder.addHeader("Accept", "application/xml")
        builder.addHeader("Connection", "Keep-Alive")
        builder.addHeader("Accept-Language", "zh-CN,en,*")
        // The stored token is sent as the SESSION cookie; requestApi refreshes it whenever a
        // response carries a non-empty accessToken.
        builder.addHeader("Cookie", "SESSION=${YiboPreference.instance(mContext).token}")
        builder.addHeader("X-Requested-With", "XMLHttpRequest")
        val userAgent = Urls.getUserAgent(mContext)
        builder.addHeader("User-Agent", userAgent)
        val verifyToken = YiboPreference.instance(mContext).verifyToken
        builder.addHeader("ccToken", verifyToken)
        builder.addHeader("app-code", "a250107001")
        builder.addHeader("routeType", Urls.APP_ROUTE_TYPE.toString())
        builder.addHeader("domain", Urls.BASE_URL)
        // 标记为原生请求
        builder.addHeader("Native-Flag", "1")
        // Emulator detection runs again for every request, and the result is sent as "1" or "0".
        builder.addHeader(
            "emulator",
            if (EmulatorDetectUtil.isEmulator(mContext)) "1" else "0"
        )

        // The Host header is added only when BASE_HOST_URL is non-null and non-empty; otherwise
        // OkHttp fills it from the request URL.
        val hostURL = Urls.BASE_HOST_URL
        if (hostURL != null && hostURL.isNotEmpty()) {
            builder.addHeader("Host", hostURL)
        }
        return chain.proceed(builder.build())
    }
}
