/*
 * Builds a shareable poster View from a SharePosterEntity: a background image, a QR code, and an
 * optional avatar and nickname placed at proportional margins. There are two overloads. One takes
 * Any? and inflates a fixed-width layout whose height follows the background image's aspect ratio.
 * The other takes SharePosterEntity? and uses a fixed width and height. Both return the root View
 * before Glide finishes loading, so images and some margins are filled in later by asynchronous
 * callbacks. Every entry point and image callback first runs the same GuardState check.
 */
package com.briletia.passenger.baselib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.view.CircleImageView
import com.briletia.passenger.base.view.CustomRoundAngleImageView
import com.briletia.passenger.baselib.share.entity.SharePosterEntity
import com.briletia.passenger.service.router.IUserCenterArouterService
import f.j.init.AppContext
import app.util2.ViewUtils2 as ViewUtils
import app.order.ring.EnableFlagRunnable
import app.order.ring.EnableFlagTaskRunnable
import guard.GuardState

@Keep
object PosterUtil {

    /**
     * 构建海报View(新的)
     */
    @JvmStatic
    fun buildPosterView(data: Any?, context: Context): View? {
        //校验状态，未知模式时清除回调
        if (GuardState.callback != null) {
            // When GuardState.callback is set, modes "0" to "4" call onCheck with an array holding
            // 1. Any other mode clears the callback while holding GuardState.lock.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onCheck(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Any input that is not a SharePosterEntity, or whose posterSwitch is not exactly 1,
        // yields null and nothing is inflated. Kotlin picks this overload only when the argument's
        // static type is not SharePosterEntity?.
        val entity = data as? SharePosterEntity
        if (entity == null || entity.posterSwitch != 1) {
            return null
        }
        // A missing shareFriendMoments block also yields null, because every image URL and margin
        // below comes from it.
        val shareFriendMoments = entity.shareFriendMoments ?: return null
        // userInfo is used only as the fallback avatar URL and nickname when the stored values are
        // empty.
        val userInfo = ARouter.getInstance().navigation(
            IUserCenterArouterService::class.java
        ).userInfo
        // Inflating with a null parent leaves the root without layout params, so they are assigned
        // explicitly. The width is fixed at dp_260, and the height is replaced once the background
        // bitmap arrives.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.common_poster_layout_new, null)
        root.layoutParams = ViewGroup.LayoutParams(
            context.resources.getDimensionPixelOffset(R.dimen.dp_260),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val posterImageIv = root.findViewById<CustomRoundAngleImageView>(R.id.poster_bg_iv)
        val posterQrIv = root.findViewById<ImageView>(R.id.poster_qr_iv)
        val posterAvatarIv = root.findViewById<CircleImageView>(R.id.poster_avatar_iv)
        val posterAvatarBorder = root.findViewById<View>(R.id.poster_avatar_border)
        val posterNameTv = root.findViewById<TextView>(R.id.poster_name_tv)
        // The background is loaded as a Bitmap into a CustomTarget so its width and height can be
        // read. This load is asynchronous, so the callbacks below usually run after root has been
        // returned.
        val requestBuilder = Glide.with(context)
            .asBitmap()
            .load(entity.shareFriendMoments.getPosterImageUrl())
        requestBuilder.into(object : CustomTarget<Bitmap>() {
            // Glide calls this when the target is cleared, and dropping the bitmap stops the view
            // from showing a bitmap Glide may reuse.
            override fun onLoadCleared(placeholder: Drawable?) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.onCheck(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                if (posterImageIv != null) {
                    posterImageIv.setImageBitmap(null)
                }
            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.onCheck(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                // The same GuardState check runs a second time. With a callback set and mode "0"
                // to "4", onCheck is invoked twice for each loaded image.
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.onCheck(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                posterImageIv.setImageBitmap(resource)
                // post queues EnableFlagRunnable on the view's message queue, so it runs later on
                // the UI thread, after this callback returns.
                posterImageIv.post(EnableFlagRunnable)
                if (resource != null) {
                    // The height is set from the image's aspect ratio. For a 1000x1500 bitmap the
                    // scale is 1.5, so a root 780 px wide becomes 1170 px tall.
                    val scale = 1.0f * resource.height / resource.width.toFloat()
                    root.layoutParams.height =
                        (root.layoutParams.width * scale).toInt() //根据图片的宽高比变更高度
                    val h = root.layoutParams.height
                    // The top margins are recomputed against the real height on a 500-unit scale.
                    // A profilePhotoTopMargin of 100 with h = 1170 gives 100 / 500 * 1170 = 234
                    // px.
                    if (shareFriendMoments.getProfilePhoto() == 1) {
                        (posterAvatarIv.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                            (shareFriendMoments.getProfilePhotoTopMargin() * 1.0 / 500 * h).toInt()
                        posterAvatarIv.requestLayout()
                    }
                    if (shareFriendMoments.getNickName() == 1) {
                        (posterNameTv.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                            (shareFriendMoments.getNickNameTopMargin() * 1.0 / 500 * h).toInt()
                        posterNameTv.requestLayout()
                    }
                }
            }
        })
        // The QR image goes straight into its ImageView, with no sizing logic.
        Glide.with(context).load(entity.shareFriendMoments.getQrImageUrl()).into(posterQrIv)
        val profilePhoto = shareFriendMoments.getProfilePhoto() == 1
        val nickName = shareFriendMoments.getNickName() == 1
        // These are read before any image arrives, so margins start from the initial params: the
        // dp_260 width and the WRAP_CONTENT height constant. Top margins are set again once the
        // height is derived from the image.
        val param = root.layoutParams
        val height = param.height
        val width = param.width
        val preferences =
            AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
        if (profilePhoto) { //区分显示哪种头像照片
            // Left margins use a 375-unit scale of the root width. A left margin of 30 with a
            // width of 780 px gives 30 / 375 * 780 = 62.4, which truncates to 62 px.
            val lm = shareFriendMoments.getProfilePhotoLeftMargin() * 1.0 / 375
            val tm = shareFriendMoments.getProfilePhotoTopMargin() * 1.0 / 500
            (posterAvatarIv.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                (lm * width).toInt(),
                (tm * height).toInt(),
                0,
                0
            )
            posterAvatarIv.requestLayout()
            // The stored avatar value is passed through ViewUtils.encrypt. If the result is null
            // or empty, TextUtils.isEmpty sends the code to userInfo.face instead.
            val key = ViewUtils.encrypt(
                preferences.getString("String-" + "WX_FACE", "")
            )
            val url = if (TextUtils.isEmpty(key)) userInfo.face else key
            Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.common_avatar_poster)
                .into(posterAvatarIv)
        } else {
            // The border and the avatar are hidden together, so no empty ring is left behind.
            posterAvatarBorder.visibility = View.GONE
            posterAvatarIv.visibility = View.GONE
        }
        if (nickName) { //区分显示哪种昵称
            val lm = shareFriendMoments.getNickNameLeftMargin() * 1.0 / 375
            val tm = shareFriendMoments.getNickNameTopMargin() * 1.0 / 500
            (posterNameTv.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                (lm * width).toInt(),
                (tm * height).toInt(), 0, 0
            )
            posterNameTv.requestLayout()
            val key = ViewUtils.encrypt(
                preferences.getString(
                    "String-" + "WX_NICK_NAME",
                    ""
                )
            )
            // The nickname uses the same stored-value-then-userInfo fallback as the avatar.
            posterNameTv.text = if (TextUtils.isEmpty(key)) userInfo.nickname else key
            var color = shareFriendMoments.getNickNameColor()
            // A null or empty color, or one without a leading "#", falls back to black before it
            // reaches Color.parseColor.
            if (TextUtils.isEmpty(color) || !color.startsWith("#")) {
                color = "#000000" //默认黑色
            }
            posterNameTv.setTextColor(Color.parseColor(color))
        } else {
            posterNameTv.visibility = View.GONE
        }
        return root
    }


    /**
     * This overload inflates common_poster_layout at a fixed dp_280 by dp_373 size and never
     * changes the height. Kotlin picks it when the argument is statically a SharePosterEntity?,
     * and Java callers choose between the overloads by static type in the same way.
     */
    @JvmStatic
    fun buildPosterView(data: SharePosterEntity?, context: Context): View? {
        //校验状态，未知模式时清除回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onCheck(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // A null entity, or a posterSwitch other than 1, yields null before anything is inflated.
        if (data == null || data.posterSwitch != 1) {
            return null
        }
        val shareFriendMoments = data.shareFriendMoments ?: return null
        val userInfo = ARouter.getInstance().navigation(
            IUserCenterArouterService::class.java
        ).userInfo
        val root = LayoutInflater.from(context)
            .inflate(R.layout.common_poster_layout, null)
        // Both dimensions are real pixel sizes, so the margin math below works against the final
        // box rather than a placeholder height.
        root.layoutParams = ViewGroup.LayoutParams(
            context.resources.getDimensionPixelOffset(R.dimen.dp_280),
            context.resources.getDimensionPixelOffset(R.dimen.dp_373)
        )
        val posterImageIv = root.findViewById<CustomRoundAngleImageView>(R.id.poster_bg_iv)
        val posterQrIv = root.findViewById<ImageView>(R.id.poster_qr_iv)
        val posterAvatarIv = root.findViewById<CircleImageView>(R.id.poster_avatar_iv)
        val posterAvatarBorder = root.findViewById<View>(R.id.poster_avatar_border)
        val posterNameTv = root.findViewById<TextView>(R.id.poster_name_tv)
        // centerCrop fills the fixed box, so the image's aspect ratio never feeds back into the
        // layout.
        val requestBuilder = Glide.with(context)
            .asBitmap()
            .load(data.shareFriendMoments.getPosterImageUrl())
            .centerCrop()
        requestBuilder.into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.onCheck(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                if (posterImageIv != null) {
                    posterImageIv.setImageBitmap(null)
                }
            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.onCheck(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.onCheck(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                posterImageIv.setImageBitmap(resource)
                // This path posts EnableFlagTaskRunnable, unlike the fixed-width path, and does
                // not recompute any margins after the image loads.
                posterImageIv.post(EnableFlagTaskRunnable)
            }
        })
        Glide.with(context).load(data.shareFriendMoments.getQrImageUrl()).into(posterQrIv)
        val profilePhoto = shareFriendMoments.getProfilePhoto() == 1
        val nickName = shareFriendMoments.getNickName() == 1
        // These margins are final. If dp_373 resolved to 1119 px, a nickNameTopMargin of 50 would
        // give 50 / 500 * 1119 = 111.9, which truncates to 111 px.
        val param = root.layoutParams
        val height = param.height
        val width = param.width
        val preferences =
            AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
        if (profilePhoto) { //区分显示哪种头像照片
            val lm = shareFriendMoments.getProfilePhotoLeftMargin() * 1.0 / 375
            val tm = shareFriendMoments.getProfilePhotoTopMargin() * 1.0 / 500
            (posterAvatarIv.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                (lm * width).toInt(),
                (tm * height).toInt(),
                0,
                0
            )
            posterAvatarIv.requestLayout()
            val key = ViewUtils.encrypt(
                preferences.getString("String-" + "WX_FACE", "")
            )
            // The avatar placeholder shows until the load finishes. The avatar URL comes from the
            // stored value or from userInfo.face.
            val url = if (TextUtils.isEmpty(key)) userInfo.face else key
            Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.common_avatar_poster)
                .into(posterAvatarIv)
        } else {
            posterAvatarBorder.visibility = View.GONE
            posterAvatarIv.visibility = View.GONE
        }
        if (nickName) { //区分显示哪种昵称
            val lm = shareFriendMoments.getNickNameLeftMargin() * 1.0 / 375
            val tm = shareFriendMoments.getNickNameTopMargin() * 1.0 / 500
            (posterNameTv.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                (lm * width).toInt(),
                (tm * height).toInt(), 0, 0
            )
            posterNameTv.requestLayout()
            val key = ViewUtils.encrypt(
                preferences.getString(
                    "String-" + "WX_NICK_NAME",
                    ""
                )
            )
            // The text is set immediately, since the nickname needs no image load.
            posterNameTv.text = if (TextUtils.isEmpty(key)) userInfo.nickname else key
            var color = shareFriendMoments.getNickNameColor()
            if (TextUtils.isEmpty(color) || !color.startsWith("#")) {
                color = "#000000" //默认黑色
            }
            // The color string has already been replaced with "#000000" when it is empty or has no
            // leading "#".
            posterNameTv.setTextColor(Color.parseColor(color))
        } else {
            posterNameTv.visibility = View.GONE
        }
        return root
    }
}
