/*
 * Declares the Retrofit endpoints that requestApi and requestApiWithWrapper invoke as receiver
 * lambdas, on a service that RetrofitClient builds for a base URL. Every path starts with "/", so
 * Retrofit resolves it against the host root of the base URL, and any path part of that URL is
 * dropped. Methods typed with ApiResponseWrapper return the server envelope around their payload.
 * Methods typed with a plain List or bean return raw data and fit requestApiWithWrapper, which
 * places no ApiResponse bound on the body type. All methods return retrofit2.Response, so the HTTP
 * status stays visible to the request helpers.
 */
package com.lansanex.yiboapp.network

import com.lansanex.yiboapp.entify.AboutUsBean
import com.lansanex.yiboapp.entify.ActiveResult
import com.lansanex.yiboapp.entify.ActiveTypeInfo
import com.lansanex.yiboapp.entify.BcLotteryData
import com.lansanex.yiboapp.entify.DepositStrategy
import com.lansanex.yiboapp.entify.HelpCenterResponse
import com.lansanex.yiboapp.entify.OfficialLotteryInfo
import com.lansanex.yiboapp.entify.OnlineHotTag
import com.lansanex.yiboapp.entify.RechargeCouponsRecordList
import com.lansanex.yiboapp.entify.RechargeCouponsRecordUnusedList
import com.lansanex.yiboapp.entify.RechargeCouponsUnused
import com.lansanex.yiboapp.entify.base.ApiResponseWrapper
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Default parameter values apply when a caller omits them. For example,
 * getRechargeCouponsRecordsPage() sends status=1, pageNumber=1 and pageSize=20, and Retrofit
 * leaves payType out of the query because it is null. getAboutUs() sends code=1. checkAppVersion
 * declares a Unit payload, so only the envelope fields carry information. Nullable payload types
 * such as AboutUsBean? allow an envelope whose data is absent. Each call is suspending, so it must
 * run inside a coroutine.
 */
interface ApiService {
    // ----- 首页 -----
    /**
     * 首页热门标签/公告/图标
     */
    @GET("/native/onlineHotTag.do")
    suspend fun getOnlineHotTag(): Response<ApiResponseWrapper<Map<String, OnlineHotTag>>>

    // -----  助手类 -----
    /**
     * 校验版本更新
     */
    @GET("/native/validAppVersion.do")
    suspend fun checkAppVersion(): Response<ApiResponseWrapper<Unit>>

    /**
     * 存款策略
     * @param depositType 支付渠道大类别
     * @param payId 支付渠道
     */
    @GET("/userCenter/finance/getDepositStrategyList.do")
    suspend fun getDepositStrategyList(
        @Query("depositType") depositType: Int,
        @Query("payId") payId: Int
    ): Response<List<DepositStrategy>>

    // ----- 关于我们 -----
    /**
     * 关于我们
     */
    @GET("/native/new_notice_v2.do")
    suspend fun getAboutUs(
        @Query("code") code: Int = 1 // about us code = 1
    ): Response<ApiResponseWrapper<AboutUsBean?>>

    // -----  活動類 -----

    /**
     * 获取活动列表
     */
    @GET("/native/active_info.do")
    suspend fun getActiveInfo(): Response<ApiResponseWrapper<MutableList<ActiveResult>>>

    /**
     * 获取活动分类信息
     */
    @GET("/native/activeType_info.do")
    suspend fun getActiveTypeInfo(): Response<ApiResponseWrapper<MutableList<ActiveTypeInfo>>>

    // -----  充值優惠類(新) -----

    /**
     * 获取充值优惠 (未使用优惠资料json)
     */
    @POST("/native/recharge_coupons_unused.do")
    suspend fun getRechargeCouponsUnused(): Response<ApiResponseWrapper<RechargeCouponsUnused?>>

    /**
     * 获取充值优惠 (优惠方案列表json)
     *
     * @param payType 支付類別
     * @param payId 支付类型
     */
    @GET("/native/recharge_coupons_unused_list.do")
    suspend fun getRechargeCouponsUnusedList(
        @Query("payType") payType: Int,
        @Query("payId") payId: Int,
    ): Response<ApiResponseWrapper<RechargeCouponsRecordUnusedList>>

    /**
     * 获取充值优惠 (优惠纪录列表分页json)
     *
     * @param status 状态
     * @param pageNumber 页数
     * @param pageSize 分页大小
     */
    @GET("/native/recharge_coupons_record_page.do")
    suspend fun getRechargeCouponsRecordsPage(
        @Query("payType") payType: Int? = null,
        @Query("status") status: Int = 1,
        @Query("pageNumber") pageNumber: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): Response<ApiResponseWrapper<RechargeCouponsRecordList?>>

    /**
     * 取得官方彩种规则范例
     * @param code 彩种编码
     * @return 彩种内容
     */
    @GET("/m/v2/lottery/getOffcialCzsm.do")
    suspend fun getOfficialLotteryInfo(
        @Query("code") code: String
    ): Response<OfficialLotteryInfo?>

    /**
     * 帮助中心
     */
    @GET("/m/v2/userHelp.do")
    suspend fun fetchHelpCenter(): Response<List<HelpCenterResponse>>

    /**
     * 最近开奖结果, 最新一期在前
     * @param lotCode 彩种编码
     */
    @GET("/native/open_results.do")
    suspend fun getOpenResults(
        @Query("lotCode") lotCode: String
    ): Response<ApiResponseWrapper<List<BcLotteryData>>>
}
