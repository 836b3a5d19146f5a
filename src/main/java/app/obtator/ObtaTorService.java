/*
 * Server side of a Binder interface with one call, requestRestrictions. ServiceStub attaches
 * itself under DESCRIPTOR so local lookups find it, and onTransact dispatches incoming codes. Code
 * 1 checks the interface token, wraps the passed binder as a callback and invokes
 * requestRestrictions without writing a reply.
 */
package app.obtator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ObtaTorService extends IInterface {

    void requestRestrictions(ObtaTorCallback callback);

    abstract class ServiceStub extends Binder implements ObtaTorService {

        private static final String DESCRIPTOR = "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService";

        public ServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                requestRestrictions(ObtaTorCallback.CallbackStub.asInterface(data.readStrongBinder()));
                return true;
            } else if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
    }
}
