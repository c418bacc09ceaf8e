/*
 * Single callback run once a fragment transaction or back-stack clear has completed.
 */
package com.renrofen.android.sdk.base.fragment.management;

public interface FragmentTransactionListener {

    void onTransactionDone();

}
