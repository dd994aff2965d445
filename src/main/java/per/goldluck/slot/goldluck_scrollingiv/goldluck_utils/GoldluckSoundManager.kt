/*
 * Loads a spin sound and a win sound into one SoundPool and plays them on demand. The pool allows
 * only one stream at a time, so starting either sound cuts off whichever is playing. Only the spin
 * stream's ID is kept, and the stop method uses it. After goldluckRelease the pool can no longer
 * play anything.
 */
package per.goldluck.slot.goldluck_scrollingiv.goldluck_utils

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import per.goldluck.goldluck_slot.R

/*
 @各个音效的ID
 @开始转动的音效
 @中奖的音效
 每次音效的播放会被其他音效覆盖
 */
class GoldluckSoundManager(private val context: Context) {

    private var goldluckSoundPool: SoundPool// 音频管理器
    private val goldluckRotateSound:Int// 转动音效
    private val goldluckWinSound:Int// 中奖音效
    private var goldluckStreamId = 0

    init {
        //音频创建的支持的最大 音效数
        goldluckSoundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        // Loading runs asynchronously, so a play call made before loading completes may produce no
        // sound.
        goldluckRotateSound = goldluckSoundPool.load(context, R.raw.goldluck_slots, 1);//开始转动
        goldluckWinSound = goldluckSoundPool.load(context, R.raw.goldluck_win, 1);//中奖
        goldluckSoundPool.setOnLoadCompleteListener(object :SoundPool.OnLoadCompleteListener{
            override fun onLoadComplete(
                soundPool: SoundPool?,
                sampleId: Int,
                status: Int
            ) {

            }
        })

    }




    fun goldluckRotateSoundPlay() {
        // The returned stream ID is stored so that goldluckRotateSoundPlayStop targets this stream
        // and not the win sound.
        goldluckStreamId = goldluckSoundPool.play(goldluckRotateSound, 1.0f, 1.0f, 0, 0, 1.0f)
    }

    fun goldluckRotateSoundPlayStop() {
        goldluckSoundPool.stop(goldluckStreamId)
    }

    fun goldluckWinSoundPlay() {
        goldluckSoundPool.play(goldluckWinSound, 1.0f, 1.0f, 0, 0, 1.0f)
    }

    fun goldluckRelease() {
        goldluckSoundPool.release()
    }

}
