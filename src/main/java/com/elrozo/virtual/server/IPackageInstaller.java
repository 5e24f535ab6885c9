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
 * Binder contract for the virtual package installer. Parameter names in this interface and in the
 * proxy do not always match. The wire order follows the proxy and the stub, not the names.
 */
public interface IPackageInstaller extends IInterface {
    void abandonSession(int sessionId) throws RemoteException;

    void commitSession(String sessionName, String installerPackageName, int msessionId, IntentSender statusReceiver, int userId) throws RemoteException;

    int createSession(SessionParams sessionParams, String installerPackageName, int userId) throws RemoteException;

    void finishSession(int status, String error) throws RemoteException;

    VParceledListSlice getAllSessions(int userId) throws RemoteException;

    SessionInfo getSessionInfo(int status) throws RemoteException;

    VParceledListSlice getSessionsForPackage(String packageName, int userId) throws RemoteException;

    IPackageInstallerSession openSession(int userId) throws RemoteException;

    void registerCallback(IPackageInstallerCallback callback) throws RemoteException;

    void registerCallbackForUser(IPackageInstallerCallback callback, int userId) throws RemoteException;

    /**
     * An int followed by a boolean. The proxy sends the boolean as an int, 1 or 0.
     */
    void setSessionAllowed(int allowed, boolean sessionId) throws RemoteException;

    void setSessionIcon(int bitmap, Bitmap icon) throws RemoteException;

