package per.goldluck.ama

import android.app.Application
import android.util.Log

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.onesignal.OneSignal

import per.goldluck.ama.goldluck_di.DaggerGoldluckComponent
import per.goldluck.ama.goldluck_di.GoldluckComponent
import per.goldluck.ama.goldluck_di.GoldluckModule

class GoldluckApplication : Application() {

    companion object {
        lateinit var goldluckComponent: GoldluckComponent
    }

    override fun onCreate() {
        super.onCreate()
        goldluckInitAppsFlyer()
        goldluckFbInit()
        goldluckOneSignalInit()
        goldluckComponent = DaggerGoldluckComponent.builder()
            .goldluckModule(GoldluckModule(this))
            .build()
    }

    private fun goldluckOneSignalInit() {
        OneSignal.startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()
    }

    private fun goldluckInitAppsFlyer() {
        AppsFlyerLib.getInstance().init(
            resources.getString(R.string.goldluckAppsflyerId),
            object : AppsFlyerConversionListener {
                override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
                    data?.map { Log.d("myLog", "onAppOpen_attribute: ${it.key} = ${it.value}") }
                }

                override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
                    data?.map { Log.i("myLog", "conversion_attribute: ${it.key} = ${it.value}") }
                }

                override fun onConversionDataFail(error: String?) {
                    Log.e("myLog", "error onAttributeFailure: $error")
                }

                override fun onAttributionFailure(error: String?) {
                    Log.e("myLog", "error onAttributionFailure: $error")
                }
            }, applicationContext
        )
        AppsFlyerLib.getInstance().startTracking(this)
    }

    private fun goldluckFbInit() {
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
    }
}
