/*
 * Tests the screen that shows an offer page in a WebView by calling its WebViewClient and
 * WebChromeClient callbacks by hand through Robolectric's shadows. Each test stores a start URL
 * under GOLDLUCK_URL before building the activity. The preferences persist across open calls
 * within a test, so a later open sees what earlier callbacks stored. The file chooser tests share
 * the callback fields below, which record every answer the screen hands back to the page over
 * several requests.
 */
package per.goldluck.ama

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

import per.goldluck.ama.goldluck_mvp.goldluck_activitys.GoldluckShowActivity
import per.goldluck.ama.goldluck_utils.GoldluckConstant
import per.goldluck.ama.goldluck_utils.GoldluckSharedPreferencesWrapper
import per.goldluck.slot.GoldluckSlotActivity

import java.io.File

/** Jobs 3 and 4: the offer page screen, with Robolectric's WebView shadow standing in for the page. */
@RunWith(RobolectricTestRunner::class)
class GoldluckShowActivityTest {

    /**
     * goldluckCreate runs once, before any of the get or set calls below.
     */
    private val prefs = GoldluckSharedPreferencesWrapper(RuntimeEnvironment.getApplication()).apply { goldluckCreate() }

    /**
     * setup() drives the activity through create, start and resume, so the first page load has
     * already been asked for when this returns.
     */
    private fun open(url: String): ActivityController<GoldluckShowActivity> {
        prefs.setGoldluckString(GoldluckConstant.GOLDLUCK_URL, url)
        return Robolectric.buildActivity(GoldluckShowActivity::class.java).setup()
    }

    /**
     * Each access looks the view up again, so after a recreate these return the new activity's
     * views, not the old ones.
     */
    private val Activity.web get() = findViewById<WebView>(R.id.goldluck_web_view)
    private val Activity.cover get() = findViewById<View>(R.id.goldluck_web_view_container)

    @Test
    fun loadsStoredUrlAndKeepsEachFinishedPage() {
        val activity = open("http://offer.test/a").get()
        val web = shadowOf(activity.web)
        assertEquals("http://offer.test/a", web.lastLoadedUrl)
        assertFalse(activity.web.settings.allowFileAccessFromFileURLs)
        assertFalse(activity.web.settings.allowUniversalAccessFromFileURLs)
        assertEquals(View.VISIBLE, activity.cover.visibility)

        // A finished page is stored as GOLDLUCK_LAST_URL and hides the cover with INVISIBLE, not
        // GONE.
        web.webViewClient.onPageFinished(activity.web, "http://offer.test/b")
        assertEquals("http://offer.test/b", prefs.getGoldluckString(GoldluckConstant.GOLDLUCK_LAST_URL))
        assertEquals(View.INVISIBLE, activity.cover.visibility)

        // GOLDLUCK_URL still holds a, yet the new screen loads b, so a stored last page wins over
        // the stored start URL.
        val reopened = open("http://offer.test/a").get()
        assertEquals("http://offer.test/b", shadowOf(reopened.web).lastLoadedUrl)
    }

    @Test
    fun loadErrorShowsDialogWhoseTryLoadsAgain() {
        val activity = open("http://offer.test/a").get()
        val web = shadowOf(activity.web)
        // An error for a part of the page, such as an image, shows no dialog, and the cover still
        // hides when the page finishes.
        web.webViewClient.onReceivedError(activity.web, failedRequest(mainFrame = false), hostLookupError)
        web.webViewClient.onPageFinished(activity.web, "http://offer.test/b")
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(View.INVISIBLE, activity.cover.visibility)

        // An error for the page itself keeps the cover visible even after onPageFinished, and
        // raises the retry dialog.
        web.webViewClient.onReceivedError(activity.web, failedRequest(mainFrame = true), hostLookupError)
        web.webViewClient.onPageFinished(activity.web, "http://offer.test/b")
        assertEquals(View.VISIBLE, activity.cover.visibility)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Try", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets any work posted by the click run before the reload is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Try reloads the last finished page b, not the start URL a.
        assertEquals("http://offer.test/b", web.lastLoadedUrl)
    }

