// Stand-in for the Facebook SDK's deferred app links (the service is not rebuilt here): the
// handler is called back at once with no link, unless a test has set deferredAppLinkData.
package com.facebook.applinks

import android.content.Context
import android.net.Uri

class AppLinkData(val targetUri: Uri?) {

    fun interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    companion object {
        @JvmStatic
        var deferredAppLinkData: AppLinkData? = null

        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, completionHandler: CompletionHandler) {
            // Answers on the caller's thread at once; the SDK fetches in the background.
            completionHandler.onDeferredAppLinkDataFetched(deferredAppLinkData)
        }
    }
}
