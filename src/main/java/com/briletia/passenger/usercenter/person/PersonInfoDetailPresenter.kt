package com.briletia.passenger.usercenter.person

import app.usercenter.userinfo.UserInfoManager
import com.briletia.passenger.base.mvp.BasePresenter
import javax.inject.Inject

/**
 * Presenter of the profile edit page; helper loads the profile and uploads the avatar.
 */
class PersonInfoDetailPresenter @Inject constructor(view: PersonInfoDetailActivity) :
    BasePresenter<PersonInfoDetailActivity>(view) {

    val helper = UserInfoManager()

    /** A null or empty text hides the compliance tips bar. */
    fun showTipsEntity(tips: String?) {
        view?.showTipsEntity(tips)
    }
}
