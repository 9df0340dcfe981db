/*
 * Declares a Binder interface for a remote OpenID service. Stub.asInterface returns the local
 * object when the binder lives in this process and otherwise wraps it in Proxy. Proxy's getId
 * writes three strings into transaction 1 and reads back one string.
 */
package deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.PacketWriter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PacketWriter extends IInterface {

    public abstract class Stub extends Binder implements PacketWriter {
        public static PacketWriter asInterface(IBinder binder) {
            if (binder == null)     return null;
            // The same descriptor is written as the interface token in getId, and both must match
            // the name the service registers.
            IInterface iinterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iinterface != null && (iinterface instanceof PacketWriter)) {
                return (PacketWriter) iinterface;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements PacketWriter {
            public IBinder mRemote;

            public Proxy(IBinder binder) {
                mRemote = binder;
            }

            // Transaction 1 of the remote IOpenID service
            public String getId(String name, String packageName, String signature)
                    throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.heytap.openid.IOpenID");
                    localParcel1.writeString(name);
                    localParcel1.writeString(packageName);
                    localParcel1.writeString(signature);
                    mRemote.transact(1, localParcel1, localParcel2, 0);
                    // Any exception the service wrote into the reply is rethrown here, before the
                    // result string is read.
                    localParcel2.readException();
                    return localParcel2.readString();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
