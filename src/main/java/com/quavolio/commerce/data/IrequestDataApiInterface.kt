/*
 * Declares Retrofit GET endpoints for intro data, exit popup banners, search, menu and guide
 * lists, cart and direct order, and site settings, and builds client instances for them. The same
 * interface serves two factories: create() picks its host from AppConfig's initialized state,
 * while createVoice() uses a fixed voice base. Each relative path resolves against the base of the
 * factory that built the instance. Both factories decode JSON with Gson and register an RxJava2
 * adapter, yet every method here returns a plain Call that the caller must execute or enqueue.
 */
package com.quavolio.commerce.data

import android.content.Context
import android.content.SharedPreferences
import com.quavolio.commerce.AppConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import api.client.ServerSetting
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

interface IrequestDataApiInterface {

    @GET("_par_/Intro/AND_version_new.json")
    fun requestIntroData(@Query("v") v:String):Call<IntroDataRepoNew>

    @GET("_par_/App/M_R5_End_Banners.js")
    fun requestDataExitPopup(): Call<List<DataExitPopup>>

    /**
     * isIos defaults to 0 through a Kotlin default argument, so callers can omit it and the
     * request still carries isIos=0; each headers map entry is added as a request header.
     */
    @GET("Search/List")
    fun requestDataVoiceSearchList(@HeaderMap headers : Map<String, String>,
                                   @Query("query") query:String,
                                   @Query("isLogin") isLogin: Int,
                                   @Query("isIos") isIos: Int=0):Call<List<DataSearchList>>

    /**
     * Same Search/List path as the call above, with an extra domain query parameter placed before
     * query.
     */
    @GET("Search/List")
    fun requestDataVoiceSearchDomainList(@HeaderMap headers : Map<String, String>,
                                         @Query("domain") domain: String,
                                         @Query("query") query:String,
                                         @Query("isLogin") isLogin: Int,
                                         @Query("isIos") isIos: Int=0):Call<List<DataSearchList>>

    @GET("Menu/List")
    fun requestDataVoiceMenuList(): Call<List<DataVoiceMenuList>>

    @GET("Guide")
    fun requestDataVoiceGuideList(@Query("query") query:String): Call<List<DataGuideAll>>

    /**
     * Unlike the search calls, isApi and isIos are strings with no default, so every caller passes
     * both explicitly.
     */
    @GET("Order/AddListCart")
    fun requestAddCart(@HeaderMap headers : Map<String, String>,
                       @Query("goodsNo") goodsNo : String,
                       @Query("isApi") isApi: String,
                       @Query("isIos") isIos: String): Call<DataAddCart>


    @GET("Order/DirectOrder")
    fun requestDirectOrder(@HeaderMap headers : Map<String, String>,
                           @Query("goodsNo") goodsNo : String,
                           @Query("isApi") isApi: String,
                           @Query("isIos") isIos: String): Call<DataDirectOrder>

    /**
     * Gson decodes the JSON object into a map from each key to a DataSiteControl; v is a Long
     * here, not a String as in requestIntroData.
     */
    @GET("Content/SiteSettingControl.json")
    fun requestSiteSettingControl(@Query("v") v:Long):Call<Map<String, DataSiteControl>>

    companion object {

        fun create() : IrequestDataApiInterface {

            // The flag is read on every create() call, so instances built before and after
            // initialization can point at different hosts.
            val base = if (AppConfig.getInitialized())
                "https://mpf.bookshop.example/" else "https://m.bookshop.example/"

            val logger  : HttpLoggingInterceptor = HttpLoggingInterceptor()
            logger.setLevel(HttpLoggingInterceptor.Level.BODY)
            val client : OkHttpClient = OkHttpClient.Builder()
                                        .build()
            val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .baseUrl(ServerSetting.address(base))
                .build()
            return retrofit.create(IrequestDataApiInterface::class.java)
        }

        fun createVoice() : IrequestDataApiInterface {

            val logger  = HttpLoggingInterceptor()
            logger.setLevel(HttpLoggingInterceptor.Level.BODY)
            val client  = OkHttpClient.Builder()
                          .build()
            val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .baseUrl(ServerSetting.address("https://webapi.bookshop.example/Voice/"))
                .build()

            return retrofit.create(IrequestDataApiInterface::class.java)
        }

        private fun getEditor(context: Context): SharedPreferences.Editor {
            return getSharedPreferences(context).edit()
        }

        private fun getSharedPreferences(context: Context): SharedPreferences {
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the USERINFO file.
            return context.getSharedPreferences("USERINFO", 0)
        }
    }
}
