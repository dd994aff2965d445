/*
 * Runs a three-reel slot game against the shared balance in GoldluckCommon. A tap on the start
 * button charges 50, starts each reel with random values and swaps in the pressed button. Each
 * reel then reports through goldluckEventEnd. The third report restores the button, stops the spin
 * sound and pays out by how many reel values match. The sound manager lives from onCreate to
 * onDestroy.
 */
package per.goldluck.slot

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper

import kotlin.random.Random

import per.goldluck.goldluck_slot.R
import per.goldluck.slot.GoldluckCommon.Companion.GOLDLUCK_SCORE
import per.goldluck.slot.goldluck_scrollingiv.GoldluckImageEventEnd
import per.goldluck.slot.goldluck_scrollingiv.GoldluckScrollingImageView
import per.goldluck.slot.goldluck_scrollingiv.goldluck_utils.GoldluckSoundManager

class GoldluckSlotActivity : AppCompatActivity(), GoldluckImageEventEnd {

    /**
     * Counts the reel-finished callbacks of the current spin; it goes 0, 1, 2, and the callback
     * that finds 2 settles the spin and resets it to 0.
     */
    var count_done = 0

    private lateinit var goldluckSoundManager: GoldluckSoundManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.goldluck_slot_activity)

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        supportActionBar?.hide()

        goldluckSoundManager = GoldluckSoundManager(this)

        // All three reels report to this activity, so goldluckEventEnd runs three times per spin.
        findViewById<GoldluckScrollingImageView>(R.id.image).setGoldluckImageEventEnd(this)

        findViewById<GoldluckScrollingImageView>(R.id.image2).setGoldluckImageEventEnd(this)

        findViewById<GoldluckScrollingImageView>(R.id.image3).setGoldluckImageEventEnd(this)

        findViewById<ImageView>(R.id.goldluck_button_start_up).setOnClickListener {
            // A spin costs 50, so the starting 1000 allows twenty spins without a win; at 49 or
            // less only a toast appears.
            if (GOLDLUCK_SCORE >= 50) {
                // Hiding the start button blocks a second spin until goldluckEventEnd shows it
                // again.
                findViewById<ImageView>(R.id.goldluck_button_start_up).visibility = View.INVISIBLE

                findViewById<ImageView>(R.id.goldluck_button_start_down).visibility = View.VISIBLE

                // Random.nextInt(6) gives 0 to 5 and Random.nextInt(11) + 5 gives 5 to 15 for each
                // reel.
                findViewById<GoldluckScrollingImageView>(R.id.image).setValueRandom(Random.nextInt(6), Random.nextInt(11) + 5)

                findViewById<GoldluckScrollingImageView>(R.id.image2).setValueRandom(Random.nextInt(6), Random.nextInt(11) + 5)

                findViewById<GoldluckScrollingImageView>(R.id.image3).setValueRandom(Random.nextInt(6), Random.nextInt(11) + 5)

                goldluckSoundManager.goldluckRotateSoundPlay()

                GOLDLUCK_SCORE -= 50

                findViewById<TextView>(R.id.goldluck_total_text).text = GOLDLUCK_SCORE.toString()
            } else {
                Toast.makeText(this, "Not money", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun goldluckEventEnd(result: Int, count: Int) {
        // The first two reels to finish only raise the counter, so settling waits for the last
        // one.
        if (count_done < 2) {
            count_done++
        } else {
            findViewById<ImageView>(R.id.goldluck_button_start_down).visibility = View.INVISIBLE

            findViewById<ImageView>(R.id.goldluck_button_start_up).visibility = View.VISIBLE
            goldluckSoundManager.goldluckRotateSoundPlayStop()
            count_done = 0
            // All three values equal pays 300.
            if (findViewById<GoldluckScrollingImageView>(R.id.image).goldluckGetValue() ==
                    findViewById<GoldluckScrollingImageView>(R.id.image2).goldluckGetValue() &&
                findViewById<GoldluckScrollingImageView>(R.id.image2).goldluckGetValue() ==
                    findViewById<GoldluckScrollingImageView>(R.id.image3).goldluckGetValue()
            ) {
                GOLDLUCK_SCORE += 300
                goldluckWinningShowDialog(300)
                goldluckSoundManager.goldluckWinSoundPlay()

                findViewById<TextView>(R.id.goldluck_total_text).text = GOLDLUCK_SCORE.toString()

            } else if (findViewById<GoldluckScrollingImageView>(R.id.image).goldluckGetValue() !=
                    findViewById<GoldluckScrollingImageView>(R.id.image2).goldluckGetValue() &&
                findViewById<GoldluckScrollingImageView>(R.id.image2).goldluckGetValue() !=
                    findViewById<GoldluckScrollingImageView>(R.id.image3).goldluckGetValue() &&
                findViewById<GoldluckScrollingImageView>(R.id.image).goldluckGetValue() !=
                    findViewById<GoldluckScrollingImageView>(R.id.image3).goldluckGetValue()
            ) {
                // Reached only when all three values differ, which pays nothing.
                goldluckLoseShowDialog()
            } else {
                // Otherwise exactly two values match and 100 is paid. For example, values 2, 2, 4
                // fail both earlier checks.
                goldluckSoundManager.goldluckWinSoundPlay()
                GOLDLUCK_SCORE += 100
                goldluckWinningShowDialog(100)

                findViewById<TextView>(R.id.goldluck_total_text).text = GOLDLUCK_SCORE.toString()

            }
        }
    }

    /**
     * Only shows the amount; the caller updates the balance and the score text.
     */
    fun goldluckWinningShowDialog(winTotal: Int) {
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialog))
                .setPositiveButton("OK") { di, _ -> di.dismiss() }
                .setTitle("WINNING")
                .setMessage("You winning: $winTotal")
                .create().show()
    }

    fun goldluckLoseShowDialog() {
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialog))
                .setPositiveButton("OK") { di, _ -> di.dismiss() }
                .setTitle("Lose")
                .setMessage("Don't be upset, try again")
                .create().show()
    }

    override fun onDestroy() {
        // Releases the sound manager created in onCreate.
        goldluckSoundManager.goldluckRelease()
        super.onDestroy()
    }

}
