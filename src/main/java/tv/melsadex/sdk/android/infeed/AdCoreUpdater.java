/*
 * Keeps a locally stored ad core script current by polling a remote file. checkForUpdate sends a
 * HEAD request, parses its Last-Modified header into seconds and keeps it in lastModified; only
 * when that value is greater than the time AdCoreStorage reports does it call downloadAdCore. That
 * method fetches the file with GET, saves the body through AdCoreStorage and then records the same
 * lastModified as the stored time. Both requests run asynchronously on one shared client whose
 * timeout each method sets just before building its request, and the context and remote logger are
 * held weakly and re-read in every callback.
 */
package tv.melsadex.sdk.android.infeed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import tv.melsadex.remotelog.RemoteLog;
import tv.melsadex.remotelog.MelsadexLog;
import tv.melsadex.network.NetworkCall;
import tv.melsadex.network.NetworkCallback;
import tv.melsadex.network.NetworkClient;
import tv.melsadex.network.NetworkRequest;
import tv.melsadex.network.NetworkResponse;
import tv.melsadex.network.NetworkClientFactory;
import tv.melsadex.sdk.android.engine.web.adServices.AdServicesManager;
import tv.melsadex.sdk.android.infeed.core.jsRecoverer.AdCoreStorage;

public final class AdCoreUpdater {
   /**
    * Held weakly so a pending request does not keep the context alive; each callback reads it
    * again and stops its work if it has been cleared.
    */
   private final WeakReference<Context> contextRef;
   private NetworkCall downloadCall;
   private NetworkCall headCall;
   /**
    * Last-Modified time in seconds from the latest HEAD response; it starts at -1 and is the value
    * downloadAdCore saves as the stored time after a successful download.
    */
   private Long lastModified;
   private final WeakReference<RemoteLog> remoteLogRef;
   private final String tag;
   private final NetworkClientFactory networkFactory;
   private final NetworkClient networkClient;

   static {
      new AdCoreUpdater.Companion();
   }

   public AdCoreUpdater(Context context, RemoteLog remoteLog) {
      this.tag = "AdCoreUpdater";
      this.contextRef = new WeakReference(context);
      this.remoteLogRef = new WeakReference(remoteLog);
      this.lastModified = Long.valueOf(-1L);
      this.networkFactory = new NetworkClientFactory();
      this.networkClient = this.networkFactory.createNetworkClient();
   }

   /**
    * Called from the HEAD callback, and relies on lastModified having been set there, since that
    * value is written as the stored time once the file is saved.
    */
   private final void downloadAdCore() {
      NetworkClient client = this.networkClient;
      if(client != null) {
         // The download gets 15 seconds against 2 seconds for the HEAD check; both settings go to
         // the same client just before each request is built.
         client.setTimeout(15000, TimeUnit.MILLISECONDS);
      }

      NetworkRequest.Builder builder = this.networkFactory.createNetworkRequestBuilder();
      builder.url("https://sdk-assets.adsdk.example/adcore.js.br");
      CharSequence advertisingId = AdServicesManager.sAdvertisingId;
      // Only the first character of the advertising id is sent
      if(advertisingId != null && advertisingId.length() > 0) {
         builder.header("popId", String.valueOf(AdServicesManager.sAdvertisingId.charAt(0)));
      }

      this.downloadCall = client != null ? client.newCall(builder.build()) : null;
      // Start time in milliseconds for the success event, e.g. a start of 1000 and a finish of
      // 3500 reports tm as 2500.
      final long startTime = new Date().getTime();
      NetworkCall call = this.downloadCall;
      if(call != null) {
         call.enqueue(new NetworkCallback() {
            @Override
            public void onFailure(NetworkCall networkCall, Exception e) {
               RemoteLog remoteLog = (RemoteLog)AdCoreUpdater.this.remoteLogRef.get();
               if(remoteLog != null) {
                  remoteLog.sendException(new Exception("Unable to fetch the Adcore file, " + e.getMessage()));
               }

            }

            @Override
            public void onResponse(NetworkCall networkCall, NetworkResponse networkResponse) throws IOException {
               try {
                  // Saving needs a context, so without one the response is only reported, and the
                  // finally block still closes the body.
                  Context context = (Context)AdCoreUpdater.this.contextRef.get();
                  if(context == null) {
                     RemoteLog remoteLog = (RemoteLog)AdCoreUpdater.this.remoteLogRef.get();
                     if(remoteLog != null) {
                        remoteLog.sendException(new Exception("Fetching Adcore file: Context null after GET request"));
                     }
                     return;
                  }

                  if(!networkResponse.isSuccessful()) {
                     RemoteLog remoteLog = (RemoteLog)AdCoreUpdater.this.remoteLogRef.get();
                     if(remoteLog != null) {
                        remoteLog.sendException(new Exception("Unable to fetch the Adcore file, response not successful: code " + networkResponse.code()));
                     }
                  } else {
                     InputStream inputStream = networkResponse.body().byteStream();
                     // The file is saved before the time is written, so the stored time only
                     // advances after saveAdCore returns without throwing.
                     AdCoreStorage.Companion.saveAdCore(context, inputStream);
                     Long modified = AdCoreUpdater.this.lastModified;
                     if(modified == null) {
                        throw new NullPointerException();
                     }

                     AdCoreStorage.Companion.setLastModified(context, modified.longValue());
                     RemoteLog remoteLog = (RemoteLog)AdCoreUpdater.this.remoteLogRef.get();
                     if(remoteLog != null) {
                        remoteLog.sendEvent("downloadAdCore", "tm", String.valueOf(new Date().getTime() - startTime));
                     }

                     MelsadexLog.info(AdCoreUpdater.this.tag, "Adcore updated.");
                  }
               } finally {
                  // Closing in finally releases the response on every path, including the early
                  // return when the context is gone.
                  networkResponse.body().close();
               }

            }
         });
      }
   }

