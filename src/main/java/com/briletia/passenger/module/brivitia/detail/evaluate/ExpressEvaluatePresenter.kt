/*
 * Drives the express order evaluation page: it posts star comments and question answers, loads the
 * saved evaluation and its label lists, fetches the share-route entrance, and replays the driver's
 * track on the map. Every request goes through NetRequestHandler with a NetCallback whose onStart
 * and onComplete show and dismiss the fragment's loading dialog. Results are written into the
 * ExpressEvaluateFragment held as view, and only while view is non-null. orderDetail should be set
 * before loadEvaluate or loadShareRouteEntrance, otherwise the uuid falls back to an empty string
 * and bizType to 4. A successful star submit calls loadEvaluate again, so the page redraws from
 * what the server returns.
 */
package com.briletia.passenger.module.brivitia.detail.evaluate

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import app.util.CommonHelper as Tools
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.log.LogUtils
import com.t3.common.map.entity.T3LatLng
import app.net.callback.NetCallback
import com.t3.network.common.ModelNetMap
import app.net.client.NetRequestHandler as NetworkManager
import app.callback2.LocationStore
import app.callback2.ServiceRouter as UserManager
import com.briletia.passenger.base.entity.DriverCarPosEntity
import com.briletia.passenger.base.entity.vo.CarVO
import app.home.HomeManager as CarDataManager
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.base.utils.EvaluateHelper
import app.util2.RxTransformers
import app.util2.ToastUtils
import com.briletia.passenger.baselib.data.entity.EvaluateViewEntity
import com.briletia.passenger.baselib.data.entity.ShareRouteEntranceInfoEntity
import com.briletia.passenger.baselib.data.entity.T3EvaluateEntity
import com.briletia.passenger.business.evalate.EvaluateView
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.task.CompensationTask
import app.map.base2.MapEventListener
import com.briletia.passenger.service.router.IUserCenterArouterService
import io.reactivex.Observable
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import probe.Probe
import app.net.client.NetRequestHandler
import app.common.AppCommonUtils
import app.express.evaluate.ExpressEvaluateFragment
import app.express.evaluate.RefreshTask
import app.express.detail.DalraVanFragment
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import app.express.evaluate.EvaluateListCallback as LabelListCallback
import app.express.evaluate.EvaluateTimerConsumer as DriverTrackConsumer
import app.express.evaluate.ImageLoadListener as ShareImageLoadListener
import app.passenger.contact.IgnoreErrorConsumer

/**
 * The fragment passed in is handed to BasePresenter, which exposes it as view; each callback
 * re-checks view because a response can arrive after the fragment is gone.
 */
class ExpressEvaluatePresenter @Inject constructor(factory: ExpressEvaluateFragment, model: ExpressEvaluateModel) : BasePresenter<ExpressEvaluateFragment>(factory) {

  /**
   * Assigned from outside; this presenter only forwards onDestroy to it.
   */
  @JvmField
  var compensationTask: CompensationTask? = null

  /**
   * Must be assigned before onResume and before showDriverTrack runs, since both dereference it
   * with !!.
   */
  @JvmField
  var mapView: MapEventListener? = null

  /**
   * Supplies orderUuid, bizType, vehicle level, area and city codes to the requests below; when
   * null, each field falls back to a fixed default.
   */
  @JvmField
  var orderDetail: ExpressOrderDetailEntity? = null

  @JvmField
  var model: ExpressEvaluateModel? = null


  /**
   * Shared CarDataManager instance; showDriverTrack writes the car marker value into it.
   */
  @JvmField
  var dataManager: CarDataManager? = null
  @JvmField
  var evaluateHelper: EvaluateHelper

  init {
    this.model = model
    this.dataManager = CarDataManager.getInstance()
    evaluateHelper = EvaluateHelper()
  }

