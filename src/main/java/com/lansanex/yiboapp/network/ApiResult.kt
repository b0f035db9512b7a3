/*
 * Wraps Retrofit suspend calls into the sealed ApiResult, so callers get either a parsed body or
 * the exception, and failures never propagate as throws. requestApi runs a caller lambda against
 * the ApiService built for a base URL, saves a non-empty accessToken to preferences and sends
 * every failure through handleException for toasts. requestApiWithWrapper serves bodies of any
 * type: a caller-supplied check decides success, and the body is put into an ApiResponseWrapper.
 * Callers chain ifSuccess, ifError and finally on the returned value, and the callbacks run in the
 * order of the chain.
 */
package com.lansanex.yiboapp.network

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lansanex.yiboapp.R
import com.lansanex.yiboapp.app.YiboApplication
import com.lansanex.yiboapp.data.Urls
import com.lansanex.yiboapp.data.YiboPreference
import com.lansanex.yiboapp.entify.base.ApiResponse
import com.lansanex.yiboapp.entify.base.ApiResponseWrapper
import retrofit2.Response
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

sealed class ApiResult<out T : ApiResponse> {

    data class Success<out T : ApiResponse>(
        val responseBody: T
    ) : ApiResult<T>()

    data class Error(
        val exception: Exception
    ) : ApiResult<Nothing>()

    /**
     * The block runs only for Success, and the same instance is returned so further handlers can
     * be chained.
     */
    fun ifSuccess(block: (T) -> Unit): ApiResult<T> {
        if (this is Success) {
            block(responseBody)
        }
        return this
    }

    fun ifError(block: Exception.() -> Unit): ApiResult<T> {
        if (this is Error) {
            block(exception)
        }
        return this
    }

    /**
     * Runs on both outcomes. Because T is non-null, a null receiver inside the block means the
     * result was an Error.
     */
    fun finally(block: T?.() -> Unit): ApiResult<T> {
        val result = if (this is Success) {
            responseBody
        } else {
            null
        }
        block(result)
        return this
    }
}

/**
 * One shared instance is thrown for every empty body, so its stack trace is captured once, when
 * this value is first initialized.
 */
val noResponseException = Exception("无法取得回应")

/**
 * 通过api获取资料
 * @param baseUrl base url
 * @param isShowErrorMsg 错误时是否提示
 * @param response 执行Api，可帮忙处理资料
 */
suspend fun <T : ApiResponse> requestApi(
    baseUrl: String = Urls.BASE_URL,
    isShowErrorMsg: Boolean = true,
    response: suspend ApiService.() -> Response<T>
): ApiResult<T> {
    return try {
        val service = RetrofitClient.getApiService(baseUrl)
        val serviceResult = response(service)
        val body = serviceResult.body()
        if (body != null) {
            if (serviceResult.isSuccessful) {
                // Only a non-empty token overwrites the stored one, so a response without a token
                // keeps the session that HeaderInterceptor sends as a cookie.
                if (body.accessToken.isNotEmpty()) {
                    YiboPreference.instance(YiboApplication.getAppContext()).token = body.accessToken
                }
                ApiResult.Success(body)
            } else {
                if (isShowErrorMsg) {
                    ToastUtils.showShort(body.msg)
                }
                ApiResult.Error(Exception(body.msg))
            }
        } else {
            // This is thrown inside the try, so the catch below handles it; when online with
            // toasts enabled, it shows "连线失败：无法取得回应".
            throw noResponseException
        }
    } catch (e: Exception) {
        handleException(e, isShowErrorMsg)
        ApiResult.Error(e)
    }
}

/**
 * 通过api获取资料
 * @param baseUrl base url
 * @param isShowErrorMsg 错误时是否提示
 * @param response 执行Api(基本资料已经帮忙解析)
 */
suspend fun <T> requestApiWithWrapper(
    baseUrl: String = Urls.BASE_URL,
    isShowErrorMsg: Boolean = false,
    onCheckIsSuccess: (T) -> Pair<Boolean, String> = { true to "" },
    response: suspend ApiService.() -> Response<T>
): ApiResult<ApiResponseWrapper<T>> {
    return try {
        val service = RetrofitClient.getApiService(baseUrl)
        val serviceResult = response(service)
        val body = serviceResult.body()
        if (body != null) {
            // first is the success flag and second is the message to show; the default check
            // accepts every non-null body.
            val result = onCheckIsSuccess(body)
            if (result.first) {
                // Only the last argument carries data; the flag, strings and code are fixed as
                // true, empty, 0 and empty.
                ApiResult.Success(
                    ApiResponseWrapper(true, "", 0, "", body)
                )
            } else {
                if (isShowErrorMsg) {
                    ToastUtils.showShort(result.second)
                }
                ApiResult.Error(Exception(result.second))
            }
        } else {
            throw noResponseException
        }
    } catch (e: Exception) {
        //IllegalStateException、无讯息或含"Expected BEGIN"的解析错误不做提示
        if (e !is IllegalStateException) {
            val message = e.message
            // Skipping handleException here also skips its printStackTrace, so an exception
            // without a message leaves no log.
            if (message != null && !message.contains("Expected BEGIN")) {
                handleException(e, isShowErrorMsg)
            }
        }
        ApiResult.Error(e)
    }
}

private fun handleException(e: Exception, isShowErrorMsg: Boolean) {
    e.printStackTrace()
    // Connectivity is checked first, so any exception while offline gives the network_invalid
    // toast, whatever its type.
    if (!NetworkUtils.isConnected()) {
        if (isShowErrorMsg)
            ToastUtils.showShort(R.string.network_invalid)
    } else {
        val message = e.message
        //请求取消时不提示
        if (message != null && isShowErrorMsg && e !is CancellationException) {
            // A timeout is recognized by type or by the substring "timeout" in the message; for
            // example, a message of "timeout" gives "连线逾时" rather than the failure text.
            if (e !is SocketTimeoutException && !message.contains("timeout")) {
                ToastUtils.showShort("连线失败：${e.message}")
            } else {
                ToastUtils.showShort("连线逾时")
            }
        }
    }
}
