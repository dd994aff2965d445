/*
 * Shows a full-screen WebView that loads an address read from shared preferences. It saves the
 * address of each finished page so that the next start resumes there, and it opens the slot screen
 * once the finished address equals a fixed check value. onCreate injects the preferences wrapper,
 * picks the address through goldluckGetUrl, and then either restores the saved WebView state or
 * sets up and loads from scratch. When a main-frame load fails, the code shows a container and,
 * unless the white flag is set, a retry dialog. When a page asks to upload a file, checkPermission
 * gates chooseFile, whose chooser result onActivityResult hands back to the stored callback.
 */
package per.goldluck.ama.goldluck_mvp.goldluck_activitys

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.goldluck_show_activity.*

import per.goldluck.ama.GoldluckApplication
import per.goldluck.ama.R
import per.goldluck.ama.goldluck_utils.GoldluckConstant
import per.goldluck.ama.goldluck_utils.GoldluckSharedPreferencesWrapper
import per.goldluck.slot.GoldluckSlotActivity

class GoldluckShowActivity : AppCompatActivity() {

    /**
     * Filled by the inject call at the start of onCreate; any read before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var goldluckSharedPreferencesWrapper: GoldluckSharedPreferencesWrapper

    lateinit var goldluckErrorDialog: AlertDialog.Builder

    /**
     * Becomes true once the check address finishes loading; from then on, load errors no longer
     * show the retry dialog.
     */
    var isGoldluckWhite: Boolean = false

    /**
     * Holds the last value returned by goldluckGetUrl and is overwritten on every call.
     */
    private var goldluckUrl = "null"

