/*
 * Binder plumbing for a one-method callback: Stub receives a send transaction and unpacks it,
 * while Proxy packs a call into a Parcel for a callback in another process. asInterface picks
 * between them, so a caller only ever holds an ICallback. Both sides must agree on the descriptor,
 * the transaction code and the write order: token, int code, then a 1 or 0 flag followed by the
 * Bundle when present.
 */
package app.parcel;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 回调接口（AIDL: void send(int code, in Bundle data)）
 */
public interface ICallback extends IInterface {

    void send(int code, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements ICallback {
        private static final String DESCRIPTOR = "app.parcel.ICallback";
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor here lets queryLocalInterface return this very object
            // within its own process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself is returned and calls skip parcelling; otherwise
            // a Proxy wraps the remote binder.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICallback) {
                return (ICallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_send) {
                data.enforceInterface(DESCRIPTOR);
                int resultCode = data.readInt();
                // A flag of 0 means the caller passed null, so no Bundle is read from the parcel.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                send(resultCode, bundle);
                reply.writeNoException();
                return true;
            }
            // Other codes, such as the interface-descriptor query, go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void send(int code, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a blocking two-way call; readException rethrows an
                    // exception the receiving side wrote into the reply.
                    remote.transact(TRANSACTION_send, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
