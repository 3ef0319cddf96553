/*
 * Makes the status bar transparent and lets content draw under it, keeping a transparent
 * placeholder view in the activity's content frame and pushing a chosen view down by the bar
 * height once. It also switches status bar icons dark or light through reflection on
 * vendor-specific window flags, doing nothing when those fields or methods are missing.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.briletia.passenger.base.R

/********
 *
 * 状态栏工具类
 *
* */
object StatusBarUtil {
    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform's status_bar_height dimen by name at runtime and returns it in
        // pixels.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        result = context.resources.getDimensionPixelSize(resourceId)
        return result
    }

    /**
     * 修改状态栏为全透明
     *
     * @param activity activity
     */
    fun setTranslucentStatusBar(activity: Activity, needOffsetView: View?) {
        activity.window.statusBarColor = Color.TRANSPARENT
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lays the content out behind the status bar, which
        // is why the offset below is needed.
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        checkMonitor()

        val mContentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        // Finding the view by translucentViewId lets repeated calls reuse one placeholder instead
        // of adding another each time.
        var statusBarView = mContentView.findViewById<View>(translucentViewId)
        if (statusBarView != null) {
            if (statusBarView.visibility == View.GONE) {
                statusBarView.visibility = View.VISIBLE
            }
            statusBarView.setBackgroundColor(Color.argb(0, 0, 0, 0))
        } else {
            checkMonitor()
            statusBarView = View(activity)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity))
            statusBarView.setBackgroundColor(Color.argb(0, 0, 0, 0))
            statusBarView.id = translucentViewId
            mContentView.addView(statusBarView, lp)
        }

        if (needOffsetView != null) {
            val haveSetOffset = needOffsetView.getTag(-123)
            // Tag -123 records that the margin was already added, so a second call does not add it
            // again: a topMargin of 10 with a 72 px bar becomes 82 and stays 82.
            if (haveSetOffset == null || !(haveSetOffset as Boolean)) {
                // The offset view's layout params must be MarginLayoutParams for this cast.
                val layoutParams = needOffsetView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin + getStatusBarHeight(activity),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin)
                needOffsetView.setTag(-123, true)
            }
        }
    }

    fun setMiuiDarkStatusBar(activity: Activity, dark: Boolean) {
        val clazz = activity.window.javaClass
        try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            // setExtraFlags takes a value and a mask; with the mask set to the dark flag, only
            // that bit is set when dark is true and cleared otherwise.
            extraFlagField.invoke(activity.window, if (dark) darkModeFlag else 0, darkModeFlag)
        } catch (e: Exception) {
        }

    }

    fun setMeizuDarkStatusBar(activity: Activity, dark: Boolean) {
        try {
            val lp = activity.window.attributes
            val darkFlag = WindowManager.LayoutParams::class.java
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java
                .getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            if (dark) {
                value = value or bit
            } else {
                // Only the dark-icon bit changes: with flags 0b0110 and bit 0b0010, dark keeps
                // 0b0110 and light gives 0b0100.
                value = value and bit.inv()
            }
            meizuFlags.setInt(lp, value)
            // Writing the attributes back is what makes the window apply the changed flags.
            activity.window.attributes = lp
        } catch (e: Exception) {
        }

    }

    val fakeStatusBarViewId = R.id.statusbarutil_fake_status_bar_view

    val translucentViewId = R.id.statusbarutil_translucent_view
}
