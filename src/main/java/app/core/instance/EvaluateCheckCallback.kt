/*
 * Reacts to an evaluation check request: a 200 answer with data whose resultType is "0" opens
 * EvaluateDialogFragment with the client id, business type and response entity as its arguments,
 * while errors and other answers only log the problem or finish the host activity.
 */
package app.core.instance

import androidx.appcompat.app.AppCompatActivity
import app.log.logWithStackInfo
import app.net.callback.NetCallback
import app.util.CommonHelper
import com.t3.common.utils.LogType
import com.briletia.passenger.market.entity.EvaluateCheckEntity

class EvaluateCheckCallback(
    instance: InstanceHolder,
    val clientId: String,
    val bizType: String,
    val activity: AppCompatActivity?,
    val closeOnError: String
) : NetCallback<EvaluateCheckEntity> {

    override fun onError(method: String, code: Int, data: String) {
        traceChainEdge()
        logWithStackInfo(
            "showEvaluatePop",
            "code = $code" + "   data = $data",
            LogType.LEVEL_ERROR
        )
        // The activity is closed only when one was given and closeOnError equals "0"; any other
        // value leaves it open after the error is logged.
        if (activity != null && closeOnError == "0") {
            activity.finish()
        }
    }

    override fun onSuccess(method: String, code: Int, data: EvaluateCheckEntity?, msg: String) {
        traceChainEdge()
        traceChainEdge()
        // Any non-200 code or a null body falls through to onError, with the server message passed
        // in as its data.
        if (code == 200 && null != data) {
             if ("0" == data.resultType){
                val dialogFragment = EvaluateDialogFragment()
                // These bundle keys must match the ones EvaluateDialogFragment reads when the
                // good-review button is tapped.
                dialogFragment.arguments = CommonHelper.newBundleOfTwo("clientId", clientId, "bizType", bizType).apply {
                    putSerializable("data", data)
                }
                dialogFragment.show(activity!!.supportFragmentManager, "EvaluateDialogFragmentDialog")
            } else if(activity != null && closeOnError == "0") {
                activity.finish()
            }
        } else onError(method, code, msg)

    }

    override fun onComplete(method: String) {
        traceChainEdge()
    }

    override fun onStart(method: String) {
        traceChainEdge()
    }
}
