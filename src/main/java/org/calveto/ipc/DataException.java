/*
 * Defines a one-call Binder interface, onPreferenceChanged, that carries two strings across
 * processes. On the receiving side, Stub.onTransact handles transaction code 1: it checks the
 * interface token, reads the two strings in the order they were written and calls the local
 * implementation. On the calling side, Proxy writes the token and both strings, then blocks on
 * transact until the reply arrives. asInterface chooses between the two: a binder that lives in
 * this process yields its local object, and any other binder is wrapped in a Proxy.
 */
package org.calveto.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DataException extends IInterface {
    void onPreferenceChanged(String str, String str2) throws RemoteException;

    public static abstract class Stub extends Binder implements DataException {
        /**
         * Proxy writes this exact token and onTransact enforces it. Proxy and asInterface repeat
         * the literal, so changing it here alone makes every call fail the token check.
         */
        private static final String DESCRIPTOR = "org.homeplanet.sharedpref.ICrossProcessSharedPreferenceChangeListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                // The strings are read in argument order, which must match the two writeString
                // calls in Proxy.
                onPreferenceChanged(data.readString(), data.readString());
                // Writing the no-exception header is what lets the caller's readException return
                // normally.
                reply.writeNoException();
                return true;
            }
            // Codes other than 1 get Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements DataException {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void onPreferenceChanged(String str, String str2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("org.homeplanet.sharedpref.ICrossProcessSharedPreferenceChangeListener");
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    // Flags 0 make this a synchronous call. readException rethrows on this side
                    // any exception reported by the remote side.
                    remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    // Both pooled parcels are recycled even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static DataException asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("org.homeplanet.sharedpref.ICrossProcessSharedPreferenceChangeListener");
            // A local interface of another type also falls through to a Proxy rather than a bad
            // cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof DataException)) {
                return new Proxy(iBinder);
            }
            return (DataException) queryLocalInterface;
        }
    }
}
