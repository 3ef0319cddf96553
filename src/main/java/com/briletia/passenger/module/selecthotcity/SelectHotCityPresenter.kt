/*
 * Presenter for the hot-city fragment. loadHotCities subscribes to the map service's current
 * location and passes results and errors to CurrentCityConsumer and LocationErrorConsumer.
 * setResidentCity sends the chosen city code to the server and reports the outcome to the view.
 * Subscriptions are kept in disposables, which onDestroy clears. Every network callback and
 * onDestroy first run checkGuardState, which reports to or drops the shared GuardState listener.
 */
package com.briletia.passenger.module.selecthotcity

import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.router.IMapArouterService

import app.address.json.AddressManager
import app.hotcity.select.CurrentCityConsumer
import app.hotcity.select.LocationErrorConsumer
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util2.RxTransformers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import guard.GuardState

/**
 * Description：热门城市presenter
 */
class SelectHotCityPresenter @Inject constructor(view: SelectHotCityFragment, addressManager: AddressManager) : BasePresenter<SelectHotCityFragment>(view) {
  @JvmField
  var disposables: CompositeDisposable = CompositeDisposable()
  @JvmField
  var cityDisposable: Disposable? = null
  /**
   * Resolved through ARouter once, when each presenter instance is constructed.
   */
  @JvmField
  val mapService: IMapArouterService = ARouter.getInstance().navigation(IMapArouterService::class.java)

  fun loadHotCities() {
    // Added to disposables so that onDestroy can dispose the location subscription along with any
    // others.
    disposables.add(
        mapService.currentLocation
            .compose(RxTransformers.observableTransformer())
            .subscribe(CurrentCityConsumer(this), LocationErrorConsumer(this)))

  }

  /**
   * 通知后台修改常驻城市
   */
  fun setResidentCity(cityCode: String) {
    val handler = ModelNetMap("passenger/v1/setResidentCity", netGroup)
    handler.put("cityCode", cityCode)
    // A provider is fetched with a null argument for every call, and results arrive through the
    // callback object below.
    NetRequestHandler.getProvider(null).request(handler, object : NetCallback<Any> {
      override fun onError(
        requestId: String,
        code: Int,
        message: String
      ) {
        checkGuardState()
        view?.onSetCityFailed(message)
      }

      override fun onSuccess(
        requestId: String,
        code: Int,
        data: Any?,
        message: String
      ) {
        checkGuardState()
        when (code) {
          200 -> {
            view?.onSetCitySuccess()
          }
          else -> {
            // Any code other than 200 is routed into onError, so the view gets onSetCityFailed
            // with the server message, just as for a transport error.
            onError(requestId, code, message)
          }
        }
      }

      override fun onStart(requestId: String) {
        checkGuardState()
      }

      override fun onComplete(requestId: String) {
        checkGuardState()
        // The loading indicator is dismissed here rather than in onSuccess or onError.
        view?.dismissLoading()
      }
    })
  }

  override fun onDestroy(owner: LifecycleOwner) {
    checkGuardState()
    super.onDestroy(owner)
    // clear() disposes every tracked subscription but keeps the composite usable.
    disposables.clear()
  }

  /**
   * 检查全局状态：模式为"0"~"4"时上报，否则清空监听
   */
  private fun checkGuardState() {
    if (GuardState.listener != null) {
      // Same rule as the activity's check: "0" to "4" report, and any other mode clears the
      // listener under the lock.
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.listener?.report(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.listener = null
        }
      }
    }
  }
}