   public final void checkForUpdate() {
      NetworkClient client = this.networkClient;
      if(client != null) {
         client.setTimeout(2000, TimeUnit.MILLISECONDS);
      }

      NetworkRequest.Builder builder = this.networkFactory.createNetworkRequestBuilder();
      builder.url("https://sdk-assets.adsdk.example/adcore.js.br");
      // HEAD fetches only headers, so the check reads Last-Modified without transferring the file
      // itself.
      builder.head();
      NetworkCall call;
      if(client != null) {
         call = client.newCall(builder.build());
      } else {
         call = null;
      }

      this.headCall = call;
      if(call != null) {
         call.enqueue(new NetworkCallback() {
            @Override
            public void onFailure(NetworkCall networkCall, Exception e) {
               RemoteLog remoteLog = (RemoteLog)AdCoreUpdater.this.remoteLogRef.get();
               if(remoteLog != null) {
                  remoteLog.sendException(new Exception("Unable to fetch the AdCore file HEAD, " + e.getMessage()));
               }

            }

            @Override
            public void onResponse(NetworkCall networkCall, NetworkResponse networkResponse) {
               try {
                  if(!networkResponse.isSuccessful()) {
                     RemoteLog remoteLog = (RemoteLog)AdCoreUpdater.this.remoteLogRef.get();
                     if(remoteLog != null) {
                        remoteLog.sendException(new Exception("Unable to fetch the AdCore file HEAD, response not successful: code " + networkResponse.code()));
                     }
                  } else {
                     Context context = (Context)AdCoreUpdater.this.contextRef.get();
                     if(context == null) {
                        RemoteLog remoteLog = (RemoteLog)AdCoreUpdater.this.remoteLogRef.get();
                        if(remoteLog != null) {
                           remoteLog.sendException(new Exception("Fetching Adcore file: Context null after GET request"));
                           return;
                        }
                     } else {
                        // A missing or empty header leaves lastModified unchanged and starts no
                        // download.
                        String dateHeader = networkResponse.header("Last-Modified");
                        if(TextUtils.isEmpty(dateHeader)) {
                           MelsadexLog.debug2(AdCoreUpdater.this.tag, "Empty date header");
                        } else {
                           // Download only when the remote file is newer than the stored one
                           AdCoreUpdater.this.lastModified = AdCoreUpdater.this.parseLastModified(dateHeader);
                           Long modified = AdCoreUpdater.this.lastModified;
                           if(modified == null) {
                              throw new NullPointerException();
                           }

                           // For example, a header value of 1,700,000,100 against a stored
                           // 1,700,000,000 starts a download, while an equal or smaller header
                           // value only logs that the file is current.
                           if(modified.longValue() > AdCoreStorage.Companion.getLastModified(context)) {
                              AdCoreUpdater.this.downloadAdCore();
                           } else {
                              MelsadexLog.verbose(AdCoreUpdater.this.tag, "Adcore up to date.");
                           }
                        }
                     }
                  }
               } finally {
                  networkResponse.body().close();
               }

            }
         });
      }
   }

   // Returns the date in seconds, or null when it cannot be parsed
   private final Long parseLastModified(String dateHeader) {
      try {
         // Locale.US is needed because the header uses English day and month names; the
         // millisecond result is divided by 1000 and truncated, so 90,999 ms becomes 90.
         SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
         format.setTimeZone(TimeZone.getTimeZone("GMT"));
         Date date = format.parse(dateHeader);
         return Long.valueOf(date.getTime() / 1000L);
      } catch (ParseException e) {
         RemoteLog remoteLog = (RemoteLog)this.remoteLogRef.get();
         if(remoteLog != null) {
            remoteLog.sendException(new Exception("Fail to parse Last-Modified date: " + e.getMessage()));
         }

         return null;
      }
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
