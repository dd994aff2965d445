/*
 * Tests the start-up route from the launcher. The main screen asks a config server, here a
 * MockWebServer whose address is passed in a system property. It then opens the slot game, or
 * loads the returned offer URL in a hidden check WebView before opening the show screen. The
 * chosen route is stored under GOLDLUCK_URL, so later launches skip the server. The reply arrives
 * off the main thread, so awaitReply polls the main looper until a screen starts or the check view
 * loads. The fake request and error at the end are shared with the show screen's tests.
 */
package per.goldluck.ama

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.example.kloadingspin.KLoadingSpin
import com.facebook.applinks.AppLinkData

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

import per.goldluck.ama.goldluck_mvp.goldluck_activitys.GoldluckMainActivity
import per.goldluck.ama.goldluck_mvp.goldluck_activitys.GoldluckShowActivity
import per.goldluck.ama.goldluck_utils.GoldluckConstant
import per.goldluck.ama.goldluck_utils.GoldluckSharedPreferencesWrapper
import per.goldluck.slot.GoldluckSlotActivity

import java.util.concurrent.TimeUnit

/** Jobs 1 and 2: the app started from its launcher, with MockWebServer as the config server. */
@RunWith(RobolectricTestRunner::class)
class GoldluckStartTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Set before any launch, since the main screen builds its request from this base address;
        // the path it asks for is checked in awaitReply.
        System.setProperty("goldluck.config.url", server.url("/").toString())
    }

    @After
    fun tearDown() {
        // The fake link and the property are static, so they are cleared to keep one test's setup
        // out of the next.
        AppLinkData.deferredAppLinkData = null
        System.clearProperty("goldluck.config.url")
        server.shutdown()
    }

    /**
     * The launched class comes from the manifest's launcher entry rather than being named here, so
     * the tests also cover which activity starts the app.
     */
    private fun launch(): ActivityController<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcherClass = Class.forName(launcher.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(launcherClass, launcher).setup()
    }

    private val prefs = GoldluckSharedPreferencesWrapper(RuntimeEnvironment.getApplication()).apply { goldluckCreate() }

    private fun stored(key: String) = prefs.getGoldluckString(key)

    private fun store(key: String, value: String) = prefs.setGoldluckString(key, value)

    /** Runs the main looper until the config server's reply has reached the screen; the screen it opened. */
    private fun awaitReply(activity: Activity): Class<*>? {
        // takeRequest waits up to 5 seconds; if no request arrives it gives null, and the path
        // check fails.
        assertEquals("/per/goldluck.json", server.takeRequest(5, TimeUnit.SECONDS)?.path)
        val check = shadowOf(activity.findViewById<WebView>(R.id.goldluck_check))
        // Up to 500 rounds of 10 ms, about 5 seconds. Returns the started screen's class, null
        // once the check view has loaded a URL with no screen started, or null on timeout.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            startedScreen(activity)?.let { return it }
            if (check.lastLoadedUrl != null) return null
            Thread.sleep(10)
        }
        return null
    }

    /**
     * nextStartedActivity removes the intent it returns, so a screen taken by awaitReply is not
     * seen again here.
     */
    private fun startedScreen(activity: Activity): Class<*>? =
        shadowOf(activity).nextStartedActivity?.component?.className?.let { Class.forName(it) }

    @Test
    fun startsFromLauncherAndOpensGameWhenServerSaysFalse() {
        server.enqueue(MockResponse().setBody("false"))
        val controller = launch()
        val activity = controller.get() as GoldluckMainActivity

        assertTrue(activity.application is GoldluckApplication)
        assertNotNull(activity.goldluckSharedPreferencesWrapper)
        val spin = activity.findViewById<KLoadingSpin>(R.id.goldluck_activity_main_progress_bar)
        assertEquals(View.VISIBLE, spin.visibility)
        // Passes when the action bar is hidden or absent.
        assertTrue(activity.supportActionBar?.isShowing != true)

        val screen = awaitReply(activity)
        println("Started ${activity.javaClass.simpleName}, reached ${screen?.simpleName}")
        assertEquals(GoldluckSlotActivity::class.java, screen)
        assertEquals("false", stored(GoldluckConstant.GOLDLUCK_URL))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyReplyOrServerErrorOpensGame() {
        // An empty body and an HTTP 500 both count as "false". Resetting the stored route each
        // round makes the next launch ask the server again.
        for (reply in listOf(MockResponse().setBody(""), MockResponse().setResponseCode(500))) {
            store(GoldluckConstant.GOLDLUCK_URL, GoldluckConstant.GOLDLUCK_DEFAULT_STRING_SHARED_STATE)
            server.enqueue(reply)
            val activity = launch().get()
            assertEquals(GoldluckSlotActivity::class.java, awaitReply(activity))
            assertEquals("false", stored(GoldluckConstant.GOLDLUCK_URL))
        }
    }

    @Test
    fun laterStartsOpenTheStoredRouteWithoutAskingTheServer() {
        // A stored "false" opens the game and a stored URL opens the show screen, with no request
        // at all (count 0).
        store(GoldluckConstant.GOLDLUCK_URL, "false")
        assertEquals(GoldluckSlotActivity::class.java, startedScreen(launch().get()))

        store(GoldluckConstant.GOLDLUCK_URL, "http://offer.test/page")
        val activity = launch().get()
        assertEquals(GoldluckShowActivity::class.java, startedScreen(activity))
        assertTrue(activity.isFinishing)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun offerUrlWithDeferredLinkIsCheckedThenShown() {
        AppLinkData.deferredAppLinkData = AppLinkData(Uri.parse("app://goldluck/promo/sub42"))
        server.enqueue(MockResponse().setBody("\"http://offer.test/land?c=\""))
        val activity = launch().get()
        assertNull(awaitReply(activity))

        val check = activity.findViewById<WebView>(R.id.goldluck_check)
        assertEquals("http://offer.test/land?c=sub42", shadowOf(check).lastLoadedUrl)
        assertEquals("http://offer.test/land?c=sub42", stored(GoldluckConstant.GOLDLUCK_URL))

        // The page the check view finishes on replaces the stored route before the show screen
        // opens.
        shadowOf(check).webViewClient.onPageFinished(check, "http://offer.test/final")
        assertEquals("http://offer.test/final", stored(GoldluckConstant.GOLDLUCK_URL))
        assertEquals(GoldluckShowActivity::class.java, startedScreen(activity))
    }

    @Test
    fun checkRedirectOrLoadErrorOpensGameInstead() {
        // A redirect to GOLDLUCK_CHECK and a load error for the page itself both end in the game
        // with "false" stored; an error for a part of the page changes nothing.
        for (redirect in listOf(true, false)) {
            store(GoldluckConstant.GOLDLUCK_URL, GoldluckConstant.GOLDLUCK_DEFAULT_STRING_SHARED_STATE)
            server.enqueue(MockResponse().setBody("\"http://offer.test/land\""))
            val activity = launch().get()
            assertNull(awaitReply(activity))
            val check = activity.findViewById<WebView>(R.id.goldluck_check)
            val client = shadowOf(check).webViewClient
            if (redirect) client.shouldOverrideUrlLoading(check, GoldluckConstant.GOLDLUCK_CHECK)
            else {
                client.onReceivedError(check, failedRequest(mainFrame = false), hostLookupError)
                assertEquals("http://offer.test/land", stored(GoldluckConstant.GOLDLUCK_URL))
                assertNull(startedScreen(activity))
                client.onReceivedError(check, failedRequest(mainFrame = true), hostLookupError)
            }
            assertEquals("false", stored(GoldluckConstant.GOLDLUCK_URL))
            assertEquals(GoldluckSlotActivity::class.java, startedScreen(activity))
        }
    }
}

/** A failed request for the page itself, or for a part of it such as an image. */
internal fun failedRequest(mainFrame: Boolean) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse("http://offer.test/land")
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = mapOf<String, String>()
}

/**
 * The tests vary only the request's main-frame flag; this error's code and description stay fixed.
 */
internal val hostLookupError = object : WebResourceError() {
    override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
    override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
}
