package oaid.bun;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder client for the descriptor used below, exposing isSupported and getOAID.
 */
public interface BunIdInterface extends IInterface {
    boolean isSupported() throws RemoteException;

    String getOAID() throws RemoteException;

    public static abstract class Stub extends Binder implements BunIdInterface {
        public static BunIdInterface asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A same-process implementation is returned as is, without parcel round-trips.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.bun.lib.MsaIdInterface");
            if (queryLocalInterface != null && queryLocalInterface instanceof BunIdInterface) {
                return (BunIdInterface) queryLocalInterface;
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
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    // The token must equal the descriptor the service checks, or the call is
                    // rejected there.
                    obtain.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // Literal code 1 equals FIRST_CALL_TRANSACTION + 0. It must match the
                    // service's first method.
                    final boolean transact = this.remote.transact(1, obtain, obtain2, 0);
                    // transact returns false for an unhandled code. If sDefault is set, the call
                    // is passed to it.
                    if (!transact && Stub.getDefault() != null) {
                        return Stub.getDefault().isSupported();
                    }
                    // Rethrows any exception the service wrote before the int is read.
                    obtain2.readException();
                    // Any nonzero int means supported.
                    return 0 != obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getOAID() throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                String s;
                try {
                    obtain.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // Literal code 3 equals FIRST_CALL_TRANSACTION + 2, which leaves index 2
                    // unused by this client.
                    final boolean transact = this.remote.transact(3, obtain, obtain2, 0);
                    if (!transact && Stub.getDefault() != null) {
                        return Stub.getDefault().getOAID();
                    }
                    // Any exception the service wrote is raised here instead of reading the
                    // string.
                    obtain2.readException();
                    s = obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                return s;
            }

            /**
             * Fallback used only when transact reports an unhandled code. It stays null unless
             * assigned elsewhere.
             */
            public static BunIdInterface sDefault;
        }
    }
}
