/*
 * Gson shape of the route list answer; content is null when the answer has none.
 */
package com.lansanex.yiboapp.entify

/**
 * The routes (server lines) the app can use. ip is the address requests go to; domain is the
 * site's own address, sent as the Host header, and used where ip is empty.
 */
class RealDomainWraper(
    val content: MutableList<ContentBean>? = null,
) {
    class ContentBean {
        var domain: String? = null
        var ip: String? = null
        var routeType = 0
        /**
         * Matched against YiboPreference.CHOOSE_ROUTE_ID to bring back an earlier choice.
         */
        var id = 0L
        var createDatetime = 0L
        var name: String? = null
        var sortNo = 0

        // The probed delay in milliseconds; 0 until probed.
        var delay = 0L
    }
}
