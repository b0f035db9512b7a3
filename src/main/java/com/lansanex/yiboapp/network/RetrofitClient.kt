/*
 * Builds a Retrofit service for a given base URL. All services share one OkHttpClient carrying
 * HeaderInterceptor, and a base URL with a path must end in "/" or Retrofit throws.
 */
package com.lansanex.yiboapp.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private val okHttpClient = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()

    @JvmStatic
    fun getApiService(baseUrl: String): ApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
