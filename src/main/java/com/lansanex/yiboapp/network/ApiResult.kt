package com.lansanex.yiboapp.network

import com.lansanex.yiboapp.entify.base.ApiResponse

/**
 * Each helper returns this same instance, so calls chain, e.g. requestApi { ... }.ifSuccess { ...
 * }.ifError { ... }.
 */
sealed class ApiResult<out T : ApiResponse> {

    data class Success<out T : ApiResponse>(
        val responseBody: T
    ) : ApiResult<T>()

    data class Error(
        val exception: Exception
    ) : ApiResult<Nothing>()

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
     * Runs for both outcomes: the receiver is the body on Success and null on Error.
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
