package app.util2

import android.widget.Toast
import androidx.annotation.StringRes
import f.j.init.AppContext

/**
 * Short toasts shown through the application context.
 */
object ToastUtils {
    @JvmStatic
    fun showShortText(text: CharSequence?) {
        Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showShortToast(@StringRes resId: Int) = showShortText(AppContext.get().getString(resId))

    @JvmStatic
    fun showToast(text: CharSequence?) = showShortText(text)
}
