/*
 * Shows an ongoing carpool ride as a card: a title, a "finding riders" spinner and a list of
 * sub-orders joined by a dashed line. setData decides whether the card is visible. It refreshes
 * the title and the list only when the carpool data, serialized to JSON, differs from what is
 * already shown. setTitle starts or stops the shared animator, stopAnimator cancels it, and
 * lifecycle destruction calls stopAnimator. The views and adapter are lateinit and bound in
 * initView, so calling setData before initView throws UninitializedPropertyAccessException.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCommonUtils
import app.log.logDefault
import app.order.util.OrderTypes
import app.carpool.ongoing.adapter.SubOrderAdapter
import app.util2.JsonUtils2
import app.util2.SpanBuilder
import app.util2.StringUtils
import app.util2.ViewUtils2
import com.briletia.passenger.baselib.view.base.LifecycleRelativeLy
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.CarPoolEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import kotlin.math.abs

class OnGoingCarPoolView(
    context: Context,
    attrs: AttributeSet?
) : LifecycleRelativeLy(context, attrs) {

    /**
     * Position passed to setData; setStatusData hands it to the adapter as scrollY.
     */
    private var currentPosition = 0

    private lateinit var adapter: SubOrderAdapter

    private lateinit var recyclerView: RecyclerView

    private lateinit var mainTitleText: TextView

    private lateinit var subTitleText: TextView

    private var expressOrder: ExpressOrderDetailEntity? = null

    private var carPoolEntity: CarPoolEntity? = null

    /**
     * Never returns null: when setData stored null, an empty ExpressOrderDetailEntity is created
     * and kept, so later reads see that same empty object.
     */
    val orderInfo: ExpressOrderDetailEntity
        get() {
            if (expressOrder == null) {
                expressOrder = ExpressOrderDetailEntity()
            }
            return expressOrder!!
        }

    private lateinit var findFriendsLayout: View

    /**
     * Holds the spinner animation while it runs; stopAnimator sets it back to null.
     */
    private var animator: ObjectAnimator? = null

    private lateinit var progressView: View

    private lateinit var findFriendsText: TextView

    /**
     * Colors every time match in arriveTips. Either shows the searching spinner or shows the
     * result subtitle and hides the spinner, depending on the late and success flags.
     */
    private fun setTitle(carPoolEntity: CarPoolEntity?) {
        if (carPoolEntity == null) {
            return
        }
        //app主营颜色。
        val appColorMain = AppCommonUtils.getAppColor(R.color.color_FF8533)
        // The regex picks out times such as "12:30" in "Pickup at 12:30", and only those spans get
        // the main app color.
        val mainTitle = SpanBuilder(carPoolEntity.arriveTips)
        mainTitle.colorList(
            appColorMain,
            StringUtils.findAll(carPoolEntity.arriveTips, "\\d+\\:\\d+")
        )
        mainTitle.applyTo(mainTitleText)
        // Neither late nor matched means the ride is still looking for co-riders, so the subtitle
        // is cleared and the search layout is shown.
        if (!carPoolEntity.isArriveLate && !carPoolEntity.carPoolSuccess) {
            ViewUtils2.setTextOrEmpty(subTitleText, "")
            ViewUtils2.setTextOrEmpty(findFriendsText, carPoolEntity.carPoolResultTips)
            ViewUtils2.setVisible(findFriendsLayout, true)
            //当前动画未在运行
            if (animator == null || animator?.isRunning == false) {
                logDefault(getLogTag(), "startAnimator.")
                // Half of dp_12 puts the pivot at the center of a 12dp view, so the view spins in
                // place.
                val pivot = AppCommonUtils.getDimension(R.dimen.dp_12) / 2F
                progressView.pivotX = pivot
                progressView.pivotY = pivot
                animator = ObjectAnimator.ofFloat(progressView, View.ROTATION, 0F, 359F).also {
                    it.duration = 500
                    it.repeatCount = ValueAnimator.INFINITE
                    it.interpolator = LinearInterpolator()
                    it.start()
                }
            }
        } else {
            // Late or matched: every run of digits in the result tips is highlighted, then the
            // spinner is stopped and hidden.
            val subTitle = SpanBuilder(carPoolEntity.carPoolResultTips)
            subTitle.colorList(
                AppCommonUtils.getAppColor(R.color.color_FF8533),
                StringUtils.findNumbers(carPoolEntity.carPoolResultTips)
            )
            subTitle.applyTo(subTitleText)
            stopAnimator()
            ViewUtils2.setVisible(findFriendsLayout, false)
        }
    }

    /**
     * Pushes the sub-orders into the adapter. The dashed line is redrawn only when the first
     * pending index or the sub-order count changed.
     */
    private fun setStatusData(carPoolEntity: CarPoolEntity?) {
        if (carPoolEntity == null) {
            return
        }
        val oldPosition = OrderTypes.getFirstPendingSubOrderIndex(this.carPoolEntity)
        val newPosition = OrderTypes.getFirstPendingSubOrderIndex(carPoolEntity)
        val oldSize = OrderTypes.getSubOrderCount(this.carPoolEntity)
        val newSize = OrderTypes.getSubOrderCount(carPoolEntity)
        this.carPoolEntity = carPoolEntity
        logDefault(
            getLogTag(),
            "setStatusData, [position] : $oldPosition -> $newPosition, [statusSize] : $oldSize -> $newSize"
        )
        val dataList = carPoolEntity.subOrderList
        val routePlanUuid = orderInfo.uuid
        adapter.subOrders = dataList
        val mPosition = currentPosition
        adapter.scrollY = mPosition
        adapter.routePlanUuid = routePlanUuid
        //刷新列表。
        adapter.notifyDataSetChanged()
        val view = recyclerView
        // View holders exist only after the layout pass that follows notifyDataSetChanged, so the
        // dash update waits for it. The listener removes itself and runs once per refresh.
        view.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                if (oldSize != newSize || oldPosition != newPosition) {
                    updateDashLine(newSize)
                }
            }
        })
    }

    /**
     * Converts the window positions of the first and last status icons into coordinates local to
     * dashView and aims the line between their centers. Example: dashView at window (20,100) and
     * the first icon at (40,150), sized 12x12, gives startX 6+20=26 and startY 6+50=56.
     */
    private fun updateDashLine(size: Int) {
        val holder0 = recyclerView.findViewHolderForAdapterPosition(0)
        val holder1 =
            recyclerView.findViewHolderForAdapterPosition(size - 1)
        // Either holder may be null, for example when the row is not laid out or when size is 0
        // and position -1 is requested; the line is then left unchanged.
        val viewHolder0 = AppCommonUtils.castTo(
            holder0,
            SubOrderAdapter.SubOrderViewHolder::class.java
        ) ?: return
        val viewHolder1 = AppCommonUtils.castTo(
            holder1,
            SubOrderAdapter.SubOrderViewHolder::class.java
        ) ?: return
        if (viewHolder0.statusView == null || viewHolder1.statusView == null) {
            return
        }
        //更新虚线。
        val mDashView = dashView
        val location = IntArray(2)
        mDashView.getLocationInWindow(location)
        val startLocation = IntArray(2)
        viewHolder0.statusView?.getLocationInWindow(startLocation)
        val stopLocation = IntArray(2)
        viewHolder1.statusView?.getLocationInWindow(stopLocation)
        val width = viewHolder0.statusView?.width ?: return
        val height = viewHolder0.statusView?.height ?: return
        val width1 = viewHolder1.statusView?.width ?: return
        val height1 = viewHolder1.statusView?.height ?: return
        mDashView.startX = (width / 2F) + (startLocation[0] - location[0])
        mDashView.stopX = (width1 / 2F) + (stopLocation[0] - location[0])
        mDashView.startY = (height / 2F) + (startLocation[1] - location[1])
        mDashView.stopY = (height1 / 2F) + (stopLocation[1] - location[1])
        // In a vertical line (same X within 1px), the start moves to the bottom edge of the first
        // icon. In a horizontal line, the start moves to its right edge, so the line begins
        // outside the icon.
        if (abs(mDashView.startX - mDashView.stopX) < 1) {
            mDashView.startY = (startLocation[1] - location[1] + height).toFloat()
        } else if (abs(mDashView.startY - mDashView.stopY) < 1) {
            mDashView.startX = (startLocation[0] - location[0] + width).toFloat()
        }
        mDashView.invalidate()
    }

    private lateinit var dashView: DashLineView

    override fun getLogTag(): String =
        "t3log_ongoing_OnGoingCarPoolView"

    override fun getLayoutId(): Int {
        return R.layout.on_going_car_pool_view
    }

    override fun initView() {
        dashView = findViewById(R.id.dash_view)
        mainTitleText = findViewById(R.id.main_title_tv)
        subTitleText = findViewById(R.id.sub_title_tv)
        findFriendsLayout = findViewById(R.id.find_friends_ly)
        findFriendsText = findViewById(R.id.find_friends_tv)
        progressView = findViewById(R.id.find_progress_view)
        recyclerView = findViewById(R.id.car_pool_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = SubOrderAdapter(context)
        recyclerView.adapter = adapter
        setBackgroundResource(R.drawable.shape_circle_white_12)
        ViewUtils2.setShadow(
            this,
            AppCommonUtils.getDimensionSize(context, R.dimen.dp_2).toFloat(),
            AppCommonUtils.getColor(context, R.color.black_10)
        )
    }

    /**
     * 更新数据。
     */
    fun setData(expressOrder: ExpressOrderDetailEntity?, position: Int, data: CarPoolEntity?) {
        this.expressOrder = expressOrder
        currentPosition = position
        // The card is shown only for new carpool lines whose data carries tips; otherwise it is
        // hidden and the stored data is left untouched.
        if (OrderTypes.isNewCarPoolLine(orderInfo) && OrderTypes.hasCarPoolTips(data)) {
            // JSON strings of the stored and incoming entities are compared. Both may be null when
            // serialization yields nothing.
            val oldData: String? = JsonUtils2.toJson(carPoolEntity)
            val newData: String? = JsonUtils2.toJson(data)
            // Unchanged when both are empty, or when the old data equals the new data ignoring case.
            val isChanged = !(AppCommonUtils.isEmpty(oldData) && AppCommonUtils.isEmpty(newData) ||
                    AppCommonUtils.isNotEmpty(oldData) && oldData.equals(newData, ignoreCase = true))
            ViewUtils2.setVisible(this@OnGoingCarPoolView, true)
            if (isChanged) {
                // Old data is logged before setStatusData replaces carPoolEntity.
                logDefault(getLogTag(), "dataChanged, oldData : ${JsonUtils2.toJson(carPoolEntity)}")
                logDefault(getLogTag(), "dataChanged, newData : ${JsonUtils2.toJson(data)}")
                setTitle(data)
                setStatusData(data)
            }
        } else {
            ViewUtils2.setVisible(this, false)
        }
    }

    companion object {
        const val INITIAL_FLAG = 0
    }

    /**
     * 结束动画。
     */
    fun stopAnimator() {
        // Cancels and clears the animator only while it runs; an animator that exists but is not
        // running is kept, and setTitle then replaces it on its next start.
        if (animator != null && animator?.isRunning == true) {
            logDefault(getLogTag(), "cancelAnimator.")
            //取消动画
            animator?.cancel()
            animator = null
        }
    }

    /**
     * Stops the endless rotation when the owning lifecycle is destroyed, so it does not keep
     * running.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        stopAnimator()
    }
}
