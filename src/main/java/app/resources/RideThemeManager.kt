/*
 * Turns ride-theme configurations into lookup tables and caches them by theme id. A configuration
 * arrives either as a JSON array string passed to loadThemeList or, when that string is empty,
 * from one of two themes that loadLocalConfig builds in code. Both paths end in parseTheme, which
 * maps each JSON field onto an Android color or string resource id, starts a Glide disk preload
 * for the two background images, and stores the table in themeCache3. Every method except
 * checkMonitor first calls checkMonitor, which notifies or drops the ModeMonitor listener
 * depending on its mode. Only loadThemeList clears the cache, so themes parsed through the other
 * methods build up, one per id.
 */
package app.resources

import android.text.TextUtils
import android.util.ArrayMap

import com.briletia.passenger.base.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import f.j.init.AppContext
import app.log.logDefault
import monitor.ModeMonitor

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONArray
import org.json.JSONObject

/**
 * A Kotlin object, so the cache and flags below are a single instance shared by every caller in
 * the process.
 */
object RideThemeManager {
    private const val TAG = "RM-TAG"

    @Volatile
    var themeState: LocalResources? = null

    /**
     * Keyed by themeId. Each value maps an R.color or R.string resource id to the raw configured
     * string, such as a hex color or an image URL, and the string is empty when the source section
     * lacked that key. The outer map is concurrent, and parseTheme fills each inner ArrayMap
     * completely before storing it here.
     */
    val themeCache3 = ConcurrentHashMap<String, ArrayMap<Int, String>>(8)
    
    var useLocalTheme = true

    /**
     * 模式为"0"~"4"时通知监听者，否则清除监听者
     */
    private fun checkMonitor() {
        // Does nothing when no listener is set. For a mode of "0" through "4" it passes an array
        // holding 1 to onEvent and keeps the listener. For any other mode value it sets the
        // listener to null while holding ModeMonitor.lock.
        if (ModeMonitor.listener != null) {
            when (ModeMonitor.mode) {
                "0", "1", "2", "3", "4" -> ModeMonitor.listener!!.onEvent(arrayOf(1))
                else -> synchronized(ModeMonitor.lock) {
                    ModeMonitor.listener = null
                }
            }
        }
    }

