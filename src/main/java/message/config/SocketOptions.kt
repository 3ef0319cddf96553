package message.config

import android.os.Parcel
import android.os.Parcelable

/**
 * Socket connection settings passed from the app to the socket service over the binder: server
 * address, heartbeat interval, timeout and reconnect limits (in heartbeat ticks), whether to use
 * the self-signed TLS setup, and the retry/timeout of sent messages.
 */
class SocketOptions(
    val ip: String,
    val port: Int,
    val pingInterval: Int,
    val maxTimeout: Int,
    var maxReconnect: Int,
    val isSelfSigned: Boolean,
    val primarySetting: Int,
    val secondarySetting: Int
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ip)
        dest.writeInt(port)
        dest.writeInt(pingInterval)
        dest.writeInt(maxTimeout)
        dest.writeInt(maxReconnect)
        dest.writeInt(if (isSelfSigned) 1 else 0)
        dest.writeInt(primarySetting)
        dest.writeInt(secondarySetting)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SocketOptions> {
            override fun createFromParcel(parcel: Parcel): SocketOptions = SocketOptions(parcel)

            override fun newArray(size: Int): Array<SocketOptions?> = arrayOfNulls(size)
        }
    }
}
