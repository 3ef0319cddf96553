/*
 * An activity that acts as the fee-change dialog. startAction puts the cost items, source type and
 * callback into companion fields and then launches the activity. onCreate later reads those fields
 * to fill a list of cost items and to wire the confirm and close buttons. Because this state lives
 * in the companion, startAction must run before the activity is created, and each new call
 * overwrites what the previous one stored.
 */
package com.briletia.passenger.module.brivitia.fee

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonHelper
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.base.entity.vo.CostItemsVO
import com.briletia.passenger.module.brivitia.R
import fee.change.dialog.CostItemsAdapter
import fee.change.dialog.FeeChangeCloseListener
import fee.change.dialog.FeeChangeConfirmListener
import guard.GuardState

/**
 * 类：FeeChangeDialog
 * 描述：费用变更弹窗
 */
class FeeChangeDialog :BaseActivity(){

    /**
     * Declares no methods, so it only serves as the type of the stored callback.
     */
    interface FeeChangeCallback {

    }

    companion object {
        /**
         * Set only by startAction, so reading it before any launch throws
         * UninitializedPropertyAccessException.
         */
        lateinit var sourceType:String
        /**
         * All instances share this field; a null value makes onCreate show an empty list.
         */
        @JvmField
        var costItems: ArrayList<CostItemsVO>? = null
        @JvmField
        var callback:FeeChangeCallback? = null
        /**
         * The fields are assigned before context!! is checked, so a null context still overwrites
         * them and then throws a NullPointerException.
         */
        @JvmStatic
        fun startAction(context: Context?, costItems :ArrayList<CostItemsVO>?,sourceType:String,callback: FeeChangeCallback?) {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // These must be set before the launch because the new activity reads them in its own
            // onCreate, which runs later.
            this.costItems = costItems
            this.sourceType = sourceType
            this.callback = callback
            CommonHelper.startActivityByClass(context!!, FeeChangeDialog::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.dialog_express_feechange)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val tipView = findViewById<TextView>(R.id.fee_change_tip)
        val recyclerView = findViewById<RecyclerView>(R.id.fee_change_recyview)
        val confirmView = findViewById<TextView>(R.id.fee_change_confirm)
        val closeView = findViewById<ImageView>(R.id.fee_change_cancel)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // A null list falls back to an empty one, so the adapter always gets a non-null list.
        recyclerView.adapter = CostItemsAdapter(this, costItems ?: ArrayList())
        // The fee_change_tip string is used as a format, and the express label fills its
        // specifiers.
        tipView.text = String.format(getString(R.string.fee_change_tip), getString(R.string.express))
        // Both listeners receive this activity rather than plain lambdas.
        confirmView.setOnClickListener(FeeChangeConfirmListener(this))
        closeView.setOnClickListener(FeeChangeCloseListener(this))
    }

}
