/*
 * Holds six static methods with no behaviour. Four of them return nothing and ignore their
 * arguments. getOldStore and getParcelables always return null, so every caller must handle a null
 * adapter or list.
 */
package com.renrofen.textme3;

import android.content.Context;
import android.os.Parcelable;

import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.ui.activity.main.store.oldstore.InAppProductAdapter;

import java.util.List;

public class AccountSession {

    public static void noOpWithContext(Context unused) {
    }

    public static void noOpInit() {
    }

    public static void noOpWithProduct(InAppProduct inAppProduct) {
    }

    public static InAppProductAdapter getOldStore() { return null; }

    public static List<Parcelable> getParcelables() { return null; }

    public static void noOpAlt() {
    }
}
