/*
 * Animates a single slot reel. Each step slides the current symbol up out of the frame while the
 * next image slides into place, then redraws the current image and starts another step.
 * goldluckOldValue is the shared step counter that the end-of-animation listener uses to drive the
 * repetition, and it returns to 0 once the reel stops. When the count is reached, the final symbol
 * is drawn into goldluckNextImage, its tag keeps the value for goldluckGetValue, and the
 * registered GoldluckImageEventEnd is notified.
 */
package per.goldluck.slot.goldluck_scrollingiv

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import per.goldluck.goldluck_slot.R

/*
GoldluckScrollingImageView 类扩展了 FrameLayout，用于实现图片滚动效果，支持随机图片动画和设置动画结束事件。它提供了获取当前值的方法。
 */
class GoldluckScrollingImageView : FrameLayout {

    /**
     * Length of each slide in milliseconds, so a spin with rotate_count n runs for about (n + 1) ×
     * 150 ms.
     */
    private val GOLDLUCK_ANIMATION_DUR = 150
    lateinit var goldluckCurrentImage: ImageView
    lateinit var goldluckNextImage: ImageView
    var goldluckOldValue = 0//已转动的次数

    var goldluckLastInitResult=0//当前显示的图片的值
    /**
     * Must be set through setGoldluckImageEventEnd before a spin finishes, or reading this
     * lateinit property throws.
     */
    private lateinit  var goldluckImageEventEnd:GoldluckImageEventEnd
    fun setGoldluckImageEventEnd(end: GoldluckImageEventEnd) { goldluckImageEventEnd = end }


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.goldluck_iv_scrolling, this)
        goldluckCurrentImage = rootView.findViewById(R.id.goldluck_current_image)
        goldluckNextImage = rootView.findViewById(R.id.goldluck_next_image)
        goldluckNextImage.translationY = height.toFloat()
    }

    /**
     * Expects goldluckOldValue to be 0 when a spin starts; a second spin started mid-run shares
     * the same counter.
     */
    fun setValueRandom(image:Int,rotate_count:Int) {
        //平移出去
        goldluckCurrentImage.animate().translationY(-height.toFloat()).setDuration(GOLDLUCK_ANIMATION_DUR.toLong()).start()
        //平移进来
        goldluckNextImage.translationY = goldluckNextImage.height.toFloat()
        // Each repeated step installs a new listener on the same image, carrying the same image
        // and rotate_count forward.
        goldluckNextImage.animate().translationY(0f).setDuration(GOLDLUCK_ANIMATION_DUR.toLong()).setListener(object :Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                //前一个显示图片刷新
                setImage(goldluckCurrentImage, goldluckOldValue%6)
                goldluckCurrentImage.translationY=0f


                // For example, with rotate_count 3 the steps end with the counter at 0, 1, 2 and
                // 3, drawing symbols 0 to 3 on the current image, so four slides run before the
                // reel stops.
                if (goldluckOldValue!=rotate_count){
                    //没有变换完全执行后继续执行变换
                    setValueRandom(image,rotate_count)
                    // Incrementing after the call still works because the next step only reads the
                    // counter once its animation ends.
                    goldluckOldValue++

                }else{
                    //达到转动次数的时候 停止转动 初始化滚动的条件
                    goldluckLastInitResult=0
                    // Resetting here lets the next spin count from 0; the setImage call below then
                    // replaces goldluckLastInitResult with image.
                    goldluckOldValue=0
                    //初始化当前的图
                    this@GoldluckScrollingImageView.setImage(goldluckNextImage,image)

                    //执行完毕后才回调接口
                    goldluckImageEventEnd.goldluckEventEnd(image%6,rotate_count)
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
                TODO("not implemented")
            }
        })

    }



    /**
     * Maps a GoldluckUtil code to its drawable. Any other value leaves the picture unchanged, but
     * it is still stored in the tag and in goldluckLastInitResult.
     */
    private fun setImage(image: ImageView, value: Int) {
        //image 当前的图
        if (value == GoldluckUtil.GOLDLUCK_BAR) {
            image.setImageResource(R.drawable.goldluck_bar_done)
        } else if (value == GoldluckUtil.GOLDLUCK_SEVEN) {
            image.setImageResource(R.drawable.goldluck_sevent_done)
        } else if (value == GoldluckUtil.GOLDLUCK_LEMON) {
            image.setImageResource(R.drawable.goldluck_lemon_done)
        } else if (value == GoldluckUtil.GOLDLUCK_ORANGE) {
            image.setImageResource(R.drawable.goldluck_orange_done)
        } else if (value == GoldluckUtil.GOLDLUCK_TRIPLE) {
            image.setImageResource(R.drawable.goldluck_triple_done)
        } else if (value == GoldluckUtil.GOLDLUCK_WATERMELON) {
            image.setImageResource(R.drawable.goldluck_waternelon_done)
        }

        image.tag = value
        goldluckLastInitResult=value
    }


    /**
     * Returns the value stored by the last finished spin. Before any spin has ended the tag is
     * unset, so the parse throws.
     */
    fun goldluckGetValue(): Int {
        return goldluckNextImage.tag.toString().toInt()
    }
}
