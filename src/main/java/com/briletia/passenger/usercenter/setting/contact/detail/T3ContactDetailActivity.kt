/*
 * Drives a contact add/edit screen: startIntent packs uuid, name, mobile and a selected flag into
 * extras, and onCreate reads them back, choosing add mode when the mobile is empty and edit mode
 * otherwise. The buttons are wired to listener classes that each receive this activity. Picking
 * from the address book goes through requestContactPermission, and the picked contact arrives in
 * onActivityResult with request code 1. The success methods show a toast and close the screen,
 * while the failure methods keep it open. Each method and the launcher first call checkGuard,
 * which reads and may clear the shared GuardState hook.
 */
package com.briletia.passenger.usercenter.setting.contact.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briletia.componentusercenter.R
import com.briletia.passenger.base.mvp.BaseMvpActivity
import app.permission.PermissionManager
import app.permission.PermissionMarker
import com.briletia.passenger.base.permission.PermissionType
import app.util2.PassengerUtils
import app.util2.hideKeyboardForActivity
import app.util2.showIconTextToast
import app.util2.showIconToast
import app.contact.detail.callback.AddContactClickListener
import app.contact.detail.callback.CloseActivityClickListener
import app.contact.detail.callback.ContactPermissionCallback
import app.contact.detail.callback.DeleteContactClickListener
import app.contact.detail.callback.UpdateContactClickListener
import com.briletia.passenger.usercenter.setting.contact.view.ContactEditView

import app.common.AppCommonUtils
import app.common.ScreenUtils2

import guard.GuardState