    /**
     * Server base class for the installer. Each transaction code is bound to one method in
     * onTransact.
     */
    public static abstract class PackageInstallerStub extends Binder implements IPackageInstaller {
        /**
         * Token checked by enforceInterface on every call except the descriptor query.
         */
        private static final String DESCRIPTOR = "com.elrozo.virtual.server.IPackageInstaller";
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
         * Client-side proxy. A null Parcelable argument is sent as a single 0 int. A non-null one
         * is sent as 1 followed by its contents.
         */
        private static class PackageInstallerProxy implements IPackageInstaller {
            /**
             * Optional fallback used when the remote reports a code as unhandled. Nothing shown
             * assigns it.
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

            @Override
            public void setSessionAllowed(int resolutionResult, boolean isDefault) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int i;
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeInt(resolutionResult);
                    if (isDefault) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    _data.writeInt(i);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_setSessionAllowed, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    PackageInstallerStub.getDefaultImpl().setSessionAllowed(resolutionResult, isDefault);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createSession(SessionParams sessionParams, String installerPackageName, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    // The presence flag lets the stub tell null from an object. Without it,
                    // createFromParcel would misread the following string and int.
                    if (sessionParams != null) {
                        _data.writeInt(1);
                        sessionParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(installerPackageName);
                    _data.writeInt(userId);
                    // Named constants are used here, not literal codes. They must equal the values
                    // that onTransact switches on.
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_createSession, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        int _result = _reply.readInt();
                        return _result;
                    }
                    return PackageInstallerStub.getDefaultImpl().createSession(sessionParams, installerPackageName, userId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSessionIcon(int bitmap, Bitmap bitmap2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeInt(bitmap);
                    if (bitmap2 != null) {
                        _data.writeInt(1);
                        // A Bitmap can be large, and Binder transactions have a size limit, so a
                        // big icon can make transact fail.
                        bitmap2.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_setSessionIcon, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    PackageInstallerStub.getDefaultImpl().setSessionIcon(bitmap, bitmap2);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void finishSession(int bitmap, String bitmap2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeInt(bitmap);
                    _data.writeString(bitmap2);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_finishSession, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    PackageInstallerStub.getDefaultImpl().finishSession(bitmap, bitmap2);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void abandonSession(int resolutionResult) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeInt(resolutionResult);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_abandonSession, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    PackageInstallerStub.getDefaultImpl().abandonSession(resolutionResult);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IPackageInstallerSession openSession(int resolutionResult) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeInt(resolutionResult);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_openSession, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The reply carries a binder, not a Parcelable. asInterface returns null
                        // when the binder is null, or a proxy or local object otherwise.
                        return IPackageInstallerSession.Stub.asInterface(_reply.readStrongBinder());
                    }
                    return PackageInstallerStub.getDefaultImpl().openSession(resolutionResult);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public SessionInfo getSessionInfo(int session) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeInt(session);
                    if (this.remote.transact(PackageInstallerStub.TRANSACTION_getSessionInfo, _data, _reply, 0) || PackageInstallerStub.getDefaultImpl() == null) {
                        _reply.readException();
                        SessionInfo _result;
                        // Presence flag written by the stub. 0 means the server returned null.
                        if (_reply.readInt() != 0) {
                            _result = SessionInfo.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                        return _result;
                    }
                    return PackageInstallerStub.getDefaultImpl().getSessionInfo(session);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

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
                        // Same flag scheme for the list slice. A null slice and an empty one are
                        // distinct.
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

            @Override
            public void registerCallbackForUser(IPackageInstallerCallback callback, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    IBinder iBinder;
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    // A null callback is written as a null binder. The stub then receives null
                    // from asInterface.
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    // Sent as a strong binder so the server can call back into this process.
                    _data.writeStrongBinder(iBinder);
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

            @Override
            public void registerCallback(IPackageInstallerCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    IBinder iBinder;
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _data.writeStrongBinder(iBinder);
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

            @Override
            public void commitSession(String packageName, String installerPackageName, int sessionId, IntentSender statusReceiver, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(PackageInstallerStub.DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(installerPackageName);
                    _data.writeInt(sessionId);
                    // The IntentSender is optional. Its flag comes between sessionId and userId,
                    // and the stub reads it in that same position.
                    if (statusReceiver != null) {
                        _data.writeInt(1);
                        statusReceiver.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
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

        public PackageInstallerStub() {
            attachInterface(this, DESCRIPTOR);
        }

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

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            boolean _result;
            switch (code) {
                case TRANSACTION_createSession /*1*/:
                    data.enforceInterface(descriptor);
                    // The presence flag is read first, then the params, then the string and the
                    // user id, all left to right as the proxy wrote them.
                    int _result1 = createSession(data.readInt() != 0 ? SessionParams.CREATOR.createFromParcel(data) : null,
                            data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result1);
                    return true;
                case TRANSACTION_setSessionIcon /*2*/:
                    data.enforceInterface(descriptor);
                    // readInt for the first argument runs before the Bitmap flag is read, matching
                    // the proxy's order.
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
                    IBinder iBinder;
                    // A null session goes back as a null binder, not as an error.
                    if (_result2 != null) {
                        iBinder = _result2.asBinder();
                    } else {
                        iBinder = null;
                    }
                    reply.writeStrongBinder(iBinder);
                    return true;
                case TRANSACTION_getSessionInfo /*6*/:
                    data.enforceInterface(descriptor);
                    SessionInfo _result3 = getSessionInfo(data.readInt());
                    reply.writeNoException();
                    if (_result3 != null) {
                        reply.writeInt(1);
                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a
                        // return value. The proxy's reader does not depend on it.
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
                    registerCallbackForUser(IPackageInstallerCallback.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallback /*10*/:
                    data.enforceInterface(descriptor);
                    registerCallback(IPackageInstallerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_commitSession /*11*/:
                    // Arguments are read into locals first so the flag-and-object pair is consumed
                    // before the trailing userId.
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
                    commitSession(_arg0, _arg1, _arg2, intentSender, data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setSessionAllowed /*12*/:
                    data.enforceInterface(descriptor);
                    int _arg02 = data.readInt();
                    // _result is shared scratch space here. It holds the decoded boolean argument,
                    // not a return value.
                    if (data.readInt() != 0) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    setSessionAllowed(_arg02, _result);
                    reply.writeNoException();
                    return true;
                // This literal equals IBinder.INTERFACE_TRANSACTION, the standard descriptor
                // query. Writing the token lets a peer check which interface this binder
                // implements.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static IPackageInstaller getDefaultImpl() {
            return PackageInstallerProxy.defaultImpl;
        }
    }

}
