/*
 * Shows safety tips as a rotating ViewFlipper, building one child per VerticalTipsEntity: type 0
 * is a tappable line of text, and type 1 is a question with yes and no buttons. putData compares
 * the incoming list with the current one as JSON and does nothing when they match. Otherwise
 * removeAllView stops flipping and clears both children and mList, the new tips are copied in, and
 * refreshView inflates the children. Automatic flipping starts only when mList holds two or more
 * tips. Clicks go to the ISafeItemClickListener and are also passed to Sensors Data click
 * tracking.
 */
package com.briletia.passenger.business.safe

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.view.ViewCompat
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.aui.display.scroller.VerticalTipsEntity
import com.briletia.componentbusiness.R
import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.JsonUtils2
import app.util2.StringUtils
import app.util2.ViewUtils2
import guard.GuardState

class SafeViewFlipper : ViewFlipper {

    /**
     * When no listener is set, clicks are still tracked but reach no callback.
     */
    private var mListener: ISafeItemClickListener? = null
    /**
     * Holds the tips currently shown and serves as the baseline for putData's change check.
     * removeAllView empties it together with the children.
     */
    private val mList: MutableList<VerticalTipsEntity> = mutableListOf()
    /**
     * Assigned in init, which every constructor runs, so it is ready before refreshView inflates
     * anything.
     */
    private lateinit var mLayoutInflater: LayoutInflater

    companion object {
        private const val TAG = "SafeViewFlipper"
    }

    /**
     * Each callback gets the clicked view and the tip its child was built from.
     */
    interface ISafeItemClickListener {
        fun onSureClick(v: View, entity: VerticalTipsEntity?)
        fun onDenyClick(v: View, entity: VerticalTipsEntity?)
        fun onItemClick(v: View, entity: VerticalTipsEntity?)
    }

