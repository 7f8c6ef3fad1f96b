/*
 * Retrofit callback for the intro data request. A successful response passes its body to
 * IntroBannerManager.applyIntroData, while an HTTP error or a transport failure hides the banner
 * and clears the cached banner directory.
 */
package com.quavolio.commerce

import com.quavolio.commerce.data.IntroDataRepoNew
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IntroDataCallback(private val manager: IntroBannerManager) : Callback<IntroDataRepoNew> {

    override fun onResponse(call: Call<IntroDataRepoNew>, response: Response<IntroDataRepoNew>) {
        val isSuccess = response.isSuccessful
        if (isSuccess) {
            val idrn = response.body()
            manager.applyIntroData(idrn)

        } else {
            manager.hideBanner()
            manager.deleteRecursive(AppConfig.getBaseDir())
        }
    }

    override fun onFailure(call: Call<IntroDataRepoNew>, t: Throwable) {
        manager.hideBanner()
        manager.deleteRecursive(AppConfig.getBaseDir())
    }
}
