/*
 * Ties one placement id to a placement core that does the loading and reports back through the
 * given listener. Building a placement also starts a remote config fetch, and loadAd sets up crash
 * reporting from the request's settings before passing the request on.
 */
package tv.melsadex.sdk.android.infeed;

import android.content.Context;

import tv.melsadex.sdk.android.infeed.core.PlacementCore;
import tv.melsadex.sdk.android.remoteConfig.ConfigManager;
import tv.melsadex.sdk.android.reporter.MelsadexCrashReporter;

public final class AdPlacement {
   private final Context context;
   private final int placementId;
   private final PlacementCore placementCore;

   public AdPlacement(Context context, int placementId, AdPlacementListener adListener) {
      this.context = context;
      this.placementId = placementId;
      Context applicationContext = context.getApplicationContext();
      this.placementCore = new PlacementCore(applicationContext, placementId, adListener);
      ConfigManager.getInstance().fetchConfig(context, "https://cdn.adsdk.example/media/sdk/1.0.3/remote_config_v4.json");
   }

   public final void loadAd(AdRequest adRequest) {
      // Crash reporting is set up again on every load, before the core starts the request.
      MelsadexCrashReporter.init(this.context, this.placementId, adRequest.getAdSettings().crashReporterEnabled);
      this.placementCore.loadAd(adRequest);
   }
}
