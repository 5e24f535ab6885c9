/*
 * Parcelable arguments for creating an install session: the mode as an int and the package name as
 * a string, sent to the installer service.
 */
package com.elrozo.virtual.server.pm.installer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an install session is created with: its install mode and the package it installs.
 */
public class SessionParams implements Parcelable {
    public int mode;
    public String appPackageName;

    public SessionParams(int mode, String appPackageName) {
        this.mode = mode;
        this.appPackageName = appPackageName;
    }

    protected SessionParams(Parcel in) {
        // The field order must match writeToParcel: mode first, then the package name, which may
        // be null.
        mode = in.readInt();
        appPackageName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(appPackageName);
    }

    /**
     * The parcel reader finds the creator through this public static name; it rebuilds each object
     * with the protected parcel constructor.
     */
    public static final Parcelable.Creator<SessionParams> CREATOR = new Parcelable.Creator<SessionParams>() {
        @Override
        public SessionParams createFromParcel(Parcel in) {
            return new SessionParams(in);
        }

        @Override
        public SessionParams[] newArray(int size) {
            return new SessionParams[size];
        }
    };
}