  /**
   * Posts the star evaluation, with isStarsAutoEvaluation sent as blockFlag. On a success code the
   * label lists are folded, the evaluation is reloaded and the user center is launched with the
   * three scores.
   */
  fun submitEvaluate(uuid: String?, content: String?, isStarsAutoEvaluation: Boolean) {
        reportProbe(arrayOf(1))
    val commentNetMap = ModelNetMap("passenger/v1/evaluate/comment/add", netGroup)
    commentNetMap.put("orderUuid", uuid)
    commentNetMap.put("content", content)
    commentNetMap.put("blockFlag", isStarsAutoEvaluation)
    NetRequestHandler.getProvider(null).request(commentNetMap, object : NetCallback<String> {
      override fun onStart(requestId: String) {
                reportProbe(arrayOf(1))
        if (view != null) {
          (view as ExpressEvaluateFragment).showLoading()
        }
      }

      override fun onError(
        requestId: String,
        code: Int,
        message: String
      ) {
                reportProbe(arrayOf(1))
        ToastUtils.showToast(message)
      }

      override fun onSuccess(
        requestId: String,
        code: Int,
        result: String?,
        message: String
      ) {
                reportProbe(arrayOf(1))
        // onSuccess only means the call returned; the business code is checked in
        // handleCommitResult.
        handleCommitResult(requestId, code, message)
      }

      override fun onComplete(requestId: String) {
                reportProbe(arrayOf(1))
        if (view != null) {
          (view as ExpressEvaluateFragment).dismissLoading()
        }
      }

      private fun handleCommitResult(requestId: String, code: Int, message: String) {
                reportProbe(arrayOf(1))
        // Both 200 and 10101 count as success; any other code is passed to onError, which only
        // shows the message as a toast.
        if (code == 200 || 10101 == code) {
          if (view !== null) {
            val fragment = view as ExpressEvaluateFragment
            reportProbe(arrayOf(1))
            ToastUtils.showToast(message)
            // The toast still shows, but the steps after it need a live AppCompatActivity, so a
            // detached fragment or a missing or destroyed activity ends here.
            if (fragment.isDetached
              || fragment.activity == null
              || fragment.activity!!.isDestroyed
            ) {
              Tools.logConcatTwo("addCommitSuccess return :", message, "ExpressEvaluateFragment")
              return
            }
            Tools.logConcatTwo("addCommitSuccess:", message, "ExpressEvaluateFragment")
            // 提交评价后隐藏评价View
            reportProbe(arrayOf(1))
            fragment.driverEvaluateView?.setRecyclerViewVisible(false)
            fragment.platformEvaluateView?.setRecyclerViewVisible(false)
            fragment.carEvaluateView?.setRecyclerViewVisible(false)

            // Reloads from the server so the page switches to the saved evaluation; that request
            // handles its own loading and animation.
            fragment.presenter.loadEvaluate()

            reportProbe(arrayOf(1))
            val services = ARouter.getInstance()
                .navigation(IUserCenterArouterService::class.java)
            // These !! reads require all three evaluate views to exist, and the scores are read
            // from what each view holds for commit.
            val driverEvaluateScore =
              fragment.driverEvaluateView!!.commitContent.score
            val platformEvaluateScore =
              fragment.platformEvaluateView!!.commitContent.score
            val carEvaluateScore = fragment.carEvaluateView!!.commitContent.score
            val orderEntity = fragment.orderEntity
            // With no order entity the biz type defaults to 4; it is joined with "-1" through
            // Tools.joinIntAndString to form the last launch argument.
            val finalBizType: Int = if (orderEntity != null) orderEntity.bizType else 4
            services.launchUserCenter(
              fragment.activity as AppCompatActivity,
              driverEvaluateScore, platformEvaluateScore, carEvaluateScore,
              UserManager.getLoginToken()!!, Tools.joinIntAndString(finalBizType, "-1")
            )

            // Set only on the success path after the launch, so a failed or detached submit leaves
            // the flag as it was.
            LocationStore.locationReady = true
          }
        } else {
          onError(requestId, code, message)
        }
      }
    })
  }

