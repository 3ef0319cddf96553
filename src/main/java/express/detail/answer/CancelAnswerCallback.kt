/*
 * Network callback for a cancel-check request made through DalraVanAnswerPresenter. onStart shows
 * a loading indicator and onSuccess forwards to handleCancelResult. onComplete dismisses the
 * loader, and each of these callbacks first runs the shared GuardState guard. On code 200,
 * handleCancelResult builds a CheckCancelWaitingDialog from the presenter's best equity and the
 * returned CheckCancelEntity, then stores the dialog on the view and shows it. After showing the
 * dialog it sends a C_Answer_Cancelup analytics event. Any other code goes to onError, which shows
 * the message as a short toast.
 */
package express.detail.answer

import android.os.Bundle
import app.net.callback.NetCallback
import app.order.util.ActivityNavigator
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.module.brivitia.data.CompensationItemInfo
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import com.briletia.passenger.module.brivitia.detail.cancel.CheckCancelEntity
import app.dialog.cancel.CheckCancelWaitingDialog
import guard.GuardState
import org.json.JSONException
import org.json.JSONObject

class CancelAnswerCallback(private val presenter: DalraVanAnswerPresenter) :
    NetCallback<CheckCancelEntity> {
    /**
     * Called from onSuccess; a code other than 200 is routed to onError, so the server message is
     * shown just as for a failed request.
     */
    fun handleCancelResult(type: String, code: Int, data: CheckCancelEntity?, message: String) {
        // Shared guard: record the hit for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        if (code == 200) {
            if (presenter.view != null) {
                // The view is read once into a local, so the rest of the block works on a single
                // non-null reference.
                val view = presenter.view!!
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                        else -> synchronized(GuardState.lock) {
                            GuardState.tracker = null
                        }
                    }
                }
                val bestEquity = view.presenter.getBestEquity()
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                        else -> synchronized(GuardState.lock) {
                            GuardState.tracker = null
                        }
                    }
                }
                val waitingDialogFragment = CheckCancelWaitingDialog()
                val bundle = Bundle()
                // The best equity and the cancel-check result reach the dialog as Bundle arguments
                // under these two keys; a null data is stored as null.
                bundle.putSerializable("SAVE_DATA_ORDER", bestEquity)
                bundle.putSerializable("SAVE_DATA_CANCEL", data)
                waitingDialogFragment.arguments = bundle
                // The dismiss/confirm listener is bound to the view rather than to this callback.
                waitingDialogFragment.listener = CancelDialogListener(view)
                // The view keeps a reference to the dialog before it is shown.
                view.waitingDialogFragment = waitingDialogFragment
                // The dialog is only shown, and the event only tracked, when the dialog is not
                // already active and the view still has a context, meaning the fragment is
                // attached.
                if (!waitingDialogFragment.isActive && view.context != null) {
                    waitingDialogFragment.show(view.childFragmentManager, "waiting")
                    // Without an answer config the dialog still shows but no analytics event is
                    // sent.
                    val answerConfigEntity = view.presenter.answerConfig
                    if (answerConfigEntity != null) {
                        val payEquityEntity = answerConfigEntity.payEquityEntity
                        if (GuardState.tracker != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                                else -> synchronized(GuardState.lock) {
                                    GuardState.tracker = null
                                }
                            }
                        }
                        // A default CompensationItemInfo is used when the config has no pay equity
                        // or the equity has no compensation item, so the event is still sent, with
                        // default values.
                        var compensationItemInfo: CompensationItemInfo? = null
                        if (payEquityEntity != null) {
                            compensationItemInfo = payEquityEntity.compensationItemInfo
                        }
                        if (compensationItemInfo == null) {
                            compensationItemInfo = CompensationItemInfo()
                        }
                        try {
                            val properties = JSONObject()
                            // compensationScene is sent in its string form under paid, and
                            // compensatedEquity is sent unchanged under payment.
                            properties.put("paid", "${compensationItemInfo.compensationScene}")
                            properties.put("payment", compensationItemInfo.compensatedEquity)
                            // getInstance is called and its result not kept; the event itself is
                            // sent through SingletonHolder.instance.
                            SensorAnalyticsAPI.getInstance()
                            SensorAnalyticsAPI.SingletonHolder.instance
                                .trackEvent("C_Answer_Cancelup", properties, false, true)
                        } catch (e: JSONException) {
                            // A failure while building the JSON properties is only printed; by
                            // this point the dialog has already been shown.
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else {
            // The same type and message are passed on, so the user sees the server's message as a
            // toast.
            onError(type, code, message)
        }
    }

    override fun onComplete(type: String) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Dismisses the loader started in onStart, but only while the presenter still has a view.
        if (presenter.view != null) {
            presenter.view?.dismissLoading()
        }
    }

    override fun onError(type: String, code: Int, message: String) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Only a toast is shown here; the loading indicator is left for onComplete to dismiss.
        PassengerUtils.showShortText(message)
    }

    override fun onStart(type: String) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        if (presenter.view != null) {
            // The loading indicator is shown with an empty text.
            presenter.view?.showLoadingWithText("")
        }
    }

    override fun onSuccess(type: String, code: Int, data: CheckCancelEntity?, message: String) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // The cast is a no-op, since data already has this type.
        handleCancelResult(type, code, data as CheckCancelEntity?, message)
    }
}
