package com.lansanex.yiboapp.fragment

import com.lansanex.yiboapp.network.requestApi

/**
 * 获取活动主列表。
 *
 * 请求成功后清空 [ActivePagerFragment.activeList] 并填入返回的内容。
 */
suspend fun ActivePagerFragment.fetchActiveDeferred() =
    requestApi { getActiveInfo() }.ifSuccess { wrapper ->
        val list = activeList
        // Clear first so a repeated fetch replaces rather than duplicates entries.
        list.clear()
        list.addAll(wrapper.content)
    }
