/*
 * Declares an empty fragment activity that adds nothing to its base class.
 */
package com.renrofen.android.sdk.impl.activity;

import android.support.v4.app.FragmentActivity;

public class ManageDataActivity extends FragmentActivity {

}
