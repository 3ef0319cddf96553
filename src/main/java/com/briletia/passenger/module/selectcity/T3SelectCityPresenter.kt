package com.briletia.passenger.module.selectcity

import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.module.entity.T3BusinessLineCityEntity
import com.briletia.passenger.router.IMapArouterService

import app.address.json.AddressManager
import app.selectcity.ui.SelectCityFragment
import app.util2.PreferenceStore

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import guard.GuardState

/**
 * Presenter for SelectCityFragment. It owns the disposables for its subscriptions and clears them
 * when the owner is destroyed.
 */
class T3SelectCityPresenter @Inject constructor(
    view: SelectCityFragment,
    cityModel: AddressManager
) : BasePresenter<SelectCityFragment>(view) {

    var disposable: Disposable? = null

    var cityList: List<T3BusinessLineCityEntity>? = null
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Looked up once when the presenter is created; it can be null if no IMapArouterService is
     * registered.
     */
    var mapService: IMapArouterService? = ARouter.getInstance().navigation(IMapArouterService::class.java)
    var cityModel: AddressManager
    var cityHelper: PreferenceStore

    init {
        this.cityModel = cityModel
        cityHelper = PreferenceStore()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        //守护回调：已知模式下通知回调，否则清除回调
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onDestroy(owner)
        // clear() disposes every subscription but leaves the composite usable. The separate
        // disposable field is not in this composite and is not disposed here.
        disposables.clear()
    }
}
