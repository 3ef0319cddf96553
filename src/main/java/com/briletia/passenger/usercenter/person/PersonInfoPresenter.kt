package com.briletia.passenger.usercenter.person

import androidx.lifecycle.LifecycleOwner
import app.usercenter.person.ui.PersonInfoFragment
import app.usercenter.person.ui.PersonInfoPresenterCallback
import com.briletia.passenger.base.mvp.BasePresenter
import usercenter.service.UserCenterServiceImpl
import javax.inject.Inject

/**
 * Presenter of the personal info card: on each resume it refreshes the stored passenger profile
 * and hands the result to PersonInfoPresenterCallback, which shows it.
 */
class PersonInfoPresenter @Inject constructor(view: PersonInfoFragment) : BasePresenter<PersonInfoFragment>(view) {

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        UserCenterServiceImpl.getInstance().checkCertification(PersonInfoPresenterCallback(this))
    }
}