    /**
     * Passes null attrs on, so both constructors share the same setup.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
        // With this off, measuring skips children that are GONE, so the flipper sizes itself to
        // the tip on show rather than the largest one.
        setMeasureAllChildren(false)
    }

    /**
     * Loads the in and out animations and the tip background, then sets relative padding of 26dp
     * at the start and 12dp at the end. The existing top and bottom padding are kept, and
     * right-to-left layouts swap start and end.
     */
    private fun init(context: Context) {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        mLayoutInflater = LayoutInflater.from(context)
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.notify_in)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.notify_out)
        setBackgroundResource(R.drawable.icon_safe_tips_bg)
        val paddingStart = AppCommonUtils.getDimensionSize(getContext(), R.dimen.dp_26)
        val paddingEnd = AppCommonUtils.getDimensionSize(getContext(), R.dimen.dp_12)
        ViewCompat.setPaddingRelative(this, paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    fun putData(list: MutableList<VerticalTipsEntity>) {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        // Uses a flip interval of 9000 ms, that is, 9 seconds per tip.
        putData(list, 9000)
    }

    /**
     * Locks on this view, so concurrent callers cannot interleave the clear-and-rebuild steps.
     */
    @Synchronized
    fun putData(list: MutableList<VerticalTipsEntity>, delay: Int) {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        // Compares the serialized JSON of both lists. The logged flag is true when nothing
        // changed, and in that case the current child and flip position are left alone.
        val isSameData = StringUtils.isEqual(JsonUtils2.toJson(list), JsonUtils2.toJson(mList))
        logDefault(TAG, "[isDataChanged2] : $isSameData")
        if (isSameData) {
            return
        }
        setFlipInterval(delay)
        // Must run before the copy: it empties mList, so mList ends up holding only the new tips.
        // For example, 3 old tips followed by 2 new ones leaves 2.
        removeAllView()
        AppCommonUtils.addAllSafe(mList, list)
        // An empty incoming list leaves the flipper with no children and stopped.
        if (AppCommonUtils.sizeOrZero(mList) > 0) {
            refreshView()
        }
    }

    private fun refreshView() {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        if (AppCommonUtils.isEmptyCollection(mList)) {
            return
        }
        // A null item matches neither branch and adds no child. Any type other than 0 or 1 is
        // skipped the same way, though it still counts in mList.
        for (item in mList) {
            when (item?.type) {
                0 -> {
                    val view = mLayoutInflater.inflate(R.layout.safe_view_flipper_type_0, this, false)
                    val safeViewFlipperContent = ViewUtils2.findViewSafe(view, R.id.safe_view_flipper_content) as TextView?
                    ViewUtils2.setTextOrEmpty(safeViewFlipperContent, item.title)
                    ViewUtils2.setOnClick(safeViewFlipperContent) {
                        if (GuardState.guard != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                                else -> synchronized(GuardState.lock) {
                                    GuardState.guard = null
                                }
                            }
                        }
                        // displayedChild is read at click time only for the bounds check; the tip
                        // reported is the one this view was built from.
                        val index = displayedChild
                        if (index < AppCommonUtils.sizeOrZero(mList)) {
                            mListener?.onItemClick(it, item)
                        }
                        // Tracking runs whether or not a listener is set or the bounds check
                        // passes.
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    addView(view)
                }
                1 -> {
                    val view = mLayoutInflater.inflate(R.layout.safe_view_flipper_type_1, this, false)
                    val safeViewFlipperContent = ViewUtils2.findViewSafe(view, R.id.safe_view_flipper_content) as TextView?
                    val safeViewDenyBtn = ViewUtils2.findViewSafe(view, R.id.deny_btn) as TextView?
                    val safeViewSureBtn = ViewUtils2.findViewSafe(view, R.id.sure_btn) as TextView?
                    val title = if (AppCommonUtils.isNotEmptyString(item.title)) item.title.trim() else "您是否为酒后乘车？"
                    // An empty title or button label falls back to built-in default text.
                    // Non-empty values are trimmed.
                    val btnYesTitle = if (AppCommonUtils.isNotEmptyString(item.btnYesTitle)) item.btnYesTitle.trim() else "是"
                    val btnNoTitle = if (AppCommonUtils.isNotEmptyString(item.btnNoTitle)) item.btnNoTitle.trim() else "否"
                    ViewUtils2.setTextOrEmpty(safeViewFlipperContent, title)
                    ViewUtils2.setTextOrEmpty(safeViewSureBtn, btnYesTitle)
                    ViewUtils2.setTextOrEmpty(safeViewDenyBtn, btnNoTitle)
                    ViewUtils2.setOnClick(safeViewSureBtn) {
                        if (GuardState.guard != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                                else -> synchronized(GuardState.lock) {
                                    GuardState.guard = null
                                }
                            }
                        }
                        // Same bounds check as type 0; the tip reported is the one captured when
                        // this child was built.
                        val index = displayedChild
                        if (index < AppCommonUtils.sizeOrZero(mList)) {
                            mListener?.onSureClick(it, item)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    ViewUtils2.setOnClick(safeViewDenyBtn) {
                        if (GuardState.guard != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                                else -> synchronized(GuardState.lock) {
                                    GuardState.guard = null
                                }
                            }
                        }
                        val index = displayedChild
                        if (index < AppCommonUtils.sizeOrZero(mList)) {
                            mListener?.onDenyClick(it, item)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    addView(view)
                }
            }
        }

        // One tip stays static. For example, a list of 2 flips every interval, while a list of 1
        // stops any running flip.
        if (AppCommonUtils.sizeOrZero(mList) > 1) {
            startFlipping()
        } else {
            if (isFlipping) {
                stopFlipping()
            }
        }
    }

    /**
     * Public, so callers can clear the flipper. Because mList is emptied here, a later putData
     * with the previous list rebuilds it instead of treating it as unchanged.
     */
    fun removeAllView() {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        if (isFlipping) {
            stopFlipping()
        }
        removeAllViews()
        AppCommonUtils.clearList(mList)
    }

    /**
     * Replaces any earlier listener; passing null turns callbacks off.
     */
    fun setSafeItemClickListener(listener: ISafeItemClickListener?) {
        mListener = listener
    }

}
