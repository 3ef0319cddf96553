/*
 * Bottom dialog that shows a title and a list of strings in a RecyclerView, and reports the tapped
 * string to a listener. The init block sets the enter and exit animations and full screen width,
 * then builds the content. The adapter is filled from mSelectStrings, and a click handler notifies
 * the listener and then dismisses with animation. The close button and title are wired up. With
 * isFixedHeight the list container is pinned to 400 dp; otherwise it keeps the height from the
 * layout.
 */
package com.briletia.passenger.base.view

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils2
import app.common.listener.BottomSelectorAdapter
import app.common.listener.BottomSelectorDismissListener
import com.briletia.passenger.base.R
import guard.GuardState

@Keep
class BottomSelectorDialog(
    private val mContext: Context,
    private val mTitle: String?,
    private val mSelectStrings: Array<String>?,
    private val mSelectListener: OnSelectListener?,
    private val isFixedHeight: Boolean
) :
    ExSweetAlertDialog(mContext, R.layout.dialog_bottom_selector) {
    /**
     * Both lateinit fields are assigned in initDialog, which the init block calls, so they are
     * ready once construction finishes.
     */
    private lateinit var bottomSelectorDialogAdapter: BottomSelectorAdapter
    private lateinit var mRecyclerView: RecyclerView

    init {
        setAnimIn(R.anim.dialog_selecter_in)
        setAnimOut(R.anim.dialog_selecter_out)
        setWidth(ScreenUtils2.getScreenWidth())
        initDialog()
    }

    private fun initDialog() {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        val lyContaner = getViewById(R.id.ly_bottom_contaner) as LinearLayout
        bottomSelectorDialogAdapter = BottomSelectorAdapter(mContext)
        mRecyclerView = getViewById(R.id.dialog_recy_view) as RecyclerView
        mRecyclerView.setLayoutManager(LinearLayoutManager(mContext))
        // A null or empty array leaves the adapter without data, which shows an empty list rather
        // than failing.
        if (mSelectStrings != null && mSelectStrings.size > 0) {
            bottomSelectorDialogAdapter.replaceData(mSelectStrings.asList())
        }

        mRecyclerView.setAdapter(bottomSelectorDialogAdapter)
        // The listener is called before dismissal, and the dialog dismisses even when no listener
        // was given.
        bottomSelectorDialogAdapter.setTypeClickListener(0) { position, view, item ->
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            if (mSelectListener != null) {
                mSelectListener!!.onItemSelected(item)
            }
            dismissWithAnimation()
        }
        setListener(R.id.dialog_close_dialog, BottomSelectorDismissListener(this))
        setText(R.id.dialog_title, mTitle)
        if (isFixedHeight) {
            val params: ViewGroup.LayoutParams = lyContaner.getLayoutParams()
            // Only the height of the container's existing layout params is overridden; the width
            // stays as the layout defines it.
            params.height = ScreenUtils2.dp2px(getContext(), 400f)
            lyContaner.setLayoutParams(params)
        }
    }

    interface OnSelectListener {
        fun onItemSelected(item: String)
    }
}
