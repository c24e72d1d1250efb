/*
 * Serves the push-service interface over Binder: each numbered transaction code is matched to one
 * abstract method, whose arguments are read from the data parcel and whose result goes into the
 * reply parcel. The codes are 1 getVersion, 2 getToken, 3 tryRegister, 4 report and 5 getPushId.
 * Subclasses supply the methods.
 */
package cn.fensadex.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Binder stub that unpacks incoming transactions and dispatches them to the IPushService methods
public abstract class PushServiceStub extends Binder implements IPushService{

    public PushServiceStub() {
        // Registers this object under the descriptor string, so a local lookup by that descriptor
        // returns it directly.
        this.attachInterface(this, "cn.fensadex.service.IPushService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Descriptor queries need no enforceInterface check, since they only report the name.
            case INTERFACE_TRANSACTION: {
                reply.writeString("cn.fensadex.service.IPushService");
                return true;
            }
            case 1: {
                // Checks that the caller wrote this same descriptor first; a mismatch throws.
                data.enforceInterface("cn.fensadex.service.IPushService");
                int version = this.getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            }
            case 2: {
                data.enforceInterface("cn.fensadex.service.IPushService");
                String token = this.getToken();
                reply.writeNoException();
                reply.writeString(token);
                return true;
            }
            case 5: {
                data.enforceInterface("cn.fensadex.service.IPushService");
                String pushId = this.getPushId();
                reply.writeNoException();
                reply.writeString(pushId);
                return true;
            }
            case 3: {
                data.enforceInterface("cn.fensadex.service.IPushService");
                // Reads must follow the caller's write order: two strings, then one int.
                String except = data.readString();
                String token = data.readString();
                int index = data.readInt();
                boolean result = this.tryRegister(except, token, index);
                reply.writeNoException();
                // The boolean travels as an int, so true becomes 1 and false becomes 0.
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 4: {
                data.enforceInterface("cn.fensadex.service.IPushService");
                String entityId = data.readString();
                int num1 = data.readInt();
                int num2 = data.readInt();
                this.report(entityId, num1, num2);
                // report returns nothing, but the no-exception marker is still written for the
                // caller to read.
                reply.writeNoException();
                return true;
            }
        }

        // Any other code falls through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
