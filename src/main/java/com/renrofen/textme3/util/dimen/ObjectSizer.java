package com.renrofen.textme3.util.dimen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Measures how much memory a cached object takes, as the number of bytes it writes to a parcel.
 */
public final class ObjectSizer {

    private ObjectSizer() {
    }

    public static int sizeOf(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }
}
