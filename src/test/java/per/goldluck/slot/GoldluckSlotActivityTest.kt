/*
 * Tests the slot game. open sets the shared static score before building the screen. A spin costs
 * 50 at once, then the reels roll on the main looper's clock, which rollToEnd runs on by 5
 * seconds. When they stop, three equal symbols pay 300, exactly two pay 100 and none pay 0; the
 * result shows in a dialog and is added to the score. Sounds are checked by reaching the screen's
 * private sound pool through reflection.
 */
package per.goldluck.slot

import android.media.SoundPool
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import per.goldluck.goldluck_slot.R
import per.goldluck.slot.goldluck_scrollingiv.GoldluckScrollingImageView

import java.time.Duration

/** Job 5: the slot game, with the main looper's clock run on so the reels play to their end. */
@RunWith(RobolectricTestRunner::class)
class GoldluckSlotActivityTest {

    private fun open(score: Int): GoldluckSlotActivity {
        // GOLDLUCK_SCORE is static and shared by every screen, so each open overwrites what an
        // earlier test or loop round left.
        GoldluckCommon.GOLDLUCK_SCORE = score
        ShadowDialog.reset()
        return Robolectric.buildActivity(GoldluckSlotActivity::class.java).setup().get()
    }

    private fun GoldluckSlotActivity.reels() =
        listOf(R.id.image, R.id.image2, R.id.image3).map { findViewById<GoldluckScrollingImageView>(it) }

    private fun GoldluckSlotActivity.balance() = findViewById<TextView>(R.id.goldluck_total_text).text.toString()

    private fun GoldluckSlotActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Reads private fields by name, so renaming goldluckSoundManager or goldluckSoundPool breaks
     * this helper.
     */
    private fun GoldluckSlotActivity.soundPool(): SoundPool {
        val manager = javaClass.getDeclaredField("goldluckSoundManager").apply { isAccessible = true }.get(this)
        return manager.javaClass.getDeclaredField("goldluckSoundPool").apply { isAccessible = true }.get(manager) as SoundPool
    }

    private fun rollToEnd() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    private fun dialogTitleAndMessage(): String {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val title = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text
        return "$title: " + dialog.findViewById<TextView>(android.R.id.message)!!.text
    }

    @Test
    fun spinCostsFiftyRollsTheReelsAndPaysBySymbols() {
        val activity = open(1000)
        activity.findViewById<View>(R.id.goldluck_button_start_up).performClick()

        // The stake comes off as soon as the button is tapped: 1000 - 50 = 950, before the reels
        // stop.
        assertEquals("950", activity.balance())
        assertFalse(activity.visible(R.id.goldluck_button_start_up))
        assertTrue(activity.visible(R.id.goldluck_button_start_down))
        assertTrue(shadowOf(activity.soundPool()).wasResourcePlayed(R.raw.goldluck_slots))

        rollToEnd()
        assertTrue(activity.visible(R.id.goldluck_button_start_up))
        assertFalse(activity.visible(R.id.goldluck_button_start_down))
        val symbols = activity.reels().map { it.goldluckGetValue() }
        assertTrue(symbols.all { it in 0..5 })
        // Pay follows the count of distinct symbols: 4,4,4 has 1 and pays 300, 2,5,2 has 2 and
        // pays 100, 0,1,3 has 3 and pays 0.
        val pay = when (symbols.toSet().size) { 1 -> 300; 2 -> 100; else -> 0 }
        assertEquals((950 + pay).toString(), activity.balance())
        assertEquals(950 + pay, GoldluckCommon.GOLDLUCK_SCORE)
        assertEquals(if (pay > 0) "WINNING: You winning: $pay" else "Lose: Don't be upset, try again", dialogTitleAndMessage())
    }

    @Test
    fun threeEqualPay300TwoEqualPay100AllDifferentLose() {
        for ((symbols, pay) in listOf(listOf(4, 4, 4) to 300, listOf(2, 5, 2) to 100, listOf(0, 1, 3) to 0)) {
            val activity = open(500)
            // Each reel is set straight to its symbol without a tap, so no stake is taken and the
            // balance ends at 500 + pay.
            activity.reels().zip(symbols).forEach { (reel, symbol) -> reel.setValueRandom(symbol, 5) }
            rollToEnd()

            assertEquals(symbols, activity.reels().map { it.goldluckGetValue() })
            assertEquals(500 + pay, GoldluckCommon.GOLDLUCK_SCORE)
            // The win sound plays only when something is paid.
            assertEquals(pay > 0, shadowOf(activity.soundPool()).wasResourcePlayed(R.raw.goldluck_win))
            if (pay > 0) {
                assertEquals("WINNING: You winning: $pay", dialogTitleAndMessage())
                assertEquals((500 + pay).toString(), activity.balance())
            } else {
                assertEquals("Lose: Don't be upset, try again", dialogTitleAndMessage())
            }
        }
    }

    @Test
    fun tapWithLessThanFiftyOnlySaysNotMoney() {
        // With 40, below the 50 stake, a tap only shows a toast: nothing is taken and the buttons
        // stay as they were.
        val activity = open(40)
        activity.findViewById<View>(R.id.goldluck_button_start_up).performClick()
        assertEquals("Not money", ShadowToast.getTextOfLatestToast())
        assertEquals(40, GoldluckCommon.GOLDLUCK_SCORE)
        assertTrue(activity.visible(R.id.goldluck_button_start_up))
        assertFalse(activity.visible(R.id.goldluck_button_start_down))
    }
}