    /**
     * Set on a main-frame error and cleared once progress passes 80; onPageFinished reads it to
     * choose the container's visibility.
     */
    var isError: Boolean = false
    /**
     * The pending upload callback. Only one is held at a time: chooseFile answers any older one
     * with null before replacing it, and onActivityResult clears it after replying.
     */
    var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    val INPUT_FILE_REQUEST_CODE: Int = 1
    /**
     * Holds "file:" plus the absolute path of the camera output file, so a photo can be returned
     * even when the camera result carries no data.
     */
    var cameraPhotoPath: String? = null
    /**
     * Request code that checkPermission passes with its permission request.
     */
    val PERMISSION_REQUEST_CODE: Int = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        GoldluckApplication.goldluckComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.goldluck_show_activity)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        supportActionBar?.hide()

        // Must run before goldluckGetUrl below, which reads from the wrapper.
        goldluckSharedPreferencesWrapper.goldluckCreate()

        goldluckGetUrl()
        // On recreation the new WebView has none of the settings or clients, so they are applied
        // again before restoreState brings back its history instead of loading the stored address.
        if (savedInstanceState != null) {

            goldluckSetSetting()
            goldluck_web_view.restoreState(savedInstanceState)
        } else {
            goldluckShowContent()
        }
    }

    fun goldluckShowContent() {
        goldluckSetSetting()
        // The address is chosen again on each call, so it reflects the most recently saved page.
        goldluck_web_view.loadUrl(goldluckGetUrl())
    }

    /**
     * Used by the error dialog's button; the settings and clients are already attached, so only
     * the load is repeated.
     */
    fun retryShow() {
        goldluck_web_view.loadUrl(goldluckGetUrl())
    }

    fun goldluckSetSetting() {

        goldluck_web_view.settings.javaScriptEnabled = true
        goldluck_web_view.settings.setAppCacheEnabled(true)
        goldluck_web_view.settings.cacheMode = WebSettings.LOAD_DEFAULT
        goldluck_web_view.settings.setAppCachePath(
            cacheDir.absolutePath
        )


        goldluck_web_view.settings.blockNetworkImage = false
        goldluck_web_view.settings.loadsImagesAutomatically = true
        // Local file access stays on, but pages loaded from file URLs may not reach other files or
        // origins.
        goldluck_web_view.settings.allowFileAccess = true
        goldluck_web_view.settings.allowFileAccessFromFileURLs = false
        goldluck_web_view.settings.allowUniversalAccessFromFileURLs = false
        goldluck_web_view.settings.allowContentAccess = true

        // This setter exists only from API 26, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            goldluck_web_view.settings.safeBrowsingEnabled = true
        }

        goldluck_web_view.settings.useWideViewPort = true
        goldluck_web_view.settings.loadWithOverviewMode = true
        goldluck_web_view.settings.javaScriptCanOpenWindowsAutomatically = true
        goldluck_web_view.settings.mediaPlaybackRequiresUserGesture = false

        goldluck_web_view.settings.domStorageEnabled = true
        goldluck_web_view.settings.setSupportMultipleWindows(true)
        goldluck_web_view.settings.loadWithOverviewMode = true
        goldluck_web_view.settings.allowContentAccess = true
        goldluck_web_view.settings.setGeolocationEnabled(true)
        goldluck_web_view.settings.allowUniversalAccessFromFileURLs = false
        goldluck_web_view.settings.allowFileAccess = true

        goldluck_web_view.setFitsSystemWindows(true)
        goldluck_web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        goldluck_web_view.setWebViewClient(object : WebViewClient() {

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Failures of sub-resources such as images or scripts are ignored. A null request
                // still counts as main frame, because null == false is false.
                if (request?.isForMainFrame == false) return
                isError = true
                // The container stays visible after the page finishes for as long as isError
                // holds.
                goldluck_web_view_container.setVisibility(View.VISIBLE)
                if (!isGoldluckWhite) {
                    goldluckErrorDialog = AlertDialog.Builder(this@GoldluckShowActivity)
                    goldluckErrorDialog.setTitle("Error connection")
                    goldluckErrorDialog.setMessage("connection error occurred, try again")
                    goldluckErrorDialog.setPositiveButton(
                        "Try",
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface?, i: Int) {
                                retryShow()
                            }
                        })
                    // The dialog cannot be dismissed, so the only way out is a retry; each new
                    // main-frame error builds and shows another dialog.
                    goldluckErrorDialog.setCancelable(false)
                    goldluckErrorDialog.show()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (url != null) {
                    // This is an exact string match, so an address that differs only by a query or
                    // a trailing slash is treated as an ordinary page.
                    if (url.equals(GoldluckConstant.GOLDLUCK_CHECK)) {
                        isGoldluckWhite = true
                        // Only the initial-address key is overwritten; the last-address key keeps
                        // whatever page finished before.
                        goldluckSharedPreferencesWrapper.setGoldluckString(
                            GoldluckConstant.GOLDLUCK_URL,
                            "false"
                        )
                        startActivity(
                            Intent(
                                this@GoldluckShowActivity,
                                GoldluckSlotActivity::class.java
                            )
                        )
                        finish()
                    } else {
                        // Every other finished page is stored, so goldluckGetUrl resumes from it
                        // on the next start.
                        goldluckSharedPreferencesWrapper.setGoldluckString(
                            GoldluckConstant.GOLDLUCK_LAST_URL,
                            url
                        )
                    }
                }

                if (isError) {
                    goldluck_web_view_container.setVisibility(View.VISIBLE)
                } else {

                    goldluck_web_view_container.setVisibility(View.INVISIBLE)

                }
            }
        })

        goldluck_web_view.setWebChromeClient(object : WebChromeClient() {

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // If permissions are missing, they are requested and false is returned, so the
                // WebView keeps no callback and the page has to ask again after permission is
                // granted.
                if (checkPermission()) {
                    chooseFile(filePathCallback)
                    return true
                } else {
                    return false
                }

            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar reappears only when it was hidden, which marks the start of a new load.
                if (newProgress < 100 && goldluck_progress_bar.visibility == View.GONE) {
                    goldluck_progress_bar.visibility = View.VISIBLE
                }

                goldluck_progress_bar.progress = newProgress
                // Progress above 80 counts as loaded: the bar hides and isError is cleared. For
                // example, a retry that reaches 85 clears the flag, so the next onPageFinished
                // hides the container.
                if (newProgress > 80) {
                    goldluck_progress_bar.visibility = View.GONE
                    isError = false
                }
            }
        })
    }

    @Throws(IOException::class)
    fun createImageFile(): File {

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // File.createTempFile appends random digits to this prefix and then the ".jpg" suffix, so
        // names never collide.
        val imageFileName = "JPEG_" + timeStamp + "_"
        // Files go to the shared Pictures folder on external storage.
        val storageDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )
        return File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Other request codes, or a result with no pending callback, go to the default handling.
        if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        var results: Array<Uri>? = null

        // Check that the response is a good one
        if (resultCode == RESULT_OK) {
            // A camera given EXTRA_OUTPUT usually returns no data, so the prepared file path is
            // used instead.
            if (data == null || data.getDataString() == null) {
                // If there is not data, then we may have taken a photo
                if (cameraPhotoPath != null) {
                    results = arrayOf(Uri.parse(cameraPhotoPath))
                }
            } else {
                val dataString = data.dataString
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }
        // The callback is answered even with null (on cancel or an empty result), and then
        // released so that a later upload can start.
        mFilePathCallback?.onReceiveValue(results)
        mFilePathCallback = null
        return
    }

    override fun onBackPressed() {
        // Back moves through the WebView history first and closes the screen only when no history
        // is left.
        if (goldluck_web_view.canGoBack()) {
            goldluck_web_view.goBack()
        } else {
            finish()

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the history that onCreate later passes to restoreState.
        goldluck_web_view.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    fun goldluckGetUrl(): String {
        // If the last-address key still holds the default marker, meaning no page has finished
        // yet, the initial address is used; otherwise the last finished page is loaded.
        if ((goldluckSharedPreferencesWrapper.getGoldluckString(
                GoldluckConstant.GOLDLUCK_LAST_URL
            )).equals(GoldluckConstant.GOLDLUCK_DEFAULT_STRING_SHARED_STATE)
        ) {
            goldluckUrl =
                goldluckSharedPreferencesWrapper.getGoldluckString(GoldluckConstant.GOLDLUCK_URL)

        } else {
            goldluckUrl =
                goldluckSharedPreferencesWrapper.getGoldluckString(GoldluckConstant.GOLDLUCK_LAST_URL)
        }
        return goldluckUrl
    }

    fun checkPermission(): Boolean {
        // The camera permission is always required, while write storage is required only below
        // Android 10; both are requested together whichever one is missing.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED ||
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                PERMISSION_REQUEST_CODE
            )
            return false
        } else
            return true
    }

    fun chooseFile(filePathCallback: ValueCallback<Array<Uri>>?) {
        // Gives any earlier, unanswered chooser a null reply before the new callback replaces it.
        if (mFilePathCallback != null) {
            mFilePathCallback?.onReceiveValue(null)
        }

        mFilePathCallback = filePathCallback
        cameraPhotoPath = null

        // The camera option is offered only if some app can handle image capture.
        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent!!.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile =
                    createImageFile()
                takePictureIntent.putExtra(
                    "PhotoPath",
                    cameraPhotoPath
                )
            } catch (ex: IOException) {
                // Error occurred while creating the File
                Log.d("myLog", ex.message)
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // Stored with a "file:" prefix so that Uri.parse in onActivityResult yields a file
                // URI for the same path.
                cameraPhotoPath = "file:" + photoFile.getAbsoluteFile()
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile)
                )
            } else {
                // If the file could not be created, the camera option is dropped and the chooser
                // falls back to the gallery alone.
                takePictureIntent = null
            }
        }

        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.setType("image/*")

        val intentArray: Array<Intent?> = if (takePictureIntent != null) {
            arrayOf(takePictureIntent)
        } else {
            arrayOf<Intent?>(Intent())
        }

        // The chooser's main entry is the image picker, and the camera intent is added as an extra
        // initial option.
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

        // The result returns to onActivityResult under this request code.
        startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE)
    }

}
