/*
 * Shows a bottom-sheet evaluation prompt with good-review, bad-review and close buttons, calling
 * traceChainEdge at each lifecycle and click step. Its arguments, filled by EvaluateCheckCallback,
 * carry clientId, bizType and the check entity. A good review turns them into an addEvaluation
 * request sent through the upgrade manager's net provider, while a bad review hands the same
 * bundle to BadReviewDialog. show is overridden to set DialogFragment's private shown flags by
 * reflection and then add the fragment in a transaction that tolerates state loss.
 */
package app.core.instance

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.callback2.ServiceRouter
import app.common.DeviceInfo
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.t3.upgrade.T3UpgradeManager
import com.briletia.componentusercenter.R
import com.briletia.passenger.market.entity.EvaluateCheckEntity
import java.lang.reflect.Field
import tracer.FriendChainTracer

// Hands a mark to the registered tracer listener while its mode is one of "0".."4";
// any other mode unregisters the listener.
internal fun traceChainEdge() {
    if (FriendChainTracer.listener != null) {
        when (FriendChainTracer.mode) {
            "0", "1", "2", "3", "4" -> {
                FriendChainTracer.listener.record(arrayOf(1))
                return
            }
        }
        // Clearing happens under the tracer's lock, and once the listener is null, later calls
        // skip the whole check.
        synchronized(FriendChainTracer.lock) {
            FriendChainTracer.listener = null
        }
    }
}

class EvaluateDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        const val startupFlag = 0

        @JvmStatic
        fun finishHostActivity(fragment: EvaluateDialogFragment) {
            traceChainEdge()
            traceChainEdge()
            fragment.activity?.finish()
        }
    }

    lateinit var rootView: View

    override fun dismiss() {
        traceChainEdge()
        dismissAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        traceChainEdge()
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity; its result is not kept.
        context as Activity
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        traceChainEdge()
        // This sheet is dismissed before BadReviewDialog opens, and the new dialog receives the
        // same arguments bundle, so it sees the same clientId, bizType and entity.
        if (view.id == R.id.ll_evaluate_bad_review) {
            dismiss()
            val badReviewDialog = BadReviewDialog(activity!!)
            badReviewDialog.arguments = arguments
            badReviewDialog.show()
        } else if (view.id == R.id.ll_evaluate_good_review) {
            traceChainEdge()
            val map = ModelNetMap("/orion-app-api/api/v1/orion/evaluation/addEvaluation")
            // These defaults stay in place when the fragment has no arguments, so the request then
            // carries empty clientId and bizType and the callback gets a null entity.
            var clientId: String? = ""
            var bizType: String? = ""
            var entity: EvaluateCheckEntity? = null
            arguments?.let { bundle ->
                clientId = bundle.getString("clientId")
                bizType = bundle.getString("bizType")
                entity = bundle.getSerializable("data") as EvaluateCheckEntity?
            }
            map.put("appVersion", DeviceInfo.getVersionName())
            map.put("bizType", bizType)
            map.put("clientType", "passenger")
            map.put("description", "")
            map.put("clientId", clientId)
            map.put("evaluateUser", ServiceRouter.getUserMobile())
            // An empty description and type "1" are sent for every good review.
            map.put("type", "1")

            // With no net provider registered, the tap sends nothing and this branch leaves the
            // sheet open.
            if (T3UpgradeManager.getInstance().getNetProvider() != null) {
                T3UpgradeManager.getInstance().getNetProvider()
                    .request(map, EvaluateCallback(this, entity))
            }
        } else if (view.id == R.id.iv_dialog_close) {
            dismiss()
        }
        // The click is reported for every view, including ones whose id matches none of the three
        // buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        traceChainEdge()
        rootView = inflater.inflate(R.layout.usercenter_fragment_evalute_dialog, container, false)
        // requestWindowFeature must be called before the dialog window receives its content, so it
        // runs here while the view is still being created.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        traceChainEdge()
        return rootView.apply {
            val badReviewView = findViewById<View>(R.id.ll_evaluate_bad_review)
            val goodReviewView = findViewById<View>(R.id.ll_evaluate_good_review)
            val closeView = findViewById<View>(R.id.iv_dialog_close)
            badReviewView.setOnClickListener(this@EvaluateDialogFragment)
            goodReviewView.setOnClickListener(this@EvaluateDialogFragment)
            closeView.setOnClickListener(this@EvaluateDialogFragment)
        }
    }

    override fun onDetach() {
        traceChainEdge()
        super.onDetach()
    }

    override fun onStart() {
        traceChainEdge()
        super.onStart()
        dialog!!.window!!.let {
            it.setGravity(Gravity.BOTTOM)
        }

        // post queues the task on the view's UI thread, so it runs after the current onStart work
        // has finished.
        requireView().post(BottomSheetPeekTask(requireView()))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        traceChainEdge()
        try {
            // Setting mDismissed to false and mShownByMe to true gives the fragment the state
            // DialogFragment.show would give it. If a field is missing or inaccessible, the
            // exception is printed and showing still goes ahead.
            val mDismissedField: Field =
                DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissedField.isAccessible = true
            mDismissedField[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val mShownByMeField: Field =
                DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            mShownByMeField[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        // commitAllowingStateLoss lets the transaction go through even after the host's state has
        // been saved, where a plain commit would throw.
        manager?.beginTransaction()?.run {
            add(this@EvaluateDialogFragment, tag)
            commitAllowingStateLoss()
        }
    }

}
