/*
 * Holds shared constants: the Android API levels the SDK checks against, and two string keys.
 */
package com.draratix.android.sdk.utility;

import android.os.Build;

public final class DraraTixConstants {

  /**
   * Holds all the DraraTix supported Android VERSION CODES
   */
  public static final class VERSION_CODES{
    /**
     * Lowest API level the SDK supports.
     */
    public static final int MINIMUM_SUPPORTED_VERSION = Build.VERSION_CODES.JELLY_BEAN;
    public static final int JELLY_BEAN_MR1 = Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final int KITKAT = Build.VERSION_CODES.KITKAT;
    public static final int LOLLIPOP = Build.VERSION_CODES.LOLLIPOP;
  }

  public static final String VIEWING_ID_KEY = "draratix_viewing_id_key";
  /**
   * Used as a key string, so its exact text must match wherever it is read.
   */
  public static final String OFFER_KEY = "&%&hyprmx_offerkey()*";
}
