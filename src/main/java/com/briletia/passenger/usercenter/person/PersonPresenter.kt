package com.briletia.passenger.usercenter.person

import androidx.lifecycle.LifecycleOwner
import app.usercenter.person.ui.PersonPresenterCallback2
import com.briletia.passenger.base.mvp.BasePresenter
import usercenter.service.UserCenterServiceImpl
import javax.inject.Inject

/**
 * Presenter of the personal info page. The profile is reloaded on resume while firstLoad is set;
 * the page clears it before opening the photo or city pickers so their results are not
 * overwritten.
 */
class PersonPresenter @Inject constructor(view: PersonActivity) : BasePresenter<PersonActivity>(view) {

    var firstLoad = true

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (firstLoad) {
            fetchPersonInfo()
        }
    }

    /**
     * Refreshes the stored passenger profile, then shows it on the page.
     */
    fun fetchPersonInfo() {
        UserCenterServiceImpl.getInstance().checkCertification(PersonPresenterCallback2(this))
    }
}
