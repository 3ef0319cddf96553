package com.briletia.passenger.shell

import ad.popup.AdMigrationDialogFragment
import ad.popup.DirectCouponDialogFragment
import ad.popup.HomeAdsDialog
import ad.popup.NewOnePicAdDialog
import ad.popup.NewUserCouponDialog
import ad.popup.PromotionDialogFragment
import airport.transfer.fragment.AirportTransferFragment
import airport.transfer.fragment.OrderedCarFragment
import app.auth.dialog.AuthMethodDialog
import app.base.BaseActivity2
import app.base.dialog.BaseMvpDialogFragment
import app.booking.dialog.ConfirmLocalMobileDialog
import app.callback2.BaseBottomSheetFragment
import app.coupon.evaluate.callback.EvaluateAdDialog
import app.coupon.evaluate.callback.EvaluateCouponDialog
import app.coupon.evaluate.callback.EvaluateTaskDialogFragment
import app.dalravan.callback.DalraVanChangeTripFragment
import app.express.detail.DalraVanFragment
import app.express.evaluate.ExpressEvaluateFragment
import app.express.preorder.ExpressPreOrderFragment
import app.factory.LocationRepository
import app.home.anim.HomeMapFragment
import app.home.business.HomeFragment
import app.home.controls.view.HomeControlsFragment
import app.home.menu.MenuFragment
import app.home.router.HomeRouterServiceImpl
import app.home.router.HomeServiceImpl
import app.map.address.MapServiceImpl
import app.map.base.BaseMapFragment
import app.map.base2.SelectRouteMapFragment
import app.pay.crossaccount.callback.CrossAccountPayFragment
import app.pay.dissent.click.DissentDialogFragment
import app.pay.dissent.click.DissentPaymentFragment
import app.pay.express.callback.ExpressPaymentFragment
import app.pay.express.prepay.callback.AdvancePayDialog
import app.pay.prepay.callback.ElderlyAdvancePaymentFragment
import app.pay.simplepay.async.SimplePayFragment
import app.solnovel.dialog.CyneTiaCouponDialog
import app.webview.WebViewFragment
import com.briletia.passenger.base.dagger.BaseDaggerActivity
import com.briletia.passenger.business.OrderDetailActivity
import com.briletia.passenger.business.ads.AdDialogFragmentPresenter
import com.briletia.passenger.business.ads.AdDirectDialogFragmentPresenter
import com.briletia.passenger.business.ads.AdMigrationDialogFragmentPresenter
import com.briletia.passenger.business.ads.AdNewDialogFragmentPresenter
import com.briletia.passenger.business.ads.AdNewOnePicDialogFragmentPresenter
import com.briletia.passenger.business.ads.PromotionDialogPresenter
import com.briletia.passenger.business.dialog.ConfirmLocalMobilePresenter
import com.briletia.passenger.business.evalate.ad.EvaluateAdDialogPresenter
import com.briletia.passenger.business.evalate.ad.EvaluateCouponDialogPresenter
import com.briletia.passenger.business.evalate.ad.EvaluateTaskDialogPresenter
import com.briletia.passenger.business.lorverel.BusinessLorveRelDialogPresenter
import com.briletia.passenger.business.solnovel.T3NewCyneTiaCouponPresenter
import com.briletia.passenger.home.MainActivity
import com.briletia.passenger.home.MainPresenter
import com.briletia.passenger.home.agreement.UserAgreementUpdateActivity
import com.briletia.passenger.home.agreement.UserAgreementUpdatePresenter
import com.briletia.passenger.home.controls.HomeControlsPresenter
import com.briletia.passenger.home.dialog.commoncity.CommonCitySetPresenter
import com.briletia.passenger.home.dialog.feedback.FeedBackPresenter
import com.briletia.passenger.home.menu.MenuPresenter
import com.briletia.passenger.login.fragment.LoginCaptchaPresenter
import com.briletia.passenger.login.fragment.LoginVerifyBitmapCodePresenter
import com.briletia.passenger.login.fragment.LoginVerifyMobilePresenter
import com.briletia.passenger.login.fragment.LoginVerifySmsCodePresenter
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import com.briletia.passenger.module.brivitia.detail.cancel.DalraVanCancelPresenter
import com.briletia.passenger.module.brivitia.detail.cancel.reason.DalraVanCancelOrderReasonPresenter
import com.briletia.passenger.module.brivitia.detail.change.DalraVanChangeTripPresenter
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluateModel
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import com.briletia.passenger.module.brivitia.detail.ongoing.modifymobile.ModifyMobileActivity
import com.briletia.passenger.module.brivitia.detail.ongoing.modifymobile.ModifyMobilePresenter
import com.briletia.passenger.module.brivitia.detail.preorder.PreOrderDetailPresenter
import com.briletia.passenger.module.brivitia.detail.reminds.DalraVanRemindDialogPresenter
import com.briletia.passenger.module.brivitia.detail.selectroute.DalraVanSelectRoutePresenter
import com.briletia.passenger.module.entrance.home.HomePresenter
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import com.briletia.passenger.module.entrance.morecar.fragment.OrderedCarPresenter
import com.briletia.passenger.module.presenter.HomeMapPresenter
import com.briletia.passenger.pay.payment.crossaccout.fragment.CrossAccountPayPresenter
import com.briletia.passenger.pay.payment.elderly.prepay.ElderlyAdvancePaymentPresenter
import com.briletia.passenger.pay.payment.express.dissentorder.fragment.DissentDialogPresenter
import com.briletia.passenger.pay.payment.express.dissentorder.fragment.DissentPaymentPresenter
import com.briletia.passenger.pay.payment.express.endpay.fragment.CommonPaymentPresenter
import com.briletia.passenger.pay.payment.express.endpay.fragment.DalraVanDelegate as PaymentDelegate
import com.briletia.passenger.pay.payment.express.prepay.fragment.DalraVanAdvancePayPresenter
import com.briletia.passenger.pay.payment.simplepay.SimpleCommonPayPresenter
import com.t3.passenger.webview.WebViewPresenter
import com.t3.passenger.webview.dialog.AuthenticationMethodDialogPresenter
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import express.cancel.detail.DalraVanCancelFragment
import express.cancel.reason.CancelOrderReasonFragment
import express.detail.answer.DalraVanAnswerFragment
import express.detail.route.ExpressSelectRouteFragment
import express.remind.ui.ExpressRemindDialogFragment
import f.k.d.d.s.citydialog.CommonCitySetDialog
import f.k.d.d.s.feedback.FeedBackFragment
import javax.inject.Provider
import login.ui.BitmapCodeFragment
import login.ui.CaptchaFragment
import login.ui.LoginMobileFragment
import login.ui.VerifySmsCodeFragment
import lorverel.ui.BusinessLorveRelDialogView

