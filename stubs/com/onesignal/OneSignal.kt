// Stand-in for the OneSignal push SDK (the push service is not rebuilt here): the builder takes
// the options and sends no notification.
package com.onesignal

import android.content.Context

object OneSignal {

    enum class OSInFocusDisplayOption { Notification }

    @JvmStatic
    fun startInit(context: Context): Builder = Builder()

    class Builder {
        fun inFocusDisplaying(option: OSInFocusDisplayOption): Builder = this

        fun unsubscribeWhenNotificationsAreDisabled(unsubscribe: Boolean): Builder = this

        fun init() {
        }
    }
}
