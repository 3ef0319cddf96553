package com.briletia.aui.navigation.tab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tab.click.TabClickListener
import app.tab.click.TabViewHost

/**
 * Horizontal tab bar of the aui kit: one row per TabbarEntity; a tap selects that tab alone.
 */
class T3TabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @JvmField
    val recyclerView = RecyclerView(context)

    @JvmField
    var selectedIndex = 0

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = TabAdapter()
        adapter.onTabClickListener = TabViewHost(this)
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Set on the adapter; the tab rows report their clicks through it. */
    interface OnTabClickListener

    class TabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @JvmField
        val tabList: MutableList<TabbarEntity> = ArrayList()

        @JvmField
        var onTabClickListener: OnTabClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            text.gravity = Gravity.CENTER
            text.setPadding(24, 16, 24, 16)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entity = tabList[position]
            val text = holder.itemView as TextView
            text.text = entity.title
            text.setTextColor(if (entity.isSelected) Color.BLACK else Color.GRAY)
            text.setOnClickListener(TabClickListener(this, position, entity))
        }

        override fun getItemCount(): Int = tabList.size
    }
}
