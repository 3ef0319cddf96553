/*
 * Success handler for loading the current contact: it takes the PassengerVO and builds the display
 * name and a masked mobile. When the presenter still has a view, it runs the CallbackRegistry gate
 * and writes both strings into the confirm fragment's card view.
 */
package app.passenger.contact

import android.text.TextUtils
import app.log.logDefault
import app.util2.PhoneUtil
import com.briletia.passenger.base.entity.vo.PassengerVO
import com.briletia.passenger.business.passenger.PassengerContactConfirmPresenter
import io.reactivex.functions.Consumer
import monitor.CallbackRegistry

/**
 * 描　述：获取当前联系人成功响应处理器
 */
internal class ContactInfoConsumer(private val presenter: PassengerContactConfirmPresenter) :
    Consumer<Any> {

    /**
     * A null value passes the cast and makes the method do nothing.
     */
    override fun accept(o: Any?) {
        // 获取返回对象
        val contact: PassengerVO? = o as PassengerVO?

        // 打印联系人
        if (null != contact) {
            // Logs only that a contact arrived; its name and mobile stay out of the log.
            logDefault("PassengerContactPresenter", "初始化联系人")

            // 拼接联系人姓名
            val name: String = if (TextUtils.isEmpty(contact.name)) {
                ""
            } else {
                "${contact.name}  "
            }
            // 掩码联系人手机号
            val mobile: String = PhoneUtil.maskPhone(contact.mobile!!)

            // 获取联系人确认页面
            if (null != presenter.view) {
                // The view must be a PassengerConfirmFragment; any other view type throws
                // ClassCastException here.
                val fragment: PassengerConfirmFragment =
                    presenter.view as PassengerConfirmFragment
                // 模式有效时上报，否则清除回调
                if (CallbackRegistry.callback != null) {
                    when (CallbackRegistry.mode) {
                        "0", "1", "2", "3", "4" -> CallbackRegistry.callback?.report(arrayOf(1))
                        else -> synchronized(CallbackRegistry.lock) {
                            CallbackRegistry.callback = null
                        }
                    }
                }
                // A present name gets two trailing spaces, so "Amy" shows as "Amy  "; a null or
                // empty name shows as an empty string.
                fragment.cardView.nameText!!.text = name
                fragment.cardView.phoneText!!.text = mobile
            }
        }
    }

}
