/*
 * Binder client for a remote identifier service that exposes isSupported and getOAID. asInterface
 * returns null for a null binder. It returns the in-process object when queryLocalInterface finds
 * one implementing this interface, and otherwise a Proxy around the binder. Each Proxy method
 * marshals only the interface token and transacts synchronously. It then reads the remote
 * exception status before the result, and recycles both parcels in finally.
 */
package oaid.bun;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BunIdInterface extends IInterface {
    boolean isSupported() throws RemoteException;

    String getOAID() throws RemoteException;

    public static abstract class Stub extends Binder implements BunIdInterface {
        public static BunIdInterface asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface iin = binder.queryLocalInterface("com.bun.lib.MsaIdInterface");
            if (iin != null && iin instanceof BunIdInterface) {
                return (BunIdInterface) iin;
            }
            return new Proxy(binder);
        }

        public static BunIdInterface getDefault() {
            return Proxy.sDefault;
        }

        public static class Proxy implements BunIdInterface {
            public IBinder remote;

            public Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // The literal codes 1 and 3 used by isSupported and getOAID must match the
                    // service's table. Code 1 equals FIRST_CALL_TRANSACTION.
                    final boolean _status = this.remote.transact(1, _data, _reply, 0);
                    // A false return means the code was not handled remotely. The static sDefault
                    // answers instead when it is set; otherwise the reply is read as it is.
                    if (!_status && Stub.getDefault() != null) {
                        return Stub.getDefault().isSupported();
                    }
                    _reply.readException();
                    // Any nonzero int means supported.
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOAID() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    final boolean _status = this.remote.transact(3, _data, _reply, 0);
                    if (!_status && Stub.getDefault() != null) {
                        return Stub.getDefault().getOAID();
                    }
                    _reply.readException();
                    // readString yields null if the service wrote a null string.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public static BunIdInterface sDefault;
        }
    }
}
