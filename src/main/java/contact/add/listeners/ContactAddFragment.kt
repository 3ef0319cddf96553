package contact.add.listeners

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.inputfilter.ChineseTruncateFilter
import app.mvp.lifecycle.SinglePresenterActivity
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.base.view.CommonPurpleLoadingButton
import com.briletia.passenger.base.view.MyEditText
import com.briletia.passenger.usercenter.setting.contact.add.T3ContactAddPresenter
import com.t3.widget.ToggleButton

/**
 * Screen for adding a contact. State that other classes read is kept in companion fields, so it is
 * shared by every instance and outlives the screen.
 */
class ContactAddFragment :
    SinglePresenterActivity<T3ContactAddPresenter>() {
    companion object {
        /**
         * Whether the trip is shared with the new contact: set from the opener's mIsCyneTia when
         * the screen is built, flipped with the toggle and read by the request callback after a
         * successful add.
         */
        @JvmField
        var cyneTia: Boolean = false

        /** The trip to share (the opener's mUuid), or null when the screen is not opened from a trip. */
        @JvmField
        var tripUuid: String? = null

        @JvmField
        var contacts: List<T3ContactEntity.ListBean>? = null

        /**
         * Keeps the caller's contact list for the duplicate check; the edit flag goes into the
         * arguments only.
         */
        @JvmStatic
        fun newInstance(editMode: Boolean, contactList: List<T3ContactEntity.ListBean>?): ContactAddFragment {
            contacts = contactList
            val fragment = ContactAddFragment()
            fragment.arguments = Bundle().apply { putBoolean("edit_mode", editMode) }
            return fragment
        }
    }

    @JvmField
    var confirmButton: CommonPurpleLoadingButton? = null
    @JvmField
    var nameEdit: MyEditText? = null
    @JvmField
    var phoneEdit: MyEditText? = null
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var shareToggle: ToggleButton? = null

    override fun getLayoutId(): Int {
        return R.layout.t3_fragment_contact_add
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        confirmButton = view.findViewById<CommonPurpleLoadingButton>(R.id.tv_confirm)
        nameEdit = view.findViewById<MyEditText>(R.id.et_name)
        // Name input is capped by a filter taking 16 as its limit.
        nameEdit?.setFilters(arrayOf<InputFilter>(ChineseTruncateFilter(16)))
        phoneEdit = view.findViewById<MyEditText>(R.id.et_phone)
        titleView = view.findViewById<TextView>(R.id.id_top_title)
        shareToggle = view.findViewById<ToggleButton>(R.id.tbt_share)

        titleView?.setText(getString(R.string.contact_setting))
        titleView?.setVisibility(View.VISIBLE)
        // The share-trip prompts open this screen with sharing on (mIsCyneTia) and the trip (mUuid).
        cyneTia = activity?.intent?.getBooleanExtra("mIsCyneTia", false) ?: false
        tripUuid = activity?.intent?.getStringExtra("mUuid")
        shareToggle?.isSelected = cyneTia
        // 切换是否分享行程
        shareToggle?.setOnClickListener { cyneTia = !cyneTia }
        // Each click listener gets this screen so it can read the fields and act on it.
        confirmButton?.setOnClickListener(SubmitClickListener(this))
        view.findViewById<View>(R.id.id_top_back)
            .setOnClickListener(FinishClickListener(this))
        view.findViewById<View>(R.id.iv_contact)
            .setOnClickListener(PermissionRequestClickListener(this))
        nameEdit?.addTextChangedListener(SubmitStateWatcher(this))
        phoneEdit?.addTextChangedListener(SubmitStateWatcherBase(this))
    }

    /**
     * True only when both phone and name hold at least one character; whitespace counts as input.
     * Throws if called before initView2 has bound both fields.
     */
    fun hasRequiredInput(): Boolean {
        return !TextUtils.isEmpty(phoneEdit!!.getText().toString()) && !TextUtils.isEmpty(
            nameEdit!!.getText().toString()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun getConfirmButton(): CommonPurpleLoadingButton? {
        return confirmButton
    }
}
