/*
 * Shows a dialog listing server routes, measures each route's response delay and applies the route
 * the user taps. On show() it fills the network status labels, looks up the device IP, fetches a
 * fresh route list and starts a timer that probes every route again every five seconds. Each probe
 * stores a delay on its bean, re-sorts the shared list in place and refreshes that row. The
 * adapter holds the same routeList, so every change to it must be followed by a notify call.
 * autoChooseRoute() makes the first successful probe pick the route, or index 0 if none succeeds.
 */
package com.lansanex.yiboapp.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowManager
import com.blankj.utilcode.util.ScreenUtils
import com.example.anuo.immodule.utils.ChatSpUtils
import com.google.gson.Gson
import com.lansanex.yiboapp.adapter.RouteChooseAdapter
import com.lansanex.yiboapp.data.UsualMethod
import com.lansanex.yiboapp.data.YiboPreference
import com.lansanex.yiboapp.databinding.DialogRouteUrlChooseBinding
import com.lansanex.yiboapp.entify.RealDomainWraper
import com.lansanex.yiboapp.route.LDNetDiagnoUtils.LDNetUtil
import com.lansanex.yiboapp.utils.Utils
import crazy_wrapper.RequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RouteChooseDialog(
    context: Context,
    private val routeList: MutableList<RealDomainWraper.ContentBean>,
    private val onRouteChoose: (RealDomainWraper.ContentBean) -> Unit
) : Dialog(context) {
    /**
     * Set by autoChooseRoute() and cleared after the first automatic pick, so only one route is
     * chosen per request.
     */
    private var isAutoChoose = false
    /**
     * Created once per showing and reused; dismiss() cancels it and sets it to null, so the next
     * show() builds a new one.
     */
    private var refreshDelayTimer: CountDownTimer? = null
    private var routeChooseAdapter: RouteChooseAdapter? = null
    private lateinit var binding: DialogRouteUrlChooseBinding

    init {
        // 排序：先按照创建时间降序，再按照 sortNo 升序
        reSort()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRouteUrlChooseBinding.inflate(layoutInflater)
        // 设置 RecyclerView
        binding.rcyRouteUrls.apply {
            setHasFixedSize(true)
            // The adapter receives routeList itself, not a copy, so reSort() and fetchAllRoute()
            // change what it displays.
            routeChooseAdapter = RouteChooseAdapter(routeList, ::onRouteItemClick)
            adapter = routeChooseAdapter
        }

        setContentView(binding.root)

        // 设置对话框的宽度和高度
        window?.attributes?.apply {
            // Width is 80% of the screen, for example 864 px on a 1080 px wide screen.
            width = (ScreenUtils.getScreenWidth() * 0.8).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        // 设置对话框外部手势
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    /**
     * index is the row position before the re-sort below and is passed unchanged to
     * UsualMethod.chooseRouteUrl.
     */
    fun onRouteItemClick(route: RealDomainWraper.ContentBean, index: Int) {
        UsualMethod.chooseRouteUrl(context, route, index)
        onRouteChoose(route)
        // 重新排序以反映更改
        reSort()
        routeChooseAdapter?.notifyDataSetChanged()
        // 延迟 200 毫秒后关闭对话框
        CoroutineScope(Dispatchers.Default).launch {
            delay(200)
            dismiss()
        }
    }

    override fun show() {
        // Dialog.show() runs onCreate on the first call, so binding is only initialised after this
        // line.
        super.show()
        binding.tvConnect.text =
            if (LDNetUtil.isNetworkConnected(context)) "当前是否联网 : 已联网" else "当前是否联网 : 未联网"
        binding.tvConnectType.text = "网路类型 : ${LDNetUtil.getNetWorkType(context)}"
        getSelfIp()
        fetchAllRoute()
        if (refreshDelayTimer == null) {
            // Long.MAX_VALUE as the total time keeps the timer ticking until dismiss() cancels it.
            refreshDelayTimer = object : CountDownTimer(Long.MAX_VALUE, REFRESH_DELAY_INTERVAL) {
                override fun onTick(millisUntilFinished: Long) {
                    syncGetDelay(context, routeList)
                }

                override fun onFinish() {
                    // 倒计时结束后的回调（通常不会触发）
                }
            }
        }
        refreshDelayTimer?.start()
    }

    private fun getSelfIp() {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                binding.tvIp.text = "当前IP检测中..."
            }
            val chatSpUtils = ChatSpUtils.instance(context)
            val ip = Utils.getIp()
            var ip1 = ""
            try {
                JSONObject(ip).let {
                    // optString returns an empty string for a missing key, so ip2 is preferred and
                    // ip1 is the fallback; if parsing fails, the empty string is shown and saved.
                    ip1 = it.optString("ip2")
                    if (ip1.isEmpty()) {
                        ip1 = it.optString("ip1")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            withContext(Dispatchers.Main) {
                binding.tvIp.text = "当前IP：$ip1"
            }
            chatSpUtils.setBET_IP(ip1)
        }
    }

    // 异步获取所有的路由
    private fun fetchAllRoute() {
        RequestManager.getInstance().startRequest(context, UsualMethod.getRoute(context, GET_ROUTE_LIST)) { baseWrapperResponse ->
            val list = (baseWrapperResponse?.result?.result as? RealDomainWraper)?.content
            if (!list.isNullOrEmpty()) {
                list.add(
                    RealDomainWraper.ContentBean().apply {
                        domain = YiboPreference.instance(context).getPACKAGE_DOMAIN()
                        ip = YiboPreference.instance(context).getPACKAGE_HOST_URL()
                        routeType = 0
                        id = 0
                        // Long.MAX_VALUE puts this route first in the descending createDatetime
                        // sort.
                        createDatetime = Long.MAX_VALUE
                        name = "初始线路"
                    }
                )
                val json = Gson().toJson(list)
                YiboPreference.instance(context).setROUTE_URLS(json)
                // The list is cleared and refilled rather than replaced, so the adapter keeps the
                // same list.
                routeList.clear()
                routeList.addAll(list.sortedByDescending { it.createDatetime })
            }
            syncGetDelay(context, routeList)
        }
    }

    private fun syncGetDelay(context: Context, allRouteList: List<RealDomainWraper.ContentBean>) {
        // Counts answers for this sweep only, so each call to this method has its own count.
        var answered = 0
        for (bean in allRouteList) {
            var curr = bean.ip
            // Only an empty ip falls back to the domain; a null ip is passed on as it is.
            if (curr != null && curr.isEmpty()) {
                curr = bean.domain
            }
            val currentTimeMillis = System.currentTimeMillis()
            RequestManager.getInstance().startRequest(
                context,
                UsualMethod.startCheckRouteUrl(context, curr, CHECK_ROUTE_URL)
            ) { response ->
                if (response != null) {
                    if (response.isSuccess) {
                        // The delay is the elapsed wall-clock time; for example, a request started
                        // at 1000 ms that answers at 1180 ms gives 180.
                        bean.delay = System.currentTimeMillis() - currentTimeMillis
                        if (isAutoChoose) {
                            onRouteItemClick(bean, allRouteList.indexOf(bean))
                            isAutoChoose = false
                        }
                    } else {
                        // Failed probes get a fixed delay of 1000 ms. A null response leaves the
                        // old delay and skips the re-sort.
                        bean.delay = 1000
                    }
                    reSort()
                    // The re-sort may move the bean, so its row is found again.
                    routeChooseAdapter?.notifyItemChanged(allRouteList.indexOf(bean))
                }
                // Once every probe has answered and none succeeded, the first route is chosen.
                if (++answered == allRouteList.size && isAutoChoose) {
                    onRouteItemClick(allRouteList[0], 0)
                    isAutoChoose = false
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        refreshDelayTimer?.cancel()
        refreshDelayTimer = null
    }

    fun autoChooseRoute() {
        isAutoChoose = true
        fetchAllRoute()
    }

    private fun reSort() {
        if (routeList.size > 1) {
            // sortBy is stable, so after the second sort, routes with equal sortNo stay in
            // descending createDatetime order. For example, with sortNo 1 (time 5), 0 (time 3) and
            // 1 (time 9), the result is 0/3, 1/9, 1/5.
            routeList.sortByDescending { it.createDatetime }
        }
        if (routeList.size > 1) {
            routeList.sortBy { it.sortNo }
        }
    }

    companion object {
        private const val CHECK_ROUTE_URL = 1
        private const val GET_ROUTE_LIST = 2
        private const val REFRESH_DELAY_INTERVAL = 5000L
    }
}
