/*
 * Suspending fragment extension that loads activity types through requestApi.
 */
package com.lansanex.yiboapp.fragment

import com.lansanex.yiboapp.network.requestApi

/**
 * 获取活动类型列表。
 *
 * 成功后追加到 [ActivePagerFragment.activeTypeList]，并按 sort 字段排序。
 */
suspend fun ActivePagerFragment.fetchTypeDeferred() =
    requestApi { getActiveTypeInfo() }.ifSuccess { wrapper ->
        activeTypeList.addAll(wrapper.content)
        if (activeTypeList.size > 1){
            // sortBy is stable, so entries with equal sort values keep arrival order.
            activeTypeList.sortBy { it.sort }
        }
    }
