/*
 * Shows a reminder dialog for an express trip route node, loading the node's image and button
 * text, and records the node's show and click status through TripPointManager. initView reads the
 * node from the arguments and reports status "1". Clicking the button reports "2", may open the
 * node's link in a web page, then dismisses. onDismiss reports "2" itself only when the button did
 * not cause the dismissal, then removes the dialog's tag from the OrderRingUtil queue and runs
 * dismissCallback. The trackDismiss flag carries this state from onClick to onDismiss, so it must
 * be cleared before dismiss() is called.
 */
package express.remind.ui

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.dialog.BaseMvpDialogFragment
import f.j.init.AppContext
import app.order.ring.OrderRingUtil
import app.permission.PopInfo
import app.trippoint.TripPointManager
import app.util2.Action1
import app.util2.JsonUtils2
import com.android.track.sdk.TrackDataAPI
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.passenger.webview.WebParamsEntity
import com.t3.webview.entity.NativeMethodObject
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.view.loadingview.BounceLoading
import com.briletia.passenger.business.reminds.entity.TripPointOrderEntity
import com.briletia.passenger.business.reminds.entity.TripPointOrderTypeStatusEntity
import com.briletia.passenger.business.reminds.entity.TripPointOrderTypeStatusItemEntity
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressTripRouteNodeEntity
import com.briletia.passenger.module.brivitia.detail.reminds.DalraVanRemindDialogPresenter
import probe.ProbeState

