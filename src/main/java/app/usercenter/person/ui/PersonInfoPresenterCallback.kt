/*
 * Handles the boolean result of a user info request. When the result is true and the presenter
 * still has a view, it stores the current passenger entity from UserCenterServiceImpl on the
 * PersonInfoFragment and loads its face image into the fragment's head image with Glide. The
 * GuardState report-or-clear step runs on entry and again before the entity is stored.
 */
package app.usercenter.person.ui

import com.briletia.componentusercenter.R.drawable
import com.briletia.passenger.usercenter.person.PersonInfoPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.callback.ResultCallback
import guard.GuardState
import usercenter.service.UserCenterServiceImpl

/**
 * PersonInfoPresenter回调适配器
 * 处理获取用户信息回调，更新用户界面
 */
class PersonInfoPresenterCallback(private val presenter: PersonInfoPresenter) : ResultCallback<Any?> {
    override fun call(any: Any?) {
        // A null or non-Boolean argument throws: the cast rejects other types and the !! below
        // rejects null.
        val result = any as Boolean?
        // 模式为 "0".."4" 时上报，否则清除上报对象
        GuardState.tracker?.let { tracker ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // 当获取用户信息成功时，更新用户界面
        if (result!! && presenter.view != null) {
            // The view must be a PersonInfoFragment, and a null passenger entity throws at the !!
            // below.
            val fragment = presenter.view as PersonInfoFragment
            val passengerEntity =
                UserCenterServiceImpl.getInstance().getPassengerEntity()!!
            GuardState.tracker?.let { tracker ->
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            fragment.passengerEntity = passengerEntity
            // 设置头像
            Glide.with(fragment.requireContext())
                .load(passengerEntity.getFace())
                .error(drawable.common_avatar_transition)
                .placeholder(drawable.common_avatar_transition)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .dontAnimate()
                .circleCrop()
                .into(fragment.headImageView)
        }
    }
}