    @Test
    fun checkPageStoresFalseAndOpensGame() {
        val activity = open("http://offer.test/a").get()
        // Finishing on GOLDLUCK_CHECK stores "false" as the route, starts the slot game and closes
        // this screen.
        shadowOf(activity.web).webViewClient.onPageFinished(activity.web, GoldluckConstant.GOLDLUCK_CHECK)
        assertEquals("false", prefs.getGoldluckString(GoldluckConstant.GOLDLUCK_URL))
        assertEquals(GoldluckSlotActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun progressBarShowsWhileLoadingAndHidesPast80() {
        val activity = open("http://offer.test/a").get()
        val chrome = shadowOf(activity.web).webChromeClient
        val bar = activity.findViewById<ProgressBar>(R.id.goldluck_progress_bar)
        // Progress is hidden past 80: 81 gives GONE, while 30 shows the bar at 30.
        chrome.onProgressChanged(activity.web, 81)
        assertEquals(View.GONE, bar.visibility)
        chrome.onProgressChanged(activity.web, 30)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(30, bar.progress)
    }

    @Test
    fun backGoesBackInHistoryElseCloses() {
        val activity = open("http://offer.test/a").get()
        val web = shadowOf(activity.web)
        // With history to go back to, back calls goBack exactly once and keeps the screen open;
        // without it, back finishes the screen.
        web.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)

        web.setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pageHistoryIsSavedAndRestored() {
        val controller = open("http://offer.test/a")
        shadowOf(controller.get().web).pushEntryToHistory("http://offer.test/a")
        shadowOf(controller.get().web).pushEntryToHistory("http://offer.test/b")
        // recreate destroys the activity and builds a new one from its saved state, so the two
        // history entries, with b current, must pass through that state.
        controller.recreate()
        val history = controller.get().web.copyBackForwardList()
        assertEquals(2, history.size)
        assertEquals("http://offer.test/b", history.currentItem?.url)
    }

    /**
     * A new test class instance is made for each test, so these start at null and 0 in every test.
     */
    private var answer: Array<Uri>? = null
    private var answered = 0
    private val callback = ValueCallback<Array<Uri>> { answer = it; answered++ }

    /**
     * Returns what the screen's onShowFileChooser returns. The params ask for one image without
     * capture, and createIntent gives an empty intent, so the chooser's content comes from the
     * screen itself.
     */
    private fun askForFile(activity: Activity) =
        shadowOf(activity.web).webChromeClient.onShowFileChooser(activity.web, callback, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        })

    @Test
    fun fileRequestWithoutCameraPermissionAsksForIt() {
        val activity = open("http://offer.test/a").get()
        // Without the camera permission the request is refused with false, and storage and camera
        // permissions are asked for together, in that order.
        assertFalse(askForFile(activity))
        assertArrayEquals(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
            shadowOf(activity).lastRequestedPermission.requestedPermissions
        )
    }

    @Suppress("DEPRECATION")
    private fun photoOf(chooser: Intent): File {
        // The camera intent is the first extra initial intent of the chooser; its output URI gives
        // the file the camera would write to.
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        return File(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!)
    }

    @Test
    fun fileRequestOpensChooserAndHandsBackTheResult() {
        val app = RuntimeEnvironment.getApplication()
        // Only CAMERA is granted; the resolve info lets the capture intent resolve, and the
        // Pictures folder is made because the screen creates the photo file there.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.test"; name = "Camera" } })
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
        val activity = open("http://offer.test/a").get()

        assertTrue(askForFile(activity))
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val pick = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)
        val photo = photoOf(chooser)
        // The photo file exists before any camera runs, ends in .jpg and sits straight in the
        // public Pictures folder.
        assertTrue(photo.exists() && photo.name.endsWith(".jpg"))
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photo.parentFile)

        val picked = Uri.parse("content://images/7")
        // A result with data hands the picked content URI back as a one-element array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picked))
        assertArrayEquals(arrayOf(picked), answer)

        askForFile(activity)
        val cameraChooser = shadowOf(activity).nextStartedActivityForResult.intent
        // A result with no data hands back the photo instead, as Uri.parse("file:" + its path).
        shadowOf(activity).receiveResult(cameraChooser, Activity.RESULT_OK, null)
        assertArrayEquals(arrayOf(Uri.parse("file:" + photoOf(cameraChooser))), answer)

        askForFile(activity)
        askForFile(activity)
        // Two requests in a row bring exactly one null answer (count 2 to 3), and one request
        // stays open.
        assertNull(answer)
        assertEquals(3, answered)
        // Cancelling that open request answers null, taking the count from 3 to 4.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(answer)
        assertEquals(4, answered)
    }
}
