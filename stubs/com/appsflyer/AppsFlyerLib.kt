// Stand-in for the AppsFlyer attribution SDK (the service is not rebuilt here): it reports no
// attribution.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {

    fun init(key: String, conversionListener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib = this

    /**
     * Sends nothing here, unlike the SDK, which starts tracking.
     */
    fun startTracking(context: Context) {
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
