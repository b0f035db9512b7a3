/*
 * Sets process-wide state before any screen starts: the context getter, and the request base
 * address from the stored or packaged domain.
 */
package com.lansanex.yiboapp.app

import android.app.Application
import android.content.Context
import com.lansanex.yiboapp.data.Urls
import com.lansanex.yiboapp.data.YiboPreference

class YiboApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Must run before any getAppContext() call, because reading the lateinit field earlier
        // throws.
        instance = this
        Urls.BASE_URL = YiboPreference.instance(this).getPACKAGE_DOMAIN()
    }

    companion object {
        private lateinit var instance: YiboApplication

        @JvmStatic
        fun getAppContext(): Context = instance
    }
}