class ExpressRemindDialogFragment : BaseMvpDialogFragment<DalraVanRemindDialogPresenter>() ,
    View.OnClickListener {
    lateinit var rootLayout: LinearLayout
    lateinit var contentImage: ImageView
    var loadingView: BounceLoading? = null
    lateinit var knowButton: TextView
    /**
     * Set only in initView from the arguments; while null, status reporting and link opening are
     * skipped.
     */
    var routeNode: ExpressTripRouteNodeEntity? = null
    /**
     * Called with a null argument at the end of every onDismiss.
     */
    var dismissCallback: Action1<Any?>? = null
    /**
     * True means the dismissal came from outside the button, such as a touch outside the dialog,
     * so onDismiss must track it and report status "2".
     */
    var trackDismiss = true
    override fun getLayoutId() = R.layout.fragment_express_remind_layout

    override fun initView() {
        notifyProbe()
        rootLayout = rootView!!.findViewById(R.id.root_remind)
        contentImage = rootView!!.findViewById(R.id.iv_remind_content)
        loadingView = rootView!!.findViewById(R.id.remind_bounce_loading)
        knowButton = rootView!!.findViewById(R.id.btn_remind_content_know)
        knowButton.setOnClickListener(this)
        rootLayout.setOnClickListener(this)
        val arguments = arguments
      if (arguments != null) {
            // The node arrives as a parcelable under the key "EXTRA_POINT_REMIND"; without it the
            // dialog keeps its empty layout.
            val entity: ExpressTripRouteNodeEntity? = arguments.getParcelable("EXTRA_POINT_REMIND")
            notifyProbe()
            if (entity != null) {
                this.routeNode = entity
                notifyProbe()
                // The loading view stops as soon as a node exists, before Glide has finished
                // loading the image.
                loadingView?.stopLoading()
                // Glide.with rejects a destroyed activity, so the image and text are set only
                // while the activity is alive.
                if (routeNode != null && (activity != null) && !activity!!.isDestroyed) {
                    val node: ExpressTripRouteNodeEntity = routeNode as ExpressTripRouteNodeEntity
                    Glide.with(activity!!)
                        .load(node.img)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(contentImage)
                    // An empty buttonText leaves the button blank.
                    knowButton!!.text =
                        if (TextUtils.isEmpty(node.buttonText)) "" else node.buttonText
                }
                // Reports status "1" (shown) whether or not the image could be loaded.
                reportPointStatus("1")
            }
        }
    }

    /**
     * TripPointOrderEntity 状态，1=弹出展示、2=点击
     */
    private fun reportPointStatus(status: String) {
        notifyProbe()
        var dialogStatus: TripPointOrderTypeStatusItemEntity
        val node = routeNode ?: return
        // For route node "25" the stored point is deleted instead of saved, so the status argument
        // has no effect.
        if (node.routeNode == "25") {
            TripPointManager.instance
                .deleteOrderPoint(node.orderUuid, node.adCode, "25")
        } else {
            val entity = TripPointOrderEntity()
            entity.businessLine = StringBuilder("").append(CarType.getType(CarType.EXPRESS)).toString()
            entity.adCode = node.adCode
            entity.orderUuid = node.orderUuid
            entity.point = node.routeNode
            // typeStatus is filled in only for nodes of type "dialog". For example, status "2" is
            // stored as JSON holding an item named "dialog" with value "2"; other types are saved
            // without it.
            if (!TextUtils.isEmpty(node.type) && "dialog" == node.type) {
                dialogStatus = TripPointOrderTypeStatusItemEntity()
                dialogStatus.name = "dialog"
                dialogStatus.value = status
                val typeStatus = TripPointOrderTypeStatusEntity()
                typeStatus.dialogStatus = dialogStatus
                entity.typeStatus = JsonUtils2.toJson(typeStatus)
            }
            TripPointManager.instance.saveOrder(entity)
        }
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        notifyProbe()
        if (view.id == R.id.btn_remind_content_know) {
            // Cleared before dismiss() runs so that onDismiss neither tracks the dismissal nor
            // reports status "2" a second time.
            trackDismiss = false
            TrackDataAPI.instance().track("02", "0199.024.005.002")
            TrackDataAPI.instance().track("02", "0199.024.004.003")
            if (routeNode != null) {
                reportPointStatus("2")
            }
            if (routeNode != null && !TextUtils.isEmpty(routeNode!!.link)) {
                // Without a title the link opens as a plain URL; with one it opens with a
                // read-only title and request code 100.
                if (TextUtils.isEmpty(routeNode!!.linkTitle)) {
                    ExpressWebJsApi.startFragmentUrl(this, routeNode!!.link)
                } else {
                    val builder = WebParamsEntity()
                        .setNativeMethodObject(
                            NativeMethodObject
                                .Builder()
                                .titleText(routeNode!!.linkTitle)
                                .webUrl(routeNode!!.link)
                                .titleOnlyRead(true)
                                .bulid()
                        ).setRequestCode(100)
                    ExpressWebJsApi.startEntity(this, builder)
                }
            }
            dismiss()
        }
        // Runs for every click, including root-layout clicks, which do nothing else here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onDetach() {
        notifyProbe()
        super.onDetach()
        val popInfo = PopInfo()
        popInfo.fragmentTag = "express_remind_dialog_fragment"
        // The same tag is also removed in onDismiss, so a dismissed dialog is removed from the
        // queue twice.
        OrderRingUtil.removeFromQueue(AppContext.get(), popInfo)
    }

    override fun onDismiss(dialog: DialogInterface) {
        notifyProbe()
        super.onDismiss(dialog)
        if (trackDismiss) {
            TrackDataAPI.instance().track("02", "0199.024.005.003")
            if (routeNode != null) {
                reportPointStatus("2")
            }
        }
        // Reset so that a later dismissal is tracked again by default.
        trackDismiss = true
        val popInfo = PopInfo()
        popInfo.fragmentTag = "express_remind_dialog_fragment"
        OrderRingUtil.removeFromQueue(AppContext.get(), popInfo)
        if (dismissCallback != null) {
            dismissCallback!!.call(null)
        }
    }

    override fun onStart() {
        notifyProbe()
        super.onStart()
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setDimAmount(0.33f) //设置阴影
        }
        // A touch outside the dialog cancels it, and onDismiss then reports status "2" because
        // trackDismiss is still true.
        dialog!!.setCanceledOnTouchOutside(true)
    }

    // Hands a hit to the registered probe listener for modes "0".."4", otherwise clears the listener
    private fun notifyProbe() {
        // With no listener registered, neither the hit nor the clearing happens.
        val listener = ProbeState.listener ?: return
        when (ProbeState.mode) {
            "0", "1", "2", "3", "4" -> listener.onHit(arrayOf(1))
            else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
        }
    }
}
