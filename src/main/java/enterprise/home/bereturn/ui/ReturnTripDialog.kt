/*
 * Shows a bottom sheet with a go leg and a back leg, both built from the ApproveAndSceneEntity in
 * its arguments, and opens EnterpriseHomeActivity for the leg the user taps. initView binds the
 * lateinit views and initData fills them, so initView has to run first. The go and back listeners
 * call returnToHome with 1 or 2. returnToHome dismisses the sheet and, when listener holds a
 * ReturnTripData, builds the intent from that data. Each method begins with the same GuardState
 * check.
 */
package enterprise.home.bereturn.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.enterprise.main.ReturnTripData
import app.ui.bottomsheet.BaseBottomSheetDialogFragment
import com.briletia.passenger.module.enterprise.data.entity.ApproveAndSceneEntity
import com.briletia.passenger.module.enterprise.home.EnterpriseHomeActivity
import com.briletia.passenger.module.entrance.R
import guard.GuardState

class ReturnTripDialog : BaseBottomSheetDialogFragment() {

    companion object {
        @JvmField
        var instance: ReturnTripDialog? = null
    }

    /**
     * 返程选择回调，持有跳转首页所需的数据
     */
    interface Listener

    /**
     * returnToHome casts this to ReturnTripData, so any other Listener implementation fails that
     * cast, and a null value makes returnToHome stop right after dismissing.
     */
    var listener: ReturnTripDialog.Listener? = null
    /**
     * These views are bound in initView, and reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var closeButton: View
    lateinit var goLayout: View
    lateinit var backLayout: View
    lateinit var goOriginText: TextView
    lateinit var goDestText: TextView
    lateinit var goUseCountText: TextView
    lateinit var backOriginText: TextView
    lateinit var backDestText: TextView
    lateinit var backUseCountText: TextView


    override fun getLayoutId(): Int {
        return R.layout.fragment_return_trip
    }

    override fun initData() {

        if (GuardState.callback != null) {
            when(GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> GuardState.callback.invokeGuardResult(1)
                else -> synchronized(GuardState.LOCK) { GuardState.callback = null }
            }
        }
        // The close button is wired first: the sheet is non-cancelable, so it is the only way out.
        closeButton.setOnClickListener(CloseDialogListener(this))
        // A missing entity leaves the text views unfilled and the go and back listeners unset, so
        // those buttons then do nothing.
        val serializable = arguments!!.getSerializable("item_cilik_rulelist") ?: return
        // The cast throws ClassCastException if the argument under this key is a different
        // Serializable type.
        val entity = serializable as ApproveAndSceneEntity
        val goNum = entity.availableGoNum
        val backNum = entity.availableBackNum
        val useCarCount = entity.useCarCount
        val orgAddress = entity.orgAddress
        val destAddress = entity.destAddress
        // A null or empty address hides the view instead of showing a blank line.
        if (TextUtils.isEmpty(orgAddress)) {
            goOriginText.visibility = View.GONE
        } else {
            goOriginText.visibility = View.VISIBLE
            goOriginText.text = orgAddress
        }
        if (TextUtils.isEmpty(destAddress)) {
            goDestText.visibility = View.GONE
        } else {
            goDestText.visibility = View.VISIBLE
            goDestText.text = destAddress

        }
        //回程的起始城市显示去程的终点
        if (TextUtils.isEmpty(destAddress)) {
            backOriginText.visibility = View.GONE
        } else {
            backOriginText.visibility = View.VISIBLE
            backOriginText.text = destAddress
        }
        //回程的终点城市显示去程的起点
        if (TextUtils.isEmpty(orgAddress)) {
            backDestText.visibility = View.GONE
        } else {
            backDestText.visibility = View.VISIBLE
            backDestText.text = orgAddress
        }
        // useCarCount is split evenly between the two legs using integer division. For example,
        // useCarCount 5 with goNum 1 gives a half of 2 and goUseNum 1, so the text reads "1/2". If
        // the available count is larger than the half, the result is negative.
        val goUseNum = useCarCount / 2 - goNum
        val backUseNum = useCarCount / 2 - backNum
        // Both legs use the return_go_use format string, and only the numbers differ.
        goUseCountText.text = String.format(getString(R.string.return_go_use), "$goUseNum/${useCarCount / 2}")
        backUseCountText.text = String.format(getString(R.string.return_go_use), "$backUseNum/${useCarCount / 2}")

        goLayout.setOnClickListener(GoButtonListener(this))
        backLayout.setOnClickListener(BackButtonListener(this))
    }

    /**
     * returnType is 1 for the go leg and 2 for the back leg, as passed by GoButtonListener and
     * BackButtonListener.
     */
    fun returnToHome(returnType: Int) {

        if (GuardState.callback != null) {
            when(GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> GuardState.callback.invokeGuardResult(1)
                else -> synchronized(GuardState.LOCK) { GuardState.callback = null }
            }
        }
        // The dismiss happens before the listener check, so the sheet closes even when there is no
        // data and nothing else happens.
        dismiss()
        val data = (listener ?: return) as ReturnTripData
        val fragment = data.mainFragment
        val approveEntity = data.approveEntity
        val orgAddress = data.orgAddress
        val orgCode = data.orgCode
        val orgPosition = data.orgPosition
        val destAddress = data.destAddress
        val destCode = data.destCode
        val destPosition = data.destPosition

        // The guard check runs a second time here, after the dismiss and before the entity is
        // changed.
        if (GuardState.callback != null) {
            when(GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> GuardState.callback.invokeGuardResult(1)
                else -> synchronized(GuardState.LOCK) { GuardState.callback = null }
            }
        }
        // Only for the back leg, the addresses, codes and positions from ReturnTripData overwrite
        // the entity's own. This changes the shared approveEntity object, which then goes into the
        // bundle.
        if (returnType == 2) {
            approveEntity.orgAddress = orgAddress
            approveEntity.orgCode = orgCode
            approveEntity.orgPosition = orgPosition
            approveEntity.destAddress = destAddress
            approveEntity.destCode = destCode
            approveEntity.destPosition = destPosition
        }
        val intent = Intent(fragment.activity, EnterpriseHomeActivity::class.java)
        // The fragment's arguments are copied into a new Bundle, so the extras added below do not
        // change the fragment's own arguments.
        val bundle = if (fragment.arguments != null) Bundle(fragment.arguments) else Bundle()
        // The department is added only when findDepartment returns one, so the activity may
        // receive the bundle without DEPART_MENT_ENTITY.
        val entity = fragment.findDepartment(approveEntity)
        if (entity != null) {
            bundle.putSerializable("DEPART_MENT_ENTITY", entity)
        }
        // The entity is stored under the same key that initData reads it from.
        bundle.putSerializable("item_cilik_rulelist", approveEntity)
        bundle.putInt("keyreturnType", returnType)
        intent.putExtras(bundle)
        // The activity is started from the host fragment, because this dialog has already been
        // dismissed.
        fragment.startActivity(intent)

    }

    override fun initView() {

        if (GuardState.callback != null) {
            when(GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> GuardState.callback.invokeGuardResult(1)
                else -> synchronized(GuardState.LOCK) { GuardState.callback = null }
            }
        }
        fullScreen = true
        isCancelable = false
        // Each lookup has to find its id in fragment_return_trip. A missing id leaves null in a
        // non-null lateinit field.
        closeButton = rootView.findViewById(R.id.close_dialog)
        goLayout = rootView.findViewById(R.id.layoutGo)
        backLayout = rootView.findViewById(R.id.layoutBack)
        goOriginText = rootView.findViewById(R.id.tvGoOrigAdress)
        goDestText = rootView.findViewById(R.id.tvGoDesAdress)
        goUseCountText = rootView.findViewById(R.id.tvGoUseCount)
        backOriginText = rootView.findViewById(R.id.tvBackOrigAdress)
        backDestText = rootView.findViewById(R.id.tvBackDesAdress)
        backUseCountText = rootView.findViewById(R.id.tvBackUseCount)
    }
}