// 联系人添加/编辑页面
class T3ContactDetailActivity : BaseMvpActivity<T3ContactDetailPresenter>() {
    @JvmField var backButton: ImageView? = null
    @JvmField var titleView: TextView? = null
    @JvmField var contactUuid: String? = null
    @JvmField var contactName: String? = null
    @JvmField var contactMobile: String? = null
    @JvmField var isSelected = false
    @JvmField var contactEditView: ContactEditView? = null
    @JvmField var addButton: TextView? = null
    @JvmField var saveButton: TextView? = null
    @JvmField var deleteButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_edit)
        ScreenUtils2.setStatusBarStyle(this, false, true)
        checkGuard()
        contactUuid = intent.getStringExtra("uuid")
        contactName = intent.getStringExtra("contactName")
        contactMobile = intent.getStringExtra("contactMobile")
        isSelected = intent.getBooleanExtra("selected", false)
        checkGuard()
        contactEditView = findViewById(R.id.cev_edit_contact_view)
        backButton = findViewById(R.id.iv_top_back)
        titleView = findViewById(R.id.tv_top_title)
        addButton = findViewById(R.id.tv_sure_add)
        saveButton = findViewById(R.id.tv_save_contact)
        deleteButton = findViewById(R.id.tv_delete_contact)
        // TextUtils.isEmpty treats null and "" alike, so startIntent(ctx, null, null, null, false)
        // opens in add mode with save and delete hidden and the add title shown.
        if (TextUtils.isEmpty(contactMobile)) {
            addButton!!.visibility = View.VISIBLE
            saveButton!!.visibility = View.GONE
            deleteButton!!.visibility = View.GONE
            titleView!!.text = getString(R.string.contact_add)
        } else {
            val editView = contactEditView!!
            checkGuard()
            // 切换为编辑模式
            editView.addModeView.visibility = View.GONE
            editView.editModeView.visibility = View.VISIBLE
            addButton!!.visibility = View.GONE
            saveButton!!.visibility = View.VISIBLE
            deleteButton!!.visibility = View.VISIBLE
            titleView!!.text = getString(R.string.contact_edit)
            // Prefills from the extras; contactName may still be null here, since only the mobile
            // was checked.
            contactEditView!!.setName(contactName)
            contactEditView!!.setPhone(contactMobile)
            contactEditView!!.setToggle(isSelected)
        }
        // Must run after the findViewById calls, because initListener dereferences every view with
        // !!.
        initListener()
    }

    fun initListener() {
        checkGuard()
        // 设置contactEditView的回调
        contactEditView!!.setAContactEditListener(object : ContactEditView.ContactEditListener {

            // 选择联系人Item的回调
            override fun onContactClick() {
                checkGuard()
                requestContactPermission()
            }

            // 控制添加按钮是否可用
            override fun onShareToggled(onOff: Boolean) {
                checkGuard()
                checkGuard()
                // The add button's enabled state follows the share toggle, so switching it off
                // blocks adding until it is switched back on.
                addButton!!.isEnabled = onOff
            }
        })
        backButton!!.setOnClickListener(CloseActivityClickListener(this))
        addButton!!.setOnClickListener(AddContactClickListener(this))
        saveButton!!.setOnClickListener(UpdateContactClickListener(this))
        deleteButton!!.setOnClickListener(DeleteContactClickListener(this))
    }

    // 请求通讯录权限
    fun requestContactPermission() {
        checkGuard()
        // setTips exists only on PermissionRequest, so the marker is cast before the contact
        // permission tips are set; the result goes to ContactPermissionCallback with this
        // activity.
        val marker: PermissionMarker = PermissionManager.createRequest(this)
        val permissionType = PermissionType.CONTACT
        (marker as PermissionManager.PermissionRequest).setTips(
            permissionType, getString(R.string.permission_contact),
            getString(R.string.permission_contact_guide)
        )
        marker.request(permissionType, ContactPermissionCallback(this))
    }

    /**
     * 添加 紧急联系人成功
     * */
    fun addContactSuccess() {
        checkGuard()
        // Shows the toast before finish so it is still visible after the screen closes; the delete
        // and update methods follow the same order.
        PassengerUtils.showIconToast(R.string.add_success, getDrawable(R.drawable.icon_success))
        finish()
    }

    /**
     * 删除联系人成功
     * */
    fun delContactSuccess() {
        checkGuard()
        PassengerUtils.showIconToast(R.string.delete_success, getDrawable(R.drawable.icon_success))
        finish()
    }

    /**
     * 更新联系人成功
     * */
    fun updateContactSuccess() {
        checkGuard()
        PassengerUtils.showIconToast(R.string.save_success, getDrawable(R.drawable.icon_success))
        finish()
    }

    /**
     * 添加联系人失败
     * */
    fun requestAddFail(msg: String?) {
        checkGuard()
        // Unlike requestFail, this shows msg on the phone field and does not finish, so the user
        // can correct the number.
        contactEditView!!.showPhoneError(msg)
    }

    /**
     * 请求失败
     * */
    fun requestFail(msg: String?) {
        checkGuard()
        PassengerUtils.showIconTextToast(msg, getDrawable(R.drawable.icon_toast_error))
    }

    override fun finish() {
        checkGuard()
        super.finish()
        // Runs after super.finish(), so every close path, including the three success methods and
        // the back button listener, also hides the soft keyboard.
        PassengerUtils.hideKeyboardForActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkGuard()
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled; any other code just reaches super.
        if (requestCode == 1) {
            // 判空处理
            if (data == null) return
            try {
                // 获取联系人信息
                val arr = AppCommonUtils.readContact(this, data.data)
                // The array is read as name at index 0 and number at index 1, so a null array or
                // one with fewer than two entries leaves the view unchanged.
                if (arr == null || arr.size < 2) return
                // 没有提供号码的联系人
                if (TextUtils.isEmpty(arr[1])) {
                    contactEditView!!.setName(arr[0])
                    // Clears the phone so an earlier number does not stay beside the newly picked
                    // name.
                    contactEditView!!.setPhone("")
                } else { // 有号码的联系人需要去掉分隔符
                    contactEditView!!.setName(arr[0])
                    // Dashes and spaces are stripped, e.g. "555-123 4567" becomes "5551234567".
                    contactEditView!!.setPhone(arr[1].replace("-", "").replace(" ", ""))
                }
            } catch (e: Exception) {
                // Errors from reading the contact are only printed; if setPhone throws, the name
                // set just before it stays.
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        checkGuard()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_STATE = 0

        // 守护状态检查：模式为 "0".."4" 时上报，否则清除钩子
        private fun checkGuard() {
            if (GuardState.hook != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        // Returns right after reporting, so the hook is kept for the next call;
                        // any other mode, null included, falls through and clears the hook.
                        GuardState.hook!!.report(arrayOf(1))
                        return
                    }
                }
                synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }

        @JvmStatic
        fun startIntent(
            activity: Context?, contactUuid: String?, contactName: String?,
            contactMobile: String?, selected: Boolean
        ) {
            checkGuard()
            val intent = Intent(activity, T3ContactDetailActivity::class.java)
            // These keys match those read in onCreate, where a missing "selected" defaults to
            // false.
            intent.putExtra("uuid", contactUuid)
            intent.putExtra("contactName", contactName)
            intent.putExtra("contactMobile", contactMobile)
            intent.putExtra("selected", selected)
            activity!!.startActivity(intent)
        }
    }
}
