/*
 * Builds a horizontal bubble by inflating a layout that holds an info text and a close icon, and
 * shows or hides it with spring animations that scale it out from its left edge and fade it. One
 * click handler serves both child views. Either tap starts the animated hide and then, if a
 * listener is set, passes "ok" or "close" and the view's tag to it as an
 * AddressCardBubbleListener. The static hideBubble and getClickListener helpers forward to
 * animateVisibility and to the clickListener field. The constructor, the click handler,
 * animateVisibility and both companion helpers first run the same GuardState check.
 */
package com.briletia.passenger.module.entrance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.address.card.binding.AddressCardBubbleListener
import app.order.ring.HideOnAnimationEnd
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.module.entrance.R
import guard.GuardState

/**
 * Bubble with a text and a close button, shown and hidden with spring animations.
 */
open class BubbleView : LinearLayout {
    /**
     * Read through getClickListener by the tap handler. A non-null value must also implement
     * AddressCardBubbleListener, because the handler casts it with Class.cast, which throws
     * ClassCastException for any other type.
     */
    @JvmField
    var clickListener: BubbleClickListener? = null

    /**
     * Declares no methods. The tap handler reaches onBubbleAction only by casting the listener to
     * AddressCardBubbleListener.
     */
    interface BubbleClickListener

    /**
     * Set once in the constructor, right after inflation. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var infoText: TextView

    open fun setBubbleClickListener(bubbleClickListener: BubbleClickListener?) {
        clickListener = bubbleClickListener
    }

    /**
     * tapHandler is already assigned when this body runs, because Kotlin runs property
     * initializers before a secondary constructor's body. getLayoutResId is open and runs here
     * before any subclass's own fields are initialized, so an override must not depend on them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Guard hook: reports while a known mode is set, otherwise clears the monitor
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // The container is set up before inflation, so the inflated children sit in one row,
        // centred vertically.
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.shape_bubble_bg)
        gravity = Gravity.CENTER_VERTICAL
        val layoutId = getLayoutResId()
        // Passing this as the root attaches the inflated views directly to the bubble.
        LayoutInflater.from(getContext()).inflate(layoutId, this)
        // Any layout returned by getLayoutResId must contain both tv_bubble_info and
        // iv_bubble_close. Otherwise these lookups return null and construction fails.
        infoText = findViewById(R.id.tv_bubble_info)
        infoText.setOnClickListener(tapHandler)
        findViewById<View>(R.id.iv_bubble_close).setOnClickListener(tapHandler)
    }

    /**
     * Override this to inflate another layout. It is called once, from the constructor.
     */
    open fun getLayoutResId(): Int {
        return R.layout.view_home_bubble
    }

    /**
     * Shared by the info text and the close icon, which it tells apart by view id. A tap on a view
     * matching neither id only reaches the tracking call.
     */
    @JvmField
    var tapHandler: View.OnClickListener = object : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            // Both branches start the animated hide first and only then notify the listener,
            // passing this view's tag along with the action string.
            if (v.id == R.id.tv_bubble_info) {
                hideBubble(this@BubbleView, false, true)
                if (getClickListener(this@BubbleView) != null) {
                    AddressCardBubbleListener::class.java.cast(getClickListener(this@BubbleView))
                        ?.onBubbleAction("ok", tag)
                }
            } else if (v.id == R.id.iv_bubble_close) {
                hideBubble(this@BubbleView, false, true)
                if (getClickListener(this@BubbleView) != null) {
                    AddressCardBubbleListener::class.java.cast(getClickListener(this@BubbleView))
                        ?.onBubbleAction("close", tag)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * visible chooses shown or hidden. With animated false, visibility switches at once with no
     * spring, so a hidden bubble becomes GONE and gives up its layout space.
     */
    fun animateVisibility(visible: Boolean, animated: Boolean) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        if (!animated) {
            visibility = if (visible) {
                View.VISIBLE
            } else
                View.GONE
            return
        }
        if (visible) {
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            // The pivot sits on the left edge at mid-height, so the bubble grows out of its left
            // side. Integer division drops a half pixel: a height of 41 gives a pivotY of 20.
            pivotX = 0f
            pivotY = (height / 2).toFloat()
            visibility = View.VISIBLE
            // A damping ratio of 0.65 is below 1, so the springs overshoot their final value
            // before settling. Stiffness is twice STIFFNESS_LOW. Scale runs from 0.5 to 1 and
            // alpha from 0 to 1, and all three animations share this force.
            val damp = SpringForce(1f).setDampingRatio(0.65f)
                .setStiffness(SpringForce.STIFFNESS_LOW * 2.0f)
            SpringAnimation(this, DynamicAnimation.SCALE_Y).setMinValue(0.0f)
                .setSpring(damp).setStartValue(0.5f).setStartVelocity(0.0f).start()
            SpringAnimation(this, DynamicAnimation.SCALE_X).setMinValue(0.0f)
                .setSpring(damp).setStartValue(0.5f).setStartVelocity(0.0f).start()
            SpringAnimation(this, DynamicAnimation.ALPHA).setMinValue(0.0f)
                .setSpring(damp).setStartValue(0.0f).start()
        } else {
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            pivotX = 0f
            pivotY = (height / 2).toFloat()
            // Hiding springs the scale from 1 toward 0.5, and setMinValue(0.5) stops the overshoot
            // from shrinking it further. Alpha gets its own spring toward 0 so it fades out fully.
            val damp = SpringForce(0.5f).setDampingRatio(0.65f)
                .setStiffness(300.0f)
            SpringAnimation(this, DynamicAnimation.SCALE_Y).setMinValue(0.5f)
                .setSpring(damp).setStartValue(1.0f).setStartVelocity(0.0f).start()
            // This branch never sets visibility itself. Its only end listener is
            // HideOnAnimationEnd, attached to the SCALE_X spring.
            SpringAnimation(this, DynamicAnimation.SCALE_X).setMinValue(0.5f)
                .setSpring(damp).setStartValue(1.0f).addEndListener(HideOnAnimationEnd(this)).start()
            val alphaSpring = SpringForce(0.0f).setDampingRatio(0.65f)
                .setStiffness(300.0f)
            SpringAnimation(this, DynamicAnimation.ALPHA).setMinValue(0.0f)
                .setSpring(alphaSpring).setStartValue(1.0f).start()
        }
    }

    open val text: CharSequence
        get() = infoText.text

    companion object {

        /**
         * Only forwards both flags to animateVisibility, so passing visible true shows the bubble.
         * The tap handler calls it with false and true.
         */
        @JvmStatic
        fun hideBubble(bubbleView: BubbleView, visible: Boolean, animated: Boolean) {
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            bubbleView.animateVisibility(visible, animated)
        }

        /**
         * Returns the field as it is, including null. The tap handler checks for null before
         * casting.
         */
        @JvmStatic
        fun getClickListener(bubbleView: BubbleView): BubbleClickListener? {
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            return bubbleView.clickListener
        }
    }
}
