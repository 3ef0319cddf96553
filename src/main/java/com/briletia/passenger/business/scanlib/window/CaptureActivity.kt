package com.briletia.passenger.business.scanlib.window

/**
 * Capture window of the scan library; its error callback reads INITIAL_FLAG.
 */
class CaptureActivity {
    companion object {
        const val INITIAL_FLAG = 0
    }
}
