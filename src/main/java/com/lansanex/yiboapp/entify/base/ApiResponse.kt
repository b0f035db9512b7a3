package com.lansanex.yiboapp.entify.base

/**
 * The fields every server answer carries. Gson fills them through the no-argument constructor
 * that the defaults give, so a field absent from the JSON keeps its default.
 */
open class ApiResponse(
    var success: Boolean = false,
    var msg: String = "",
    var code: Int = 0,
    var accessToken: String = "",
)
