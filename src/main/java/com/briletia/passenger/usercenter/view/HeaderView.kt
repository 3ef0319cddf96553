/*
 * A view for the user's avatar. It shows the head image, and it sends a picked image to UCrop,
 * which crops it to a square JPEG in the cache directory. It loads avatars through Glide and shows
 * a modal progress dialog. setAvatar compresses the file and builds signed form fields. It uploads
 * them through imageUploader.userInfoManager with a progress adapter built from this view and a
 * callback built from imageUploader. The constructor must run init first, because headImageView
 * and imageUploader are lateinit. showProgress creates the dialog and its views once and then
 * reuses them, and dismissDialog only hides the dialog.
 */
package com.briletia.passenger.usercenter.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.callback2.ServiceRouter
import app.util2.BitmapUtils
import app.util2.JsonUtils2
import app.util2.ViewUtils2
import app.usercenter.person.ui.HeaderUploadCallback
import app.usercenter.person.ui.HeaderViewHolder
import app.usercenter.person.ui.UploadProgressAdapter
import app.cancel.dialog.HeaderProgressListener
import app.common.AppCommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.briletia.componentusercenter.R
import com.yalantis.ucrop.UCrop
import guard.GuardState
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import java.io.File
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HeaderView : FrameLayout {

    @JvmField
    var progressDialog: AlertDialog? = null
    @JvmField
    var dialogView: View? = null
    @JvmField
    var imageUrl: String? = null
    /**
     * These three are assigned only when showProgress first inflates dialogView. Reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var progressBar: ProgressBar
    lateinit var percentLeftText: AppCompatTextView
    lateinit var percentRightText: AppCompatTextView

    lateinit var headImageView: ImageView
    lateinit var imageUploader: HeaderViewHolder
    @JvmField
    var uploadListener: UploadImageListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        checkGuard()
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.usercenter_head_view, this)
        headImageView = this.findViewById(R.id.head_image_view)
        // setAvatar later uses this holder's userInfoManager and passes the holder to
        // HeaderUploadCallback.
        imageUploader = HeaderViewHolder(this@HeaderView)
    }


    interface UploadImageListener {
        fun setAvatarUrl(url: String?)
    }

    fun setOnUploadImageLinsenter(i: UploadImageListener?) {
        uploadListener = i
    }

    fun startCrop(uri: Uri?) {
        checkGuard()
        // The crop result goes to the app cache directory, named from the current time to the
        // second plus ".jpeg".
        val fileNmae = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date(System.currentTimeMillis()))
        val destinationUri = Uri.fromFile(File(context.cacheDir, fileNmae + ".jpeg"))
        val options = UCrop.Options()
        options.setAllowedGestures(1, 2, 3)
        options.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        options.setMaxScaleMultiplier(5f) //最大放大倍数
        options.setImageToCropBoundsAnimDuration(666)
        // A null uri throws here. A context that is not an Activity throws ClassCastException at
        // start. The output is square, at most 1000 by 1000 pixels.
        UCrop.of(uri!!, destinationUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(1000, 1000)
            .withOptions(options)
            .start(context as Activity)
    }

    fun showProgress(percent: Int) {
        checkGuard()
        // Inflated only on the first call. Later calls reuse the same view and the child views
        // found here.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_upload_header_img_layout, null)
            dialogView?.let {
                progressBar = it.findViewById(R.id.id_progress_bar)
                percentLeftText = it.findViewById(R.id.id_percent_tip_left)
                percentRightText = it.findViewById(R.id.id_percent_tip_right)
            }
        }
        if (progressDialog == null) {
            progressDialog = AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(false)
                .create()
        }
        progressDialog!!.let {
            // A call that finds the dialog hidden only shows it and sets no progress. After
            // showProgress(10) first shows the dialog, showProgress(40) sets the bar to 40, the
            // left text to "40%" and the right text to "40/100".
            if (!it.isShowing) {
                it.show()
            } else {
                progressBar.progress = percent
                percentLeftText.text = percent.toString() + "%"
                "$percent/100".also { percentRightText.text = it }
            }
        }

    }

    fun dismissDialog() {
        checkGuard()
        // Does nothing if showProgress never ran or the dialog is already hidden.
        val isShowing = progressDialog != null && progressDialog!!.isShowing
        if (isShowing) {
            progressDialog!!.dismiss()
        }
    }


    fun loadAvatar(url: String?) {
        checkGuard()
        val requestBuilder = Glide.with(context).load(url).placeholder(R.drawable.common_avatar_transition)
        // Int.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the image is requested at its
        // full size.
        requestBuilder.into(object : CustomTarget<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE) {
            // A cleared load and a failed load both put the placeholder drawable back.
            override fun onLoadCleared(placeholder: Drawable?) {
                checkGuard()
                getHeadImageView(this@HeaderView).setImageResource(R.drawable.common_avatar_transition)
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                checkGuard()
                checkGuard()
                getHeadImageView(this@HeaderView).setImageDrawable(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                checkGuard()
                getHeadImageView(this@HeaderView).setImageResource(R.drawable.common_avatar_transition)
            }
        })
    }

    fun setAvatar(path: String) {

        val progressListener = HeaderProgressListener(this)
        checkGuard()
        // The compressed file is used with !! at upload, so a null result throws there.
        val file = BitmapUtils.compressFile(File(path))
        val requestBodyHashMap: MutableMap<String, RequestBody> = HashMap()
        checkGuard()
        val paramHashMap: MutableMap<String, Any?> = HashMap()
        //...手机号/type=1/device=Android/appid/noncestr/token/sign
        paramHashMap["mobile"] = ServiceRouter.getUserMobile()
        paramHashMap["type"] = 1
        paramHashMap["device"] = "Android"
        paramHashMap["appid"] = ViewUtils2.getAppId()
        paramHashMap["noncestr"] = System.currentTimeMillis().toString()
        checkGuard()
        val headerBuilder = Request.Builder()
        val appId = ViewUtils2.getAppId()
        headerBuilder.addHeader("appid", appId)
        // The noncestr header reuses the noncestr form field set above, so both carry the same
        // value.
        val nonceStr = paramHashMap["noncestr"] as String
        headerBuilder.addHeader("noncestr", nonceStr)
        headerBuilder.addHeader("token", ServiceRouter.getLoginInfo())
        // LinkedHashMap keeps insertion order, so the JSON lists appid, noncestr and then key. key
        // is used only in the hash and is never sent as a field.
        val signPairMap: MutableMap<String, String?> = LinkedHashMap(16)
        signPairMap["appid"] = appId
        signPairMap["noncestr"] = nonceStr
        signPairMap["key"] = ViewUtils2.getAppKey()
        val buffer = Buffer()
        val charset = StandardCharsets.UTF_8
        val bodyString = if (charset != null) buffer.readString(charset) else ""
        // sign is the MD5 of that JSON followed by bodyString, uppercased with the default locale.
        paramHashMap["sign"] = AppCommonUtils.md5(
            JsonUtils2.toJson(signPairMap) + bodyString
        )!!.uppercase(
            Locale.getDefault()
        )
        // token is added after sign is computed, so the form sends it without it being part of the
        // hashed input.
        paramHashMap["token"] = ServiceRouter.getLoginInfo()
        val iterator = paramHashMap.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Logs each field name while masking its value.
            println("Key = " + next.key + ", Value = ***")
            val key: String = next.key!!
            val value: Any? = next.value
            checkGuard()
            // A null value becomes "", and other non-strings use toString, so type 1 is sent as
            // "1".
            val valueStr = if (value is String) value else value?.toString() ?: ""
            // Each form field becomes a text/plain part keyed by its field name.
            requestBodyHashMap[key] = RequestBody.create(
                MediaType.parse("text/plain"),
                valueStr
            )
        }


        // Sends the parts and the compressed file. Progress goes through UploadProgressAdapter
        // around the listener built from this view, and the result goes to HeaderUploadCallback
        // built from imageUploader.
        imageUploader.userInfoManager.uploadAvatar(
            requestBodyHashMap,
            file!!,
            UploadProgressAdapter(progressListener),
            HeaderUploadCallback(imageUploader)
        )
    }

    companion object {
        @JvmStatic
        fun getHeadImageView(view: HeaderView): ImageView {
            checkGuard()
            return view.headImageView
        }
    }
}

// Reports to the guard callback for known modes, otherwise clears the callback.
private fun checkGuard() {
    if (GuardState.callback != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.callback = null
        }
    }
}
