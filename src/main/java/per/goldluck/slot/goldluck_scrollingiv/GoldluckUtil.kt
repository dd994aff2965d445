/*
 * Holds the six symbol codes 0 to 5, which GoldluckScrollingImageView compares against to choose
 * drawables.
 */
package per.goldluck.slot.goldluck_scrollingiv

//记录图标对应的枚举值
class GoldluckUtil {

    companion object{
        var GOLDLUCK_BAR = 0
        var GOLDLUCK_SEVEN = 1
        var GOLDLUCK_ORANGE = 2
        var GOLDLUCK_LEMON = 3
        var GOLDLUCK_TRIPLE = 4
        var GOLDLUCK_WATERMELON = 5
    }


}
