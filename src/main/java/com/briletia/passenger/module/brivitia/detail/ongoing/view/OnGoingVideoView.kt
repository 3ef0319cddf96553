/*
 * A full-width panel that holds a small video player and slides away when closed. initView binds
 * the child views, hides the player and the panel, sets up the player and locks the activity to
 * portrait. initListener then wires the back button, the start-play layout, the completion and
 * error callbacks and toolbar touches. showVideoView reveals the panel and attaches one AppBar
 * offset listener, and exitVideoView stops playback and hides the panel again. Lifecycle start and
 * stop reach the player only while the panel is visible, and most methods first run checkGuard
 * against the shared GuardState.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.google.android.material.appbar.AppBarLayout
import com.t3.video.widget.T3SmallVideoView
import com.briletia.passenger.baselib.view.base.LifecycleFrameLy
import com.briletia.passenger.module.brivitia.R

import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.ViewUtils2
import app.ongoing.express.callback.PlayVideoNoticeCallback
import app.ongoing.express.video.VideoBackClickListener
import app.ongoing.express.video.VideoCompletionListener
import app.ongoing.express.video.VideoErrorListener
import app.ongoing.express.video.VideoRefreshClickListener
import app.ongoing.express.video.AppBarOrientationListener
import guard.GuardState

open class OnGoingVideoView constructor(
    context: Context,
    attrs: AttributeSet?
) : LifecycleFrameLy(context, attrs), View.OnTouchListener {
    /**
     * Null until initView binds it; initListener and onTouch dereference it with !!, so calling
     * them before initView throws.
     */
    var smallVideoView: T3SmallVideoView? = null
    var maskBg: View? = null
    internal var startPlayLayout: View? = null
    var restartLayout: View? = null
    var restartMainTip: TextView? = null
    var restartSubTip: TextView? = null
    var restartText: TextView? = null
    var closeLayout: View? = null
    var closeMainTip: TextView? = null
    var closeSubTip: TextView? = null
    var expandDragLayout: View? = null
    internal var collapseDragLayout: View? = null
    private var backButton: View? = null
    private var appBar: AppBarLayout? = null
    private var toolbar: View? = null
    private var appBarOrientationListener: AppBarOrientationListener? = null

    @JvmField var videoListener: PlayVideoNoticeCallback? = null

    internal fun getActivity(): Activity? {
        // Returns null when the context is not an Activity, and callers use safe calls, so the
        // orientation requests are then skipped.
        return AppCommonUtils.castTo(context, Activity::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.on_going_video_view
    }

    override fun getLogTag(): String {
        return "acmelog_ongoing_OnGoingVideoView"
    }

    override fun initListener() {
        checkGuard()
        toolbar?.setOnTouchListener(this)
        ViewUtils2.setOnClick(backButton, VideoBackClickListener(this))
        ViewUtils2.setOnClick(startPlayLayout, VideoRefreshClickListener(this))
        // Throws if the layout lacks small_video_view or initView has not run yet.
        smallVideoView!!.setOnCompletionListener(VideoCompletionListener(this))
        smallVideoView!!.setOnErrorListener(VideoErrorListener)
    }

    override fun initView() {
        checkGuard()
        smallVideoView = findViewById(R.id.small_video_view)
        maskBg = findViewById(R.id.mask_bg)
        startPlayLayout = findViewById(R.id.start_play_ly)
        restartLayout = findViewById(R.id.restart_ly)
        restartMainTip = findViewById(R.id.restart_main_tip_tv)
        restartSubTip = findViewById(R.id.restart_sub_tip_tv)
        restartText = findViewById(R.id.restart_tv)
        closeLayout = findViewById(R.id.close_ly)
        closeMainTip = findViewById(R.id.close_main_tip_tv)
        closeSubTip = findViewById(R.id.close_sub_tip_tv)
        expandDragLayout = findViewById(R.id.expand_drag_ly)
        collapseDragLayout = findViewById(R.id.collapse_drag_ly)
        backButton = findViewById(R.id.back_btn)
        appBar = findViewById(R.id.app_bar)
        toolbar = findViewById(R.id.toolbar)
        // 默认不显示视频播放界面
        ViewUtils2.setVisible(smallVideoView, false)
        ViewUtils2.setVisible(this, false)
        // 初始化播放器的视图参数
        smallVideoView!!.initPlayerWithNoBrightnessSettings(getActivity(), "", false)
        // Each time the view is built, the screen is locked to portrait, so the player always
        // starts in the non-fullscreen layout.
        getActivity()?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * 退出视频界面
     */
    fun exitVideoView() {
        checkGuard()
        logDefault(getLogTag(), "exitVideoView...")
        AppCommonUtils.setStatusBarLight(getActivity())
        // Playback is stopped here because, once the panel is hidden, the lifecycle onStop below
        // skips the player.
        smallVideoView?.onStop()
        getActivity()?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        checkGuard()
        // 向上滑出
        val exitAnim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            -1f
        ).apply {
            duration = 200
        }

        startAnimation(exitAnim)
        visibility = GONE
        ViewUtils2.setVisible(smallVideoView, false)
    }

    /**
     * 处理播放按钮视图的显示状态
     */
    fun handlePlayVideoViewStatus(
        isStartPlay: Boolean,
        isReStart: Boolean,
        isCloseVideo: Boolean
    ) {
        checkGuard()
        logDefault(
            getLogTag(),
            "handPlayVideoViewStatus, [isStartPlay] : $isStartPlay, [isReStart] : $isReStart, [isCloseVideo] : $isCloseVideo"
        )
        // The three flags are applied independently, so callers decide whether any of the layouts
        // overlap; showVideoView shows only the start-play layout.
        ViewUtils2.setVisible(startPlayLayout, isStartPlay)
        ViewUtils2.setVisible(restartLayout, isReStart)
        ViewUtils2.setVisible(closeLayout, isCloseVideo)
    }

    /**
     * 显示视频播放界面
     */
    open fun showVideoView() {
        checkGuard()
        // Showing an already visible view does nothing, so the status bar, overlays and AppBar
        // listener are not reapplied. Each call that gets past this check replaces the offset
        // listener with a new one, which starts from the IDLE state.
        if (ViewUtils2.isVisible(this)) return
        ViewUtils2.setVisible(smallVideoView, true)
        ViewUtils2.setVisible(this, true)
        logDefault(getLogTag(), "showVideoView...")
        AppCommonUtils.resetStatusBar(getActivity())
        handlePlayVideoViewStatus(true, false, false)
        // Alpha 0 hides the collapse handle but keeps it in the layout, so its space and position
        // stay as they are.
        collapseDragLayout?.alpha = 0f
        ViewUtils2.setVisible(maskBg, false)
        checkGuard()
        // Detaching the previous listener before attaching the new one keeps at most one
        // orientation listener on the AppBar.
        appBar?.removeOnOffsetChangedListener(appBarOrientationListener)
        appBarOrientationListener = AppBarOrientationListener(this)
        appBar?.addOnOffsetChangedListener(appBarOrientationListener)
    }

    open fun setVideoListener(videoListener: PlayVideoNoticeCallback?) {
        this.videoListener = videoListener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        checkGuard()
        if (ViewUtils2.isVisible(this) && smallVideoView != null) {
            logDefault(getLogTag(), "onConfigurationChanged...")
            smallVideoView?.onConfigurationChanged(newConfig)
            // Only portrait and landscape change the back button; any other orientation value
            // leaves it as it was.
            when (newConfig.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    ViewUtils2.setVisible(backButton, true)
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    ViewUtils2.setVisible(backButton, false)
                }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        checkGuard()
        // A hidden panel does not restart the player when the host comes back to the foreground.
        if (ViewUtils2.isVisible(this) && smallVideoView != null) {
            logDefault(getLogTag(), "onStart...")
            smallVideoView?.onStart()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        checkGuard()
        if (ViewUtils2.isVisible(this) && smallVideoView != null) {
            logDefault(getLogTag(), "onStop...")
            smallVideoView?.onStop()
        }
    }

    /**
     * Unlike start and stop, teardown runs whether or not the panel is visible, and it always
     * restores the light status bar and portrait lock.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        checkGuard()
        logDefault(getLogTag(), "onDestroy...")
        smallVideoView?.onDestroy()
        AppCommonUtils.setStatusBarLight(getActivity())
        getActivity()?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        checkGuard()
        // A click is performed for every touch event the toolbar receives, including moves and
        // ups, not only for completed taps.
        view?.performClick()
        // In landscape the toolbar forwards touches to the player and returns the player's result,
        // so the toolbar does not block gestures on the video; in other orientations it returns
        // false and leaves the event unhandled.
        return when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                smallVideoView!!.dispatchTouchEvent(event)
            }
            else -> false
        }
    }

    // 守卫检查：模式为 "0"~"4" 时上报，否则清空 reporter
    private fun checkGuard() {
        // The reporter is only cleared while holding GuardState.lock. Once it is null, later calls
        // do nothing until another class sets it again; a mode such as "5" takes the clearing
        // branch.
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}
