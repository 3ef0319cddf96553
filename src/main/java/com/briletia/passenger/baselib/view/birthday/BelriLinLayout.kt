package com.briletia.passenger.baselib.view.birthday

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.util.Pools
import app.belrilin.DropStartConsumer
import app.belrilin.DropViewSupplier
import app.belrilin.NON_NULL_VIEW_PREDICATE
import app.belrilin.RainCountMapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Birthday emoji rain: the emojis added with addEmoji drop from the top of the layout in waves
 * of dropCount until the rain duration ends.
 */
class BelriLinLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    val emojis: MutableList<Int> = ArrayList()

    @JvmField
    var dropPool: Pools.SynchronizedPool<ImageView> = Pools.SynchronizedPool(1)

    @JvmField
    var windowHeight: Int = resources.displayMetrics.heightPixels

    @JvmField
    var baseDuration: Int = 2400

    @JvmField
    var dropCount: Int = 6

    @JvmField
    var dropFrequency: Int = 500

    @JvmField
    var duration: Int = 8000

    private var disposable: Disposable? = null

    fun addEmoji(resId: Int) {
        emojis.add(resId)
    }

    fun startDropping() {
        initDropPool()
        disposable?.dispose()
        disposable = Observable.interval(dropFrequency.toLong(), TimeUnit.MILLISECONDS)
            .take((duration / dropFrequency).toLong())
            .flatMap(RainCountMapper(this))
            .map(DropViewSupplier(this))
            .filter(NON_NULL_VIEW_PREDICATE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DropStartConsumer(this), Throwable::printStackTrace)
    }

    fun stopDropping() {
        disposable?.dispose()
        disposable = null
    }

    private fun initDropPool() {
        removeAllViews()
        if (emojis.isEmpty()) {
            return
        }
        val size = dropCount * ((baseDuration * 5 / 4) / dropFrequency + 1)
        dropPool = Pools.SynchronizedPool(size)
        val width = resources.displayMetrics.widthPixels
        for (i in 0 until size) {
            val drop = ImageView(context)
            drop.setImageResource(emojis[i % emojis.size])
            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = -resources.displayMetrics.densityDpi / 3
            params.leftMargin = (Math.random() * width).toInt()
            addView(drop, params)
            dropPool.release(drop)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopDropping()
    }
}