  /**
   * Posts only a question answer to the same endpoint; content is sent empty and blockFlag false,
   * so this request carries no star comment text.
   */
  fun submitQuestionAnswer(uuid: String?, content: String?) {
        reportProbe(arrayOf(1))
    val commentNetMap = ModelNetMap("passenger/v1/evaluate/comment/add", netGroup)
    commentNetMap.put("orderUuid", uuid)
    commentNetMap.put("content", "")
    commentNetMap.put("blockFlag", false)
    commentNetMap.put("questionAnswerContent", content)
    NetRequestHandler.getProvider(null).request(commentNetMap, object : NetCallback<String> {
      override fun onStart(requestId: String) {
                reportProbe(arrayOf(1))
        if (view != null) {
          (view as ExpressEvaluateFragment).showLoading()
        }
      }

      override fun onError(
        requestId: String,
        code: Int,
        message: String
      ) {
                reportProbe(arrayOf(1))
        ToastUtils.showToast(message)
      }

      override fun onSuccess(
        requestId: String,
        code: Int,
        result: String?,
        message: String
      ) {
                reportProbe(arrayOf(1))
        handleCommitResult(requestId, code, message)
      }

      override fun onComplete(requestId: String) {
                reportProbe(arrayOf(1))
        if (view != null) {
          (view as ExpressEvaluateFragment).dismissLoading()
        }
      }

      private fun handleCommitResult(requestId: String, code: Int, message: String) {
                reportProbe(arrayOf(1))
        // On success the fragment re-binds its current qaEntity; unlike submitEvaluate, nothing is
        // reloaded and no page is launched.
        if (code == 200 || 10101 == code) {
          if (view !== null) {
            val fragment = view as ExpressEvaluateFragment
                reportProbe(arrayOf(1))
            fragment.bindQuestion(fragment.qaEntity)
          }
        } else {
          onError(requestId, code, message)
        }
      }
    })
  }

  /**
   * The order is owned by the parent detail page, so a refresh reloads it there; the page, which
   * the parent no longer replaces once shown, then binds the parent's order anew.
   */
  fun refreshOrderInfo() {
    // Nothing happens unless the parent fragment is a DalraVanFragment.
    val detailFragment = AppCommonUtils.castTo(view?.parentFragment, DalraVanFragment::class.java) ?: return
    val detailPresenter = detailFragment.presenter
    detailPresenter.fetchOrderDetail(object : DalraVanPresenter.OrderDetailCallback {
      override fun onSuccess(data: Any?) {
        detailPresenter.handleOrderUpdate(data as? ExpressOrderDetailEntity)
        // The order is read back from the detail fragment after handleOrderUpdate rather than
        // taken from data, so both pages bind the same entity.
        view?.orderEntity = detailFragment.getOrderDetail()
        view?.bindOrder()
      }

      override fun onError2(e: Throwable) {
        detailPresenter.onDetailError(e)
      }
    })
  }

