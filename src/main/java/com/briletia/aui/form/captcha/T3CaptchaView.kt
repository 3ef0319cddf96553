/*
 * Slide captcha: a SeekBar moves the piece inside T3SwipeCaptchaView, and on release the progress,
 * as a fraction of the captcha width, is posted to a verify endpoint. Sizes are read from styled
 * attributes in init but pushed into the captcha view only in onFinishInflate or setCaptchaSize,
 * after the child views are found. Methods that touch the lateinit child views need inflation to
 * have finished first. The refresh icon and the captcha view's reload both restart loading and ask
 * the callback for a new image, and reset ends loading and re-enables the slider.
 */
package com.briletia.aui.form.captcha

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

import com.t3.network.common.ModelNetMap
import com.briletia.aui.form.R

import app.net.client.NetRequestHandler
import app.usercenter.cancel.callback.CancelCaptchaFragment
import app.usercenter.cancel.callback.CaptchaRefreshListener
import app.usercenter.cancel.callback.CancelCaptchaSendCallback

import guard.GuardState

/**
 * 滑动验证码View
 */
class T3CaptchaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    var captchaCallback: CaptchaCallback? = null
    private lateinit var dragSeekBar: SeekBar
    lateinit var t3SwipeCaptchaView: T3SwipeCaptchaView
    lateinit var errorTextView: TextView
    lateinit var refreshImageView: ImageView
    /**
     * Created lazily by getCacheView; maps view ids to views already looked up.
     */
    private var viewCache: HashMap<Int, View?>? = null
    var touchStartTime = System.currentTimeMillis()

    private var density = 0f
    private var captchaWidth = 0
    private var captchaHeight = 0
    private var maskWidth = 0
    private var maskHeight = 0
    private var maskDrawable = 0

    init {
        density = resources.displayMetrics.density
        LayoutInflater.from(context).inflate(R.layout.layout_aui_captcha_view, this)
        gravity = Gravity.CENTER_HORIZONTAL
        // Each size falls back to a dp default scaled by density, so at density 2 the captcha is
        // 300 by 160 px and the mask 60 by 60. maskDrawable stays 0 when unset.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.T3CaptchaView,
            defStyleAttr, 0
        ).run {
            captchaWidth = getDimension(
                R.styleable.T3CaptchaView_captchaWidth,
                150 * density
            ).toInt()
            captchaHeight = getDimension(
                R.styleable.T3CaptchaView_captchaHeight,
                80 * density
            ).toInt()
            maskWidth = getDimension(
                R.styleable.T3CaptchaView_maskWidth,
                30 * density
            ).toInt()
            maskHeight = getDimension(
                R.styleable.T3CaptchaView_maskHeight,
                30 * density
            ).toInt()
            maskDrawable = getResourceId(R.styleable.T3CaptchaView_maskDrawable,0)
            recycle()
        }
    }

    /**
     * Disables the slider and flags loading. An existing animator is cancelled if running and then
     * restarted by the last line. Only when none exists is one built, cycling 0 to 31 and back
     * every 500 ms forever and feeding each value to LoadingUpdateListener.
     */
    fun startLoadingAnimation() {
        dragSeekBar.isEnabled = false
        t3SwipeCaptchaView.loading = true
        t3SwipeCaptchaView.mLoadingAnimator?.run {
            if (isRunning) t3SwipeCaptchaView.mLoadingAnimator?.cancel()
        } ?: let {
            t3SwipeCaptchaView.mLoadingAnimator = ValueAnimator.ofInt(0, 31)
            t3SwipeCaptchaView.mLoadingAnimator?.run {
                duration = 500
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener(LoadingUpdateListener(t3SwipeCaptchaView))
            }
        }
        t3SwipeCaptchaView.mLoadingAnimator?.start()
    }

    /**
     * With resetDrager false, the piece and slider keep the user's position and only the loading
     * and success state is cleared.
     */
    fun reset(resetDrager: Boolean) {
        t3SwipeCaptchaView.loadAnimFinish()
        t3SwipeCaptchaView.verifySuccess = false
        t3SwipeCaptchaView.loadSuccess = true
        if (resetDrager) {
            t3SwipeCaptchaView.setCurrentSwipeValue(0)
        }
        t3SwipeCaptchaView.invalidate()
        dragSeekBar.isEnabled = true
        if (resetDrager) {
            dragSeekBar.progress = 0
        }
    }

    /**
     * Height is width divided by the ratio, e.g. 300 with 1.5 gives 200. The mask keeps its
     * attribute size, and this is returned for chaining.
     */
    fun setCaptchaSize(captchaVieWidth: Int, radio: Float): T3CaptchaView {
        captchaWidth = captchaVieWidth
        captchaHeight = (captchaVieWidth / radio).toInt()
        t3SwipeCaptchaView.maskWidth = maskWidth
        t3SwipeCaptchaView.maskHeight = maskHeight
        t3SwipeCaptchaView.viewWidth = captchaWidth
        t3SwipeCaptchaView.viewHeight = captchaHeight
        t3SwipeCaptchaView.invalidate()
        return this
    }

    fun getIconTipsView(): TextView = getCacheView<TextView?>(R.id.icon_tips)!!

    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> getCacheView(@IdRes id: Int): T {
        if (viewCache == null) viewCache = HashMap()
        return viewCache?.get(id) as T ?: kotlin.run {
            (findViewById<View>(id) as T).run {
                viewCache?.let {
                    it[id] = findViewById(id)
                }
                return this
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        errorTextView = findViewById<View>(R.id.error_tip) as TextView
        errorTextView.visibility = GONE
        refreshImageView = findViewById<View>(R.id.icon_refresh) as ImageView
        dragSeekBar = findViewById<View>(R.id.dragBar) as SeekBar
        t3SwipeCaptchaView = findViewById<View>(R.id.swipeCaptchaView) as T3SwipeCaptchaView
        dragSeekBar.setOnSeekBarChangeListener(this)
        refreshImageView.setOnClickListener {
            //判断验证码是否正在滑动验证，如果正在验证中禁止点击刷新
            if (!t3SwipeCaptchaView.mLoadingAnimator!!.isRunning) {
                startLoadingAnimation()
                // The callback must also implement CaptchaRefreshListener or this cast throws.
                captchaCallback?.let { (it as CaptchaRefreshListener).refreshCaptcha() }
                errorTextView.visibility = GONE
            }
        }
        t3SwipeCaptchaView.maskWidth = maskWidth
        t3SwipeCaptchaView.maskHeight = maskHeight
        t3SwipeCaptchaView.viewWidth = captchaWidth
        t3SwipeCaptchaView.viewHeight = captchaHeight
        t3SwipeCaptchaView.invalidate()
        // A resource id of 0 means the attribute was not set, so the default slide_mask thumb is
        // used.
        if(maskDrawable>0){
            dragSeekBar.thumb = ContextCompat.getDrawable(context, maskDrawable)
        } else {
            dragSeekBar.thumb = ContextCompat.getDrawable(context, R.drawable.slide_mask)
        }
        dragSeekBar.thumbOffset = (5 * density).toInt()
        // On a load error the thumb is removed and the slider is locked at 0. Reload puts it back
        // at 0 and requests a new image, like the refresh icon.
        t3SwipeCaptchaView.setICaptchaListener(object : T3SwipeCaptchaView.CaptchaListener {
            override fun loadError() {
                dragSeekBar.progress = 0
                dragSeekBar.thumb = null
                dragSeekBar.thumbOffset = 0
                dragSeekBar.isEnabled = false
            }

            override fun reload() {
                dragSeekBar.progress = 0
                startLoadingAnimation()
                captchaCallback?.let { (it as CaptchaRefreshListener).refreshCaptcha() }
            }
        })
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Every progress change, from the user or from code such as reset, moves the piece to the
        // same value.
        t3SwipeCaptchaView.setCurrentSwipeValue(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // 设置最大可滑动范围
        dragSeekBar.max = t3SwipeCaptchaView.maxSwipeValue
        touchStartTime = System.currentTimeMillis()
        errorTextView.visibility = GONE
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The slider stays disabled from here until reset is called.
        startLoadingAnimation()
        captchaCallback?.let {
            // A progress of 120 on an mWidth of 300 gives percentX 0.4.
            val percentX = seekBar?.progress?.toFloat()!! / t3SwipeCaptchaView.mWidth
            val listener = it as CaptchaRefreshListener
            notifyGuardState()
            // The listener's view supplies the presenter and the mobile value.
            // CancelCaptchaSendCallback, built on that presenter, handles the verify response.
            val fragment = listener.view
            val presenter = fragment.presenter
            val mobile = fragment.getMobile()
            notifyGuardState()
            val netMap = ModelNetMap("common/v1/verifyImageCaptcha", presenter.netGroup)
            netMap.put("captchaType", "slide")
            netMap.put("platform", "passenger-app")
            netMap.put("scene", "login")
            netMap.put("mobile", mobile)
            netMap.put("percentX", percentX)
            NetRequestHandler.create(null).request(netMap, CancelCaptchaSendCallback(presenter))
        }
    }

    // 状态为 "0"~"4" 时通知守护任务，否则清除该任务
    private fun notifyGuardState() {
        // Nothing happens while no task is set.
        if (GuardState.task != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.task.update(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.task = null
            }
        }
    }

    /**
     * Callers set a CaptchaCallback, but the refresh and release paths cast it to
     * CaptchaRefreshListener.
     */
    interface CaptchaCallback {
        /** Asks for a new captcha image. */
        fun refreshCaptcha()
    }

}
