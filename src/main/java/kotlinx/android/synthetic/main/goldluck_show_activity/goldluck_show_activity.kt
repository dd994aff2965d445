package kotlinx.android.synthetic.main.goldluck_show_activity

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

import per.goldluck.ama.R

// The views of layout goldluck_show_activity as properties of the activity, found by id.
val Activity.goldluck_web_view: WebView get() = findViewById(R.id.goldluck_web_view)
/**
 * Each read looks the view up again, so it works only once the layout is set; before that the
 * lookup fails with a null.
 */
val Activity.goldluck_web_view_container: View get() = findViewById(R.id.goldluck_web_view_container)
val Activity.goldluck_progress_bar: ProgressBar get() = findViewById(R.id.goldluck_progress_bar)
