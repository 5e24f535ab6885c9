/*
 * Defines a binder contract for notification operations keyed by package name and user id, with a
 * client proxy and a server-side stub that share one descriptor and one set of transaction codes.
 * A caller gets an INotificationManager from asInterface. In the same process that is the stub
 * object itself; elsewhere it is a proxy that packs arguments into a Parcel, sends them with
 * transact and reads the reply. On the receiving side onTransact checks the descriptor, reads the
 * arguments in the order the proxy wrote them, calls the abstract method and writes the result
 * back. A subclass of the stub supplies the behaviour.
 */
package com.elrozo.virtual.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Methods throw RemoteException so that a call through the proxy can report a failed transport or
 * an exception rethrown from the server side.
 */
public interface INotificationManager extends IInterface {
    void setNotificationEnabled(String packageName, boolean enabled, int userId) throws RemoteException;

    String getNotificationChannel(int userId, String packageName, String channel, int taskId) throws RemoteException;

    int enqueueNotification(int userId, String packageName, String basePkg, int taskId) throws RemoteException;

    boolean areNotificationsEnabled(String packageName, int userId) throws RemoteException;

    void cancelNotification(int userId, String packageName, String basePkg, int taskId) throws RemoteException;

    void cancelAllNotifications(String pkg, int userId) throws RemoteException;

    /**
     * Abstract server side: a subclass implements the six methods, and this class turns incoming
     * transactions into calls on them.
     */
    public static abstract class NotificationManagerStub extends Binder implements INotificationManager {
        /**
         * Every proxy call writes this as its interface token and onTransact checks it with
         * enforceInterface, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.elrozo.virtual.server.INotificationManager";
        /**
         * These codes tie each proxy call to its case in onTransact. They run 1 to 6 but not in
         * declaration order, and a peer built with other values would reach the wrong method.
         */
        static final int TRANSACTION_areNotificationsEnabled = 3;
        static final int TRANSACTION_cancelAllNotifications = 6;
        static final int TRANSACTION_cancelNotification = 5;
        static final int TRANSACTION_enqueueNotification = 1;
        static final int TRANSACTION_getNotificationChannel = 2;
        static final int TRANSACTION_setNotificationEnabled = 4;


        /**
         * Client side used when the binder lives in another process; it holds only the remote
         * binder and builds a fresh pair of Parcels for each call.
         */
        private static class NotificationManagerProxy implements INotificationManager {
            /**
             * Static, so it is shared by all proxies. When non-null it takes over any call whose
             * transact returns false; while null, the proxy reads the reply whatever transact
             * returned.
             */
            public static INotificationManager defaultImpl;
            private IBinder remote;

            NotificationManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends userId, pkg, basePkg and notificationId in that order and returns the int the
             * stub writes back.
             */
            @Override
            public int enqueueNotification(int userId, String pkg, String basePkg, int notificationId) throws RemoteException {
                // Parcels come from a shared pool, and the finally block returns both, including
                // when readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first, since enforceInterface on the receiving side
                    // reads it before any argument.
                    _data.writeInterfaceToken(NotificationManagerStub.DESCRIPTOR);
                    _data.writeInt(userId);
                    _data.writeString(pkg);
                    _data.writeString(basePkg);
                    _data.writeInt(notificationId);
                    // Flag 0 makes the call wait for a reply. The reply is read when transact
                    // returns true, and also when it returns false with no default implementation
                    // set; only false with defaultImpl set goes to the fallback below.
                    if (this.remote.transact(NotificationManagerStub.TRANSACTION_enqueueNotification, _data, _reply, 0) || NotificationManagerStub.getDefaultImpl() == null) {
                        // Rethrows any exception the stub side recorded in the reply, before the
                        // result is read.
                        _reply.readException();
                        int _result = _reply.readInt();
                        return _result;
                    }
                    // Reached only when transact returned false and a default implementation is
                    // set; the same arguments are passed to it directly.
                    return NotificationManagerStub.getDefaultImpl().enqueueNotification(userId, pkg, basePkg, notificationId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getNotificationChannel(int userId, String pkg, String channel, int uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(NotificationManagerStub.DESCRIPTOR);
                    _data.writeInt(userId);
                    _data.writeString(pkg);
                    _data.writeString(channel);
                    _data.writeInt(uid);
                    if (this.remote.transact(NotificationManagerStub.TRANSACTION_getNotificationChannel, _data, _reply, 0) || NotificationManagerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        // May be null, since the stub writes whatever getNotificationChannel
                        // returned.
                        String _result = _reply.readString();
                        return _result;
                    }
                    return NotificationManagerStub.getDefaultImpl().getNotificationChannel(userId, pkg, channel, uid);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The test is written in negated form but picks the same paths as the other methods:
             * the fallback runs only when transact is false and defaultImpl is set.
             */
            @Override
            public boolean areNotificationsEnabled(String pkg, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(NotificationManagerStub.DESCRIPTOR);
                    _data.writeString(pkg);
                    _data.writeInt(userId);
                    if (!this.remote.transact(NotificationManagerStub.TRANSACTION_areNotificationsEnabled, _data, _reply, 0) && NotificationManagerStub.getDefaultImpl() != null) {
                        return NotificationManagerStub.getDefaultImpl().areNotificationsEnabled(pkg, userId);
                    }
                    _reply.readException();
                    // The stub writes 1 for true and 0 for false, so any non-zero value reads as
                    // true.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNotificationEnabled(String pkg, boolean enabled, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(NotificationManagerStub.DESCRIPTOR);
                    _data.writeString(pkg);
                    // The boolean travels as an int, 1 or 0.
                    _data.writeInt(enabled ? 1 : 0);
                    _data.writeInt(userId);
                    // A void call still reads the reply, so that an exception thrown on the stub
                    // side surfaces here.
                    if (this.remote.transact(NotificationManagerStub.TRANSACTION_setNotificationEnabled, _data, _reply, 0) || NotificationManagerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    NotificationManagerStub.getDefaultImpl().setNotificationEnabled(pkg, enabled, userId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelNotification(int userId, String pkg, String basePkg, int notificationId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(NotificationManagerStub.DESCRIPTOR);
                    _data.writeInt(userId);
                    _data.writeString(pkg);
                    _data.writeString(basePkg);
                    _data.writeInt(notificationId);
                    if (this.remote.transact(NotificationManagerStub.TRANSACTION_cancelNotification, _data, _reply, 0) || NotificationManagerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    NotificationManagerStub.getDefaultImpl().cancelNotification(userId, pkg, basePkg, notificationId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelAllNotifications(String pkg, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(NotificationManagerStub.DESCRIPTOR);
                    _data.writeString(pkg);
                    _data.writeInt(userId);
                    if (this.remote.transact(NotificationManagerStub.TRANSACTION_cancelAllNotifications, _data, _reply, 0) || NotificationManagerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    NotificationManagerStub.getDefaultImpl().cancelAllNotifications(pkg, userId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Registers this object under the descriptor so queryLocalInterface can find it when the
         * binder is used in its own process.
         */
        public NotificationManagerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local stub when the binder belongs to this process,
         * and otherwise a new proxy around it.
         */
        public static INotificationManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object registered under this descriptor but not implementing
            // INotificationManager is wrapped in a proxy too, rather than cast.
            if (iin == null || !(iin instanceof INotificationManager)) {
                return new NotificationManagerProxy(obj);
            }
            return (INotificationManager) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for each handled code; any other code goes to Binder.onTransact.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case TRANSACTION_enqueueNotification /*1*/:
                    // Throws if the caller's token differs from the descriptor, before any
                    // argument is read.
                    data.enforceInterface(descriptor);
                    // Java evaluates arguments left to right, so these reads consume the Parcel in
                    // the order the proxy wrote userId, pkg, basePkg and the trailing int.
                    int _result = enqueueNotification(data.readInt(), data.readString(), data.readString(), data.readInt());
                    // The no-exception marker must come before the result, because the proxy's
                    // readException consumes it first.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_getNotificationChannel /*2*/:
                    data.enforceInterface(descriptor);
                    String _result2 = getNotificationChannel(data.readInt(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;
                case TRANSACTION_areNotificationsEnabled /*3*/:
                    data.enforceInterface(descriptor);
                    boolean _result3 = areNotificationsEnabled(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result3 ? 1 : 0);
                    return true;
                case TRANSACTION_setNotificationEnabled /*4*/:
                    data.enforceInterface(descriptor);
                    // The middle int is the boolean flag: 0 gives false and any other value gives
                    // true.
                    setNotificationEnabled(data.readString(), data.readInt() != 0, data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_cancelNotification /*5*/:
                    data.enforceInterface(descriptor);
                    cancelNotification(data.readInt(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_cancelAllNotifications /*6*/:
                    data.enforceInterface(descriptor);
                    cancelAllNotifications(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                // Answers the descriptor query without enforceInterface, because that request
                // carries no interface token.
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Returns the fallback shared by all proxies, or null while none is set.
         */
        public static INotificationManager getDefaultImpl() {
            return NotificationManagerProxy.defaultImpl;
        }
    }

}
