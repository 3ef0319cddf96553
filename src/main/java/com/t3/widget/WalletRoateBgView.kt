/*
 * Frame layout that sets a fixed drawable resource as its background and fills itself with a
 * single RoateView built from the same context.
 */
package com.t3.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

class WalletRoateBgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    private var bgDrawable: Drawable? = null

    init {
        bgDrawable = context.resources.getDrawable(R.drawable.wallet_view_bg)
        background = bgDrawable
        // The child gets the same XML attributes and default style as this container.
        val roateView = RoateView(context, attrs, defStyleAttr)
        roateView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(roateView)
    }
}
