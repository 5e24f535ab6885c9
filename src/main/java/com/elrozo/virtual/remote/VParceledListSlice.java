package com.elrozo.virtual.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of Parcelables sent across a binder in one piece: its size, then each entry with its
 * class name, so the reader rebuilds entries of any Parcelable type.
 */
public class VParceledListSlice<T extends Parcelable> implements Parcelable {
    private final List<T> list;

    public VParceledListSlice(List<T> list) {
        this.list = list;
    }

    @SuppressWarnings("unchecked")
    private VParceledListSlice(Parcel in) {
        int size = in.readInt();
        list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Entries are loaded with this class's class loader, so their classes must be visible
            // to it.
            list.add((T) in.readParcelable(VParceledListSlice.class.getClassLoader()));
        }
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Size first, then entries, in the order the parcel constructor reads them; the list must
        // not be null here.
        dest.writeInt(list.size());
        for (T item : list) {
            dest.writeParcelable(item, flags);
        }
    }

    public static final Parcelable.Creator<VParceledListSlice> CREATOR = new Parcelable.Creator<VParceledListSlice>() {
        @Override
        public VParceledListSlice createFromParcel(Parcel in) {
            // The type argument is lost across the parcel; readers cast each entry themselves.
            return new VParceledListSlice(in);
        }

        @Override
        public VParceledListSlice[] newArray(int size) {
            return new VParceledListSlice[size];
        }
    };
}
