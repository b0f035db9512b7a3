package com.lansanex.yiboapp.data

/**
 * The server's switches the app reads; each is "on" or off.
 */
class SysConfig(
    val use_lhc_optimise_icons: String = "",
    val k3_baozi_daXiaoDanShuang: String = "",
)
