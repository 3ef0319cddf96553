/*
 * Shows a guide dialog in one of two layouts, chosen by hasAuth, and routes all three button
 * clicks to WxPayGuideClickListener. That listener reads guideHandler, so a caller sets
 * guideHandler before the user can click.
 */
package app.valuation.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.valuation.R

class WxPayGuideDialog(context: Context, hasAuth: Boolean) :
    ExSweetAlertDialog(context, R.layout.dialog_wxpay_open_guide) {
    var showAuth: Boolean = false

    lateinit var tipsView: TextView
    lateinit var authView: TextView
    lateinit var openWxView: TextView

    lateinit var dismissView: View

    lateinit var authBackground: View
    lateinit var noAuthBackground: View

    var guideHandler: DialogMarker? = null

    init {
        // The auth prompt appears only when hasAuth is false, which makes showAuth true.
        showAuth = hasAuth.not()
    }

    /**
     * Views are bound here and not in init, so reading the lateinit fields before the dialog is
     * created throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openWxView = findViewById(R.id.tv_open_wx)
        tipsView = findViewById(R.id.tv_tips)
        authView = findViewById(R.id.tv_auth)
        dismissView = findViewById(R.id.dismiss)
        authBackground = findViewById(R.id.bg_bottom_auth)
        noAuthBackground = findViewById(R.id.bg_bottom_no_auth)
        openWxView.setOnClickListener(WxPayGuideClickListener(this))
        authView.setOnClickListener(WxPayGuideClickListener(this))
        dismissView.setOnClickListener(WxPayGuideClickListener(this))
        // When showAuth is true, the auth button, tips and auth background are shown and the other
        // background is hidden. When it is false, the reverse happens.
        if (showAuth) {
            authView.visibility = View.VISIBLE
            tipsView.visibility = View.VISIBLE
            authBackground.visibility = View.VISIBLE
            noAuthBackground.visibility = View.GONE
        } else {
            tipsView.visibility = View.GONE
            authView.visibility = View.GONE
            authBackground.visibility = View.GONE
            noAuthBackground.visibility = View.VISIBLE
        }
    }

}
