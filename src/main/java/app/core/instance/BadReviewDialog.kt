/*
 * Collects a free-text complaint in a dialog anchored to the bottom of the screen and posts it,
 * along with clientId and bizType taken from arguments, to an evaluation endpoint.
 * ReviewSubmitCallback handles the response. onCreate builds the view, wires WordCountWatcher to
 * the remaining-character counter and installs DialogDismissListener. onCreate must run before
 * onClick, because it assigns contentInput. Before its own work, each entry point runs the same
 * check on the shared PendingRequestHolder.GuardState: when a callback is set, modes "0" to "4"
 * dispatch [1] to it, and any other mode clears the callback while holding the shared lock.
 */
package app.core.instance

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.t3.upgrade.T3UpgradeManager
import com.briletia.componentusercenter.R
import app.callback2.ServiceRouter
import app.common.DeviceInfo
import guard.PendingRequestHolder

class BadReviewDialog(@JvmField val context: Context) :
    Dialog(context, R.style.alert_dialog), View.OnClickListener {

    /**
     * Read only when finish is tapped. If this is null, clientId and bizType go out as empty
     * strings. If the bundle lacks either key, getString returns null for that key and null is
     * sent.
     */
    @JvmField
    var arguments: Bundle? = null

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var contentInput: EditText

    companion object {
        /**
         * Static accessor that DialogDismissListener uses to reach the dialog's context. Each call
         * repeats the guard check before returning.
         */
        @JvmStatic
        fun contextOf(dialog: BadReviewDialog): Context {
            val p = PendingRequestHolder.GuardState.callback
            // Both branches return the same constructor context; only the guard side effect
            // differs.
            if (p != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> { p.dispatch(arrayOf<Int>(1)); return (dialog).context } else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
            return (dialog).context
        }
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        val p = PendingRequestHolder.GuardState.callback
        if (p != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> p.dispatch(arrayOf<Int>(1)); else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
        // onCreate registers this listener only on tv_finish, so any other id goes straight to
        // click tracking.
        if (R.id.tv_finish == view.id) {
            DeviceInfo.hideSoftInput(view)
            // dismiss() fires DialogDismissListener, which also hides the keyboard and finishes an
            // Activity context.
            dismiss()
            val dialogContext = context
            if (dialogContext is Activity) {
                dialogContext.finish()
            }
            val guardCallback = PendingRequestHolder.GuardState.callback
            if (guardCallback != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> guardCallback.dispatch(arrayOf<Int>(1)); else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
            // The request is built after the dialog and its host have been closed, so the text is
            // read from contentInput after dismissal.
            val map = ModelNetMap("/orion-app-api/api/v1/orion/evaluation/addEvaluation")
            var clientId: String? = ""
            var bizType: String? = ""
            arguments?.let {
                clientId = it.getString("clientId")
                bizType = it.getString("bizType")
            }
            map.put("appVersion", DeviceInfo.getVersionName())
            map.put("bizType", bizType)
            map.put("clientType", "passenger")
            map.put("description", contentInput.text.toString())
            map.put("clientId", clientId)
            map.put("evaluateUser", ServiceRouter.getUserMobile())
            map.put("type", "2")
            // If no net provider is registered, the review is dropped and no callback runs.
            if (T3UpgradeManager.getInstance().getNetProvider() != null) {
                T3UpgradeManager.getInstance().getNetProvider().request(map, ReviewSubmitCallback(this))
            }
        }
        // Tracking runs for every click, including the finish tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    public override fun onCreate(bundle: Bundle?) {
        val guardCallback = PendingRequestHolder.GuardState.callback
        if (guardCallback != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> guardCallback.dispatch(arrayOf<Int>(1)); else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
        super.onCreate(bundle)
        val guardCallbackAfterCreate = PendingRequestHolder.GuardState.callback
        // The guard check runs both before and after super.onCreate.
        if (guardCallbackAfterCreate != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> guardCallbackAfterCreate.dispatch(arrayOf<Int>(1)); else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
        // The layout is inflated with a null root; its size comes from window.setLayout below.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_bad_review, null)
        setContentView(view)
        val tvFinish = view.findViewById<TextView>(R.id.tv_finish)
        val tvNum = view.findViewById<TextView>(R.id.tv_num)
        tvFinish.setOnClickListener(this)
        contentInput = view.findViewById(R.id.et_content)
        contentInput.setFocusable(true)
        contentInput.setFocusableInTouchMode(true)
        contentInput.requestFocus()
        // Each edit updates tv_num through the watcher.
        contentInput.addTextChangedListener(WordCountWatcher(this, tvNum))
        setCancelable(false)
        // Touching outside the dialog cancels it, which ends in the dismiss listener and closes
        // the host Activity.
        setCanceledOnTouchOutside(true)
        val window = getWindow()
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.usercenter_bottom_dialog_animStyle)
        // Full width and content height; together with the bottom gravity this makes the dialog
        // behave like a bottom sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setOnDismissListener(DialogDismissListener(this))
        // The keyboard is shown after focus is requested on the input, so typing goes to
        // contentInput.
        DeviceInfo.showSoftInput2(contentInput)
    }
}
