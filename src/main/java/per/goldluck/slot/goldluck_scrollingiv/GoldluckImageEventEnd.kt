/*
 * Callback fired when a reel stops spinning, carrying the final symbol modulo 6 and the requested
 * step count.
 */
package per.goldluck.slot.goldluck_scrollingiv

/*
  转动结束接口
 */
interface GoldluckImageEventEnd {

    fun goldluckEventEnd( result:Int,count:Int)
}
