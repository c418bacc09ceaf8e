package com.renrofen.textme3.data.local.service.phone;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renrofen.textme3.data.local.service.CallServiceEvents;
import com.renrofen.textme3.data.local.service.ServiceController;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds the lifecycle flags for LinphoneService. The setters only record state; nothing here
 * starts, binds or creates the service.
 */
public final class LinphoneServiceController extends ServiceController {
   private boolean started;
   private boolean bound;
   private boolean created;
   public static final LinphoneServiceController.Companion companion = new LinphoneServiceController.Companion(null);

   @Override
   public void setStarted(boolean started) {
      this.started = started;
   }

   @Override
   public boolean isStarted() {
      return this.started;
   }

   @Override
   public void setBound(boolean bound) {
      this.bound = bound;
   }

   @Override
   public boolean isBound() {
      return this.bound;
   }

   public void setCreated(boolean created) {
      this.created = created;
   }

   public boolean isCreated() {
      return this.created;
   }

   /**
    * Logs the created flag and returns it, so it can serve as a logging check in a condition.
    */
   public final boolean logCreatedState() {
      String message = "isCreated: " + isCreated();
      Log.d("LinPhoneServiceCtlr", message);
      return isCreated();
   }

   /**
    * Starts the service with the given action (onStartCommand acts on it).
    */
   public final void startWithAction(Context context, String action) {
      requestStart(context, action);
   }

   /**
    * Starts (or delivers to the running service) the intent the call screen built.
    */
   public final void startWithIntent(Context context, Intent intent) {
      startBoundService(context, intent);
   }

   /**
    * Starts the service and its call core.
    */
   public final void start(Context context) {
      requestStart(context, "ACTION_START_SERVICE");
   }

   /**
    * The created service reports itself: a stop asked for while it was starting stops it now.
    */
   public final void addListener(CallServiceEvents.Listener service) {
      setCreated(true);
      onServiceCreated(service);
   }

   /**
    * Ties this controller to the LinphoneService class.
    */
   public LinphoneServiceController() {
      super(LinphoneService.class);
   }

   public static final class Companion {

      private Companion() {
      }

      /**
       * The marker argument is ignored and exists only to expose a public constructor; the private
       * one does the work.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