  /**
   * Fetches the saved evaluation for orderDetail and decides, from the result, which views to show
   * and whether a label list must be requested.
   */
  fun loadEvaluate() {
    val commentListNetMap =
      ModelNetMap("passenger/v1/evaluate/get", netGroup)
    commentListNetMap.put("orderUuid",
      if (orderDetail != null) orderDetail!!.uuid else "")
    commentListNetMap.put(
      "bizType", if (orderDetail != null) orderDetail!!.bizType else 4)
    NetRequestHandler.getProvider(null).request(commentListNetMap, object : NetCallback<T3EvaluateEntity> {
      override fun onStart(requestId: String) {
                reportProbe(arrayOf(1))
        if (view != null) {
          (view as ExpressEvaluateFragment).showLoading()
        }
      }

      override fun onError(
        requestId: String,
        code: Int,
        message: String
      ) {
                reportProbe(arrayOf(1))
        // On failure the evaluation is cleared and the entry animation still runs, so the page
        // animates in without evaluation data.
        if (view != null) {
          val fragment = view as ExpressEvaluateFragment
                reportProbe(arrayOf(1))
          LogUtils.logDefault("ExpressEvaluateFragment", "onGetEvaluateFailed")
          fragment.evaluateEntity = null
          fragment.startAnimation()
        }
      }

      override fun onSuccess(
        requestId: String,
        code: Int,
        result: T3EvaluateEntity?,
        message: String
      ) {
                reportProbe(arrayOf(1))
                reportProbe(arrayOf(1))
        if (view != null) {
          // A non-200 code goes to onError; a 200 with a null result changes nothing apart from
          // the loader being dismissed.
          if (code == 200) {
            if (result != null) {
              val fragment = view as ExpressEvaluateFragment
              reportProbe(arrayOf(1))
              // A detached fragment or one without a context is left untouched, since the view
              // updates below need it attached.
              if (fragment.isDetached
                || fragment.context == null
              ) {
                LogUtils.logDefault("ExpressEvaluateFragment", "onGetEvaluateSuccess return")
                return
              }
              LogUtils.logDefault("ExpressEvaluateFragment", "onGetEvaluateSuccess")
              fragment.evaluateEntity = result
              fragment.evaluateLayout.visibility = View.VISIBLE
              fragment.startLabel = result.starList

              // 问答是否需要请求标签
              val requestQaLabels: Boolean
              // With no saved answer, QA labels are requested only if the answer can still change,
              // otherwise the QA block is hidden; a saved answer is bound directly and needs no
              // labels.
              if (result.questionAnswer == null) {
                // 如果问答中的内容为空，而且问答属性又是不可改变的，则隐藏问答控件
                if (result.qaChangeable) {
                  requestQaLabels = true
                } else {
                  fragment.qaLayout.visibility = View.GONE
                  requestQaLabels = false
                }
              } else {
                fragment.bindQuestion(result.questionAnswer)
                requestQaLabels = false
              }
              // 星级是否需要请求标签
              val requestStarLabels: Boolean
              // Saved comments put the page in modify mode: all three views are hidden first, then
              // each comment re-shows the view for its evaluateType (1 driver, 2 platform, 3 car),
              // and only the driver view opens its label list.
              if (!result.commentList.isNullOrEmpty()) {
                fragment.switchEvaluateType(EvaluateView.EvaluateType.MODIFY_EVALUATE)
                fragment.driverEvaluateView!!.visibility = View.GONE
                fragment.platformEvaluateView!!.visibility = View.GONE
                fragment.carEvaluateView!!.visibility = View.GONE
                val entityList: List<EvaluateViewEntity> =
                  result.commentList!!
                var lastEvaluateView: EvaluateView? = null
                for (entity in entityList) {
                  when (entity.evaluateType) {
                    1 -> {
                      lastEvaluateView = fragment.driverEvaluateView
                      lastEvaluateView!!.setRecyclerViewVisible(true)
                    }
                    2 -> {
                      lastEvaluateView = fragment.platformEvaluateView
                      lastEvaluateView!!.setRecyclerViewVisible(false)
                    }
                    3 -> {
                      lastEvaluateView = fragment.carEvaluateView
                      lastEvaluateView!!.setRecyclerViewVisible(false)
                    }
                    else -> {
                    }
                  }
                  // Every matched comment makes its view visible and fills it; lastEvaluateView
                  // ends as the view of the final entry.
                  if (lastEvaluateView != null) {
                    lastEvaluateView.visibility = View.VISIBLE
                    lastEvaluateView.setData(entity)
                  }
                }

                // With a single comment, for example one driver entry, that view's list is opened
                // and its arrow hidden because no other view is shown beside it.
                if (entityList.size == 1) {
                  if (lastEvaluateView != null) {
                    lastEvaluateView.setRecyclerViewVisible(true)
                    reportProbe(arrayOf(1))
                    lastEvaluateView.arrowView!!.visibility = View.GONE
                  }
                }

                //如果有评论数据，需要显示评论的结果
                if (entityList.size > 0) {
                  if (lastEvaluateView != null) {
                    fragment.feelText.visibility = View.VISIBLE
                    //根据评分显示对应的文字
                    fragment.showScoreText(entityList[0].score)
                  }
                }

                //当平台控件和车辆控件都不显示的时候，则隐藏司机控件的标题
                if (fragment.platformEvaluateView!!.visibility != View.VISIBLE
                  && fragment.carEvaluateView!!.visibility != View.VISIBLE
                ) {
                  fragment.driverEvaluateView!!.setVisibleTitle(View.GONE)
                } else {
                  fragment.driverEvaluateView!!.setVisibleTitle(View.VISIBLE)
                }
                fragment.startAnimation()
                requestStarLabels = false
              } else if (result.starChangeable) {
                requestStarLabels = true
              } else {
                fragment.hideEvaluateLayout()
                fragment.startAnimation()
                requestStarLabels = false
              }
              // One label request serves both needs; LabelListCallback receives the two flags and
              // so knows which lists to fill.
              if (requestQaLabels || requestStarLabels) {
                val labelPresenter = fragment.presenter
                val recommendListNetMap =
                  ModelNetMap("passenger/v2/evaluate/getListLabel",
                    labelPresenter.netGroup)
                val bizType: Int =
                  if (labelPresenter.orderDetail != null) labelPresenter.orderDetail!!.bizType else 4
                recommendListNetMap.put("bizType", bizType)
                recommendListNetMap.put("expandBizLine",
                  if (labelPresenter.orderDetail != null) labelPresenter.orderDetail!!.expandBizLine else 1)
                val vehicleLevel: Int =
                  if (labelPresenter.orderDetail != null) labelPresenter.orderDetail!!.vehicleLevel else 1
                // Built as bizType#vehicleLevel; with no orderDetail both defaults apply, giving
                // "4#1".
                recommendListNetMap.put("businessVehicle",
                  String.format("%s#%s", bizType, vehicleLevel))
                recommendListNetMap.put("originAreaCode",
                  if (labelPresenter.orderDetail != null) labelPresenter.orderDetail!!.areaCode else "")
                recommendListNetMap.put("cityCode",
                  if (labelPresenter.orderDetail != null) labelPresenter.orderDetail!!.cityCode else "")
                NetRequestHandler.getProvider(null).request(recommendListNetMap,
                  LabelListCallback(labelPresenter,
                    requestStarLabels,
                    requestQaLabels))
              }

              // Runs for every 200 result on a live fragment, even while the label request is
              // still in flight.
              fragment.scrollToBottom()
            }
          } else {
            onError(requestId, code, message)
          }
        }
      }

      override fun onComplete(requestId: String) {
                reportProbe(arrayOf(1))
        if (view != null) {
          (view as ExpressEvaluateFragment).dismissLoading()
        }
      }
    })
  }

