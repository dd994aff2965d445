/*
 * Holds shared string keys and values; GOLDLUCK_DEFAULT_STRING_SHARED_STATE is what the
 * preferences wrapper returns for a missing key.
 */
package per.goldluck.ama.goldluck_utils

class GoldluckConstant {
    companion object {
        val GOLDLUCK_URL = "goldluck_url"
        val GOLDLUCK_LAST_URL = "goldluck_last_url"
        val GOLDLUCK_CASH_URL = "goldluck_cash_url"
        val GOLDLUCK_CHECK = "http://app-check.example/"
        val GOLDLUCK_DEFAULT_STRING_SHARED_STATE = "goldluck_not_url"
    }
}
