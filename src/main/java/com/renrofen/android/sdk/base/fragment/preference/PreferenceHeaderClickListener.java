/*
 * Callback that reports a click on a PreferenceActivity header.
 */
package com.renrofen.android.sdk.base.fragment.preference;

import android.preference.PreferenceActivity;

public interface PreferenceHeaderClickListener {

    public void onPreferenceHeaderClick(PreferenceActivity.Header header);

}
