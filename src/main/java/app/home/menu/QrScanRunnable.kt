/*
 * Runnable that opens the QR code scan route; its single shared instance is posted with a delay.
 */
package app.home.menu

import com.alibaba.android.arouter.launcher.ARouter
import guard.PendingRequestHolder

class QrScanRunnable : Runnable {
    override fun run() {
        PendingRequestHolder.unBlockAndReturn()
        ARouter.getInstance().build("/qr_code_scan/home").navigation()
    }

    companion object {
        @JvmField
        val INSTANCE: QrScanRunnable = QrScanRunnable()
    }
}
