/*
 * Shows a non-cancelable bottom sheet that lists insurance protocols. initView finds the agree,
 * disagree and close views and the recycler, then attaches an InsuranceAdapter. It loads
 * insuranceList into the adapter and binds all three buttons to InsuranceAgreeClickListener
 * instances tied to this dialog. insuranceList is read only inside initView, so it must be filled
 * before the view is built.
 */
package app.home.dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.BaseBottomSheetFragment
import com.briletia.home.R
import com.briletia.passenger.baselib.data.entity.InsuranceEntity
import com.briletia.passenger.home.dialog.InsurancePresenter
import guard.PendingRequestHolder

/**
 * description:保险弹窗
 *
 */

class InsuranceDialog : BaseBottomSheetFragment<InsurancePresenter>() {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: InsuranceAdapter
    /**
     * Starts empty. Changing this list after initView does not refresh the adapter, because
     * replaceData is called only once.
     */
    var insuranceList: MutableList<InsuranceEntity> = ArrayList()
    lateinit var agreeTv: TextView
    lateinit var disagreeTv: TextView
    lateinit var closeIv: ImageView

    override fun getLayoutId(): Int {
        return R.layout.fragment_insurance_dialog_layout
    }

    override fun initView() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        agreeTv = rootView.findViewById(R.id.agree)
        disagreeTv = rootView.findViewById(R.id.un_agree)
        closeIv = rootView.findViewById(R.id.close_dialog)

        recyclerView = rootView.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // requireContext throws if the fragment is not attached when initView runs.
        adapter = InsuranceAdapter(requireContext())
        recyclerView.adapter = adapter
        adapter.replaceData(insuranceList)

        // Agree, disagree and close each get their own instance of the same listener class. Any
        // difference in what each button does is therefore up to that listener.
        agreeTv.setOnClickListener(InsuranceAgreeClickListener(this))
        disagreeTv.setOnClickListener(InsuranceAgreeClickListener(this))
        closeIv.setOnClickListener(InsuranceAgreeClickListener(this))
        // Back presses and outside taps do not close the sheet, so only the three buttons can.
        isCancelable = false
    }

    companion object {
        const val defaultValue = 0
    }
}
