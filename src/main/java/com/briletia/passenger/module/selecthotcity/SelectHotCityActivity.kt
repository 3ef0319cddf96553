/*
 * Hosts the hot-city selection screen. onCreate inflates the layout, sets up the status bar and
 * network tip view, then adds a SelectHotCityFragment into fragment_container, passing along the
 * launching intent's extras. Each lifecycle entry point first runs checkGuardState, which either
 * reports to or drops the shared GuardState listener.
 */
package com.briletia.passenger.module.selecthotcity

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.BaseActivity

import app.common.AppCommonUtils
import app.common.ScreenUtils2

import guard.GuardState

@Route(path = "/select_hot_city/home")
class SelectHotCityActivity : BaseActivity() {
  override fun finish() {
    checkGuardState()
    super.finish()
    // Called after super.finish() so the slide_out_up exit animation takes the place of the
    // default transition.
    overridePendingTransition(R.anim.anim_no, R.anim.slide_out_up)
  }

  fun getContentFragment(): Fragment {
    val extras = intent.extras
    checkGuardState()
    return SelectHotCityFragment().apply {
      // If the intent carries no extras, the fragment's arguments stay null.
      arguments = extras
    }
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    checkGuardState()
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    checkGuardState()
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_address)
    ScreenUtils2.setupStatusBar(this, true, true)
    addNetTipViewAfterSetContentView()
    AppCommonUtils.addFragment(this, getContentFragment(), R.id.fragment_container)
  }

  /**
   * 检查全局状态：模式为"0"~"4"时上报，否则清空监听
   */
  private fun checkGuardState() {
    if (GuardState.listener != null) {
      // Only the exact strings "0" to "4" cause a report. Any other mode clears the listener under
      // GuardState.lock, so later checks do nothing until it is set again.
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.listener?.report(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.listener = null
        }
      }
    }
  }
}
