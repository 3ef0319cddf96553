/*
 * A screen, marked deprecated, where the user picks a real-name verification method and sees that
 * method's form below the choice. On setup it finds its views, asks the presenter to fetch the
 * supported methods while a loading indicator shows, and sends taps on the choice row to
 * VerifyGuideDialogClick. setVerifyMethod turns a chosen item into a VerifyMethod and swaps the
 * child page in fl_verify_content. certificationSupports starts empty and is exposed as a field
 * and through two getters.
 */
package com.briletia.passenger.usercenter.person.realname

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.bankcard.ocr.VerifyBankCardFragment
import app.mvp.lifecycle.SinglePresenterActivity
import com.briletia.componentusercenter.R
import f.k.d.q.g.realname.VerifyGuideDialogClick
import f.k.d.q.g.realname.VerifyInfoFragment
import guard.GuardState

@Deprecated("")
class VerifyGuideFragment : SinglePresenterActivity<VerifyGuidePresenter>() {
    @JvmField
    var certificationSupports:MutableList<CertificationSupportsEntity> = ArrayList<CertificationSupportsEntity>()
    /**
     * Stays FACE until setVerifyMethod receives a known item id.
     */
    private var verifyMethod = VerifyMethod.FACE
    private lateinit var realNameChooseLayout:RelativeLayout
    override fun getLayoutId(): Int {
        return R.layout.fragment_verfiy_guide_layout
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        checkGuard()
        checkGuard()
        // requireView() throws IllegalStateException when no view exists yet, so these lookups
        // must run in initView2 or later.
        realNameChooseLayout = requireView().findViewById(R.id.rl_realName_Choose)
        val idVerify = requireView().findViewById<TextView>(R.id.tv_choose_id)

        // The `!!` throws if the presenter is not yet set. The reply arrives later through
        // VerifyGuideCallback.
        presenter!!.getCertificationSupports()
        showLoading()
        checkGuard()

        realNameChooseLayout.setOnClickListener(VerifyGuideDialogClick(this))

    }

    fun getCertificationSupports(): MutableList<CertificationSupportsEntity> {
        checkGuard()
        return certificationSupports
    }

    /**
     * Item ids 1, 2 and 3 map to FACE, BANKCARD and ALI. Any other id keeps the current method,
     * but the page is still rebuilt. For example, itemId 2 puts a VerifyBankCardFragment in place.
     */
    fun setVerifyMethod(itemId: Int) {
        checkGuard()
        if(itemId == 1){
            verifyMethod = VerifyMethod.FACE
        }else if(itemId == 2){
            verifyMethod = VerifyMethod.BANKCARD
        }else if(itemId == 3){
            verifyMethod = VerifyMethod.ALI
        }
        notifyChanged()
    }
    private fun notifyChanged(){
        checkGuard()
        // The chosen method's own form shows below the choice: the bank card check for BANKCARD,
        // the name and id form (read by the face or Alipay check) otherwise.
        val page: Fragment = if (verifyMethod == VerifyMethod.BANKCARD) {
            VerifyBankCardFragment()
        } else {
            // Storing the method with putSerializable works because VerifyMethod implements
            // Serializable.
            VerifyInfoFragment().apply { arguments = Bundle().apply { putSerializable("VERIFY_METHOD", verifyMethod) } }
        }
        // commitAllowingStateLoss lets the swap go through even after state was saved, but the
        // swap can be lost if that state is restored.
        childFragmentManager.beginTransaction().replace(R.id.fl_verify_content, page).commitAllowingStateLoss()
    }

    // Reports to the guard while its mode is "0".."4", otherwise clears the guard's reporter.
    private fun checkGuard() {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }

    companion object {
        /**
         * Static accessor that returns the same list instance as the fragment's field, not a copy.
         */
        @JvmStatic
        fun getCertificationSupports(fragment: VerifyGuideFragment): MutableList<CertificationSupportsEntity> {
            return fragment.certificationSupports
        }
    }

   /**
    * Serializable so a value can travel in a Bundle. setVerifyMethod never selects WECHAT.
    */
   enum class VerifyMethod:java.io.Serializable{
        WECHAT,ALI,FACE,BANKCARD
    }
}