    /**
     * Builds one of two fixed theme configs in code and passes it through parseTheme, so the
     * result is cached under its id and its images are preloaded in the same way as a theme from a
     * JSON string. The id match ignores case. A null id, or any id other than "2" or "3", skips
     * both branches and returns null. Any exception is printed and logged, not rethrown, and also
     * gives null.
     */
    fun loadLocalConfig(id: String?): ArrayMap<Int, String>? {
        checkMonitor()
        try {
            // Theme "2" is also what loadThemeList loads when it receives an empty config string.
            if ("2".equals(id, true)) {
                val config = JSONObject()
                config.put("themeId", "2")
                //pin样式
                val pinStyle = JSONObject()
                pinStyle.put("color","#FCAE7A")
                pinStyle.put("tipColor","#99460F")
                pinStyle.put("txtColor","#642E06")
                pinStyle.put("adsorbColor","#3B425D")
                config.put("pin",pinStyle)

                //全局通用
                val notFinishData = JSONObject()
                notFinishData.put("image","https://static.example/passenger-web-api/b_bg_03.png")
                notFinishData.put("txtColor","#311602")
                config.put("notFinish",notFinishData)
                config.put("bgImage","https://static.example/passenger-web-api/b_bg_01.png")
                config.put("addressBgImage","https://static.example/passenger-web-api/b_bg_02.png")
                val noticeData = JSONObject()
                noticeData.put("txtColor","#32251D")
                noticeData.put("bigTxtColor","#99460F")
                noticeData.put("emptyImage","https://static.example/passenger-web-api/b_car.png")
                noticeData.put("arrowColor","#32251D")
                noticeData.put("defaultContent","Hi~欢迎使用Velo专享")
                config.put("notice",noticeData)

                val startData = JSONObject()
                startData.put("color","#FFEFE4")
                startData.put("tipColor","#FF8533")
                startData.put("bigColor","#FFCEAD")
                startData.put("arrowColor","#FFEFE4")
                config.put("start",startData)

                // The built-in themes set no dotColor for start or end, so parseTheme stores an
                // empty string under both dot color ids.
                val endData = JSONObject()
                endData.put("bigColor","#FFE7D6")
                endData.put("borderColor","#E6FFCEAD")
                endData.put("bgColor","#0DFFFFFF")
                config.put("end",endData)

                val recommendData = JSONObject()
                recommendData.put("bgColor","#33FFE2CE")
                recommendData.put("borderColor","#80FFB380")
                recommendData.put("txtColor","#FFCEAD")
                recommendData.put("iconColor","#FFCEAD")
                config.put("recommend",recommendData)

                val commonData = JSONObject()
                commonData.put("txtColor","#FFE7D6")
                commonData.put("iconColor","#FFE7D6")
                commonData.put("separatorLine","#4DFFEFE4")
                config.put("common",commonData)
                // Returns the same map object that parseTheme put in themeCache3, so a caller who
                // changes it also changes the cached entry.
                return parseTheme(config)
            } else if ("3".equals(id,true)) {
                val config = JSONObject()
                config.put("themeId", "3")
                //pin样式
                val pinStyle = JSONObject()
                pinStyle.put("color","#FC4850")
                pinStyle.put("tipColor","#662E08")
                pinStyle.put("txtColor","#FFFFFF")
                pinStyle.put("adsorbColor","#D34E1B")
                config.put("pin",pinStyle)

                //全局通用
                val notFinishData = JSONObject()
                notFinishData.put("image","https://static.example/passenger-web-api/c_bg_03.png")
                notFinishData.put("txtColor","#FFFFFF")
                config.put("notFinish",notFinishData)
                config.put("bgImage","https://static.example/passenger-web-api/c_bg_01.png")
                config.put("addressBgImage","https://static.example/passenger-web-api/c_bg_02.png")
                val noticeData = JSONObject()
                noticeData.put("txtColor","#FFFFFF")
                noticeData.put("bigTxtColor","#FF8533")
                noticeData.put("emptyImage","https://static.example/passenger-web-api/c_car.png")
                noticeData.put("arrowColor","#FFFFFF")
                noticeData.put("defaultContent","Hi~欢迎使用Velo打车")
                config.put("notice",noticeData)

                val startData = JSONObject()
                startData.put("color","#4D5575")
                startData.put("tipColor","#FF8533")
                startData.put("bigColor","#FF8533")
                startData.put("arrowColor","#A5A7AD")
                config.put("start",startData)

                val endData = JSONObject()
                endData.put("bigColor","#1D2232")
                endData.put("borderColor","#0D006BF8")
                endData.put("bgColor","#0D006BF8")
                config.put("end",endData)

                val recommendData = JSONObject()
                recommendData.put("bgColor","#4DFFE7D6")
                recommendData.put("borderColor","#80FF8533")
                recommendData.put("txtColor","#996220")
                recommendData.put("iconColor","#996220")
                config.put("recommend",recommendData)

                val commonData = JSONObject()
                commonData.put("txtColor","#777A84")
                commonData.put("iconColor","#B3B5BA")
                commonData.put("separatorLine","#334D5575")
                config.put("common",commonData)
                return parseTheme(config)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logDefault(TAG,"loadLocalConfig->Exception:${e.message}")
        }
        return null
    }

    /**
     * 获取所有的主题数据
     */
    @Throws(Exception::class)
    fun loadThemeList(config: String?) {
        checkMonitor()
        // The cache is cleared before the empty check. An empty or null config therefore leaves
        // only theme "2" cached, and a malformed string makes the JSONArray constructor throw
        // after the cache is already empty.
        themeCache3.clear()
        if (TextUtils.isEmpty(config)) {
            loadLocalConfig("2")
            return
        }
        // Example: for the array [{"themeId":"3"}, 5], one theme "3" is cached, with empty strings
        // for both image URLs. Index 1 is not an object, so optJSONObject returns null and
        // parseTheme skips it by returning null.
        val json = JSONArray(config)
        //加载主题
        for (index in 0 until json.length()) {
            parseTheme(json.optJSONObject(index))
        }
    }

    /**
     * 解析主题、预加载背景图并缓存
     */
    fun parseTheme(config: JSONObject?): ArrayMap<Int, String>? {
        checkMonitor()
        // A missing config, or one with an absent or empty themeId, is rejected before any image
        // is preloaded or anything is cached.
        if (config == null || TextUtils.isEmpty(config.optString("themeId"))) {
            return null
        }

        val themeData = ArrayMap<Int, String>()

        //pin样式
        val pinStyle = config.optJSONObject("pin")
        // When an optional section such as pin is absent, none of its keys enter the map. When the
        // section exists but lacks a key, optString stores an empty string for that key.
        pinStyle?.let {
            themeData.put(R.color.rm_rids_pin_color, it.optString("color"))
            themeData.put(R.color.rm_rids_pin_tip_color, it.optString("tipColor"))
            themeData.put(R.color.rm_rids_pin_txt_color, it.optString("txtColor"))
            themeData.put(R.color.rm_rids_pin_adsorb_color, it.optString("adsorbColor"))
        }

        //行程未结束、背景图配置
        val notFinishData = config.optJSONObject("notFinish")
        notFinishData?.let {
            themeData.put(R.string.rm_rids_not_finish_img_url, it.optString("image"))
            themeData.put(R.color.rm_rids_not_finish_txt_color, it.optString("txtColor"))
        }
        //背景图
        val bgImgUrl = config.optString("bgImage")
        val cardBgImgUrl = config.optString("addressBgImage")
        onImagePreLoaded(bgImgUrl)
        onImagePreLoaded(cardBgImgUrl)
        themeData.put(R.string.rm_rids_bg_img_url, bgImgUrl)
        themeData.put(R.string.rm_rids_card_bg_img_url, cardBgImgUrl)

        //notice样式
        val noticeData = config.optJSONObject("notice")
        noticeData?.let {
            themeData.put(R.color.rm_rids_notice_txt_color, it.optString("txtColor"))
            themeData.put(R.color.rm_rids_notice_big_txt_color, it.optString("bigTxtColor"))
            themeData.put(R.string.rm_rids_notice_empty_img_url, it.optString("emptyImage"))
            themeData.put(R.color.rm_rids_notice_arrow_color, it.optString("arrowColor"))
            themeData.put(R.string.rm_rids_notice_def_content, it.optString("defaultContent"))
        }

        //起点样式
        val startData = config.optJSONObject("start")
        startData?.let {
            themeData.put(R.color.rm_rids_start_color, it.optString("color"))
            themeData.put(R.color.rm_rids_start_tip_color, it.optString("tipColor"))
            themeData.put(R.color.rm_rids_start_big_color, it.optString("bigColor"))
            themeData.put(R.color.rm_rids_start_arrow_color, it.optString("arrowColor"))
            themeData.put(R.color.rm_rids_start_dot_color, it.optString("dotColor"))
        }

        //终点样式
        val endData = config.optJSONObject("end")
        endData?.let {
            themeData.put(R.color.rm_rids_end_big_color, it.optString("bigColor"))
            themeData.put(R.color.rm_rids_end_border_color, it.optString("borderColor"))
            themeData.put(R.color.rm_rids_end_bg_color, it.optString("bgColor"))
            themeData.put(R.color.rm_rids_end_dot_color, it.optString("dotColor"))
        }

        //推荐地址
        val recommendData = config.optJSONObject("recommend")
        recommendData?.let {
            themeData.put(R.color.rm_rids_recommend_bg_color, it.optString("bgColor"))
            themeData.put(R.color.rm_rids_recommend_border_color, it.optString("borderColor"))
            themeData.put(R.color.rm_rids_recommend_txt_color, it.optString("txtColor"))
            themeData.put(R.color.rm_rids_recommend_icon_color, it.optString("iconColor"))
        }

        //普通地址
        val commonData = config.optJSONObject("common")
        commonData?.let {
            themeData.put(R.color.rm_rids_common_icon_color, it.optString("iconColor"))
            themeData.put(R.color.rm_rids_common_txt_color, it.optString("txtColor"))
            themeData.put(R.color.rm_rids_common_divider_color, it.optString("separatorLine"))
        }
        val themeId = config.optString("themeId")

        //引导登录页
        val guideLoginData = config.optJSONObject("guideLogin")
        guideLoginData?.let {
            themeData.put(R.string.rm_rids_guide_login_bg_url, it.optString("bgImage"))
            themeData.put(R.string.rm_rids_guide_login_icon_url, it.optString("iconImage"))
            val titleColor = it.optString("titleColor")
            // Unlike the other sections, the three login colors are stored only when non-empty, so
            // a missing color leaves no entry at all rather than an empty string.
            if (!TextUtils.isEmpty(titleColor)) {
                themeData.put(R.color.rm_rids_login_title_color, titleColor)
            }
            val contentColor = it.optString("contentColor")
            if (!TextUtils.isEmpty(contentColor)) {
                themeData.put(R.color.rm_rids_login_content_color, contentColor)
            }
            val btnColor = it.optString("btnColor")
            if (!TextUtils.isEmpty(btnColor)) {
                themeData.put(R.color.rm_rids_login_button_color, btnColor)
            }
        }

        logDefault(TAG,"saveTheme->config:$config")
        // A later theme with the same id replaces the earlier map.
        themeCache3[themeId] = themeData
        return themeData
    }

    /**
     * Logs before the emptiness check, so empty and null URLs are logged too.
     */
    fun onImagePreLoaded(imgUrl: String?) {
        checkMonitor()
        logDefault(TAG,"onImagePreLoaded->imgUrl:$imgUrl")
        if (TextUtils.isEmpty(imgUrl)) {
            return
        }
        // preload() fetches the image without a display target. DiskCacheStrategy.DATA keeps the
        // unprocessed source data in Glide's disk cache, so a later load of the same URL can be
        // served from disk.
        Glide.with(AppContext.getContext())
            .load(imgUrl)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .preload()
    }
}
