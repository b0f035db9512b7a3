package com.lansanex.yiboapp.entify.base

/**
 * A server answer whose payload is in content.
 */
@Suppress("UNCHECKED_CAST")
class ApiResponseWrapper<T>(
    success: Boolean = false,
    msg: String = "",
    code: Int = 0,
    accessToken: String = "",
    val content: T = null as T,
) : ApiResponse(success, msg, code, accessToken)
