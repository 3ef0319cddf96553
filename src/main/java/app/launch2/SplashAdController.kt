/*
 * Shows the splash ad for LaunchActivity. With no entity or no image URL it goes straight to the
 * main activity. Otherwise it inflates the ad layout from its stub once, wires the skip, ad-tag
 * and image listeners, and lifts the image above the bottom banner. It then loads the image with
 * Glide as a GIF or a bitmap and sends an exposure event. The views it finds are stored back in
 * the activity's fields, and the GuardState check runs before each stage.
 */
package app.launch2

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.ScreenUtils2
import app.shell.ad.AdRequest
import app.util2.PassengerUtils
import app.util2.trackResourceStateExposure
import com.android.track.sdk.TrackDataAPI
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import android.graphics.Bitmap
import com.t3.webview.R
import com.briletia.passenger.shell.activity.LaunchActivity
import com.briletia.passenger.shell.activity.OpenAdEntity
import guard.GuardState

class SplashAdController(private val activity: LaunchActivity): AdRequest.AdCallback {

  fun showAd(entity: OpenAdEntity?) {
    if (GuardState.callback != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.callback = null
        }
      }
    }
    // A null entity falls through to skipToMainActivity(0) at the end.
    if (entity != null) {
      if (GuardState.callback != null) {
        when (GuardState.mode) {
          "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
          else -> synchronized(GuardState.lock) {
            GuardState.callback = null
          }
        }
      }
      // Only null is caught here; an empty imageUrl continues on to the Glide load.
      if (entity.imageUrl == null) {
        activity.skipToMainActivity(0)
        return
      }
      if (GuardState.callback != null) {
        when (GuardState.mode) {
          "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
          else -> synchronized(GuardState.lock) {
            GuardState.callback = null
          }
        }
      }
      // Without the stub, the view setup and the resource-state exposure are skipped, but the
      // image load below still targets activity.splashImage.
      if (activity.adStub != null) {
        if (GuardState.callback != null) {
          when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
              GuardState.callback = null
            }
          }
        }
        PassengerUtils.trackResourceStateExposure("用车首页", "开屏", "",
            "开屏广告", 1, if (!TextUtils.isEmpty(entity.adUrl)) entity.adUrl else "")
        // A ViewStub can be inflated only once, so a layout that already exists is reused.
        if (activity.splashLayout == null) {
          activity.splashLayout = activity.adStub!!.inflate() as RelativeLayout
        }
        // The layout is left invisible here; nothing in this method makes it visible.
        activity.splashLayout!!.visibility = View.INVISIBLE
        activity.countdownText = activity.splashLayout!!.findViewById(R.id.countdownText)
        val adTag = activity.splashLayout!!.findViewById<TextView>(R.id.adTag)
        activity.countdownText!!.setOnClickListener(SkipClickListener(activity))
        // The ad tag is hidden for T3 ads and shown for all others.
        if (entity.isT3Ad()) {
          adTag.visibility = View.GONE
        } else {
          adTag.visibility = View.VISIBLE
        }
        // The tag opens any ad through AdClickListener, while the image uses AdClickListener2,
        // which opens only T3 ads.
        adTag.setOnClickListener(AdClickListener(activity, entity))
        activity.splashImage = activity.splashLayout!!.findViewById(R.id.splashImage)
        val drawableBottom = ContextCompat.getDrawable(activity, R.mipmap.icon_ad_bottom)
        if (drawableBottom != null) {
          val drawableHeight = drawableBottom.intrinsicHeight
          val params = activity.splashImage!!.layoutParams as RelativeLayout.LayoutParams
          // The bottom margin is the drawable's height plus 10dp plus the dp_64 dimension. For
          // example, a 150px drawable at density 3 gives 150 + 30 + 192 = 372px. If the drawable
          // is missing, the margin is left unchanged.
          params.bottomMargin = drawableHeight + ScreenUtils2.dp2px(
              activity, 10f
          ) + activity.resources.getDimensionPixelOffset(R.dimen.dp_64)
          activity.splashImage!!.setLayoutParams(params)
        }
        activity.splashImage!!.setOnClickListener(AdClickListener2(activity, entity))
      }
      // The suffix check is case-sensitive, so ".GIF" goes down the bitmap path. GIFs cache their
      // original source data on disk, and bitmaps use Glide's default caching. Both paths show the
      // same loading image as placeholder and on error.
      if (entity.imageUrl!!.endsWith(".gif")) {
        Glide.with(activity)
            .asGif()
            .load(entity.imageUrl).centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(com.t3.webview.R.mipmap.defalut_loading)
            .error(com.t3.webview.R.mipmap.defalut_loading)
            .listener(SplashImageListener(activity, entity) as RequestListener<GifDrawable>)
            .into(activity.splashImage!!)
      } else {
        Glide.with(activity)
            .asBitmap()
            .load(entity.imageUrl).centerCrop()
            .placeholder(com.t3.webview.R.mipmap.defalut_loading)
            .error(com.t3.webview.R.mipmap.defalut_loading)
            .listener(SplashBitmapListener(activity, entity) as RequestListener<Bitmap>)
            .into(activity.splashImage!!)
      }
      // The exposure event carries the image URL, or "" if it is empty. It is sent as soon as the
      // load starts, not when the load finishes.
      var adId = ""
      if (!TextUtils.isEmpty(entity.imageUrl)) {
        adId = entity.imageUrl!!
      }
      TrackDataAPI.instance().track("01", "0199.034.003.001", adId)
    } else {
      activity.skipToMainActivity(0)
    }
  }
}
