/*
 * Contract for fragments that handle back presses; it also extends NetChangeListener.
 */
package app.back

import app.common.NetChangeListener

interface BackPressible : NetChangeListener {
    /**
     * @return 是否已处理
     */
    fun onBackPressedImpl(): Boolean
}
