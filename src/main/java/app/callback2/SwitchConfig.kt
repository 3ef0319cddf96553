/*
 * Exposes two string settings backed by Preference delegates, keyed "business.switch" and
 * "business.switch2", defaulting to empty.
 */
package app.callback2

import com.t3.common.delegate.Preference

/**
 * Switch Config
 */
object SwitchConfig {

    // 业务开关
    @JvmStatic
    var switchInfo: String by Preference("business.switch", "", "business.setting")

    @JvmStatic
    var switchInfo2: String by Preference("business.switch2", "", "business.setting")

}
