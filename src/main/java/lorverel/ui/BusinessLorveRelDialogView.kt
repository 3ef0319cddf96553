/*
 * Shows a dialog that lists strings from a LorveRelEntity passed in the fragment arguments, laid
 * out in a two-column grid that never scrolls vertically. initView reads the entity, copies its
 * list into mData, hands that to a LorveRelAdapter and installs a LorveRelLayoutManager. Clicking
 * the detail view opens a web view with the entity's h5DirectUrl, and clicking the know button
 * dismisses the dialog. onDismiss and onDetach both remove the PopInfo tagged
 * "night_service_dialog_fragment" from the OrderRingUtil queue. onResume pins the window to the
 * bottom at full width with a 0.4 dim.
 */
package lorverel.ui

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.dialog.BaseMvpDialogFragment
import app.order.ring.OrderRingUtil
import app.permission.PopInfo
import app.util2.Action1
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.LorveRelEntity
import com.briletia.passenger.business.lorverel.BusinessLorveRelDialogPresenter
import f.j.init.AppContext
import guard.GuardState

open class BusinessLorveRelDialogView : BaseMvpDialogFragment<BusinessLorveRelDialogPresenter>(), View.OnClickListener {
    private lateinit var mLorveRelAdapter: LorveRelAdapter
    private var mRecyclerView: RecyclerView? = null
    private var mDetailView: TextView? = null
    private var mKnowBtn: TextView? = null
    /**
     * Set in initView from the arguments; the detail branch of onClick reads its h5DirectUrl
     * through a non-null assertion.
     */
    private var mServiceEntity: LorveRelEntity? = null
    /**
     * Local copy of the entity's list; initView clears it before refilling, so running initView
     * again does not duplicate rows.
     */
    private var mData: MutableList<String> = mutableListOf()

    /**
     * Called from onDismiss with null, since an Action1<Void> has no value to carry.
     */
    var dismissCallback: Action1<Void>? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_night_layout
    }

    override fun initView() {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        mDetailView = rootView!!.findViewById(R.id.look_night_service_detail)
        mRecyclerView = rootView!!.findViewById(R.id.night_service_recyclerView)
        mKnowBtn = rootView!!.findViewById(R.id.night_service_know)
        mDetailView?.setOnClickListener(this)
        mKnowBtn?.setOnClickListener(this)
        // Once the block above has cleared the probe, this check finds it null and does nothing.
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        val bundle = arguments
        // The arguments must exist, because the non-null assertion throws otherwise. A missing
        // entry under the key gives null, while an entry of another type makes the cast throw. The
        // key is also the fragmentTag used to remove this dialog from the queue.
        mServiceEntity = bundle!!.getSerializable("night_service_dialog_fragment") as LorveRelEntity?
        mData.clear()
        // Runs only for a non-null entity; with no entity mData stays empty and the grid shows
        // nothing.
        mServiceEntity?.run {
            mData.addAll(list)
        }
        // The adapter starts with an empty list, so rows appear only after replaceData.
        mLorveRelAdapter = LorveRelAdapter(context)
        mLorveRelAdapter.replaceData(mData)
        mRecyclerView?.adapter = mLorveRelAdapter
        // A span count of 2 puts two strings per row; for example, five strings fill three rows
        // with the last row half empty.
        val layoutManager = LorveRelLayoutManager(this, context, 2)
        layoutManager.isSmoothScrollbarEnabled = false
        mRecyclerView?.layoutManager = layoutManager
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // For a null view neither branch matches, but the click is still tracked below.
        if (v?.id == R.id.look_night_service_detail) {
            ARouter.getInstance().build("/t3go_web_view/home")
                    .withString("url", mServiceEntity!!.h5DirectUrl)
                    .navigation()
        } else if (v?.id == R.id.night_service_know) {
            // Dismissing leads to onDismiss, which removes the queue entry and runs
            // dismissCallback.
            dialog?.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDetach() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.onDetach()
        val popInfo = PopInfo().apply {
            fragmentTag = "night_service_dialog_fragment"
        }
        // onDismiss repeats this removal, so the entry is dropped whether the dialog ends by
        // dismissal or by detachment.
        OrderRingUtil.removeFromQueue(AppContext.getAppContext(), popInfo)
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.onDismiss(dialog)
        val popInfo = PopInfo().apply {
            fragmentTag = "night_service_dialog_fragment"
        }
        OrderRingUtil.removeFromQueue(AppContext.getAppContext(), popInfo)
        // Runs after the queue entry is removed, so the callback sees the dialog already out of
        // the queue.
        dismissCallback?.call(null)
    }

    override fun onResume() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.onResume()
        // The window settings come after super.onResume, and the assertions require the dialog and
        // its window to exist by then.
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setDimAmount(0.4f)
    }
}
