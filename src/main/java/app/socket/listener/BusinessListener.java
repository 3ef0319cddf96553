/*
 * Carries a cross-process callback contract over Android Binder: message and push deliveries, a
 * kicked notice, and two string queries. The nested stub runs in the implementing process. It
 * checks the interface token, unpacks arguments in the order they were written and calls the
 * abstract methods. The proxy runs in the calling process. It packs arguments into a Parcel, sends
 * them synchronously through the remote binder and reads the reply. Both sides must agree on the
 * descriptor, each transaction code and the order of every write and read, or arguments arrive
 * shifted or are routed to the wrong method.
 */
package app.socket.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for socket business callbacks.
 **/
public interface BusinessListener extends IInterface {

    void onMessage(String json) throws RemoteException;

    /**
     * The four strings travel in this parameter order, and the stub reads them back in the same
     * sequence.
     */
    void onPush(String json, String serverSign, String value, String extra) throws RemoteException;

    void onKicked() throws RemoteException;

    /**
     * The two query methods are the only calls that return a value; their reply holds the
     * exception header first and the string after it.
     */
    String getClientId() throws RemoteException;

    String getSessionToken() throws RemoteException;


    /**
     * Receiving side: subclasses implement the five methods, and this class turns incoming
     * transactions into calls on them.
     */
    abstract class BusinessListenerStub extends Binder implements BusinessListener {

        private static final String DESCRIPTOR = "com.t3.socket.IT3SocketBusinessListener";
        /**
         * Zero asks for an ordinary two-way call in which the caller blocks until the reply
         * arrives.
         */
        public static final int FLAG_NONE = 0;

        /**
         * Codes 1 to 5 select the method, and the proxy sends these same constants, so renumbering
         * one side alone would call the wrong method.
         */
        static final int TRANSACTION_onMessage = 1;
        static final int TRANSACTION_onPush = 2;
        static final int TRANSACTION_onKicked = 3;
        static final int TRANSACTION_getSessionToken = 4;
        static final int TRANSACTION_getClientId = 5;

        public BusinessListenerStub() {
            // Registering the descriptor lets a same-process lookup get this object directly
            // instead of going through a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query by returning the interface name.
                case  INTERFACE_TRANSACTION:

                    reply.writeString("com.t3.socket.IT3SocketBusinessListener");
                    return true;
                case  TRANSACTION_onMessage:

                    // enforceInterface throws a SecurityException when the token at the head of
                    // the parcel does not match, so no argument is read for a mismatched caller.
                    data.enforceInterface("com.t3.socket.IT3SocketBusinessListener");
                    String content = data.readString();
                    this.onMessage(content);
                    // Writes the no-exception header that the proxy's readException consumes
                    // before anything else.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPush:

                    data.enforceInterface("com.t3.socket.IT3SocketBusinessListener");
                    String json = data.readString();
                    String serverSign = data.readString();
                    String value = data.readString();
                    String extra = data.readString();
                    this.onPush(json, serverSign, value, extra);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onKicked:

                    data.enforceInterface("com.t3.socket.IT3SocketBusinessListener");
                    this.onKicked();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getClientId:

                    data.enforceInterface("com.t3.socket.IT3SocketBusinessListener");
                    String t = this.getClientId();
                    reply.writeNoException();
                    // The string follows the header, matching the proxy's order of readException
                    // and then readString.
                    reply.writeString(t);
                    return true;
                case TRANSACTION_getSessionToken:

                    data.enforceInterface("com.t3.socket.IT3SocketBusinessListener");
                    String s = this.getSessionToken();
                    reply.writeNoException();
                    reply.writeString(s);
                    return true;
                default:
                    // Unknown codes go to Binder, which handles its own built-in transactions and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flag);
            }
        }



        /**
         * Calling side: wraps a remote binder and turns each interface method into one synchronous
         * transaction.
         */
        public static class BusinessListenerProxy implements BusinessListener {

            public IBinder remote;

            public BusinessListenerProxy(IBinder b) {
                remote = b;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onMessage(String json) throws RemoteException {

                // Parcels come from a shared pool and go back through recycle in the finally
                // block, even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.t3.socket.IT3SocketBusinessListener");
                    _data.writeString(json);
                    remote.transact(TRANSACTION_onMessage, _data, _reply, FLAG_NONE);
                    // Rethrows in this process an exception that the remote side recorded in the
                    // reply.
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onPush(String json, String serverSign, String value, String extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.t3.socket.IT3SocketBusinessListener");
                    _data.writeString(json);
                    _data.writeString(serverSign);
                    _data.writeString(value);
                    _data.writeString(extra);
                    remote.transact(TRANSACTION_onPush, _data, _reply, FLAG_NONE);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onKicked() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.t3.socket.IT3SocketBusinessListener");
                    remote.transact(TRANSACTION_onKicked, _data, _reply, FLAG_NONE);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getClientId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken("com.t3.socket.IT3SocketBusinessListener");
                    remote.transact(TRANSACTION_getClientId, _data, _reply, FLAG_NONE);
                    _reply.readException();
                    // A null string written by the stub reads back as null here.
                    result = _reply.readString();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSessionToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken("com.t3.socket.IT3SocketBusinessListener");
                    remote.transact(TRANSACTION_getSessionToken, _data, _reply, FLAG_NONE);
                    _reply.readException();
                    result = _reply.readString();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
