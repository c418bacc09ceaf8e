package com.renrofen.textme3.data.local.service.phone;

import android.util.Log;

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
   public static final LinphoneServiceController.Companion companion = new LinphoneServiceController.Companion((DefaultConstructorMarker)null);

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

   @Override
   public void setCreated(boolean created) {
      this.created = created;
   }

   @Override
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
