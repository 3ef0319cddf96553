/*
 * Turns AppBarLayout scroll offsets into an expanded, collapsed or in-between state, calling
 * onStateChanged only when that state changes. It then fades the video view's mask and drag layout
 * according to how far the bar has scrolled. Subclasses must also implement
 * AppBarOrientationListener, which supplies that video view.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.listener

import com.google.android.material.appbar.AppBarLayout
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingVideoView
import guard.GuardState
import kotlin.math.abs
import app.util2.ViewUtils2
import app.ongoing.express.video.AppBarOrientationListener
import app.log.logDefault

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

  enum class State {
    /**
     * 全开着
     */
    EXPANDED,
    /**
     * 全关着
     */
    COLLAPSED,
    /**
     * 就关一点点
     */
    IDLE
  }

  /**
   * Last reported state. It starts as IDLE, so a first call with offset 0 still reports EXPANDED.
   */
  @JvmField
  var state: State = State.IDLE

  final override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    runGuard()
    if (verticalOffset == 0) {
      if (this.state != State.EXPANDED) {
        onStateChanged(appBarLayout, State.EXPANDED)
      }
      state = State.EXPANDED
    } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
      if (this.state != State.COLLAPSED) {
        // 此处是appBar的offset达到最大偏移量时调用
        onStateChanged(appBarLayout, State.COLLAPSED)
      }
      state = State.COLLAPSED
    } else {
      if (this.state != State.IDLE) {
        onStateChanged(appBarLayout, State.IDLE)
      }
      state = State.IDLE
    }
    // This is the scrolled fraction from 0 to 1. For example, offset -300 with a range of 400
    // gives 0.75.
    val offset = abs(verticalOffset / appBarLayout.totalScrollRange.toFloat())
    // This cast fails for any subclass that does not implement AppBarOrientationListener.
    val listener = this as AppBarOrientationListener
    runGuard()
    logDefault(listener.videoView.getLogTag(), "offset=$offset")
    // Above halfway, the mask fades in over the second half of the scroll: 0.75 gives alpha 0.5
    // and 1.0 gives alpha 1. Meanwhile the drag layout fades out linearly, so 0.75 leaves it at
    // 0.25.
    if (offset >= 0.5) {
      listener.videoView.maskBg?.alpha = (offset - 0.5f) * 2
      ViewUtils2.setVisible(listener.videoView.maskBg, true)
    } else {
      ViewUtils2.setVisible(listener.videoView.maskBg, false)
    }
    val videoView = listener.videoView
    runGuard()
    videoView.expandDragLayout?.alpha = 1 - offset
  }

  abstract fun onStateChanged(appBarLayout: AppBarLayout, newState: State)
}

/**
 * Passes a known guard mode to the installed guard; otherwise removes the guard.
 */
private fun runGuard() {
  if (GuardState.guard != null) {
    when (GuardState.mode) {
      "0", "1", "2", "3", "4" -> {
        GuardState.guard.handle(arrayOf(1))
        return
      }
    }
    synchronized(GuardState.lock) {
      GuardState.guard = null
    }
  }
}
