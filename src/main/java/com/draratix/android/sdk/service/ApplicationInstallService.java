/*
 * Tracks offers whose app the user has been sent to install, keeps that pending list in a file,
 * and turns a detected install into a reward by opening the offer viewer activity. onStartCommand
 * reads an OfferKey extra and does one of four things: it rewards the offer if its package is
 * installed or the intent asks for a reward, it drops the offer if asked, or otherwise it records
 * the offer and opens its store page. A package-added receiver and every start command refresh
 * notification id 1 for the first installed pending offer, and tapping that notification sends the
 * offer back here with TRIGGER_REWARD. The list is loaded in onCreate and written back after each
 * change and in onDestroy, and getRewardIntent consumes an installed offer straight from the same
 * file.
 */
package com.draratix.android.sdk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.draratix.android.sdk.activity.DraraTixOfferViewerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.DraraTixHelper;
import unnamed.OfferKey;

public class ApplicationInstallService extends Service {
   /**
    * Pending offers in the order they were added. New entries go through removeHolder first, so an
    * offerId added here appears once.
    */
   ArrayList<OfferKey> holders = new ArrayList<>();
   private Handler handler = null;


   /**
    * Binding is not supported.
    */
   @Override public IBinder onBind(Intent intent) {
      return null;
   }

   @Override public void onCreate() {
      Log.v("ApplicationInstallService", "ON CREATE");

      // If the file is missing or unreadable, loadHolders returns an empty list, so the service
      // starts with nothing pending.
      holders = loadHolders(this);

      // Register broadcast receiver for package installs
      IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
      // Package-added broadcasts carry a package: data URI, and without this scheme the filter
      // would match none of them.
      filter.addDataScheme("package");
      // This registration is paired with the unregisterReceiver call in onDestroy.
      registerReceiver(receiver, filter);

      super.onCreate();
   }

   @Override public void onDestroy() {
      Log.v("ApplicationInstallService", "ON DESTROY. Holders: " + holders.size());

      // Save Holders
      saveHolders(holders, this);

      unregisterReceiver(receiver);
      super.onDestroy();
   }


