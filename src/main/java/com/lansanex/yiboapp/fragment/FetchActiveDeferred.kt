/*
 * Suspending fragment extension that loads activities through requestApi.
 */
package com.lansanex.yiboapp.fragment

import com.lansanex.yiboapp.network.requestApi

/**
 * 获取活动主列表。
 *
 * 请求成功后清空 [ActivePagerFragment.activeList] 并填入返回的内容。
 */
suspend fun ActivePagerFragment.fetchActiveDeferred() =
    requestApi { getActiveInfo() }.ifSuccess { wrapper ->
        activeList.clear()
        // Clearing first makes repeated fetches replace entries, not duplicate them.
        activeList.addAll(wrapper.content)
    }
