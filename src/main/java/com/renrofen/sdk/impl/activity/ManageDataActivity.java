/*
 * Declares an empty FragmentActivity with no behavior beyond its support-library base class.
 */
package com.renrofen.sdk.impl.activity;

import android.support.v4.app.FragmentActivity;

public class ManageDataActivity extends FragmentActivity {

}
