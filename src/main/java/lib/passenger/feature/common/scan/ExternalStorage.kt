package lib.passenger.feature.common.scan

import android.os.Environment

/** Where the primary external storage volume is mounted. */
object ExternalStorage {
    /** The primary volume's root directory, ending with "/". */
    val ROOT_PATH: String
        get() = Environment.getExternalStorageDirectory().toString() + "/"
}
