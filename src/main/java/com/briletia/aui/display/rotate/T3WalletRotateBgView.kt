/*
 * Uses the wallet drawable as the frame's background and adds a full-size T3RotateView child built
 * with the same attributes and style, so the swinging circles draw over that background.
 */
package com.briletia.aui.display.rotate

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

import com.briletia.aui.display.R

class T3WalletRotateBgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var backgroundDrawable: Drawable? = null
    init {
        backgroundDrawable = context.resources.getDrawable(
            R.drawable.bg_aui_wallet_view
        )
        background = backgroundDrawable
        val rotateView = T3RotateView(context, attrs, defStyleAttr)
        rotateView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(rotateView)

    }


}
