package com.netease.ncg.hex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the push service hands each received message to a client
 * registered with PushService2.registerCallback. Both sides must use the same descriptor and
 * transaction code.
 */
public interface PushCallback extends IInterface {
    void onMessage(String message) throws RemoteException;

    /**
     * Client side implementation: extend it and override onMessage.
     */
    public abstract static class PushMessageCallbackStub extends Binder implements PushCallback {
        public static final String DESCRIPTOR = "com.netease.android.cloudgame.push.IPushCallback";
        public static final int TRANSACTION_ON_MESSAGE = IBinder.FIRST_CALL_TRANSACTION;

        public PushMessageCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder; a binder of this process is used directly, any other is wrapped
         * in a Proxy.
         */
        public static PushCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PushCallback) {
                return (PushCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_ON_MESSAGE:
                    data.enforceInterface(DESCRIPTOR);
                    this.onMessage(data.readString());
                    if (reply != null) {
                        reply.writeNoException();
                    }
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Service side view of a client's callback in another process.
         */
        public static class Proxy implements PushCallback {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onMessage(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    remote.transact(TRANSACTION_ON_MESSAGE, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
