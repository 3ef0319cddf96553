/*
 * Shows a bottom sheet that lists secretTagList through ProblemTagAdapter, with a header row on
 * top. initView finds the views, pushes the root down by 360 px and wires item clicks and the
 * close button. It then builds both slide animations, starts the entry one, and sizes the list and
 * its container to fit at most eight rows. secretTagList is read only once, when initView builds
 * the adapter, so it must be set on the instance before initView runs. onStart dims the
 * background, and onTouch dismisses on any press without animating.
 */
package app.usercenter.problemvalidate

import android.os.Bundle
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
import com.briletia.passenger.usercenter.entity.ProblemsEntity
import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidateDialogPresenter
import guard.PendingRequestHolder

class ProblemListDialog : BaseBottomSheetFragment<T3ProblemValidateDialogPresenter>(), View.OnTouchListener {
    lateinit var listView:ListView
    lateinit var dialogRoot:RelativeLayout
    /**
     * Unlike the other views this one is nullable, so the height sync at the end of initView is
     * skipped when it is null.
     */
    var listContainer:RelativeLayout? = null
    lateinit var closeButton:ImageView
    lateinit var adapter:ProblemTagAdapter
    /**
     * Reassigning this field after initView does not change the list the adapter was built with.
     */
    var secretTagList: List<ProblemsEntity.SecretTagListEntity> = arrayListOf()
    var callback: ProblemValidateFragment.OnProblemSelectListener? = null
    // 入场和离场动画
    lateinit var exitAnimation:TranslateAnimation
    /**
     * Both animations are assigned only in initView, so touching either one earlier throws. Only
     * enterAnimation is started there.
     */
    lateinit var enterAnimation:TranslateAnimation

    override fun getLayoutId(): Int = R.layout.problem_invalidate_list

    /**
     * Does nothing when the view's layout params carry no margins, leaving the inflated layout
     * unchanged.
     */
    private fun applyMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
        val p = v.layoutParams as? ViewGroup.MarginLayoutParams
        if(p != null) {
            p.setMargins(l, t, r, b)
            // Requests a layout pass so the new margins take effect.
            v.requestLayout()
        }
    }

    override fun initView() {
        // 存在挂起对象时：模式为 0-4 则投递，否则在锁内清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        listContainer = rootView.findViewById<RelativeLayout>(R.id.rl_problem_invalidate_list_view)
        closeButton = rootView.findViewById<ImageView>(R.id.problem_invalidate_close_dialog)
        listView = rootView.findViewById<ListView>(R.id.problem_invalidate_list_view)
        dialogRoot = rootView.findViewById<RelativeLayout>(R.id.ll_problem_dialog_root)
        // 对话框根布局顶部留出 360 像素的边距
        applyMargins(dialogRoot, 0, 360, 0, 0)

        listView.onItemClickListener = DialogItemClickListener(this)
        closeButton.setOnClickListener(DialogAnimationClickListener(this))
        // Turning off cancelable stops back-press and outside taps from closing the dialog, which
        // leaves closing to the handlers wired here.
        isCancelable = false

        // 以自身尺寸为单位的位移动画：入场从底部滑入，离场滑出到底部
        enterAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        ).apply { duration = 300 }

        // RELATIVE_TO_SELF values are fractions of dialogRoot's own height, so 1f moves it one
        // full height down. The exit takes 200 ms against the entry's 300 ms, and its listener
        // dismisses the dialog at the end.
        exitAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
        ).apply {
            duration = 200
            setAnimationListener(DialogAnimationListener(this@ProblemListDialog))
        }

        dialogRoot.startAnimation(enterAnimation)

        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        
        // 添加头部视图
        val header = LayoutInflater.from(activity).inflate(R.layout.problem_invalidate_header, null)
        // Because a header is present, listView.adapter later returns a wrapping adapter whose
        // count includes this header as row 0.
        listView.addHeaderView(header)
        
        // 设置适配器
        adapter = ProblemTagAdapter(activity!!, secretTagList)
        listView.adapter = adapter


        // 按前几项的测量高度设置列表高度
        val params = listView.layoutParams
        if (listView.adapter != null) {
            val adapter = listView.adapter
            val count = adapter.count // 已包含Header
            val maxItems = 8 // 最多测量8项
            // A header plus 10 tags gives count 11, so 8 rows are measured and the rest scroll. A
            // header plus 3 tags gives 4.
            val displayCount = if (count > maxItems) maxItems else count

            var totalHeight = 0
            for (i in 0 until displayCount) {
                val listItem = adapter.getView(i, null, listView)
                // Passing 0 for both specs measures unspecified, so each row reports its natural
                // height, which can differ from its height at the list's real width.
                listItem.measure(0, 0)
                totalHeight += listItem.measuredHeight
            }

            // Dividers are counted as displayCount - 1. Example: 3 rows, 2 px divider, gives 300 + 2*2 =
            // 304.
            params.height = totalHeight + ((displayCount - 1) * listView.dividerHeight)
            listView.layoutParams = params

            // 同步更新容器高度
            val container = listContainer
            if (container != null) {
                val containerParams = container.layoutParams
                // The container gets the same sum as the list, so it wraps the list exactly.
                containerParams.height = totalHeight + ((displayCount - 1) * listView.dividerHeight)
                container.layoutParams = containerParams
            }
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(): ProblemListDialog {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.post(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            // The Bundle is empty, so secretTagList and callback are not carried in arguments and
            // are not restored if the fragment is recreated.
            val args = Bundle()
            val fragment = ProblemListDialog()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // event!! throws on a null event. Dismissing here skips exitAnimation, and returning false
        // leaves the touch unconsumed.
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            dismiss()
        }
        return false
    }

    override fun onStart() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        super.onStart()
        // Both dialog and window are forced non-null. dimAmount 0.35 on the 0 to 1 scale darkens
        // what lies behind the window.
        dialog!!.window!!.apply {
            attributes = attributes.apply {
                dimAmount = 0.35f
            }
        }
    }

}
