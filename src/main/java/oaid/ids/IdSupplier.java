/*
 * Binder client for a remote service that returns a device identifier through a single getOAID
 * call. asInterface returns null for a null binder, and the local implementation if the binder is
 * in-process and implements this interface. Otherwise it returns a Proxy that sends the call
 * across processes.
 */
package oaid.ids;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IdSupplier extends IInterface {
    String getOAID() throws RemoteException;

    public static abstract class Stub extends Binder implements IdSupplier {
        public static IdSupplier asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface("com.android.creator.IdsSupplier");
            if (((iin != null) && (iin instanceof IdSupplier))) {
                return ((IdSupplier) iin);
            }
            return new IdSupplier.Stub.Proxy(obj);
        }

        public static IdSupplier getDefault() {
            return IdSupplier.Stub.Proxy.sDefault;
        }

        public static class Proxy implements IdSupplier {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public static IdSupplier sDefault;

            @Override
            public String getOAID() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    // This is a synchronous call (flags 0) with code 3, which is
                    // FIRST_CALL_TRANSACTION + 2.
                    boolean _status = remote.transact(Stub.TRANSACTION_getOAID, _data, _reply, 0);
                    // If the remote did not handle the code and a static sDefault has been set,
                    // that object's result is returned. Both parcels are still recycled by
                    // finally.
                    if (!_status && Stub.getDefault() != null) {
                        return Stub.getDefault().getOAID();
                    }
                    // Rethrows any exception the service wrote into the reply, before the string
                    // is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        private static final int TRANSACTION_getOAID = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }
}
