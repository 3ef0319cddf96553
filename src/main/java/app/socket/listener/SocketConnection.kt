/*
 * Carries a socket client's six operations across a Binder so one process can drive a client that
 * lives in another. ServiceStub is the receiving side: onTransact matches a numeric code, checks
 * the descriptor token, reads the arguments in the order they were written, calls the abstract
 * method a subclass implements, and writes a success header plus any result.
 * RemoteSocketClientProxy is the sending side: it writes the token and arguments into pooled
 * parcels, blocks in transact, reads the header and result, then recycles both parcels. Codes 1 to
 * 6, the descriptor and the argument order must match exactly on both sides, or calls fail or read
 * the wrong data.
 */
package app.socket.listener

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import message.config.SocketOptions

/**
 * Callers use this type the same way whether it is backed by a local stub or by a proxy, and every
 * operation may throw RemoteException.
 */
interface SocketConnection : IInterface {
    abstract class ServiceStub : Binder(), SocketConnection {
        init {
            // Registering this object under the descriptor lets queryLocalInterface with the same
            // string return it in-process, so same-process callers skip marshalling.
            this.attachInterface(this, "com.t3.socket.IT3SocketClient")
        }

        @Throws(RemoteException::class)
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Unknown codes fall through to super.onTransact after the when block.
            when (code) {
                1/*com.t3.socket.IT3SocketClient.TRANSACTION_pushMessage*/ -> {
                    // Throws SecurityException when the token the sender wrote with
                    // writeInterfaceToken differs from the descriptor, so a parcel meant for
                    // another interface is rejected before any argument is read.
                    data.enforceInterface("com.t3.socket.IT3SocketClient")
                    val msg = data.readString()
                    // The sender writes 1 followed by the options body, or 0 alone for null, so a
                    // leading 0 yields a null config and nothing more is read.
                    val config: SocketOptions? = if (0 != data.readInt()) {
                        SocketOptions.CREATOR.createFromParcel(data)
                    } else {
                        null
                    }
                    // A null string in the parcel makes msg!! throw before pushMessage runs.
                    this.pushMessage(msg!!, config)
                    // The proxy's readException returns normally only when it sees this success
                    // header.
                    reply!!.writeNoException()
                    return true
                }

                2/*com.t3.socket.IT3SocketClient.TRANSACTION_disconnect*/ -> {
                    data.enforceInterface("com.t3.socket.IT3SocketClient")
                    this.disconnect()
                    reply!!.writeNoException()
                    return true
                }

                3/*com.t3.socket.IT3SocketClient.TRANSACTION_reConnect*/ -> {
                    data.enforceInterface("com.t3.socket.IT3SocketClient")
                    this.reConnect()
                    reply!!.writeNoException()
                    return true
                }

                4/*com.t3.socket.IT3SocketClient.TRANSACTION_encodeMessage*/ -> {
                    data.enforceInterface("com.t3.socket.IT3SocketClient")
                    val msg = data.readString()
                    val method = data.readString()
                    val _result = this.encodeMessage(msg!!, method!!)
                    reply!!.writeNoException()
                    // The result follows the header, matching the proxy's readException then
                    // readString order.
                    reply.writeString(_result)
                    return true
                }

                5/*com.t3.socket.IT3SocketClient.TRANSACTION_registerListener*/ -> {
                    data.enforceInterface("com.t3.socket.IT3SocketClient")
                    // readStrongBinder may yield null, and listener!! then throws before
                    // registerListener runs.
                    val binder = data.readStrongBinder()
                    var listener: BusinessListener? = null
                    if (binder != null) {
                        // Use the local listener when in-process, otherwise wrap the remote binder
                        val iin = binder.queryLocalInterface("com.t3.socket.IT3SocketBusinessListener")
                        // In-process the binder is the listener object itself, while cross-process
                        // it is wrapped so calls on it become transactions.
                        listener = if (iin != null && iin is BusinessListener) {
                            iin
                        } else {
                            BusinessListener.BusinessListenerStub.BusinessListenerProxy(binder)
                        }
                    }
                    this.registerListener(listener!!)
                    reply!!.writeNoException()
                    return true
                }

                6/*com.t3.socket.IT3SocketClient.TRANSACTION_isConnected*/ -> {
                    data.enforceInterface("com.t3.socket.IT3SocketClient")
                    val _result = this.isConnected
                    reply!!.writeNoException()
                    // A boolean travels as 1 or 0, and the proxy treats any nonzero int as true.
                    reply.writeInt(if (_result) 1 else 0)
                    return true
                }

                1598968902/*INTERFACE_TRANSACTION*/ -> {
                    // Answers the descriptor query with the bare string, without token check or
                    // success header.
                    reply!!.writeString("com.t3.socket.IT3SocketClient")
                    return true
                }
            }
            // super.onTransact handles the remaining system codes and returns false for codes it
            // does not know.
            return super.onTransact(code, data, reply, flags)
        }

