package com.briletia.passenger.usercenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.cancel.dialog.AccountCardClickListener
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.entity.T3AccountInfoCardBean

/**
 * Card of the account page with a title and one row per entry; with no entries it shows the
 * empty hint.
 */
class T3AccountInfoCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val contentLayout: LinearLayout
    private val emptyView: TextView

    init {
        inflate(context, R.layout.usercenter_account_info_card, this)
        titleView = findViewById(R.id.tv_card_title)
        contentLayout = findViewById(R.id.ll_card_content)
        emptyView = findViewById(R.id.tv_card_empty)
    }

    fun setCardData(title: String?, list: List<T3AccountInfoCardBean>?) {
        titleView.text = title
        contentLayout.removeAllViews()
        if (list.isNullOrEmpty()) {
            contentLayout.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            return
        }
        emptyView.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        list.forEach {
            val row = TextView(context)
            row.text = "${it.title ?: ""}  ${it.desc ?: ""}"
            contentLayout.addView(row)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The wrapper hands the card itself to the listener.
        super.setOnClickListener(AccountCardClickListener(this, l))
    }
}
