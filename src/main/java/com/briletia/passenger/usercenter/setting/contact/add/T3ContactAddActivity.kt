/*
 * Hosts the add-contact screen inside a single ContactAddFragment. startIntent stores the edit
 * mode and an optional contact list in companion fields, and onCreate reads those fields to build
 * the fragment under the tag "contactAdd". requestContactPermission asks for contact access
 * through PermissionManager and passes the outcome to ContactPermissionCallback. When a contact
 * pick comes back with request code 1, onActivityResult copies the chosen name and number into
 * that fragment's fields. Each entry point first runs checkPendingRequest against the shared
 * PendingRequestHolder.
 */
package com.briletia.passenger.usercenter.setting.contact.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.base.permission.PermissionType
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.permission.PermissionManager
import app.util.CommonHelper
import guard.PendingRequestHolder
import contact.add.listeners.ContactAddFragment
import contact.add.listeners.ContactPermissionCallback

@Route(path = "/add_contact/home")
class T3ContactAddActivity : BaseActivity() {
    @JvmField
    var contactFragment: ContactAddFragment? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkPendingRequest()
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled, and any other code returns after the superclass call.
        when (requestCode) {
            1 -> {
                if (data == null) return
                try {
                    // readContact's array is read as name at index 0 and number at index 1. A null
                    // result makes the !! throw, which the catch below absorbs.
                    val `val` = AppCommonUtils.readContact(this, data.data)!!
                    // The tag must match the one used in onCreate. If no fragment is found, the
                    // picked contact is ignored.
                    val fragment = supportFragmentManager.findFragmentByTag("contactAdd") as ContactAddFragment?
                        ?: return
                    // A contact without a number fills only the name; the phone field is cleared.
                    if (TextUtils.isEmpty(`val`[1])) {
                        fragment.nameEdit!!.setText(`val`[0])
                        fragment.phoneEdit!!.setText("")
                    } else {
                        fragment.nameEdit!!.setText(`val`[0])
                        // Dashes and spaces are removed from the number, so "555-12 34" becomes
                        // "5551234".
                        fragment.phoneEdit!!.setText(
                            `val`[1].replace("-", "").replace(" ", "")
                        )
                    }
                } catch (e: Exception) {
                    // Any failure, including a missing edit field or a short array, is printed and
                    // leaves the fields as they were.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * When the fragment manager restores the fragment during super.onCreate, this sets
     * contactFragment before the null check in onCreate, so no second fragment is added.
     */
    override fun onAttachFragment(fragment: Fragment) {
        checkPendingRequest()
        super.onAttachFragment(fragment)
        if (fragment is ContactAddFragment) {
            contactFragment = fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        checkPendingRequest()
        super.onCreate(savedInstanceState)
        AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
        setContentView(R.layout.activity_common)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setStatusBar(this, true, true)
        // This check is true only on a fresh start. Restored instances reuse the reattached
        // fragment instead of rebuilding it from the static fields.
        if (contactFragment == null) {
            val cyneTia = isEditMode
            val contacts = contactList
            val fragment: Fragment = ContactAddFragment.Companion.newInstance(
                cyneTia, contacts
            )
            contactFragment = fragment as ContactAddFragment
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragment_container, fragment, "contactAdd")
            transaction.commit()
        }
    }

    fun requestContactPermission() {
        checkPendingRequest()
        PermissionManager.createRequest(this)
            .setTips(PermissionType.CONTACT, getString(R.string.permission_contact), getString(R.string.permission_contact_guide))
            .request(PermissionType.CONTACT, ContactPermissionCallback(this@T3ContactAddActivity))
    }

    companion object {
        const val CONTACT_PERMISSIONS_REQUEST = 1004
        /**
         * isEditMode and contactList are static, so one launch's values are shared by every later
         * instance until startIntent overwrites them.
         */
        @JvmField
        var isEditMode = false
        @JvmField
        var contactList: List<T3ContactEntity.ListBean>? = null

        @JvmStatic
        fun startIntent(context: Context, editMode: Boolean) {
            checkPendingRequest()
            // The static values outlive this launch; this overload clears any earlier contactList.
            isEditMode = editMode
            contactList = null
            CommonHelper.startActivityByClass(context, T3ContactAddActivity::class.java)
        }

        /**
         * Unlike the two-argument overload, this one stores the caller's list, which may be null,
         * for onCreate to pass to the fragment.
         */
        @JvmStatic
        fun startIntent(
            context: Context, editMode: Boolean,
            contactList: List<T3ContactEntity.ListBean>?
        ) {
            checkPendingRequest()
            isEditMode = editMode

            // The parameter shadows the companion property, so this. is needed to assign the
            // companion field.
            this.contactList = contactList
            CommonHelper.startActivityByClass(context, T3ContactAddActivity::class.java)
        }

        const val SP_PERMISSION_CONTACT = "PermissionActivity#SP_PERMISSION_CONTACT"
    }
}

// Passes the call on to the pending request state while a known mode is set, otherwise clears that state
private fun checkPendingRequest() {
    if (PendingRequestHolder.state != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> {
                PendingRequestHolder.state.update(arrayOf(1))
                return
            }
        }
        synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.state = null
        }
    }
}
