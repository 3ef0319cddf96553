/*
 * A bottom sheet that lists departments and lets the user pick one. initView finds the views and
 * creates the adapter. It wires the close button, the outside-touch area, the empty-view retry and
 * row taps to listener classes, each of which holds this dialog. departments is read only once, in
 * initView, so it must be set before then to appear. listener is read at tap time, so it can be
 * set later.
 */
package valuation.department.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.BaseBottomSheetFragment
import com.briletia.passenger.base.view.EmptyView
import com.briletia.passenger.baselib.data.entity.DepartmentEntity
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.department.DepartmentListDialogPresenter
import guard.GuardState

open class DepartmentListDialog : BaseBottomSheetFragment<DepartmentListDialogPresenter>() {
    /**
     * Created in initView. The item click listener reads its dataList, so a tapped position maps
     * to whatever replaceData last supplied.
     */
    lateinit var adapter: DepartmentAdapter
    /**
     * Optional. When it is null, a row tap only dismisses the dialog.
     */
    var listener: OnDepartmentSelectedListener? = null
    lateinit var closeButton: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: EmptyView
    /**
     * When this is null, the adapter keeps its empty list.
     */
    var departments: List<DepartmentEntity>? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_department_list_layout
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // Known modes go to the pending callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        closeButton = rootView.findViewById(R.id.close_dialog)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        emptyView = rootView.findViewById(R.id.empty_view)
        // Retry only switches the empty view to its loading state.
        emptyView.setIEmptyViewListener(EmptyViewRetryListener(this))
        recyclerView.layoutManager = LinearLayoutManager(context)
        // A touch-down on this view dismisses the dialog. The listener returns false, so the touch
        // is not consumed.
        rootView.findViewById<View>(R.id.touch_outside).setOnTouchListener(
            TouchOutsideListener(
                this
            )
        )

        // Close button click event
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        closeButton.setOnClickListener(CloseClickListener(this))
        // The adapter must exist before the item listener and replaceData below use it.
        adapter = DepartmentAdapter(context)
        recyclerView.adapter = adapter
        adapter.setItemClickListener(DEFAULT_INDEX, DepartmentItemClickListener(this))
        departments?.apply {
            // The list is handed to the adapter as it is; no sorting or filtering happens here.
            adapter.replaceData(this)
        }
    }

    // Department selection listener
    interface OnDepartmentSelectedListener {
        fun onDepartmentSelected(department: DepartmentEntity)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
