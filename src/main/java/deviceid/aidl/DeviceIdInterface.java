/*
 * Defines a Binder client for a remote device-id service offering getDeviceId and isSupported.
 * asInterface turns an IBinder into a DeviceIdInterface. An object in the same process is returned
 * as is; any other binder is wrapped in DeviceIdProxy. Each proxy call writes DESCRIPTOR as the
 * interface token, sends its transaction code, rethrows any remote exception and then reads the
 * reply.
 */
package deviceid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {

    public abstract String getDeviceId() throws RemoteException;

    public abstract boolean isSupported() throws RemoteException;

    public static abstract class DeviceIdStub extends Binder implements
            DeviceIdInterface {

        public static class DeviceIdProxy implements DeviceIdInterface {

            /**
             * Every call goes through this binder, and asBinder hands back the same one.
             */
            public IBinder remote;

            public DeviceIdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                boolean result = false;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a blocking call that waits for the reply. readException must
                    // come before the result is read, because the reply begins with the exception
                    // header.
                    remote.transact(IS_SUPPORTED_TRANSACTION, data, reply, 0);
                    reply.readException();
                    int value = reply.readInt();
                    // Any nonzero int counts as supported.
                    result = value != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                String result = "";

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(GETDEVICEID_TRANSACTION, data, reply, 0);
                    reply.readException();
                    // readString replaces the "" default, so a null sent by the service comes back
                    // as null.
                    result = reply.readString();
                } finally {
                    // Both parcels are pooled and are handed back here even when transact throws.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

        }

        // this SHOULD be same as .aidl "interface" name IDeviceidInterface
        private static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
        /**
         * These codes select the remote method and must agree with the numbering the service uses
         * for its calls.
         */
        private static final int IS_SUPPORTED_TRANSACTION = 0x00000003;
        private static final int GETDEVICEID_TRANSACTION = 0x00000001;

        public static DeviceIdInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // A non-null result means the binder lives in this process and was registered under
            // this descriptor. A remote binder gives null and gets a proxy instead.
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null
                    && localInterface instanceof DeviceIdInterface) {
                return (DeviceIdInterface) localInterface;
            }
            return new DeviceIdProxy(obj);
        }

    }

}