   @Override public int onStartCommand(final Intent intent, int flags, int startId) {
      Log.v("ApplicationInstallService", "ON START COMMAND");

      // The flag marks the intent as handled by one of the three branches. When it stays false,
      // the code falls through to the install path.
      boolean triggerReward = false;
      final OfferKey holder;

      if (intent != null && intent.getExtras() != null) {
         Log.v("ApplicationInstallService", "Got Extras");
         holder = (OfferKey) intent.getExtras().get("APPLICATION_INSTALL_HOLDER");

         // The installed check comes first, so an offer that is already installed is rewarded
         // instead of being sent to the store again.
         if (DraraTixHelper.getInstance().isPackageInstalled(holder.offerId)) {
            triggerReward(holder);
            triggerReward = true;
         } else if (intent.getBooleanExtra("TRIGGER_REWARD", false)) {
            triggerReward(holder);
            triggerReward = true;
         } else if (intent.getBooleanExtra("REMOVE_HOLDER_KEY", false)) {
            removeHolder(holders, holder.offerId);
            triggerReward = true;
         }
      } else {
         holder = null;
      }
      // For example, a holder whose package is not installed and that has neither flag set reaches
      // this point and is sent to the store.
      if (!triggerReward) {
         // Kick off install intent
         if (holder != null) {
            // Removing before adding means restarting the same offer replaces its entry and moves
            // it to the end of the list.
            removeHolder(holders, holder.offerId);
            holders.add(holder);
            // Save Holders
            saveHolders(holders, this);
            // The market: scheme needs a store app. If no activity handles it, the web store URL
            // is opened instead.
            try {
               Intent appInstallIntent =
                       new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + holder.offerId));
               // NEW_TASK is required to start an activity from a Service context.
               appInstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               appInstallIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
               startActivity(appInstallIntent);
            } catch (android.content.ActivityNotFoundException anfe) {
               Intent appInstallIntent = new Intent(Intent.ACTION_VIEW,
                       Uri.parse("http://play.google.com/store/apps/details?id=" + holder.offerId));
               appInstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               appInstallIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
               startActivity(appInstallIntent);
            }
         }
      }
      // Runs on every start, including restarts with a null intent, so the notification matches
      // the current list.
      updateNotification();

      if (handler == null) {
         handler = new Handler();
      }
      // With START_STICKY the system may recreate the service with a null intent. That intent
      // takes the holder-null branch and only refreshes the notification.
      return START_STICKY;
   }


   /**
    * When the user removes the app's task, the notification is cancelled and the service stops
    * itself, and its onDestroy then saves the list.
    */
   @Override public void onTaskRemoved(Intent rootIntent) {
      NotificationManager notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      notifyMgr.cancel(1);
      stopSelf();
   }

   private final BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
         Log.v("ApplicationInstallService", "Message Received " + intent);
         // The added package is never read. Any install triggers a rescan of all pending offers
         // through updateNotification.
         if (holders.size() > 0) {
            Log.v("ApplicationInstallService", "Run!" + hashCode());
            updateNotification();
         }
      }
   };

   /**
    * Shows at most one notification, id 1, which is the same id cancelled in onTaskRemoved.
    */
   final void updateNotification() {
      Log.v("ApplicationInstallService", "Update Notification");

      NotificationManager notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

      final OfferKey holder = findInstalledHolder(holders);
      if (holder != null) {
         NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setContentTitle(holder.offerData.getNotificationTitle())
                 .setContentText(holder.offerData.getNotificationText()).setAutoCancel(true).setOngoing(true).setSmallIcon(
                         android.R.drawable.btn_star);

         builder.setContentIntent(createContentIntent(holder));
         // Show notification
         Notification notification = builder.build();
         notifyMgr.notify(1, notification);
      } else {
         notifyMgr.cancel(1);
      }
   }

   /**
    * Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so a tap
    * delivers the holder from the latest update.
    */
   private PendingIntent createContentIntent(OfferKey holder) {
      Intent pending_intent = new Intent(this, ApplicationInstallService.class);
      pending_intent.putExtra("APPLICATION_INSTALL_HOLDER", holder);
      pending_intent.putExtra("TRIGGER_REWARD", true);
      return PendingIntent.getService(this, 0, pending_intent, PendingIntent.FLAG_CANCEL_CURRENT);
   }

   /**
    * The offer is removed and saved before the viewer opens, so it is consumed once. The refresh
    * then shows the next installed offer or cancels the notification.
    */
   private void triggerReward(OfferKey holder) {
      removeHolder(holders, holder.offerId);
      // Save Holders
      saveHolders(holders, this);
      updateNotification();
      Intent pending_intent = buildOfferIntent(holder, this);
      pending_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(pending_intent);
   }

   /**
    * Returns the first installed offer in list order, or null. For example, with [a not installed,
    * b installed, c installed] it returns b.
    */
   private static OfferKey findInstalledHolder(ArrayList<OfferKey> from) {
      ArrayList<OfferKey> copyArray = new ArrayList<>(from);

      boolean found = false;
      OfferKey installed = null;

      Iterator itr = copyArray.iterator();
      while (itr.hasNext() && !found) {
         OfferKey h = (OfferKey) itr.next();
         found = DraraTixHelper.getInstance().isPackageInstalled(h.offerId);
         if (found) {
            installed = h;
         }
      }

      return installed;
   }

   /**
    * Works without a running service by reading and rewriting the file, not the service's
    * in-memory list. Returns null when no pending offer is installed.
    */
   public static Intent getRewardIntent(Context context) {
      Intent ret = null;

      // Check holder store for an installed packages
      ArrayList<OfferKey> holders = loadHolders(context);

      OfferKey holder = findInstalledHolder(holders);

      if (holder != null) {
         // Remove the holder
         removeHolder(holders, holder.offerId);
         // Save Holders
         saveHolders(holders, context);
         // Reward the offer
         ret = buildOfferIntent(holder, context);
      }
      return ret;
   }

   private static Intent buildOfferIntent(OfferKey holder, Context context) {
      Intent intent = new Intent(context, DraraTixOfferViewerActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("APPLICATION_INSTALL_HOLDER", holder);
      // Besides the holder itself, the holder's offerData is also put under a second extra key.
      intent.putExtra("&%&hyprmx_offerkey()*", holder.offerData);
      return intent;
   }

   /**
    * Any open, read or class failure is only printed, and the empty list created above is
    * returned.
    */
   private static ArrayList<OfferKey> loadHolders(Context context) {
      ArrayList<OfferKey> holders = new ArrayList<>();
      FileInputStream fileIn = null;
      try {
         fileIn = new FileInputStream(getHoldersFilePath(context));
         ObjectInputStream in = new ObjectInputStream(fileIn);
         // The cast assumes the file holds the ArrayList written by saveHolders.
         holders = (ArrayList<OfferKey>) in.readObject();
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      } finally {
         if (fileIn != null) {
            try {
               fileIn.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
      return holders;
   }

   private static void saveHolders(ArrayList<OfferKey> holders, Context context) {
      FileOutputStream fileOut = null;
      try {
         // Each save overwrites the file with the whole list.
         fileOut = new FileOutputStream(getHoldersFilePath(context));
         ObjectOutputStream out = new ObjectOutputStream(fileOut);
         out.writeObject(holders);
         // Only fileOut is closed, so this flush is what pushes the object stream's buffered bytes
         // into the file.
         out.flush();
      } catch (FileNotFoundException fnfe) {
         fnfe.printStackTrace();
      } catch (IOException ioe) {
         ioe.printStackTrace();
      } finally {
         if (fileOut != null) {
            try {
               fileOut.close();
            } catch (IOException ioe) {
               ioe.printStackTrace();
            }
         }
      }
   }

   private static String getHoldersFilePath(Context context) {
      // The file sits in the app's data directory itself, one level above getFilesDir().
      return context.getFilesDir().getParentFile().getAbsolutePath() // parent of the files directory
              + File.separator + "application_installs.data";
   }

   /**
    * Loops over a copy so that removing from the original list does not throw
    * ConcurrentModificationException. Every entry whose offerId equals packageName is removed.
    */
   private static void removeHolder(ArrayList<OfferKey> from, String packageName) {
      ArrayList<OfferKey> copyArray = new ArrayList<>(from);
      for (OfferKey h : copyArray) {
         if (h.offerId.equals(packageName)) {
            from.remove(h);
         }
      }
   }
}
