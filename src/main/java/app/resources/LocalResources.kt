/*
 * Wraps the context's resources so that string and color lookups can be overridden at runtime and
 * selected drawables follow those colors. getString and getColor both consult overrideStrings, a
 * single map keyed by resource id, which is possible because ids are unique across resource types.
 * getColor parses the override as a color string and keeps nonzero results in colorCache.
 * getDrawable tints a fixed set of icons through getColor and builds two rounded-rectangle
 * backgrounds in code, so color overrides reach them too. Ids with no usable override fall through
 * to the base Resources.
 */
package app.resources

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.util.SparseArray
import app.log.logDefault
import guard.GuardState
import com.briletia.passenger.base.R

/**
 * The superclass is built from the context's AssetManager, DisplayMetrics and Configuration, so
 * anything not overridden here resolves as it would through context.resources.
 */
class LocalResources(context: Context) : Resources(context.resources.assets, context.resources.displayMetrics, context.resources.configuration) {
    @JvmField
    var overrideStrings = ArrayMap<Int, String?>(32) // 字串仓库
    @JvmField
    var colorCache = SparseArray<Int>(32) // 色值仓库

    override fun getColor(id: Int, theme: Theme?): Int {
        var result = 0
        val hexStr = overrideStrings.get(id)
        if (!TextUtils.isEmpty(hexStr)) {
            // A miss or a cached 0 triggers a parse. Once a nonzero color is cached, later edits
            // to overrideStrings for that id are ignored until colorCache changes.
            if (colorCache[id] == null || colorCache[id] == 0) {
                // 状态有效时通知回调，否则清空回调
                if (GuardState.callback != null) {
                    // Here the check runs only on a cache miss with a non-empty override, not on
                    // every color lookup.
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                if (!TextUtils.isEmpty(hexStr)) {
                    try {
                        // Example: "#FF0000" parses to 0xFFFF0000 and "#80FF0000" to 0x80FF0000.
                        // An unknown name or malformed string throws IllegalArgumentException,
                        // which is logged and leaves result at 0.
                        result = Color.parseColor(hexStr)
                    } catch (e: Exception) {
                        logDefault("RM-TAG", StringBuilder().append("getColor.parseColor:").append(hexStr).append(", e:").append(Log.getStackTraceString(e)).toString())
                    }
                }
                // A color that parses to 0, such as "#00000000", looks the same as a failure. It
                // is neither cached nor returned, and the packaged color is used instead.
                if (result != 0) {
                    colorCache.put(id, result)
                    return result
                }
            } else {
                return colorCache[id]
            }
        }
        // Reached when there is no override, or when the override did not give a nonzero color.
        return super.getColor(id, theme)
    }

    /**
     * 部分图标按覆盖后的色值着色，部分背景由代码生成
     */
    override fun getDrawable(id: Int, theme: Theme?): Drawable? {
        // 状态有效时通知回调，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Each tint case calls the one-argument getColor, which Resources forwards to getColor(id,
        // null). That means colors from overrideStrings, once parsed and cached, reach these
        // tints.
        when (id) {
            R.drawable.rm_rids_order_bar_arrow -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_not_finish_txt_color))
                }
                return drawable
            }
            R.drawable.rm_rids_notice_arrow -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_notice_arrow_color))
                }
                return drawable
            }
            R.drawable.rm_rids_notice_border_bg -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_notice_big_txt_color))
                }
                return drawable
            }
            R.drawable.rm_rids_start_dot -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_start_dot_color))
                }
                return drawable
            }
            R.drawable.rm_rids_start_arrow -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_start_arrow_color))
                }
                return drawable
            }
            R.drawable.rm_rids_end_bg -> {
                // Built fresh on every call instead of being loaded, so any drawable packaged
                // under this id is ignored and theme has no effect. Radius and stroke width are
                // dimens in pixels, and both colors come through getColor.
                val radius = getDimensionPixelSize(R.dimen.rm_rids_end_border_radius)
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.setColor(getColor(R.color.rm_rids_end_bg_color))
                drawable.setStroke(getDimensionPixelSize(R.dimen.rm_rids_end_border_size), getColor(R.color.rm_rids_end_border_color))
                drawable.cornerRadius = radius.toFloat()
                return drawable
            }
            R.drawable.rm_rids_end_dot -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_end_dot_color))
                }
                return drawable
            }
            // Same code-built rectangle as the end background, using the recommend dimens and
            // colors.
            R.drawable.rm_rids_recommend_bg -> {
                val radius = getDimensionPixelSize(R.dimen.rm_rids_recommend_border_radius)
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.setColor(getColor(R.color.rm_rids_recommend_bg_color))
                drawable.setStroke(getDimensionPixelSize(R.dimen.rm_rids_recommend_border_size), getColor(R.color.rm_rids_recommend_border_color))
                drawable.cornerRadius = radius.toFloat()
                return drawable
            }
            R.drawable.rm_rids_recommend_close -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_recommend_icon_color))
                }
                return drawable
            }
            // The home and company icons share rm_rids_common_icon_color, so one override recolors
            // both.
            R.drawable.rm_rids_common_address_home -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_common_icon_color))
                }
                return drawable
            }
            R.drawable.rm_rids_common_address_company -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_common_icon_color))
                }
                return drawable
            }
            R.drawable.rm_rids_pin_spot_fg -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_pin_adsorb_color))
                }
                return drawable
            }
            // The pin, its center nail and its bottom nail all use rm_rids_pin_color, so one
            // override recolors all three.
            R.drawable.rm_rids_pin -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_pin_color))
                }
                return drawable
            }
            R.drawable.rm_rids_pin_nail_center -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_pin_color))
                }
                return drawable
            }
            R.drawable.rm_rids_pin_nail_bottom -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_pin_color))
                }
                return drawable
            }
            R.drawable.rm_rids_pin_arrow -> {
                val drawable = super.getDrawable(id, theme)
                if (drawable != null) {
                    drawable.setTint(getColor(R.color.rm_rids_pin_txt_color))
                }
                return drawable
            }
        }
        // Ids not listed above come from the base resources untouched.
        return super.getDrawable(id, theme)
    }

    /**
     * 支持临时替换R.string和R.color，尚未实现R.dimension的代理
     */
    override fun getString(id: Int): String {
        // Any non-empty override wins over the packaged string. Only this one-argument getString
        // is overridden, so getText and the other lookups still return packaged values.
        val hexStr = overrideStrings.get(id)
        if (!TextUtils.isEmpty(hexStr)) {
            return hexStr!!
        }
        return super.getString(id)
    }
}
