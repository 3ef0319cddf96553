package app.common

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import app.util2.StatusBarUtil
import f.j.init.AppContext

/**
 * Screen sizes, dp/sp to pixel conversion (by the display metrics of the given context, or of the
 * application when none is given) and status bar setup.
 */
object ScreenUtils2 {

    private fun metrics(context: Context?): DisplayMetrics = (context ?: AppContext.get()).resources.displayMetrics

    /** dp to whole pixels, rounded: 10 dp at density 3.0 gives 30. */
    @JvmStatic
    fun dp2px(context: Context?, dp: Number): Int = (dp.toFloat() * metrics(context).density + 0.5f).toInt()

    /** dp to pixels, unrounded. */
    @JvmStatic
    fun toPixels(context: Context?, dp: Number): Float = dp.toFloat() * metrics(context).density

    @JvmStatic
    fun px2dp(context: Context?, px: Number): Float = px.toFloat() / metrics(context).density

    /** sp to pixels, by the scaled density (which follows the font scale). */
    @JvmStatic
    fun spToPx(context: Context?, sp: Number): Float = sp.toFloat() * metrics(context).scaledDensity

    @JvmStatic
    fun getScreenDensity(context: Context?): Float = metrics(context).density

    @JvmStatic
    @JvmOverloads
    fun getScreenWidth(context: Context? = null): Int = metrics(context).widthPixels

    /** Height of the area apps draw in (without the navigation bar). */
    @JvmStatic
    @JvmOverloads
    fun getScreenHeight(context: Context? = null): Int = metrics(context).heightPixels

    /** Whole screen size in pixels, system bars included: [width, height]. */
    @JvmStatic
    fun getRealScreenSize(activity: Activity?): IntArray {
        val dm = DisplayMetrics()
        ((activity ?: AppContext.get()).getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(dm)
        return intArrayOf(dm.widthPixels, dm.heightPixels)
    }

    @JvmStatic
    fun getScreenRealHeight(): Int = getRealScreenSize(null)[1]

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = StatusBarUtil.getStatusBarHeight(context ?: AppContext.get())

    /**
     * lightMode: dark status bar icons for a light page. fullScreen: the page draws under a
     * transparent status bar.
     */
    @JvmStatic
    fun setStatusBar(activity: Activity, lightMode: Boolean, fullScreen: Boolean) {
        val window = activity.window
        var flags = window.decorView.systemUiVisibility
        if (fullScreen) {
            window.statusBarColor = Color.TRANSPARENT
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        flags = if (lightMode) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        window.decorView.systemUiVisibility = flags
    }

    // Other names callers use for the same conversions and setup
    @JvmStatic fun dpToPx(context: Context?, dp: Number) = dp2px(context, dp)
    @JvmStatic fun dpToPixels(context: Context?, dp: Number) = dp2px(context, dp)
    @JvmStatic fun dpToPixelsInt(context: Context?, dp: Number) = dp2px(context, dp)
    @JvmStatic fun dpToPxSize(context: Context?, dp: Number) = dp2px(context, dp)
    @JvmStatic fun dp(context: Context?, dp: Number) = dp2px(context, dp)
    @JvmStatic fun screenWidth() = getScreenWidth()
    @JvmStatic fun screenHeight() = getScreenHeight()
    @JvmStatic fun statusBarHeight(context: Context?) = getStatusBarHeight(context)
    @JvmStatic fun setStatusBarStyle(activity: Activity, lightMode: Boolean, fullScreen: Boolean) = setStatusBar(activity, lightMode, fullScreen)
    @JvmStatic fun setupStatusBar(activity: Activity, lightMode: Boolean, fullScreen: Boolean) = setStatusBar(activity, lightMode, fullScreen)
    @JvmStatic fun applyStatusBar(activity: Activity, lightMode: Boolean, fullScreen: Boolean) = setStatusBar(activity, lightMode, fullScreen)
    @JvmStatic fun setStatusBarMode(activity: Activity, lightMode: Boolean, fullScreen: Boolean) = setStatusBar(activity, lightMode, fullScreen)
    @JvmStatic fun setupWindow(activity: Activity, lightMode: Boolean, fullScreen: Boolean) = setStatusBar(activity, lightMode, fullScreen)
    @JvmStatic fun applyScreenStyle(activity: Activity, lightMode: Boolean, fullScreen: Boolean) = setStatusBar(activity, lightMode, fullScreen)
    @JvmStatic fun initStatusBar(activity: Activity, lightMode: Boolean, fullScreen: Boolean) = setStatusBar(activity, lightMode, fullScreen)
    @JvmStatic fun setStatusBarImmersive(activity: Activity, lightMode: Boolean, fullScreen: Boolean) = setStatusBar(activity, lightMode, fullScreen)
}
