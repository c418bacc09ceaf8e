/*
 * Looks up the device advertising id and limit-ad-tracking flag on an AsyncTask worker thread,
 * then hands them to a listener on the main thread. doInBackground stores the result in fields
 * instead of returning it, and onPostExecute reads those fields, relying on AsyncTask to run the
 * two in that order. If the lookup fails for any caught reason the listener is still called, with
 * a null id and false.
 */
package com.draratix.android.sdk.utility;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class FetchGAIDTask extends AsyncTask {
  /**
   * Stays null when the lookup fails or play services is absent.
   */
  private String gaid;
  private boolean limitAdTracking;
  private Context context;
  private FetchGAIDListener listener;

  /**
   * Interface for sending the result back to classes that want GAID
   */
  public interface FetchGAIDListener {
    void onResult(String gaid, boolean limitAdTracking);
  }

  public FetchGAIDTask(Context context, FetchGAIDListener listener) {
    Utils.assertRunningOnMainThread();
    this.listener = listener;
    this.context = context;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return fetchAdvertisingId();
  }

  @Override
  protected void onPostExecute(Object id) {
    // A null listener is allowed, and the result is then dropped.
    if (listener != null) {
      listener.onResult(gaid, limitAdTracking);
    }
  }

  private Void fetchAdvertisingId() {
    AdvertisingIdClient.Info idInfo = null;
    try {
      idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
    } catch (NoClassDefFoundError e) {
      DraraTixLog.i("Doesn't have google play services in dependencies", e);
    } catch (IOException e) {
      DraraTixLog.e("Failed to get GAID", e);
    } catch (GooglePlayServicesNotAvailableException e) {
      DraraTixLog.e("Google Play services in not available", e);
    } catch (GooglePlayServicesRepairableException e) {
      DraraTixLog.e("Failed to get GAID", e);
    }

    if (idInfo != null) {
      gaid = idInfo.getId();
      limitAdTracking = idInfo.isLimitAdTrackingEnabled();
    }
    // Always null, because the values travel through the fields instead.
    return null;
  }
}
