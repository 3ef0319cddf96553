/*
 * Collects view helpers that mostly do nothing on a null view: visibility, clicks, lookups, text,
 * layout params, shadows and posting runnables. It also registers lifecycle observers and handles
 * the app key. loadAppKey reads a bundled asset, decrypts it with AppCommonUtils.aesDecrypt, picks
 * one environment's JSON section and stores the parsed entity in appKey. The three key getters
 * read appKey and return an empty string until it is set. encryptAes and encrypt are a matching
 * AES/CBC/PKCS5Padding pair over Base64 text, and several methods begin with the same GuardState
 * check.
 */
package app.util2

import android.app.Activity
import android.graphics.Paint
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.log.logDefault
import com.t3.common.model.EnvironmentType
import com.briletia.passenger.base.entity.LibraryAppKeyEntity
import guard.GuardState
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object ViewUtils2 {
    /**
     * Stays null until loadAppKey succeeds. A failed load leaves any earlier value in place.
     */
    @JvmField
    var appKey: LibraryAppKeyEntity? = null

    fun isVisible(view: View?): Boolean {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            // Modes "0" through "4" report arrayOf(1). Any other mode clears the handler under
            // GuardState.lock, so later calls skip the block at the null check.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // A null view counts as not visible, and both INVISIBLE and GONE give false.
        return view != null && view.visibility == View.VISIBLE
    }

    fun setVisible(view: View?, visibility: Boolean) {
        view ?: return
        // false means GONE, not INVISIBLE, so the view also gives up its layout space. The inner
        // checks skip the write when the state already matches.
        if (visibility) {
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
        } else {
            if (view.visibility != View.GONE) {
                view.visibility = View.GONE
            }
        }
    }

    fun addObservers(lifecycle: Lifecycle?, vararg observers: LifecycleObserver?) {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Nothing is registered when lifecycle is null or AppCommonUtils.isEmptyArray reports the
        // array empty. Null entries are skipped one by one.
        if (lifecycle != null && !AppCommonUtils.isEmptyArray(observers)) {
            observers.forEach { observer ->
                if (observer != null) {
                    lifecycle.addObserver(observer)
                }
            }
        }
    }

    fun removeObservers(lifecycle: Lifecycle?, vararg observers: LifecycleObserver?) {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Uses the same null and empty checks as addObservers, so the two calls can be paired with
        // identical arguments.
        if (lifecycle != null && !AppCommonUtils.isEmptyArray(observers)) {
            observers.forEach { observer ->
                if (observer != null) {
                    lifecycle.removeObserver(observer)
                }
            }
        }
    }

    fun setOnClick(view: View?, listener: View.OnClickListener?) {
        view?.let {
            // clickable is set explicitly, so it stays true even when the listener passed is null.
            it.isClickable = true
            it.setOnClickListener(listener)
        }
    }

    fun disableClick(view: View?) {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        view?.let {
            it.setOnClickListener(null)
            it.isClickable = false
        }
    }

    @JvmStatic
    fun <T : View> findViewSafe(view: View?, @IdRes id: Int): T? {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Returns null for a null view, or when no view in its hierarchy has the id.
        return view?.findViewById(id)
    }

    /**
     * find view of current activity
     */
    fun <T : View> findView(activity: Activity, @IdRes id: Int): T? {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        return activity.findViewById(id)
    }

    fun <F : Fragment> findFragment(activity: FragmentActivity?, id: String?, c: Class<F>): F? {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        activity ?: return null
        // id is used as a fragment tag through findFragmentByTag, not as a view id. The result
        // then passes through AppCommonUtils.castTo with c.
        var f = activity.supportFragmentManager.findFragmentByTag(id)
        return AppCommonUtils.castTo(f, c)
    }

    @JvmStatic
    fun setTextOrEmpty(view: TextView?, text: CharSequence?) {
        // A null text is replaced with an empty string, so the view is cleared rather than keeping
        // its old text. A null view does nothing.
        view?.text = text ?: ""
    }

    fun setTextRes(view: TextView?, @StringRes id: Int) {
        // The resolved string goes through setTextOrEmpty, so a null result from getStringRes
        // clears the text.
        setTextOrEmpty(view, AppCommonUtils.getStringRes(id))
    }

    fun setTextStroke(view: TextView?, strokeWidth: Float) {
        view ?: return

        val paint = view.paint
        if (paint != null) {
            // FILL_AND_STROKE with a stroke width thickens the glyph outlines. The view's own
            // paint is changed, so the effect stays for later text on that view.
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.strokeWidth = strokeWidth
        }
    }

    @JvmStatic
    fun getWechatAppId(): String? {
        // Returns an empty string while appKey is null. Once loaded, the entity's field is
        // returned as is, even if that field is null.
        val key = appKey ?: return ""
        return key.wechatAppId
    }

    fun getAppId(): String? {
        val key = appKey ?: return ""
        return key.requestAppId
    }

    fun getAppKey(): String? {
        val key = appKey ?: return ""
        return key.requestAppKey
    }

    fun encrypt(data: String): String {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Reads what encryptAes wrote: the same key, CBC mode and IV (ECB could not read it back).
        return try {
            // Unlike encryptAes, any failure here, such as bad Base64 or bad padding, gives an
            // empty string rather than the input.
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("AES_KEY_16_CHARS".toByteArray(), "AES"), IvParameterSpec("16-Bytes--String".toByteArray()))
            String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }

    fun setShadow(view: View, elevation: Float, @ColorInt color: Int) {
        ViewCompat.setElevation(view, elevation)
        // outlineSpotShadowColor exists from API 28. On older versions only the elevation applies,
        // and the shadow keeps its default color.
        if (Build.VERSION.SDK_INT >= 28) {
            view.outlineSpotShadowColor = color
        }
    }

    fun encryptAes(plainText: String): String {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // result starts as the input, so if anything below throws, the plaintext comes back
        // unchanged.
        var result = plainText
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding") //定义算法
            val textBytes = result.toByteArray(StandardCharsets.UTF_8) //plainText根据UTF-8转bytes
            val iv = "16-Bytes--String".toByteArray() //定义向量
            val ivSpec = IvParameterSpec(iv)
            val newKey = SecretKeySpec("AES_KEY_16_CHARS".toByteArray(), "AES") //密钥
            cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec) //以加密模式初始化密钥
            // NO_WRAP keeps the output on one line. For example, a 5-byte plaintext pads to one
            // 16-byte block, which encodes to 24 Base64 characters.
            result = String(Base64.encode(cipher.doFinal(textBytes), Base64.NO_WRAP))

        } catch (e: Exception) {
            e.toString()
        }
        return result
    }

    fun loadAppKey(isThirdApp: Boolean) {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        try {
            // isThirdApp chooses which asset holds the encrypted key bundle.
            val inputStream = if (isThirdApp) {
                AppContext.getContext().assets.open("lib_app_key2.dat")
            } else {
                AppContext.getContext().assets.open("lib_app_key.dat")
            }

            val outputStream = ByteArrayOutputStream()
            var len: Int
            inputStream.use { stream ->
                while (stream.read().also { len = it } != -1) {
                    outputStream.write(len)
                }
            }

            // The asset bytes are read as UTF-8 text and decrypted with a file key. The resulting
            // JSON is then looked up by environment name below.
            val appKeyJson = AppCommonUtils.aesDecrypt(
                String(outputStream.toByteArray(), StandardCharsets.UTF_8),
                "FILE_KEY_16CHARS"
            )
            // Third-party builds take the section named by the current DeviceInfo environment.
            // Otherwise the PRODUCT section is used whatever the environment is.
            if (isThirdApp) {
                val keyJson = JsonUtils2.getJsonString(
                    appKeyJson, DeviceInfo.getEnvironmentType().name
                )
                appKey = JsonUtils2.fromJson(keyJson, LibraryAppKeyEntity::class.java)
            } else {
                val keyJson = JsonUtils2.getJsonString(
                    appKeyJson, EnvironmentType.PRODUCT.name
                )
                appKey = JsonUtils2.fromJson(keyJson, LibraryAppKeyEntity::class.java)
            }
        } catch (ex: Exception) {
            // Any failure, whether a missing asset or a decrypt or parse error, is only logged,
            // and appKey keeps its earlier value.
            logDefault("BASE", "open file lib_app_key.dat failure .")
        }
    }

    fun setTopMargin(view: View?, margin: Int) {
        // Nothing changes when getLayoutParams yields null, which includes a null view.
        val params = getLayoutParams(view, ViewGroup.MarginLayoutParams::class.java)
        if (params != null) {
            params.topMargin = margin
            // Assigning layoutParams again makes the view request a new layout. Changing the
            // fields on the same object alone would not do that.
            setLayoutParams(view, params)
        }
    }

    fun setBottomMargin(view: View?, margin: Int) {
        val params = getLayoutParams(view, ViewGroup.MarginLayoutParams::class.java)
        if (params != null) {
            params.bottomMargin = margin
            setLayoutParams(view, params)
        }
    }

    fun setHeight(view: View?, height: Int) {
        val params = getLayoutParams(view, ViewGroup.MarginLayoutParams::class.java)
        if (params != null) {
            params.height = height
            setLayoutParams(view, params)
        }
    }

    fun setVerticalMargins(view: View?, topMargin: Int, bottomMargin: Int) {
        val params = getLayoutParams(view, ViewGroup.MarginLayoutParams::class.java)
        if (params != null) {
            params.topMargin = topMargin
            params.bottomMargin = bottomMargin
            setLayoutParams(view, params)
        }
    }

    /**
     * set an absolute text size on a range of the TextView's text
     */
    fun setPartialTextSize(view: TextView?, start: Int, end: Int, textSize: Int) {
        if (view != null && start >= 0 && start < end) {
            // The text is rebuilt from toString(), so any spans it already had are dropped. An end
            // past the text length makes setSpan throw.
            val ss = SpannableString(view.text.toString())
            // The single-argument AbsoluteSizeSpan takes its size in pixels, not sp.
            val span = AbsoluteSizeSpan(textSize)
            ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = ss
        }
    }

    fun setWidth(view: View?, width: Int) {
        val params = getLayoutParams(view, ViewGroup.MarginLayoutParams::class.java)
        if (params != null) {
            params.width = width
            setLayoutParams(view, params)
        }
    }

    fun setStartMargin(view: View?, startMargin: Int) {
        val params = getLayoutParams(view, ViewGroup.MarginLayoutParams::class.java)
        if (params != null) {
            // marginStart follows layout direction: it is the left margin in LTR and the right
            // margin in RTL.
            params.marginStart = startMargin
            setLayoutParams(view, params)
        }
    }

    fun <T : ViewGroup.LayoutParams?> getLayoutParams(view: View?, c: Class<T>?): T? {
        return if (view == null) {
            // The cast is left to AppCommonUtils.castTo with c. A null view gives null without
            // consulting it.
            null
        } else AppCommonUtils.castTo(view.layoutParams, c)
    }

    fun setLayoutParams(view: View?, params: ViewGroup.LayoutParams?) {
        if (view != null && params != null) {
            view.layoutParams = params
        }
    }

    fun postDelayed(view: View?, runnable: Runnable?, delayMillis: Long) {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // A null view skips posting. Otherwise the runnable is queued on the view's message queue
        // and runs after delayMillis.
        view?.postDelayed(runnable, delayMillis)
    }

    fun post(view: View?, runnable: Runnable?) {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Same as postDelayed but with no delay: the runnable is queued for the view's UI thread.
        view?.post(runnable)
    }
}
