/*
 * Supplies city-name pinyin overrides from two sources read once at construction: a bundled text
 * asset, then a JSON string from shared preferences. Each name maps to an array with one syllable
 * per character, and entries whose syllable count differs from the name length are discarded. a
 * returns all names, and b returns one name's syllables or null.
 */
package pinyin.util

import android.content.Context
import android.text.TextUtils
import app.util2.ViewUtils2
import com.google.gson.Gson
import f.j.init.AppContext
import f.d.a.a.h_2
import guard.plus1
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/**
 * 中文字符串索引字符的特殊索引表
 */

open class SpecialCityIndex(context: Context) : h_2 {
    private val mAppContext: Context
    private val mCityMap: MutableMap<String, Array<String>>

    override fun a(): Set<String>? {
        return cityMap?.keys
    }

    private val cityMap: Map<String, Array<String>>?
        get() {
            plus1(1)
            return mCityMap
        }

    override fun b(cityName: String): Array<String>? {
        return cityMap?.get(cityName)
    }

    init {
        mAppContext = context.applicationContext
        mCityMap = HashMap()
        plus1(1)
        plus1(1)
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(mAppContext.assets.open("special_city.txt"), StandardCharsets.UTF_8))
            while (true) {
                val line = reader.readLine() ?: break
                // Lines are split on single whitespace characters, so two spaces between fields
                // leave an empty middle piece and the line fails the two-field check.
                val p = line.split("\\s".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (p.size == 2) {
                    val pinyinArray= p[0].split("'".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // A line such as chong'qing followed by a two-character name yields two
                    // syllables and is kept.
                    if (pinyinArray.size == p[1].length) {
                        mCityMap [p[1]] = pinyinArray
                    }
                }
            }
        } catch (t: IOException) {
            t.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (t: IOException) {
                t.printStackTrace()
            }
        }
        plus1(1)
        val cityAlphabetJson = ViewUtils2.encrypt(AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE).getString("String-cityNameAlphabet", ""))
        var extraMap: Map<String, Array<String>>? = null
        if (!TextUtils.isEmpty(cityAlphabetJson)) {
            try {
                val alphabetMap = HashMap<String, Array<String>>()
                // The JSON maps each name to a comma-separated pinyin string; any exception while
                // parsing is caught and leaves extraMap null, so nothing is added.
                val map = Gson().fromJson(cityAlphabetJson, HashMap::class.java) as Map<String, String?>
                for (entry in map.entries) {
                    val value = entry.value
                    if (value != null) {
                        val pinyins = value.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (pinyins.size == entry.key.length) {
                            alphabetMap[entry.key] = pinyins
                        }
                    }
                }
                extraMap = alphabetMap
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        if (extraMap != null) {
            // Added after the asset, so a name present in both sources takes the preference value.
            mCityMap.putAll(extraMap)
        }
    }
}
