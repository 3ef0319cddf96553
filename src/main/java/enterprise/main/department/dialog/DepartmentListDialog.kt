/*
 * Shows a bottom sheet with a list of departments to pick from. The caller creates it with
 * newInstance and then sets departments, the two scenes and selectListener on its public fields.
 * When initView runs, it looks up the views, wires the helper listeners, builds the adapter and
 * loads the departments. Each helper holds the dialog and works through its public fields: a row
 * tap reports the pick and closes the sheet, the close button and a touch outside close it, and a
 * reload puts the empty view into its loading state.
 */
package enterprise.main.department.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.BaseBottomSheetFragment
import com.briletia.passenger.base.view.EmptyView
import com.briletia.passenger.module.enterprise.data.entity.ApplySceneEntity
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity
import com.briletia.passenger.module.enterprise.data.entity.DirectSceneEntity
import com.briletia.passenger.module.enterprise.main.department.DepartmentListDialogPresenter
import com.briletia.passenger.module.entrance.R
import guard.GuardState

class DepartmentListDialog : BaseBottomSheetFragment<DepartmentListDialogPresenter>() {
    /**
     * These lateinit views are assigned only in initView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView;
    lateinit var emptyView: EmptyView;
    lateinit var closeButton: ImageView;
    /**
     * When this is null a pick is not reported, but the dialog still closes.
     */
    var selectListener: DepartmentSelectListener? = null
    lateinit var adapter: DepartmentAdapter;
    /**
     * Read only once, in initView; assigning it afterwards does not update the adapter.
     */
    var departments: List<DepartmentEntity>? = null
    /**
     * The two scenes are never read here; DepartmentClickListener passes them back unchanged with
     * the pick.
     */
    var directScene: DirectSceneEntity? = null
    var applyScene: ApplySceneEntity? = null

    companion object {
        @JvmStatic
        fun newInstance(): DepartmentListDialog {
            // Notify the guard callback for known modes, otherwise detach it
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }

            // Takes no arguments, so all state is set on the returned instance.
            return DepartmentListDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_department_list_layout
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // rootView must have been inflated from the layout given by getLayoutId, or these lookups
        // fail.
        closeButton = rootView.findViewById(R.id.close_dialog)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        emptyView = rootView.findViewById(R.id.empty_view)
        emptyView.setIEmptyViewListener(EmptyRetryListener(this))
        recyclerView.layoutManager = LinearLayoutManager(context)
        // A touch on the touch_outside view reaches OutsideTouchListener, which dismisses the
        // dialog on ACTION_DOWN.
        rootView.findViewById<View>(R.id.touch_outside).setOnTouchListener(OutsideTouchListener(this))
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        closeButton.setOnClickListener(DismissClickListener(this))
        // DepartmentClickListener reads dialog.adapter, so the adapter is created and attached
        // here, before any row can be tapped.
        adapter = DepartmentAdapter(context);
        recyclerView.adapter = adapter
        adapter.setItemClickListener(0, DepartmentClickListener(this))
        // Null departments leaves the list empty.
        departments?.let {
            adapter.replaceData(it)
        }
    }

    /**
     * Called with the scenes held by the dialog and the department that was tapped.
     */
    interface DepartmentSelectListener {
        fun onDepartmentSelected(directScene: DirectSceneEntity?, applyScene: ApplySceneEntity?, department: DepartmentEntity?)

    }
}
