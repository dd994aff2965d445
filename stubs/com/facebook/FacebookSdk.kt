// Stand-in for the Facebook SDK's start-up calls (the app-events service is not rebuilt here).
package com.facebook

object FacebookSdk {

    @JvmStatic
    fun setAutoInitEnabled(flag: Boolean) {
    }

    @JvmStatic
    fun fullyInitialize() {
    }
}
