/*
 * Binder client for a remote service that reports a device identifier through two calls, getOAID
 * and isSupport. asInterface wraps a bound IBinder. It returns null for a null binder, and the
 * local object when the binder lives in this process and implements the interface. Otherwise it
 * returns a Proxy. Each Proxy call writes the interface token into a fresh parcel, transacts with
 * that call's code, reads any remote exception and then the result, and recycles both parcels in
 * finally.
 */
package oaid.asus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AsusIdInterface extends IInterface {
    String getOAID() throws RemoteException;

    public static abstract class Stub extends Binder implements AsusIdInterface {
        public static AsusIdInterface asInterface(IBinder iBinder) {
            if ((iBinder == null)) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            if (((iin != null) && (iin instanceof AsusIdInterface))) {
                return ((AsusIdInterface) iin);
            }
            return new AsusIdInterface.Stub.Proxy(iBinder);
        }

        public static AsusIdInterface getDefault() {
            return Proxy.sDefault;
        }

        public static class Proxy implements AsusIdInterface {
            /**
             * Null until assigned. While it is null, a false transact result falls through to
             * reading the reply.
             */
            public static AsusIdInterface sDefault;
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    boolean _status = remote.transact(Stub.TRANSACTION_getOAID, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code. In that
                    // case the static sDefault implementation, if one was set, answers instead.
                    if (!_status && Stub.getDefault() != null) {
                        return Stub.getDefault().getOAID();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    boolean _status = remote.transact(Stub.TRANSACTION_isSupport, _data, _reply, 0);
                    if (!_status && Stub.getDefault() != null) {
                        return Stub.getDefault().isSupport();
                    }
                    _reply.readException();
                    // The remote writes the boolean as an int, and any nonzero value means true.
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * These codes must match the remote service's numbering. isSupport is
         * FIRST_CALL_TRANSACTION (1), and getOAID is two above it (3).
         */
        private static final int TRANSACTION_getOAID = (IBinder.FIRST_CALL_TRANSACTION + 2);
        private static final int TRANSACTION_isSupport = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    boolean isSupport() throws RemoteException;
}
