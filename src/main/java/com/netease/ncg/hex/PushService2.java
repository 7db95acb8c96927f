/*
 * Defines a Binder IPC contract for a push service. Callers can set a session id, register or
 * unregister callbacks, query running state and pid, switch foreground mode, send messages and
 * stop the service. Stub is the service-side base: it unpacks each transaction code and calls the
 * matching abstract method. asInterface gives a client either the in-process Stub itself or a
 * Proxy2, which packs arguments into Parcels and makes synchronous transact calls. Both sides must
 * agree on the descriptor string and the transaction codes, and must write and read each argument
 * in the same order.
 */
package com.netease.ncg.hex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Through Proxy2 each method is a blocking Binder call that can throw RemoteException when the
 * other side fails or dies; a Stub in the same process is called directly.
 */
public interface PushService2 extends IInterface {
    void setSessionId(String sessionId) throws RemoteException;

    void registerCallback(PushCallback callback) throws RemoteException;

    void unregisterCallback(PushCallback callback) throws RemoteException;

    boolean isRunning() throws RemoteException;

    void setForeground(boolean foreground) throws RemoteException;

    int getPid() throws RemoteException;

    void stop() throws RemoteException;

    /** Hands a message to the push socket, which sends it to the server. */
    void send(String message) throws RemoteException;

    /**
     * Service-side base class: a subclass supplies the eight operations, and onTransact maps
     * incoming codes onto them.
     */
    public abstract static class Stub extends Binder implements PushService2 {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, which asInterface relies on to skip the proxy for same-process callers.
            this.attachInterface(this, "com.netease.android.cloudgame.push.IPushService");
        }

        /**
         * Returns null for a null binder and the local object when the binder carries this
         * descriptor in-process; otherwise it wraps the binder in a new Proxy2.
         */
        public static PushService2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.netease.android.cloudgame.push.IPushService");
                // The instanceof check also covers a local interface registered under this
                // descriptor that is not a PushService2; such a binder gets a proxy instead.
                return (PushService2) (localInterface != null && localInterface instanceof PushService2 ? (PushService2) localInterface : new Stub.Proxy2(binder));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes must match those sent by Proxy2: 1 stop, 2 setSessionId, 3 unregisterCallback,
            // 4 registerCallback, 5 setForeground, 6 isRunning, 7 getPid,
            // 8 send.
            switch (code) {
                case 1:
                    // enforceInterface checks the token written by the proxy's writeInterfaceToken
                    // and throws SecurityException on a mismatch, before any argument is read.
                    data.enforceInterface("com.netease.android.cloudgame.push.IPushService");
                    this.stop();
                    // The no-exception header must come first, because the proxy's readException
                    // consumes it before reading any result.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.netease.android.cloudgame.push.IPushService");
                    this.setSessionId(data.readString());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.netease.android.cloudgame.push.IPushService");
                    // The callback arrives as a raw binder and is wrapped by PushCallback's stub
                    // helper before it reaches the implementation.
                    this.unregisterCallback(PushCallback.PushMessageCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.netease.android.cloudgame.push.IPushService");
                    this.registerCallback(PushCallback.PushMessageCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.netease.android.cloudgame.push.IPushService");
                    // Booleans travel as ints, and any nonzero value means true, matching Proxy2
                    // writing 1 or 0.
                    this.setForeground(0 != data.readInt());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.netease.android.cloudgame.push.IPushService");
                    boolean running = this.isRunning();
                    reply.writeNoException();
                    // The result follows the header; Proxy2.isRunning reads the two back in the
                    // same order.
                    reply.writeInt(running ? 1 : 0);
                    return true;
                case 7:
                    data.enforceInterface("com.netease.android.cloudgame.push.IPushService");
                    int pid = this.getPid();
                    reply.writeNoException();
                    reply.writeInt(pid);
                    return true;
                case 8:
                    data.enforceInterface("com.netease.android.cloudgame.push.IPushService");
                    this.send(data.readString());
                    reply.writeNoException();
                    return true;
                // Binder's standard interface-query transaction: the reply is only the descriptor,
                // with no token check and no exception header.
                case 1598968902:
                    reply.writeString("com.netease.android.cloudgame.push.IPushService");
                    return true;
                default:
                    // Codes not handled here fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side: each method obtains two Parcels, writes the token and arguments, transacts
         * synchronously, rethrows any remote exception and recycles both Parcels in finally.
         */
        public static class Proxy2 implements PushService2 {
            /**
             * The target binder; asBinder returns it, so passing the proxy across Binder passes
             * the remote object itself.
             */
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void setSessionId(String sessionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.netease.android.cloudgame.push.IPushService");
                    data.writeString(sessionId);
                    // Flags 0 make this a two-way call: the thread waits until the other side's
                    // onTransact has filled reply.
                    this.remote.transact(2, data, reply, 0);
                    // Rethrows an exception the remote implementation wrote in place of the
                    // no-exception header.
                    reply.readException();
                } finally {
                    // Recycling in finally returns the Parcels even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void registerCallback(PushCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.netease.android.cloudgame.push.IPushService");
                    IBinder callbackBinder;
                    // A null callback is sent as a null binder rather than failing on the client
                    // side.
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void unregisterCallback(PushCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.netease.android.cloudgame.push.IPushService");
                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public boolean isRunning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken("com.netease.android.cloudgame.push.IPushService");
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    // Decodes the int written by the Stub: 1 becomes true, 0 false.
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void setForeground(boolean foreground) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.netease.android.cloudgame.push.IPushService");
                    // Written as 1 or 0 because the Stub reads an int and treats nonzero as true.
                    data.writeInt(foreground ? 1 : 0);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public int getPid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.netease.android.cloudgame.push.IPushService");
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void send(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.netease.android.cloudgame.push.IPushService");
                    data.writeString(message);
                    // Code 8 must line up with case 8 in onTransact; any mismatch would run a
                    // different method or fall through to Binder's default.
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.netease.android.cloudgame.push.IPushService");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
