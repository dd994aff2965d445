/*
 * Keeps the player's balance in a mutable companion field that starts at 1000 and is shared by the
 * whole process.
 */
package per.goldluck.slot

class GoldluckCommon {
    companion object {
        var GOLDLUCK_SCORE : Int = 1000
    }
}