        override fun asBinder(): IBinder {
            // Returning the stub itself means writing it into a parcel sends this object's binder.
            return this
        }

        /**
         * Each call marshals into a transaction on remote and blocks until the reply arrives,
         * because noFlags makes it two-way.
         */
        class RemoteSocketClientProxy(var remote: IBinder) : SocketConnection {
            override fun pushMessage(msg: String, config: SocketOptions?) {
                // Parcels come from a pool, and the finally block returns both even when transact
                // or readException throws.
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.t3.socket.IT3SocketClient")
                    data.writeString(msg)
                    // Encodes a null config as a lone 0 so the receiver knows not to read an
                    // options body.
                    if (config != null) {
                        data.writeInt(1)
                        config.writeToParcel(data, 0)
                    } else {
                        data.writeInt(0)
                    }
                    if (!remote.transact(
                            1/*com.t3.socket.IT3SocketClient.TRANSACTION_pushMessage*/,
                            data,
                            reply,
                            noFlags
                        )
                    ) {
                        val _status: Int = ServiceStub.unhandledTransaction
                    }
                    // Throws here if the reply holds an exception header instead of success.
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun disconnect() {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.t3.socket.IT3SocketClient")
                    if (!remote.transact(
                            2/*com.t3.socket.IT3SocketClient.TRANSACTION_disconnect*/,
                            data,
                            reply,
                            noFlags
                        )
                    ) {
                        val _status: Int = ServiceStub.unhandledTransaction
                    }
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun reConnect() {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.t3.socket.IT3SocketClient")
                    if (!remote.transact(
                            3/*com.t3.socket.IT3SocketClient.TRANSACTION_reConnect*/,
                            data,
                            reply,
                            noFlags
                        )
                    ) {
                        val _status: Int = ServiceStub.unhandledTransaction
                    }
                    // Reconnect carries no arguments, so the reply holds only the header.
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun encodeMessage(msg: String, messageType: String): String? {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.t3.socket.IT3SocketClient")
                    data.writeString(msg)
                    data.writeString(messageType)
                    if (!remote.transact(
                            4/*com.t3.socket.IT3SocketClient.TRANSACTION_encodeMessage*/,
                            data,
                            reply,
                            noFlags
                        )
                    ) {
                        val _status: Int = ServiceStub.unhandledTransaction
                    }
                    reply.readException()
                    // May return null if the receiver wrote a null result.
                    return reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun registerListener(listener: BusinessListener) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.t3.socket.IT3SocketClient")
                    // The listener must be a BusinessListenerStub, or the cast throws
                    // ClassCastException before anything is sent.
                    data.writeStrongBinder(listener as BusinessListener.BusinessListenerStub)
                    if (!remote.transact(
                            5/*com.t3.socket.IT3SocketClient.TRANSACTION_registerListener*/,
                            data,
                            reply,
                            noFlags
                        )
                    ) {
                        val _status: Int = ServiceStub.unhandledTransaction
                    }
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            /**
             * Each read of this property is a full round trip to the remote process.
             */
            override val isConnected: Boolean
                get() {
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("com.t3.socket.IT3SocketClient")
                        if (!remote.transact(
                                6/*com.t3.socket.IT3SocketClient.TRANSACTION_isConnected*/,
                                data,
                                reply,
                                noFlags
                            )
                        ) {
                            val _status: Int = ServiceStub.unhandledTransaction
                        }
                        reply.readException()
                        return 0 != reply.readInt()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                }

            override fun asBinder(): IBinder {
                // Returning the wrapped binder means passing the proxy on forwards the original
                // remote object, not a proxy of a proxy.
                return remote
            }
        }

        companion object {
            /**
             * Zero flags make transact a synchronous call with a reply parcel, which the stub
             * relies on when it dereferences reply.
             */
            const val noFlags: Int = 0

            @JvmField
            val unhandledTransaction: Int = 0
        }
    }

    @Throws(RemoteException::class)
    fun pushMessage(msg: String, config: SocketOptions?)

    @Throws(RemoteException::class)
    fun disconnect()

    @Throws(RemoteException::class)
    fun reConnect()

    /**
     * May return null when the remote side yields a null string.
     */
    @Throws(RemoteException::class)
    fun encodeMessage(msg: String, messageType: String): String?

    @Throws(RemoteException::class)
    fun registerListener(listener: BusinessListener)

    @get:Throws(RemoteException::class)
    val isConnected: Boolean
}
