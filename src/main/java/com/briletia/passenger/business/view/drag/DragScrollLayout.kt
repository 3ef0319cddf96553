package com.briletia.passenger.business.view.drag

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Drawer layout of the trip page. Its content scroll view registers itself on attach and stops
 * taking touches while the drawer is open.
 */
class DragScrollLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class Status { OPENED, CLOSED }

    private var status = Status.CLOSED
    private var scrollView: ContentScrollView? = null

    fun getCurrentStatus(): Status = status

    fun setAssociatedScrollView(view: ContentScrollView) {
        scrollView = view
    }
}
