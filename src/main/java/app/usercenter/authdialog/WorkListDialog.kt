/*
 * Bottom-sheet dialog that lists work entries under a header row, slides in from below and sizes
 * its list to show at most eight rows. initView looks up the views, wires item taps and the close
 * button to helper listeners, plays the slide-in, then attaches ConfirmHost over workItems, so
 * workItems must be set before initView runs. Every overridden callback except getLayoutId first
 * runs the FlowGuard check: when a callback is present, modes "0" to "4" send it a signal, and any
 * other mode clears it under FlowGuard.lock.
 */
package app.usercenter.authdialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import app.callback2.BaseBottomSheetFragment
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.person.dialog.PersonWorkDialogPresenter
import flowguard.FlowGuard

/**
 * 工作选择对话框
 *
 */
class WorkListDialog : BaseBottomSheetFragment<PersonWorkDialogPresenter>(),
    View.OnTouchListener, ConfirmHost.WorkChoiceCallback {
    override fun getLayoutId(): Int {
        return R.layout.layout_work_list
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Nullable outer container; its height is set to the same computed value as the list, and the
     * resize is skipped if the lookup found nothing.
     */
    private var workListContainer: RelativeLayout? = null


    /**
     * Runs the FlowGuard check on every touch event, and dismisses only when a finger goes down.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (FlowGuard.callback != null) {
            when (FlowGuard.mode) {
                "0", "1", "2", "3", "4" -> FlowGuard.callback!!.signal(arrayOf(1))
                else -> synchronized(FlowGuard.lock) { FlowGuard.callback = null }
            }
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            dismiss()
        }
        // Returning false leaves the event unconsumed, so other touch handling still sees it.
        return false
    }

    /**
     * 选中item
     * @param item String
     */
    override fun onWorkItemSelected(item: String) {
        if (FlowGuard.callback != null) {
            when (FlowGuard.mode) {
                "0", "1", "2", "3", "4" -> FlowGuard.callback!!.signal(arrayOf(1))
                else -> synchronized(FlowGuard.lock) { FlowGuard.callback = null }
            }
        }
    }

    /**
     * 关闭按钮
     */
    private lateinit var closeButton: ImageView

    private lateinit var workListView: ListView

    /**
     * 对话框布局的根容器
     */
    internal lateinit var rootLayout: RelativeLayout

    /**
     * 显示对话框的动画效果
     */
    private lateinit var showAnimation: TranslateAnimation

    /**
     * 隐藏对话框的动画效果
     */
    internal lateinit var hideAnimation: TranslateAnimation

    /**
     * 适配器
     */
    private lateinit var adapter: ConfirmHost

    /**
     * 监听事件
     */
    lateinit var itemListener: ConfirmHost.WorkChoiceCallback


    /**
     * 包装的list数据
     */
    var workItems: List<String> = mutableListOf()



    /**
     * The FlowGuard check runs twice here, once before the view lookups and once after the
     * slide-in animation starts.
     */
    @SuppressLint("ClickableViewAccessibility", "InflateParams")
    override fun initView() {
        // 模式已知时通知回调，否则清除回调
        if (FlowGuard.callback != null) {
            when (FlowGuard.mode) {
                "0", "1", "2", "3", "4" -> FlowGuard.callback!!.signal(arrayOf(1))
                else -> synchronized(FlowGuard.lock) { FlowGuard.callback = null }
            }
        }

        workListContainer = rootView.findViewById(R.id.rl_work_list_view)
        closeButton = rootView.findViewById(R.id.work_close_dialog)
        workListView = rootView.findViewById(R.id.work_list_view)
        rootLayout = rootView.findViewById(R.id.ll_work_dialog_root)

        // The top margin is applied only when the root has margin layout params; 360 is in pixels,
        // so the gap differs by screen density.
        val layoutParams = rootLayout.layoutParams
        if(layoutParams is ViewGroup.MarginLayoutParams){
            layoutParams.setMargins(0, 360, 0, 0)
            rootLayout.requestLayout()
        }


        // Row taps and the close button are handled by separate listener classes that each hold
        // this dialog.
        workListView.onItemClickListener = ItemPickListener(this)

        closeButton.setOnClickListener(CloseAnimateClickListener(this))

        // 禁止用户点击外部
        setCancelable(false)
        // Slide-in moves the root from one full height of its own below its place up to its place
        // in 300 ms.
        showAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        ).apply { duration = 300 }

        // Slide-out runs the reverse in 200 ms; what happens when it ends is left to
        // DialogAnimationListener.
        hideAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            1.0f
        ).apply {
            duration = 200
            setAnimationListener(DialogAnimationListener(this@WorkListDialog))
        }

        rootLayout.startAnimation(showAnimation)

        if (FlowGuard.callback != null) {
            when (FlowGuard.mode) {
                "0", "1", "2", "3", "4" -> FlowGuard.callback!!.signal(arrayOf(1))
                else -> synchronized(FlowGuard.lock) { FlowGuard.callback = null }
            }
        }

        // Inflated with no parent, so the header keeps no layout params from a container.
        val inflate = LayoutInflater.from(activity).inflate(R.layout.person_work_header, null)

        workListView.addHeaderView(inflate)
        // ConfirmHost gets this dialog as its WorkChoiceCallback, so selections come back to
        // onWorkItemSelected.
        adapter = ConfirmHost(activity, workItems, this)
        workListView.adapter = adapter

        val listView = workListView
        // Once a header is added, ListView wraps the adapter, so this local shadows the field and
        // its count includes the header row.
        val adapter = listView.adapter


        if (adapter != null) {
            var totalHeight = 0
            val maxItems = 8
            // Caps measuring at eight rows; with one header and 20 items, count 21 becomes 8.
            val totalItemCount = adapter.count.coerceAtMost(maxItems)

            // 计算最多 8 个 item 的高度
            for (index in 0 until totalItemCount) {
                // Each row is built fresh with no recycled view and measured unconstrained, so
                // rows whose height depends on width may measure differently on screen.
                val listItem = adapter.getView(index, null, listView)
                listItem.measure(0, 0)
                totalHeight += listItem.measuredHeight
            }

            // 设置 ListView 的高度
            val listViewParams = listView.layoutParams
            val dividerHeight = listView.dividerHeight
            // Height is the rows plus the dividers between them, e.g. 3 rows of 100 px with a 2 px
            // divider give 300 + 2 × 2 = 304 px.
            listViewParams.height = (totalHeight + (totalItemCount - 1) * dividerHeight)
            listView.layoutParams = listViewParams

            // 设置外部容器的高度
            val parentLayout = workListContainer
            parentLayout?.let {
                val parentLayoutParams = it.layoutParams
                parentLayoutParams.height = (totalHeight + (totalItemCount - 1) * dividerHeight)
                it.layoutParams = parentLayoutParams
            }
        }

    }


    /**
     * The dialog's window exists only after super.onStart, so the dim change has to come after
     * that call.
     */
    override fun onStart() {
        if (FlowGuard.callback != null) {
            when (FlowGuard.mode) {
                "0", "1", "2", "3", "4" -> FlowGuard.callback!!.signal(arrayOf(1))
                else -> synchronized(FlowGuard.lock) { FlowGuard.callback = null }
            }
        }

        super.onStart()
        val window = dialog!!.window
        val layoutParams = window!!.attributes
        // Dims the content behind the dialog to 35 percent.
        layoutParams.dimAmount = 0.35f
        window.attributes = layoutParams
    }

}
