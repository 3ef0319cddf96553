package ad.popup

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.callback.DataBinder
import app.base.dialog.BaseMvpDialogFragment
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.ads.AdGradeTipsDialogFragmentPresenter
import com.briletia.passenger.business.ads.bean.UpgradeTipsEntity

/**
 * Member grade change popup (升降级): shows the grade description and the names of the grade's
 * privileges; the entity comes in the "_extra_entity" argument.
 */
class AdGradeTipsDialog : BaseMvpDialogFragment<AdGradeTipsDialogFragmentPresenter>() {

    var responseCallback: DataBinder<Any?, IntArray?>? = null

    override fun getLayoutId(): Int = R.layout.dialog_ad_grade_tips

    override fun initView() {
        val entity = arguments?.getSerializable("_extra_entity") as UpgradeTipsEntity?
        val root = rootView!!
        root.findViewById<TextView>(R.id.tv_grade_desc).text = entity?.gradeDesc
        val privilegeLayout = root.findViewById<LinearLayout>(R.id.ll_grade_privilege)
        entity?.gradePrivilege?.forEach {
            val item = TextView(context)
            item.text = it.showName
            privilegeLayout.addView(item)
        }
        root.findViewById<View>(R.id.tv_grade_know).setOnClickListener {
            responseCallback?.onBindData("grade", "button", null)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dismissal is reported once, then the callback is dropped with the view.
        responseCallback?.onBindData("grade", "dismiss", null)
        responseCallback = null
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
