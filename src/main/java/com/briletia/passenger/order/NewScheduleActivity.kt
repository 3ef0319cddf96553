/*
 * Builds the schedule screen: a title bar with a right menu text, and a container showing a
 * TripFragment created with argument 0. onTripUpdate, from TripUpdateListener, passes a count to
 * updateRightMenu, which colours and enables the menu; InvoiceClickListener receives its clicks.
 * onActivityResult sends OK results for the two request codes on to every attached fragment. The
 * static start method launches the activity through CommonHelper. The instance methods all call
 * the companion's private checkGuard, which reports to GuardState.
 */
package com.briletia.passenger.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.order.listener.InvoiceClickListener
import app.order.listener.NewScheduleCloseListener
import app.order.listener.TripUpdateListener
import app.common.ScreenUtils2
import app.util.CommonHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.base.dagger.BaseDaggerActivity
import com.briletia.passenger.order.tripv2.TripFragment
import guard.GuardState

/**
 * desc   : 出行箱
 */
@Route(path = "/new_schedule_list/home")
open class NewScheduleActivity : BaseDaggerActivity(), TripUpdateListener {

    /**
     * Assigned in onCreate before the first updateRightMenu call; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rightMenuView: TextView
    /*定时出行单状态*/
    override fun onTripUpdate(tripType: Int, count: Int) {
        checkGuard()
        // tripType is ignored; only the count decides the menu state.
        updateRightMenu(count)
    }

    /**
     * A count above zero, e.g. 3, gives color_FF8533 and enables the menu; 0 or a negative count
     * gives color_D2D3D6 and disables it.
     */
    fun updateRightMenu(count: Int) {
        checkGuard()
        //表示有未开发票的数据
        rightMenuView!!.setTextColor(if (count > 0) resources.getColor(R.color.color_FF8533) else resources.getColor(
            R.color.color_D2D3D6
        ))
        // While the view is disabled, taps do not reach InvoiceClickListener.
        rightMenuView!!.isEnabled = count > 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_activity_new_schedule)
        ScreenUtils2.applyStatusBar(this, true, true)
        checkGuard()
        val tvTitle = findViewById<TextView>(R.id.id_top_title)
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = resources.getString(R.string.schedule_title)
        rightMenuView = findViewById(R.id.id_top_menu)
        rightMenuView!!.text = resources.getString(R.string.schedule_title_right)
        // The menu starts disabled until onTripUpdate reports a positive count.
        updateRightMenu(0)
        checkGuard()
        findViewById<View>(R.id.id_top_back).setOnClickListener(NewScheduleCloseListener(this))
        rightMenuView.setOnClickListener(InvoiceClickListener)
        initData()
    }


    fun initData() {
        checkGuard()
        val transaction = supportFragmentManager.beginTransaction()
        checkGuard()
        //默认:预约
        transaction.replace(R.id.layout_container, TripFragment.newInstance(0)).commit()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkGuard()
        super.onActivityResult(requestCode, resultCode, data)
        // For example, requestCode 666 with RESULT_OK and non-null data is forwarded. A cancelled
        // result, null data or any other code goes only to super.
        if (resultCode == RESULT_OK && data != null && (requestCode == REQUEST_CODE_ORDER_DETAIL || requestCode == REQUEST_CODE_ORDER_LIST)) {
            for (fragment in supportFragmentManager.fragments) {
                // Every fragment in the manager's list receives the result, not only the
                // TripFragment.
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        @JvmField
        val TAG = "NewScheduleActivity"
        const val REQUEST_CODE_ORDER_DETAIL = 666
        const val REQUEST_CODE_ORDER_LIST = 555

        @JvmStatic
        fun start(context: Context) {
            checkGuard()
            CommonHelper.startActivityByClass(context, NewScheduleActivity::class.java)
        }

        /** Reports to the active guard tracker, or drops the tracker when the guard mode is not recognised. */
        private fun checkGuard() {
            if (GuardState.tracker == null) return
            // Modes "0" to "4" record to the tracker; any other mode clears it, so later calls
            // return early at the null check.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
    }
}
