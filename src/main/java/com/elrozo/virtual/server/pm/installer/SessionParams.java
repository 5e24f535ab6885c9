package com.elrozo.virtual.server.pm.installer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an install session is created with: its mode (a full install or an inherited one) and the
 * package it installs.
 */
public class SessionParams implements Parcelable {
    public static final int MODE_FULL_INSTALL = 1;
    public static final int MODE_INHERIT_EXISTING = 2;

    public int mode;
    public String appPackageName;

    public SessionParams(int mode, String appPackageName) {
        this.mode = mode;
        this.appPackageName = appPackageName;
    }

    protected SessionParams(Parcel in) {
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
