/*
 * Defines the binder contract for a virtual package installer: creating, opening, committing,
 * finishing and abandoning install sessions, listing them per user or per package, and registering
 * callbacks. Calls through the proxy are packed into a Parcel in a fixed order, sent with a
 * synchronous transact, and unpacked by onTransact on the stub, which invokes the abstract method
 * and writes any result back. Nullable parcelable arguments and results travel behind an int
 * marker, 1 for present and 0 for null, and binder arguments travel as strong binders. When
 * transact returns false and a default implementation is set, the proxy calls that implementation
 * instead. Both sides must agree on the descriptor and the twelve transaction codes.
 */
package com.elrozo.virtual.server;

import android.content.IntentSender;
import android.content.pm.IPackageInstallerCallback;
import android.content.pm.IPackageInstallerSession;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.elrozo.virtual.remote.VParceledListSlice;
import com.elrozo.virtual.server.pm.installer.SessionInfo;
import com.elrozo.virtual.server.pm.installer.SessionParams;

/**
 * Binder contract for the virtual package installer. The wire order follows the proxy and the
 * stub.
 */
public interface IPackageInstaller extends IInterface {
    void abandonSession(int sessionId) throws RemoteException;

    /**
     * The statusReceiver may be null; on the wire it follows sessionId behind a presence marker
     * and comes before userId.
     */
    void commitSession(String packageName, String installerPackageName, int sessionId, IntentSender statusReceiver, int userId) throws RemoteException;

    /**
     * The sessionParams may be null and are sent behind a marker; the returned int is passed back
     * unchanged from the implementation.
     */
    int createSession(SessionParams sessionParams, String installerPackageName, int userId) throws RemoteException;

    void finishSession(int status, String error) throws RemoteException;

    /**
     * May return null, which crosses the wire as a 0 marker and is rebuilt as null by the proxy.
     */
    VParceledListSlice getAllSessions(int userId) throws RemoteException;

    SessionInfo getSessionInfo(int sessionId) throws RemoteException;

    VParceledListSlice getSessionsForPackage(String packageName, int userId) throws RemoteException;

    /**
     * The returned session crosses as a binder, and a null result crosses as a null binder.
     */
    IPackageInstallerSession openSession(int sessionId) throws RemoteException;

    void registerCallback(IPackageInstallerCallback callback) throws RemoteException;

    /**
     * The callback crosses as a binder, so the server can call back into the caller's process.
     */
    void registerCallbackForUser(IPackageInstallerCallback callback, int userId) throws RemoteException;

    void setSessionAllowed(int sessionId, boolean allowed) throws RemoteException;

    /**
     * A null icon is allowed and travels as a 0 marker with no Bitmap data after it.
     */
    void setSessionIcon(int sessionId, Bitmap icon) throws RemoteException;

    /**
     * Abstract server side: a subclass implements the twelve methods, and this class maps each
     * incoming transaction code onto one of them.
     */
    public static abstract class PackageInstallerStub extends Binder implements IPackageInstaller {
        /**
         * Each proxy call writes this as its token and onTransact checks it, so a binder that
         * registered a different descriptor rejects these calls.
         */
        private static final String DESCRIPTOR = "com.elrozo.virtual.server.IPackageInstaller";
        /**
         * Codes 1 to 12, one per method and not in declaration order. The proxy sends them and
         * onTransact dispatches on them, so a peer built with other values would reach the wrong
         * method.
         */
        static final int TRANSACTION_abandonSession = 4;
        static final int TRANSACTION_commitSession = 11;
        static final int TRANSACTION_createSession = 1;
        static final int TRANSACTION_finishSession = 3;
        static final int TRANSACTION_getAllSessions = 7;
        static final int TRANSACTION_getSessionInfo = 6;
        static final int TRANSACTION_getSessionsForPackage = 8;
        static final int TRANSACTION_openSession = 5;
        static final int TRANSACTION_registerCallback = 10;
        static final int TRANSACTION_registerCallbackForUser = 9;
        static final int TRANSACTION_setSessionAllowed = 12;
        static final int TRANSACTION_setSessionIcon = 2;

        /**
         * Client side used when the binder is in another process; each call builds a data and a
         * reply Parcel and recycles both in a finally block.
         */
        private static class PackageInstallerProxy implements IPackageInstaller {
            /**
             * Static and shared by all proxies; when non-null it receives any call whose transact
             * returns false.
             */
            public static IPackageInstaller defaultImpl;
            private IBinder remote;

            PackageInstallerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * The flag travels as 1 or 0, and the stub reads any non-zero value as true.
             */
            @Override
            public void setSessionAllowed(int sessionId, boolean allowed) throws RemoteException {
                // Pooled Parcels; the finally block returns them even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeInt(sessionId);
                    _data.writeInt(allowed ? 1 : 0);
                    // Flag 0 waits for the reply. The reply is read unless transact returned false
                    // while a default implementation is set, in which case the call goes to it
                    // below.
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_setSessionAllowed, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    PackageInstallerStub.getDefaultImpl().setSessionAllowed(sessionId, allowed);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Wire order is params marker, params body if present, installer package name, then
             * userId; the stub reads them back in that order.
             */
            @Override
            public int createSession(SessionParams sessionParams, String installerPackageName, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    // The marker tells the stub whether a SessionParams body follows. Example:
                    // null params writes only 0, so the stub skips createFromParcel and passes
                    // null.
                    if (sessionParams != null) {
                        _data.writeInt(1);
                        // Flags 0 marks this as an argument write, not a return-value write.
                        sessionParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(installerPackageName);
                    _data.writeInt(userId);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_createSession, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The session id produced by the stub's createSession.
                        int _result = _reply.readInt();
                        return _result;
                    }
                    // Local fallback with the original object, so no parceling happens on this
                    // path.
                    return PackageInstallerStub.getDefaultImpl().createSession(sessionParams, installerPackageName, userId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends sessionId first and then the optional Bitmap, matching the stub, which reads
             * the id before the marker.
             */
            @Override
            public void setSessionIcon(int sessionId, Bitmap icon) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeInt(sessionId);
                    if (icon != null) {
                        _data.writeInt(1);
                        icon.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_setSessionIcon, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    PackageInstallerStub.getDefaultImpl().setSessionIcon(sessionId, icon);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The error string may be null; writeString and readString carry a null through
             * unchanged.
             */
            @Override
            public void finishSession(int status, String error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeString(error);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_finishSession, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    PackageInstallerStub.getDefaultImpl().finishSession(status, error);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the session id; nothing comes back except a possible exception.
             */
            @Override
            public void abandonSession(int sessionId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeInt(sessionId);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_abandonSession, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    PackageInstallerStub.getDefaultImpl().abandonSession(sessionId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns a session handle built from the binder the stub writes back.
             */
            @Override
            public IPackageInstallerSession openSession(int sessionId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeInt(sessionId);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_openSession, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        // A null binder gives null; a binder from this same process yields its
                        // local object, and any other binder yields a proxy.
                        return IPackageInstallerSession.Stub.asInterface(_reply.readStrongBinder());
                    }
                    return PackageInstallerStub.getDefaultImpl().openSession(sessionId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns null when the stub wrote a 0 marker, otherwise a SessionInfo rebuilt from
             * the reply.
             */
            @Override
            public SessionInfo getSessionInfo(int sessionId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeInt(sessionId);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_getSessionInfo, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        SessionInfo _result;
                        // The marker must be read before createFromParcel, since the stub writes
                        // it ahead of the SessionInfo body.
                        if (_reply.readInt() != 0) {
                            _result = SessionInfo.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                        return _result;
                    }
                    return PackageInstallerStub.getDefaultImpl().getSessionInfo(sessionId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same marker scheme as getSessionInfo, with the list rebuilt through
             * VParceledListSlice.CREATOR.
             */
            @Override
            public VParceledListSlice getAllSessions(int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeInt(userId);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_getAllSessions, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        VParceledListSlice _result;
                        if (_reply.readInt() != 0) {
                            _result = VParceledListSlice.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                        return _result;
                    }
                    return PackageInstallerStub.getDefaultImpl().getAllSessions(userId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends packageName before userId, the order in which the stub's getSessionsForPackage
             * case reads them.
             */
            @Override
            public VParceledListSlice getSessionsForPackage(String packageName, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(userId);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_getSessionsForPackage, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        VParceledListSlice _result;
                        if (_reply.readInt() != 0) {
                            _result = VParceledListSlice.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                        return _result;
                    }
                    return PackageInstallerStub.getDefaultImpl().getSessionsForPackage(packageName, userId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the callback before userId, and the stub's registerCallbackForUser case reads
             * them in that order.
             */
            @Override
            public void registerCallbackForUser(IPackageInstallerCallback callback, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    // A null callback is written as a null binder. The stub then receives null
                    // from asInterface. It is sent as a strong binder so the server can call back
                    // into this process.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(userId);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_registerCallbackForUser, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    PackageInstallerStub.getDefaultImpl().registerCallbackForUser(callback, userId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same callback encoding as registerCallbackForUser, without a user id.
             */
            @Override
            public void registerCallback(IPackageInstallerCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    // Null becomes a null binder, which the stub turns back into a null callback.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_registerCallback, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    PackageInstallerStub.getDefaultImpl().registerCallback(callback);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Wire order is packageName, installerPackageName, sessionId, sender marker, sender if
             * present, then userId.
             */
            @Override
            public void commitSession(String packageName, String installerPackageName, int sessionId, IntentSender statusReceiver, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(installerPackageName);
                    _data.writeInt(sessionId);
                    // Without this marker the stub could not tell whether an IntentSender body
                    // follows before userId.
                    if (statusReceiver != null) {
                        _data.writeInt(1);
                        statusReceiver.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // userId comes last, after the optional sender, so the stub reads it only once
                    // the sender has been handled.
                    _data.writeInt(userId);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_commitSession, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    PackageInstallerStub.getDefaultImpl().commitSession(packageName, installerPackageName, sessionId, statusReceiver, userId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Registers this object under the descriptor so queryLocalInterface finds it within the
         * same process.
         */
        public PackageInstallerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local stub for an in-process binder that implements
         * this interface, and a new proxy otherwise.
         */
        public static IPackageInstaller asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IPackageInstaller)) {
                return new PackageInstallerProxy(obj);
            }
            return (IPackageInstaller) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each handled case checks the token, reads arguments in proxy order, calls the method,
         * writes the no-exception marker and any result, then returns true.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case TRANSACTION_createSession /*1*/:
                    // Throws before any argument is read if the token does not match the
                    // descriptor.
                    data.enforceInterface(descriptor);
                    // Left-to-right argument evaluation reads the marker, then the SessionParams
                    // body if the marker is non-zero, then the string and the userId, the same
                    // order the proxy wrote them.
                    int _result1 = createSession(data.readInt() != 0 ? SessionParams.CREATOR.createFromParcel(data) : null,
                            data.readString(), data.readInt());
                    // The no-exception marker goes before the result, since the proxy reads the
                    // exception status first.
                    reply.writeNoException();
                    reply.writeInt(_result1);
                    return true;
                case TRANSACTION_setSessionIcon /*2*/:
                    data.enforceInterface(descriptor);
                    // The sessionId is read before the Bitmap marker, matching the proxy's write
                    // order.
                    setSessionIcon(data.readInt(), data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_finishSession /*3*/:
                    data.enforceInterface(descriptor);
                    finishSession(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_abandonSession /*4*/:
                    data.enforceInterface(descriptor);
                    abandonSession(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_openSession /*5*/:
                    data.enforceInterface(descriptor);
                    IPackageInstallerSession _result2 = openSession(data.readInt());
                    reply.writeNoException();
                    // A null session is written as a null binder, which the proxy's asInterface
                    // turns back into null.
                    reply.writeStrongBinder(_result2 != null ? _result2.asBinder() : null);
                    return true;
                case TRANSACTION_getSessionInfo /*6*/:
                    data.enforceInterface(descriptor);
                    SessionInfo _result3 = getSessionInfo(data.readInt());
                    reply.writeNoException();
                    if (_result3 != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, telling the object
                        // it is being written as a return value.
                        _result3.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getAllSessions /*7*/:
                    data.enforceInterface(descriptor);
                    VParceledListSlice _result4 = getAllSessions(data.readInt());
                    reply.writeNoException();
                    if (_result4 != null) {
                        reply.writeInt(1);
                        _result4.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getSessionsForPackage /*8*/:
                    data.enforceInterface(descriptor);
                    VParceledListSlice _result5 = getSessionsForPackage(data.readString(), data.readInt());
                    reply.writeNoException();
                    if (_result5 != null) {
                        reply.writeInt(1);
                        _result5.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_registerCallbackForUser /*9*/:
                    data.enforceInterface(descriptor);
                    // asInterface gives the local callback when the binder is from this process,
                    // and a proxy otherwise; a null binder gives null.
                    registerCallbackForUser(IPackageInstallerCallback.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallback /*10*/:
                    data.enforceInterface(descriptor);
                    registerCallback(IPackageInstallerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_commitSession /*11*/:
                    // Arguments are read into locals here because the marker decides whether an
                    // IntentSender body must be read before userId.
                    IntentSender intentSender;
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    if (data.readInt() != 0) {
                        intentSender = IntentSender.CREATOR.createFromParcel(data);
                    } else {
                        intentSender = null;
                    }
                    // The final readInt is userId, the last value the proxy wrote.
                    commitSession(_arg0, _arg1, _arg2, intentSender, data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setSessionAllowed /*12*/:
                    data.enforceInterface(descriptor);
                    // Any non-zero int is read as true, matching the 1 or 0 the proxy writes.
                    setSessionAllowed(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                // The standard descriptor query. Writing the token lets a peer check which
                // interface this binder implements.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Codes not listed above go to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Returns the fallback shared by all proxies, or null while none is set.
         */
        public static IPackageInstaller getDefaultImpl() {
            return PackageInstallerProxy.defaultImpl;
        }
    }

}
