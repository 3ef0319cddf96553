/*
 * Animation callback for a GIF coupon image. When the animation ends, it unregisters itself from
 * the GIF drawable. It then emits the image URL after a 10 ms delay to a CouponImageConsumer on
 * the main thread. The subscription is added to the presenter's disposables.
 */
package app.express.call.callback

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import com.bumptech.glide.load.resource.gif.GifDrawable
import guard.GuardState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 动画结束回调
 */
class GifAnimationEndCallback(
    val presenter : ExpressCallPresenter,
    private val drawable : GifDrawable,
    private val imageUrl : String,
    private val onlyOnce: Boolean,
    private val animatedImageViewRef: ImageView?
) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable?) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // The callback is removed from the constructor's drawable, not from the one passed in, so
        // it fires only once per registration.
        this.drawable.unregisterAnimationCallback(this)//解除回调
        // The delay runs on the io scheduler and delivery on the main thread. The !! throws at
        // once if no ImageView was supplied.
        var disposable = Single.just(imageUrl).delay(10L, TimeUnit.MILLISECONDS)
            .subscribeOn(
                Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(CouponImageConsumer(this, onlyOnce, animatedImageViewRef!!))
        // Adding the subscription to the presenter's disposables lets it be disposed with the
        // presenter, so it does not outlive the screen.
        presenter.disposables.add(disposable)
    }
}
