/*
 * Binder glue for a callback interface with no methods of its own. asInterface returns null for a
 * null binder, the local object when the binder holds one of this type under the given descriptor,
 * and otherwise a proxy whose only behaviour is to hand back the wrapped binder.
 */
package app.obtator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ObtaTorCallback extends IInterface {


    abstract class CallbackStub extends Binder implements ObtaTorCallback {

        public static ObtaTorCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback");
            if (queryLocalInterface != null && (queryLocalInterface instanceof ObtaTorCallback)) {
                return (ObtaTorCallback) queryLocalInterface;
            }
            return new CallbackProxy(iBinder);
        }

        private static class CallbackProxy implements ObtaTorCallback {
            private IBinder remote;

            CallbackProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
