package com.briletia.passenger.shell

import com.briletia.passenger.module.brivitia.detail.cynetia.ExpressCyneTiaActivity
import com.briletia.passenger.module.brivitia.detail.cynetia.ExpressCyneTiaPresenter
import seltano.ui.SeltaNoFragment
import com.briletia.passenger.business.notopen.SeltaNoPresenter
import enterprise.home.bereturn.ui.ReturnTripFragment
import com.briletia.passenger.module.enterprise.home.bereturn.ReturnTripSelectPresenter
import com.briletia.passenger.business.passenger.PassActivity
import com.briletia.passenger.business.passenger.PassengerPresenter
import app.client.ui.module.valuation.home.notpay.NotPayOrderFragment
import app.order.going.GoingOrderFragment
import com.briletia.passenger.business.order.GoingOrderPresenter
import com.briletia.passenger.module.valuation.home.notpay.NotPayOrderPresenter
import com.briletia.passenger.usercenter.person.PersonActivity
import com.briletia.passenger.usercenter.person.PersonPresenter
import com.briletia.passenger.usercenter.setting.account.T3AccountInfoActivity
import com.briletia.passenger.usercenter.setting.account.T3AccountInfoPresenter
import com.briletia.passenger.usercenter.setting.contact.T3ContactActivity
import com.briletia.passenger.usercenter.setting.contact.T3ContactPresenter
import com.briletia.passenger.usercenter.setting.contact.detail.T3ContactDetailActivity
import com.briletia.passenger.usercenter.setting.contact.detail.T3ContactDetailPresenter
import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidateActivity
import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidatePresenter
import f.k.d.q.g.realname.AuthenticationMethodFragment
import com.briletia.passenger.usercenter.person.realname.AuthenticationMethodPresenter
import f.k.d.q.g.realname.VerifyInfoFragment
import app.bankcard.ocr.VerifyBankCardFragment
import com.briletia.passenger.usercenter.person.realname.bankcard.VerifyBankCardPresenter
import com.briletia.passenger.usercenter.person.realname.VerifyGuideFragment
import com.briletia.passenger.usercenter.person.realname.VerifyGuidePresenter
import com.briletia.passenger.usercenter.person.realname.VerifyInfoPresenter
import contact.add.listeners.ContactAddFragment
import com.briletia.passenger.usercenter.setting.contact.add.T3ContactAddPresenter
import app.usercenter.problemvalidate.ProblemListDialog
import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidateDialogPresenter
import app.selectcity.ui.SelectCityFragment
import com.briletia.passenger.module.selectcity.T3SelectCityPresenter
import com.briletia.passenger.module.selecthotcity.SelectHotCityFragment
import com.briletia.passenger.module.selecthotcity.SelectHotCityPresenter
import elderly.commonaddress.ui.CommonAddressFragment2
import com.briletia.elderly.business.commonaddress.ElderlyCommonAddressPresenter
import app.elderly.answer.ElderlyAnswerFragment
import app.elderly.call.ElderlyCallFragment
import app.elderly.detail.ElderlyDetailFragment
import app.elderly.detail.ongoing.ElderlyDetailGoingFragment
import app.map.base2.SctxMapFragment
import app.map.marker.CallWaitMapFragment
import com.briletia.elderly.business.call.ElderlyCallPresenter
import com.briletia.elderly.business.detail.ElderlyDetailPresenter
import com.briletia.elderly.business.detail.ElderlyOrderDetailActivity
import com.briletia.elderly.business.detail.answer.ElderlyDetailAnswerPresenter
import com.briletia.elderly.business.detail.cancel.ElderlyCancelPresenter
import com.briletia.elderly.business.detail.complete.ElderlyCompletePresenter
import com.briletia.elderly.business.detail.cynetia.ElderlyCyneTiaActivity
import com.briletia.elderly.business.detail.cynetia.ElderlyCyneTiaPresenter
import com.briletia.elderly.business.detail.ongoing.ElderlyDetailGoingPresenter
import com.briletia.elderly.business.detail.ongoing.waitpayment.ElderlyWaitPaymentPresenter
import com.briletia.elderly.business.homev2.ElderlyExactlyCallPresenter
import com.briletia.elderly.business.homev2.ElderlyHomePresenterV2
import com.briletia.elderly.business.payment.advance.ElderlyAdvancePaymentActivity
import com.briletia.elderly.business.payment.advance.ElderlyAdvancePaymentActivityPresenter
import com.briletia.passenger.module.presenter.CallMapPresenter
import elderly.detail.cancel.ElderlyCancelFragment
import elderly.detail.complete.ElderlyCompleteFragment
import elderly.detail.waitpayment.ElderlyWaitPaymentFragment
import elderly.fastcall.ElderlyFastCallFragment
import elderly.fastcall.ExactlyCallFragment
import app.enterprise.main.EnterpriseMainFragment
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter
import com.briletia.passenger.module.enterprise.home.EnterpriseHomeActivity
import app.enterprise.home.callback.EnterpriseFragment
import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import enterprise.home.controls.ui.EnterpriseHomeControlsFragment
import com.briletia.passenger.module.enterprise.home.fragments.EnterpriseHomeControlsPresenter
import app.enterprise.bind.ApplyCarFragment
import com.briletia.passenger.module.enterprise.home.apply.ApplyCarPresenter
import app.enterprise.bind.ApprovePeopleFragment
import com.briletia.passenger.module.enterprise.home.apply.ApprovePeoplePresenter
import enterprise.main.department.dialog.DepartmentListDialog
import com.briletia.passenger.module.enterprise.main.department.DepartmentListDialogPresenter
import com.briletia.passenger.usercenter.person.PersonInfoDetailPresenter
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import com.briletia.passenger.usercenter.person.dialog.PersonWorkDialogPresenter
import app.usercenter.authdialog.WorkListDialog
import com.briletia.passenger.usercenter.setting.T3SettingPresenter
import com.briletia.passenger.usercenter.setting.T3SettingActivity
import com.briletia.passenger.usercenter.setting.account.AccountSecurityPresenter
import app.usercenter.account.AccountSecurityFragment
import com.briletia.passenger.usercenter.setting.account.ModifyMobilePresenter as AccountModifyMobilePresenter
import app.usercenter.account.SetNewMobileFragment
import com.briletia.passenger.usercenter.setting.account.CancelAccountPresenter
import app.usercenter.account.CancelAccountFragment
import com.briletia.passenger.usercenter.setting.account.UnCancelAccountPresenter
import app.usercenter.account.UnCancelAccountFragment
import com.briletia.passenger.usercenter.setting.cancel.CancelCaptchaPresenter
import app.usercenter.cancel.callback.CancelCaptchaFragment
import com.briletia.passenger.usercenter.setting.cancel.CancelVerifySmsCodePresenter
import app.usercenter.cancel.callback.CancelVerifySmsFragment
import com.briletia.passenger.usercenter.setting.privacy.T3PrivacyPresenter
import app.privacy.PrivacySettingView
import ad.popup.AdMigrationDialogFragment
import ad.popup.DirectCouponDialogFragment
import ad.popup.HomeAdsDialog
import ad.popup.NewOnePicAdDialog
import ad.popup.NewUserCouponDialog
import ad.popup.PromotionDialogFragment
import address.smart.history.AddressServiceImpl
import airport.transfer.fragment.AirportTransferFragment
import airport.transfer.fragment.OrderedCarFragment
import app.address.callbacks.SelectMapAddressFragment
import app.address.json.AddressManager
import app.address.select.ChangeAddressFragment
import app.address.select.origin.callback.SelectOriginFragment
import app.auth.dialog.AuthMethodDialog
import app.base.BaseActivity2
import app.base.dialog.BaseMvpDialogFragment
import app.booking.dialog.ConfirmLocalMobileDialog
import app.callback2.BaseBottomSheetFragment
import app.chat.news.ui.NewsContentFragment
import app.chat.news.ui.ServiceRemindFragment
import app.chat.newsmessage.NewsMessageFragment
import app.coupon.center.CouponCenterDialog
import app.coupon.evaluate.callback.EvaluateAdDialog
import app.coupon.evaluate.callback.EvaluateCouponDialog
import app.coupon.evaluate.callback.EvaluateTaskDialogFragment
import app.dalravan.callback.DalraVanChangeTripFragment
import app.elderly.origin.SelectOriginElderlyFragment
import app.enterprise.apply.CashierState
import app.express.call.callback.ExpressCallConfirmFragment
import app.valuation.detainment.DetainmentDialog
import app.valuation.detainment.WechatPayGuideDialog
import com.briletia.passenger.module.valuation.home.fragment.DetainmentPopPresent
import com.briletia.passenger.module.valuation.home.fragment.WechatPayGuidePresenter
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
import app.miteren.listeners.SelectMiteRenFragment
import app.passenger.address.select.SelectDestFragmentV2
import app.passenger.contact.PassengerConfirmFragment
import app.passenger.contact.PassengerContactFragment
import app.pay.crossaccount.callback.CrossAccountPayFragment
import app.pay.dissent.click.DissentDialogFragment
import app.pay.dissent.click.DissentPaymentFragment
import app.pay.elderly.callback.ElderlyPaymentFragment
import app.pay.enterprise.callback.EnterprisePayFragment
import app.pay.enterprise.listener.EnterpriseAdvancePayFragment
import app.pay.express.callback.ExpressPaymentFragment
import app.pay.express.prepay.callback.AdvancePayDialog
import app.pay.prepay.callback.ElderlyAdvancePaymentFragment
import app.pay.simplepay.async.SimplePayFragment
import app.payment.chartered.callback.CharteredPaymentFragment
import app.safety.videoauth.view.VideoListFragment
import app.solnovel.dialog.CyneTiaCouponDialog
import app.wallet.openpass.pay.OpenPassGuideFragment
import app.wallet.openpass.pay.OpenPassPayFragment
import app.wallet.openpass.pay.TbSettingFragment
import app.wallet.openpass.pay.WalletTripFragment
import app.webview.WebViewFragment
import applydetail.ApplyDetailFragment
import chartered.advancepay.dialog.CharteredAdvancePayDialog
import com.briletia.chat.view.activity.chat.T3ChatActivity
import com.briletia.chat.view.activity.chat.T3ChatPresenter
import com.briletia.chat.view.activity.conversation.NewsMessagePresenter
import com.briletia.chat.view.activity.news.T3NewsContentPresenter
import com.briletia.chat.view.activity.news.T3ServiceRemindPresenter
import com.briletia.passenger.base.dagger.BaseDaggerActivity
import com.briletia.passenger.business.OrderDetailActivity
import com.briletia.passenger.business.ads.AdDialogFragmentPresenter
import com.briletia.passenger.business.ads.AdDirectDialogFragmentPresenter
import com.briletia.passenger.business.ads.AdMigrationDialogFragmentPresenter
import com.briletia.passenger.business.ads.AdNewDialogFragmentPresenter
import com.briletia.passenger.business.ads.AdNewOnePicDialogFragmentPresenter
import com.briletia.passenger.business.ads.PromotionDialogPresenter
import com.briletia.passenger.business.coupon.CouponCenterDialogPresenter
import com.briletia.passenger.business.crossaccount.CrossAccountOrderActivity
import com.briletia.passenger.business.crossaccount.CrossAccountOrderPresenter
import com.briletia.passenger.business.cynetia.T3CyneTiaActivity
import com.briletia.passenger.business.cynetia.T3CyneTiaPresenter
import com.briletia.passenger.cynetia.CyneTiaActivity
import com.briletia.passenger.cynetia.CyneTiaPresenter
import com.briletia.passenger.business.dialog.ConfirmLocalMobilePresenter
import com.briletia.passenger.business.evalate.ad.EvaluateAdDialogPresenter
import com.briletia.passenger.business.evalate.ad.EvaluateCouponDialogPresenter
import com.briletia.passenger.business.evalate.ad.EvaluateTaskDialogPresenter
import com.briletia.passenger.business.lorverel.BusinessLorveRelDialogPresenter
import com.briletia.passenger.business.passenger.PassengerContactConfirmPresenter
import com.briletia.passenger.business.passenger.PassengerContactPresenter
import com.briletia.passenger.business.passenger.PassengerHistoryActivity
import com.briletia.passenger.business.passenger.PassengerHistoryPresenter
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
import com.briletia.passenger.map.fragment.SmartPointMapFragment
import com.briletia.passenger.map.fragment.SmartPointMapPresenter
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
import com.briletia.passenger.module.commonaddress.CommonAddressFragment
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter
import com.briletia.passenger.module.enterprise.user.applydetail.ApplyDetailPresenter
import com.briletia.passenger.module.entrance.home.HomePresenter
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import com.briletia.passenger.module.entrance.morecar.fragment.OrderedCarPresenter
import com.briletia.passenger.module.presenter.HomeMapPresenter
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import com.briletia.passenger.module.selectaddress.elderlycar.dest.SelectMiteRenPresenter
import com.briletia.passenger.module.selectaddress.elderlycar.origin.SelectOriginElderlyPresenter
import com.briletia.passenger.module.selectaddress.map.SelectMapAddressPresenter
import com.briletia.passenger.module.selectaddress.map.SetAddressSelectMapActivity
import com.briletia.passenger.module.selectaddress.map.SetAddressSelectMapPresenter
import com.briletia.passenger.module.selectaddress.origin.SelectOriginPresenter
import com.briletia.passenger.module.useraddress.T3ChangeAddressPresenter
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import com.briletia.passenger.module.valuation.home.pass.ExpressPassActivity
import com.briletia.passenger.module.valuation.home.pass.ExpressPassengerPresenter
import com.briletia.passenger.module.valuation.home.recall.OrderRecallActivity
import com.briletia.passenger.module.valuation.home.recall.OrderRecallPresenter
import com.briletia.passenger.order.NewScheduleActivity
import com.briletia.passenger.order.schedule.EnterpriseCarApplyPresenter
import com.briletia.passenger.order.tripv2.TripFragment
import com.briletia.passenger.order.tripv2.TripPresenter
import com.briletia.passenger.pay.payment.chartered.endpay.CharteredDetailDelegate
import com.briletia.passenger.pay.payment.chartered.endpay.CharteredPaymentPresenter
import com.briletia.passenger.pay.payment.chartered.prepay.CharteredPrePayPresenter
import com.briletia.passenger.pay.payment.crossaccout.fragment.CrossAccountPayPresenter
import com.briletia.passenger.pay.payment.elderly.endpay.ElderlyDetailDelegate
import com.briletia.passenger.pay.payment.elderly.endpay.ElderlyPaymentPresenter
import com.briletia.passenger.pay.payment.elderly.prepay.ElderlyAdvancePaymentPresenter
import com.briletia.passenger.pay.payment.enterprise.endpay.EnterprisePayPresenter
import com.briletia.passenger.pay.payment.enterprise.prepay.EnterpriseAdvancePayPresenter
import com.briletia.passenger.pay.payment.express.dissentorder.fragment.DissentDialogPresenter
import com.briletia.passenger.pay.payment.express.dissentorder.fragment.DissentPaymentPresenter
import com.briletia.passenger.pay.payment.express.endpay.fragment.CommonPaymentPresenter
import com.briletia.passenger.pay.payment.express.endpay.fragment.DalraVanDelegate as PaymentDelegate
import com.briletia.passenger.pay.payment.express.prepay.fragment.DalraVanAdvancePayPresenter
import com.briletia.passenger.pay.payment.shop.MallPaymentActivity
import com.briletia.passenger.pay.payment.shop.MallPaymentPresenter
import com.briletia.passenger.pay.payment.simplepay.SimpleCommonPayPresenter
import com.briletia.passenger.safety.T3SafeActivity
import com.briletia.passenger.safety.T3SafePresenter
import com.briletia.passenger.safety.videoauth.T3SafeVideoAuthListActivity
import com.briletia.passenger.safety.videoauth.T3SafeVideoDetailActivity
import com.briletia.passenger.safety.videoauth.presenter.T3SafeVideoDetailPresenter
import com.briletia.passenger.safety.videoauth.presenter.T3SafeVideoPresenter
import com.briletia.passenger.wallet.fragment.SettingTbPresenter
import com.briletia.passenger.wallet.fragment.T3OpenPassPayGuidePresenter
import com.briletia.passenger.wallet.fragment.T3OpenPassPayPresenter
import com.briletia.passenger.wallet.fragment.WalletBalancePresenter
import com.t3.passenger.webview.WebViewPresenter
import com.t3.passenger.webview.dialog.AuthenticationMethodDialogPresenter
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import enterprise.schedule.carapply.CarApplyScheduleFragment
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
        entry<ExpressCyneTiaActivity> { it.presenter = ExpressCyneTiaPresenter(it) },
        entry<SeltaNoFragment> { it.presenter = SeltaNoPresenter(it) },
        entry<ReturnTripFragment> { it.presenter = ReturnTripSelectPresenter(it) },
        entry<valuation.department.dialog.DepartmentListDialog> { it.presenter = com.briletia.passenger.module.valuation.home.department.DepartmentListDialogPresenter(it) },
        entry<PassActivity> { it.presenter = PassengerPresenter(it) },
        entry<NotPayOrderFragment> { it.presenter = NotPayOrderPresenter(it) },
        entry<GoingOrderFragment> { it.presenter = GoingOrderPresenter(it) },
        entry<PersonActivity> { it.presenter = PersonPresenter(it) },
        entry<T3AccountInfoActivity> { it.presenter = T3AccountInfoPresenter(it) },
        entry<T3ContactActivity> { it.presenter = T3ContactPresenter(it) },
        entry<T3ContactDetailActivity> { it.presenter = T3ContactDetailPresenter(it) },
        entry<T3ProblemValidateActivity> { it.presenter = T3ProblemValidatePresenter(it) },
        entry<AuthenticationMethodFragment> { it.presenter = AuthenticationMethodPresenter(it) },
        entry<VerifyInfoFragment> { it.presenter = VerifyInfoPresenter(it) },
        entry<VerifyBankCardFragment> { it.presenter = VerifyBankCardPresenter(it) },
        entry<VerifyGuideFragment> { it.presenter = VerifyGuidePresenter(it) },
        entry<ContactAddFragment> { it.presenter = T3ContactAddPresenter(it) },
        entry<ProblemListDialog> { it.presenter = T3ProblemValidateDialogPresenter(it) },
        entry<ElderlyOrderDetailActivity> { },
        entry<ElderlyDetailFragment> { it.presenter = ElderlyDetailPresenter(it) },
        entry<ElderlyDetailGoingFragment> { it.presenter = ElderlyDetailGoingPresenter(it); it.extendDelegate = com.briletia.elderly.business.detail.base.ElderlyDetailDelegate() },
        entry<ElderlyAnswerFragment> { it.presenter = ElderlyDetailAnswerPresenter(it); it.extendDelegate = com.briletia.elderly.business.detail.base.ElderlyDetailDelegate() },
        entry<ElderlyCancelFragment> { it.presenter = ElderlyCancelPresenter(it); it.extendDelegate = com.briletia.elderly.business.detail.base.ElderlyDetailDelegate() },
        entry<ElderlyCompleteFragment> { it.presenter = ElderlyCompletePresenter(it); it.extendDelegate = com.briletia.elderly.business.detail.base.ElderlyDetailDelegate() },
        entry<ElderlyWaitPaymentFragment> { it.presenter = ElderlyWaitPaymentPresenter(it); it.extendDelegate = com.briletia.elderly.business.detail.base.ElderlyDetailDelegate() },
        entry<ElderlyAdvancePaymentActivity> { it.presenter = ElderlyAdvancePaymentActivityPresenter(it) },
        entry<ElderlyCyneTiaActivity> { it.presenter = ElderlyCyneTiaPresenter(it) },
        entry<ElderlyFastCallFragment> { it.presenter = ElderlyHomePresenterV2(it) },
        entry<ExactlyCallFragment> { it.presenter = ElderlyExactlyCallPresenter(it) },
        entry<ElderlyCallFragment> { it.presenter = ElderlyCallPresenter(it) },
        entry<SctxMapFragment> { },
        entry<CallWaitMapFragment> { it.presenter = CallMapPresenter(it) },
        entry<EnterpriseMainFragment> { it.presenter = EnterpriseMainPresenter(it) },
        entry<EnterpriseHomeActivity> { },
        entry<EnterpriseFragment> { it.presenter = EnterprisePresenter(it) },
        entry<EnterpriseHomeControlsFragment> { it.presenter = EnterpriseHomeControlsPresenter(it) },
        entry<ApplyCarFragment> { it.presenter = ApplyCarPresenter(it) },
        entry<ApprovePeopleFragment> { it.presenter = ApprovePeoplePresenter(it) },
        entry<DepartmentListDialog> { it.presenter = DepartmentListDialogPresenter(it) },
        entry<PersonInfoDetailActivity> { it.presenter = PersonInfoDetailPresenter(it) },
        entry<WorkListDialog> { it.presenter = PersonWorkDialogPresenter(it) },
        entry<T3SettingActivity> { it.presenter = T3SettingPresenter(it) },
        entry<AccountSecurityFragment> { it.presenter = AccountSecurityPresenter(it) },
        entry<SetNewMobileFragment> { it.presenter = AccountModifyMobilePresenter(it) },
        entry<CancelAccountFragment> { it.presenter = CancelAccountPresenter(it) },
        entry<UnCancelAccountFragment> { it.presenter = UnCancelAccountPresenter(it) },
        entry<CancelCaptchaFragment> { it.presenter = CancelCaptchaPresenter(it) },
        entry<CancelVerifySmsFragment> { it.presenter = CancelVerifySmsCodePresenter(it) },
        entry<PrivacySettingView> { it.presenter = T3PrivacyPresenter(it) },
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
        // Screens of the later modules (order, call, address, pay, wallet, business, chat, safety)
        entry<OrderRecallActivity> { it.presenter = OrderRecallPresenter(it) },
        entry<ExpressPassActivity> { it.presenter = ExpressPassengerPresenter(it) },
        entry<NewScheduleActivity> { },
        entry<TripFragment> { it.presenter = TripPresenter(it) },
        entry<CouponCenterDialog> { it.presenter = CouponCenterDialogPresenter(it) },
        entry<ExpressCallConfirmFragment> { it.presenter = ExpressCallPresenter(it) },
        entry<DetainmentDialog> { it.presenter = DetainmentPopPresent(it) },
        entry<WechatPayGuideDialog> { it.presenter = WechatPayGuidePresenter(it) },
        entry<ChangeAddressFragment> { val p = T3ChangeAddressPresenter(it, AddressManager()); it.presenter = p; it.changeAddressPresenter = p },
        entry<CarApplyScheduleFragment> { it.presenter = EnterpriseCarApplyPresenter(it) },
        entry<ApplyDetailFragment> { it.presenter = ApplyDetailPresenter(it) },
        entry<CrossAccountOrderActivity> { it.presenter = CrossAccountOrderPresenter(it) },
        entry<T3CyneTiaActivity> { it.presenter = T3CyneTiaPresenter(it) },
        entry<CyneTiaActivity> { it.presenter = CyneTiaPresenter(it) },
        entry<PassengerHistoryActivity> { it.presenter = PassengerHistoryPresenter(it) },
        entry<PassengerContactFragment> { it.presenter = PassengerContactPresenter(it) },
        entry<PassengerConfirmFragment> { it.presenter = PassengerContactConfirmPresenter(it) },
        entry<CharteredPaymentFragment> { it.presenter = CharteredPaymentPresenter(it); it.extendDelegate = CharteredDetailDelegate() },
        entry<CharteredAdvancePayDialog> { it.presenter = CharteredPrePayPresenter(it) },
        entry<ElderlyPaymentFragment> { it.presenter = ElderlyPaymentPresenter(it); it.extendDelegate = ElderlyDetailDelegate() },
        entry<EnterprisePayFragment> { it.presenter = EnterprisePayPresenter(it) },
        entry<EnterpriseAdvancePayFragment> { it.presenter = EnterpriseAdvancePayPresenter(it).apply { payRepository = CashierState() } },
        entry<MallPaymentActivity> { it.presenter = MallPaymentPresenter(it) },
        entry<WalletTripFragment> { it.presenter = WalletBalancePresenter(it) },
        entry<OpenPassPayFragment> { it.presenter = T3OpenPassPayPresenter(it) },
        entry<OpenPassGuideFragment> { it.presenter = T3OpenPassPayGuidePresenter(it) },
        entry<TbSettingFragment> { it.presenter = SettingTbPresenter(it) },
        entry<ServiceRemindFragment> { it.presenter = T3ServiceRemindPresenter(it) },
        entry<NewsContentFragment> { it.presenter = T3NewsContentPresenter(it) },
        entry<NewsMessageFragment> { val p = NewsMessagePresenter(it); it.presenter = p; it.presenter2 = p },
        entry<T3ChatActivity> { it.presenter = T3ChatPresenter(it) },
        entry<T3SafeActivity> { it.presenter = T3SafePresenter(it) },
        entry<T3SafeVideoAuthListActivity> { },
        entry<VideoListFragment> { it.presenter = T3SafeVideoPresenter(it) },
        entry<T3SafeVideoDetailActivity> { it.presenter = T3SafeVideoDetailPresenter(it) },
        entry<AddressServiceImpl> { it.repository = AddressManager() },
        entry<SetAddressSelectMapActivity> { it.presenter = SetAddressSelectMapPresenter(it, AddressManager()) },
        entry<SmartPointMapFragment> { it.presenter = SmartPointMapPresenter(LocationRepository(), it) },
        entry<SelectMapAddressFragment> { it.presenter = SelectMapAddressPresenter(it, AddressManager()) },
        entry<CommonAddressFragment> { it.presenter = CommonAddressPresenter(it, AddressManager()) },
        entry<SelectCityFragment> { it.presenter = T3SelectCityPresenter(it, AddressManager()) },
        entry<SelectHotCityFragment> { it.presenter = SelectHotCityPresenter(it, AddressManager()) },
        entry<CommonAddressFragment2> { it.presenter = ElderlyCommonAddressPresenter(it) },
        entry<SelectOriginFragment> { it.presenter = SelectOriginPresenter(it, AddressManager()) },
        entry<SelectOriginElderlyFragment> { it.presenter = SelectOriginElderlyPresenter(it, AddressManager()) },
        entry<SelectMiteRenFragment> { it.presenter = SelectMiteRenPresenter(it, AddressManager()) },
        entry<SelectDestFragmentV2> { it.presenter = SelectDestPresenterV2(it, AddressManager()) },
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