/**
 * Written by hand in place of the Dagger components the annotation processor would generate: one
 * injector per class of the start that takes its members from dagger.android. Presenters and
 * delegates are built through their @Inject constructors with the screen they serve; every screen
 * that hosts others gets a dispatching injector over this same map, so the fragments and dialogs
 * it holds find their own entries.
 */
object AppInjectors {

    /** Injector factories keyed by the class they inject, as ActivityInjectorRegistry takes them. */
    val factories: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        // Activities
        entry<MainActivity> { it.presenter = MainPresenter(it) },
        entry<UserAgreementUpdateActivity> { it.presenter = UserAgreementUpdatePresenter(it) },
        entry<ModifyMobileActivity> { it.presenter = ModifyMobilePresenter(it) },
        entry<OrderDetailActivity> { },
        // Home
        entry<HomeFragment> { it.presenter = HomePresenter(it) },
        entry<HomeControlsFragment> { it.presenter = HomeControlsPresenter(it) },
        entry<HomeMapFragment> { it.presenter = HomeMapPresenter(it) },
        entry<SelectRouteMapFragment> { },
        entry<MenuFragment> { it.presenter = MenuPresenter(it) },
        entry<FeedBackFragment> { it.presenter = FeedBackPresenter(it) },
        entry<CommonCitySetDialog> { it.presenter = CommonCitySetPresenter(it) },
        entry<AirportTransferFragment> { it.presenter = AirportTransferPresenter(it) },
        entry<OrderedCarFragment> { it.presenter = OrderedCarPresenter(it) },
        entry<WebViewFragment> { it.presenter = WebViewPresenter(it) },
        entry<HomeAdsDialog> { it.presenter = AdDialogFragmentPresenter(it) },
        entry<NewUserCouponDialog> { it.presenter = AdNewDialogFragmentPresenter(it) },
        entry<NewOnePicAdDialog> { it.presenter = AdNewOnePicDialogFragmentPresenter(it) },
        entry<DirectCouponDialogFragment> { it.presenter = AdDirectDialogFragmentPresenter(it) },
        entry<AdMigrationDialogFragment> { it.presenter = AdMigrationDialogFragmentPresenter(it) },
        entry<PromotionDialogFragment> { it.presenter = PromotionDialogPresenter(it) },
        // Login
        entry<LoginMobileFragment> { it.presenter = LoginVerifyMobilePresenter(it) },
        entry<CaptchaFragment> { it.presenter = LoginCaptchaPresenter(it) },
        entry<BitmapCodeFragment> { it.presenter = LoginVerifyBitmapCodePresenter(it) },
        entry<VerifySmsCodeFragment> { it.presenter = LoginVerifySmsCodePresenter(it) },
        // Express orders
        entry<DalraVanFragment> { it.presenter = DalraVanPresenter(it) },
        entry<ExpressPreOrderFragment> { it.presenter = PreOrderDetailPresenter(it); it.extendDelegate = DalraVanDelegate() },
        entry<ExpressSelectRouteFragment> { it.presenter = DalraVanSelectRoutePresenter(it) },
        entry<DalraVanAnswerFragment> { it.presenter = DalraVanAnswerPresenter(it); it.extendDelegate = DalraVanDelegate() },
        entry<DalraVanGoingFragment> { it.presenter = DalraVanGoingPresenter(it); it.extendDelegate = DalraVanDelegate() },
        entry<DalraVanChangeTripFragment> { it.presenter = DalraVanChangeTripPresenter(it); it.extendDelegate = DalraVanDelegate() },
        entry<DalraVanCancelFragment> { it.presenter = DalraVanCancelPresenter(it); it.extendDelegate = DalraVanDelegate() },
        entry<CancelOrderReasonFragment> { it.presenter = DalraVanCancelOrderReasonPresenter(it); it.extendDelegate = DalraVanDelegate() },
        entry<ExpressEvaluateFragment> { it.presenter = ExpressEvaluatePresenter(it, ExpressEvaluateModel()); it.extendDelegate = DalraVanDelegate() },
        entry<ExpressRemindDialogFragment> { it.presenter = DalraVanRemindDialogPresenter(it) },
        entry<ConfirmLocalMobileDialog> { it.presenter = ConfirmLocalMobilePresenter(it) },
        entry<BusinessLorveRelDialogView> { it.presenter = BusinessLorveRelDialogPresenter(it) },
        entry<CyneTiaCouponDialog> { it.presenter = T3NewCyneTiaCouponPresenter(it) },
        entry<EvaluateAdDialog> { it.presenter = EvaluateAdDialogPresenter(it) },
        entry<EvaluateCouponDialog> { it.presenter = EvaluateCouponDialogPresenter(it) },
        entry<EvaluateTaskDialogFragment> { it.presenter = EvaluateTaskDialogPresenter(it) },
        entry<AuthMethodDialog> { it.presenter = AuthenticationMethodDialogPresenter(it) },
        // Payment
        entry<ExpressPaymentFragment> { it.presenter = CommonPaymentPresenter(it); it.extendDelegate = PaymentDelegate() },
        entry<AdvancePayDialog> { it.presenter = DalraVanAdvancePayPresenter(it) },
        entry<CrossAccountPayFragment> { it.presenter = CrossAccountPayPresenter(it) },
        entry<DissentPaymentFragment> { it.presenter = DissentPaymentPresenter(it) },
        entry<DissentDialogFragment> { it.presenter = DissentDialogPresenter(it) },
        entry<ElderlyAdvancePaymentFragment> { it.presenter = ElderlyAdvancePaymentPresenter(it) },
        entry<SimplePayFragment> { it.presenter = SimpleCommonPayPresenter(it) },
        // ARouter services whose init asks for injection
        entry<MapServiceImpl> { it.dataSource = LocationRepository() },
        entry<HomeServiceImpl> { },
        entry<HomeRouterServiceImpl> { },
    )

    /** The injector hosts hand to the fragments and dialogs they hold; one for the whole app. */
    val dispatcher: DispatchingAndroidInjector<Any> by lazy {
        DispatchingAndroidInjector_Factory.newInstance<Any>(factories, emptyMap())
    }

    private inline fun <reified T : Any> entry(
        crossinline inject: (T) -> Unit
    ): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        T::class.java to Provider<AndroidInjector.Factory<*>> {
            AndroidInjector.Factory<T> {
                AndroidInjector<T> { target ->
                    giveChildInjector(target)
                    inject(target)
                }
            }
        }

    /** Sets the @Inject child injector that each kind of host declares. */
    private fun giveChildInjector(target: Any) {
        when (target) {
            is BaseDaggerActivity -> target.androidInjector = dispatcher
            is BaseMapFragment<*> -> {
                target.androidInjector = dispatcher
                target.childInjector = dispatcher
            }
            is BaseActivity2 -> target.androidInjector = dispatcher
            is BaseMvpDialogFragment<*> -> target.childInjector = dispatcher
            is BaseBottomSheetFragment<*> -> target.injector = dispatcher
        }
    }
}