  /**
   * Looks up the share-route entrance using the order uuid as routePlanId; errors are only logged
   * and the loader is not used.
   */
  fun loadShareRouteEntrance() {
    val networkMap: ModelNetMap = ModelNetMap("passenger/v1/getShareRouteEntranceInfo", netGroup)
    networkMap.put("routePlanId", if (orderDetail != null) orderDetail!!.uuid else "")
    NetworkManager.getProvider(null).request(networkMap,
      object : NetCallback<ShareRouteEntranceInfoEntity> {
        override fun onStart(requestId: String) {
                    reportProbe(arrayOf(1))
        }

        override fun onComplete(requestId: String) {
                    reportProbe(arrayOf(1))
        }

        override fun onSuccess(requestId: String, code: Int, result: ShareRouteEntranceInfoEntity?, message: String) {
                    reportProbe(arrayOf(1))
                    reportProbe(arrayOf(1))
          if (view != null) {
            val fragment = view as ExpressEvaluateFragment
                    reportProbe(arrayOf(1))
            // A null result, or a fragment whose activity is missing or destroyed, stops here so
            // nothing is written to a dead page.
            if (result == null
              || fragment.isDetached
              || fragment.activity == null
              || fragment.activity!!.isDestroyed
            ) {
              LogUtils.logDefault("ExpressEvaluateFragment",
                "showShareRouteEntranceInfoSuccess return")
              return
            }
            LogUtils.logDefault("ExpressEvaluateFragment", "showShareRouteEntranceInfoSuccess")
            // The red envelope state is updated even when no share activity is shown.
            fragment.driverEnvelop = result.driverEnvelope
            fragment.updateRedEnvelopVisibility()
            if (result.isShowActivity()) {
              // activityId is read with !!, so a result whose isShowActivity is true must also
              // carry an activityId.
              fragment.activityId = result.activityId!!
              fragment.shareButton!!.setImageUrl(result.iconUrl)
              val imageUrl: String? = result.imageUrl
              // The background image is only preloaded into Glide's data cache here, and
              // ShareImageLoadListener is told how the load ends.
              if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                Glide.with(fragment).load(imageUrl)
                  .listener(ShareImageLoadListener(fragment))
                  .diskCacheStrategy(DiskCacheStrategy.DATA)
                  .preload()
              }
              // The URL is saved under share_img_bg_url, with an empty string when it is null, so
              // a later reader never gets null.
              fragment.toolHelper.putString("share_img_bg_url", imageUrl ?: "")
              // Until the entry animation has ended the entrance is queued as a RefreshTask in
              // pendingTasks instead of being shown at once.
              if (fragment.animationEnded) {
                fragment.showShareEntrance()
              } else {
                fragment.pendingTasks.add(RefreshTask(fragment))
              }
            } else {
              LogUtils.logDefault("ExpressEvaluateFragment",
                "showShareRouteEntranceInfoSuccess showActivity false")
            }
          }
        }

        override fun onError(requestId: String, code: Int, message: String) {
                    reportProbe(arrayOf(1))
          LogUtils.logDefault("ExpressEvaluatePresenter", message)
        }
      })
  }

  /**
   * Cancels pending requests on the shared provider and passes the destroy event to
   * compensationTask if one is set.
   */
  override fun onDestroy(owner: LifecycleOwner) {
        reportProbe(arrayOf(1))
    super.onDestroy(owner)
    NetworkManager.getProvider(null).cancel()
    compensationTask?.onDestroy(owner)
  }

  /**
   * mapView must be non-null by now, or the !! throws on resume.
   */
  override fun onResume(owner: LifecycleOwner) {
        reportProbe(arrayOf(1))
    super.onResume(owner)
    mapView!!.moveMapCenter(120, 380)
  }

  companion object {
    @JvmStatic
    fun showDriverTrack(presenter: ExpressEvaluatePresenter, entity: DriverCarPosEntity?) {
      reportProbe(arrayOf(1))
      reportProbe(arrayOf(1))
      if (entity != null && entity.track != null) {
        val list = AppCommonUtils.getTrackPoints(entity)
        if (list != null) {
          // The list is reversed in place before the car point is taken, so Tools.getFromEnd(list,
          // 1) reads from the reversed order.
          Collections.reverse(list)
          reportProbe(arrayOf(1))
          if (list.size > 0) {
            val lastPoint = Tools.getFromEnd(list, 1) as T3LatLng
            val carVO = CarVO(lastPoint, CarType.EXPRESS, "")
            reportProbe(arrayOf(1))
            if (list.size != 0) {
              presenter.mapView!!.onRouteDrawn(list)
            }
            // The timer runs through the shared Rx transformer, and IgnoreErrorConsumer takes any
            // error so it does not surface as an unhandled Rx error.
            val observable = Observable.timer(500L, TimeUnit.MILLISECONDS)
            RxTransformers.observableTransformer<Long>()
            observable.compose(RxTransformers.observableTransformer())
              .subscribe(DriverTrackConsumer(presenter), IgnoreErrorConsumer)
            // Set after the timer is subscribed, so the car value is stored before the 500 ms tick
            // reaches DriverTrackConsumer.
            presenter.dataManager!!.car = carVO
          }
        }
      }
    }

    // 有上报器时按模式上报，模式无效则清除上报器
    private fun reportProbe(codes: Array<Int>) {
      // When there is no reporter this is a no-op; an unknown mode drops the reporter under
      // Probe.lock, so every later call is a no-op until a reporter is set again.
      if (Probe.reporter != null) {
        when (Probe.mode) {
          "0", "1", "2", "3", "4" -> Probe.reporter!!.report(codes)
          else -> synchronized(Probe.lock) {
            Probe.reporter = null
          }
        }
      }
    }
  }
}
