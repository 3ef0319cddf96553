package com.briletia.passenger.usercenter.setting.contact

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemClickListener
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.net.client.NetRequestHandler
import app.permission.PermissionManager
import app.util2.MobileCryptoUtils
import app.util2.PassengerUtils
import app.util2.showIconTextToast
import app.util2.showIconToast
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.base.mvp.BaseMvpActivity
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.usercenter.setting.contact.view.ContactEditView
import com.t3.network.common.ModelNetMap
import contact.urgent.UrgentContactAdapter
import user.contact.ui.ContactBackClickListener
import user.contact.ui.ContactEditListener
import user.contact.ui.ContactItemClickListener
import user.contact.ui.ContactPermissionCallback
import user.contact.ui.ContactPresenterCallback

/**
 * 紧急联系人设置: the saved contacts, and a form to add one. The list is reloaded on every
 * resume, so changes made on the detail page show on return.
 */
@Route(path = "/contact/setting")
class T3ContactActivity : BaseMvpActivity<T3ContactPresenter>() {

    @JvmField var contactEditView: ContactEditView? = null
    @JvmField var sureAddButton: TextView? = null
    lateinit var contactListView: RecyclerView
    lateinit var contactAdapter: UrgentContactAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_setting)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setStatusBarStyle(this, false, true)
        findViewById<TextView>(R.id.tv_top_title).text = getString(R.string.contact_setting)
        findViewById<ImageView>(R.id.iv_top_back).setOnClickListener(ContactBackClickListener(this))
        contactEditView = findViewById(R.id.cev_edit_contact_view)
        sureAddButton = findViewById(R.id.tv_sure_add)
        contactListView = findViewById(R.id.rv_contact_list)
        contactAdapter = UrgentContactAdapter(this)
        @Suppress("UNCHECKED_CAST")
        contactAdapter.setItemClickListener(0, ContactItemClickListener(this) as ItemClickListener<T3ContactEntity.ListBean>)
        contactListView.layoutManager = LinearLayoutManager(this)
        contactListView.adapter = contactAdapter
        contactEditView!!.setAContactEditListener(ContactEditListener(this))
        sureAddButton!!.setOnClickListener { addContact() }
    }

    override fun onResume() {
        super.onResume()
        presenter.requestContact()
    }

    /**
     * The mobiles come encrypted and are decrypted before they are shown.
     */
    fun getContactSuccess(entity: T3ContactEntity?) {
        MobileCryptoUtils.decryptContactMobiles(entity)
        contactAdapter.replaceData(entity?.list)
        contactListView.visibility = if (AppCommonUtils.isNotEmptyCollection(entity?.list)) View.VISIBLE else View.GONE
    }

    fun addContact() {
        val map = ModelNetMap("passenger/v1/user/contact/add", presenter.netGroup)
        map.put("contactName", contactEditView!!.getName())
        map.put("contactMobile", MobileCryptoUtils.encryptMobile(contactEditView!!.getPhoneNo()))
        map.put("selected", contactEditView!!.getSelectStatus())
        NetRequestHandler.getInstance(null).request(map, ContactPresenterCallback(presenter))
    }

    // 请求通讯录权限
    fun requestContactPermission() {
        val request = PermissionManager.createRequest(this) as PermissionManager.PermissionRequest
        request.setTips(
            PermissionType.CONTACT, getString(R.string.permission_contact),
            getString(R.string.permission_contact_guide)
        )
        request.request(PermissionType.CONTACT, ContactPermissionCallback(this))
    }

    fun addContactSuccess() {
        PassengerUtils.showIconToast(R.string.add_success, getDrawable(R.drawable.icon_success))
        contactEditView!!.setName("")
        contactEditView!!.setPhone("")
    }

    fun requestAddFail(msg: String?) {
        contactEditView!!.showPhoneError(msg)
    }

    fun requestFail(msg: String?) {
        PassengerUtils.showIconTextToast(msg, getDrawable(R.drawable.icon_toast_error))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the contact picker.
        if (requestCode == 1 && data != null) {
            val arr = AppCommonUtils.readContact(this, data.data)
            if (arr == null || arr.size < 2) return
            contactEditView!!.setName(arr[0])
            if (TextUtils.isEmpty(arr[1])) {
                contactEditView!!.setPhone("")
            } else {
                contactEditView!!.setPhone(arr[1].replace("-", "").replace(" ", ""))
            }
        }
    }
}
