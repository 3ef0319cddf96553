package com.briletia.passenger.business.passenger

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common.ScreenUtils2
import app.passenger.contact.PassengerConfirmFragment
import app.passenger.contact.PassengerContactFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.baselib.router.IBusinessArouterService
import com.briletia.passenger.business.entity.PassengerContactEntity

/**
 * Calling a car for someone else, opened from the home menu with "keyMenuId": page 0 takes the
 * passenger's contact, page 1 confirms the trip for that passenger.
 */
@Route(path = "/passenger/home")
class PassengerActivity : BaseActivity(), PassengerContactFragment.ConfirmClickListener {

    var contactFragment: PassengerContactFragment? = null
    var confirmFragment: PassengerConfirmFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passenger_contact)
        ScreenUtils2.setStatusBar(this, lightMode = false, fullScreen = true)
        if (savedInstanceState != null) {
            contactFragment = supportFragmentManager.fragments.filterIsInstance<PassengerContactFragment>().firstOrNull()
            confirmFragment = supportFragmentManager.fragments.filterIsInstance<PassengerConfirmFragment>().firstOrNull()
        }
        if (contactFragment == null) {
            switchFragment(0)
        }
    }

    /**
     * Shows the contact page (0) or the trip page (1), hiding the other. Both are added on first
     * use, so that showing the trip page (onHiddenChanged) loads the chosen passenger.
     */
    fun switchFragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        val show: Fragment
        val hide: Fragment?
        if (index == 0) {
            if (contactFragment == null) {
                contactFragment = PassengerContactFragment.newInstance(null)
                transaction.add(R.id.fl_passenger_contact_container, contactFragment!!)
                confirmFragment = PassengerConfirmFragment.newInstance()
                transaction.add(R.id.fl_passenger_contact_container, confirmFragment!!)
            }
            show = contactFragment!!
            hide = confirmFragment
        } else {
            if (confirmFragment == null) {
                confirmFragment = PassengerConfirmFragment.newInstance()
                transaction.add(R.id.fl_passenger_contact_container, confirmFragment!!)
            }
            show = confirmFragment!!
            hide = contactFragment
        }
        if (hide != null) {
            transaction.hide(hide)
        }
        transaction.show(show).commitAllowingStateLoss()
    }

    /**
     * Sets the passenger back to the user.
     */
    fun resetPassenger() {
        ARouter.getInstance().navigation(IBusinessArouterService::class.java)?.resetPassenger()
    }

    override fun onConfirmClick(contactEntity: PassengerContactEntity?) {
        switchFragment(1)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the shown page; the contact page starts the address book and history
        // screens from this activity.
        for (fragment in supportFragmentManager.fragments) {
            if (!fragment.isHidden) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
