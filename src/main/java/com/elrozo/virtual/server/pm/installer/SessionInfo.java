/*
 * Parcelable record of one install session, written as an int followed by two strings. It crosses
 * binders alone or inside VParceledListSlice, which rebuilds it through CREATOR.
 */
package com.elrozo.virtual.server.pm.installer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the installer tells of one session: its id, the installer that owns it and the package it
 * installs.
 */
public class SessionInfo implements Parcelable {
    public int sessionId;
    public String installerPackageName;
    public String appPackageName;

    public SessionInfo(int sessionId, String installerPackageName, String appPackageName) {
        this.sessionId = sessionId;
        this.installerPackageName = installerPackageName;
        this.appPackageName = appPackageName;
    }

    /**
     * Reads in the exact order writeToParcel writes; reordering either side puts the strings in
     * the wrong fields. Null strings survive, because writeString and readString carry null.
     */
    protected SessionInfo(Parcel in) {
        sessionId = in.readInt();
        installerPackageName = in.readString();
        appPackageName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sessionId);
        dest.writeString(installerPackageName);
        dest.writeString(appPackageName);
    }

    public static final Parcelable.Creator<SessionInfo> CREATOR = new Parcelable.Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel in) {
            return new SessionInfo(in);
        }

        @Override
        public SessionInfo[] newArray(int size) {
            return new SessionInfo[size];
        }
    };
}
