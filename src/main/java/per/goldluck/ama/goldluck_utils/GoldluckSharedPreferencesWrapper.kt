/*
 * Wraps one private SharedPreferences file for string reads and writes. goldluckCreate must run
 * first because it sets both lateinit fields, and any read or write before it throws.
 */
package per.goldluck.ama.goldluck_utils

import android.content.Context
import android.content.SharedPreferences

class GoldluckSharedPreferencesWrapper(private val context: Context) {

    private val GOLDLUCK_SHARED_PREFERENCES = "goldluck_shared_preferences"

    private lateinit var goldluckSharedPreferences: SharedPreferences
    private lateinit var goldluckEditor: SharedPreferences.Editor

    //инициализация
    fun goldluckCreate() {
        goldluckSharedPreferences = context.getSharedPreferences(
                GOLDLUCK_SHARED_PREFERENCES, Context.MODE_PRIVATE
        )

        goldluckEditor = goldluckSharedPreferences.edit()
    }

    /**
     * Returns the stored value, or GOLDLUCK_DEFAULT_STRING_SHARED_STATE when the key is absent.
     */
    fun getGoldluckString(key: String) = goldluckSharedPreferences.getString(
            key, GoldluckConstant.GOLDLUCK_DEFAULT_STRING_SHARED_STATE
    )

    fun setGoldluckString(key: String, value: String) {
        goldluckEditor.putString(key, value)
        // apply writes asynchronously, and the one editor is reused for every write.
        goldluckEditor.apply()

    }


}
