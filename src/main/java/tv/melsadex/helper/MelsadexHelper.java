/*
 * Keeps a process-wide registry that maps integer ids to weakly held banner adapter listeners, so
 * a listener can be found again by id without the registry keeping it alive. initialize must run
 * first: it stores a new helper in the static INSTANCE, and every static call that goes through
 * getInstance throws NullPointerException until then. attachListener stores a listener under its
 * hash code and returns that code as the id, getListener resolves an id back to the listener, and
 * detachListener drops the entry.
 */
package tv.melsadex.helper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class MelsadexHelper {
   public static final MelsadexHelper.Companion Companion = new MelsadexHelper.Companion();
   private static MelsadexHelper INSTANCE;
   /**
    * Values are weak references, so an entry can outlive its listener; its key stays in the map
    * until detachListener removes it.
    */
   private final HashMap<Integer, WeakReference<MelsadexBannerAdapterListener>> listeners = new HashMap();

   /**
    * Returns null both when the id was never registered and when the listener has already been
    * garbage collected.
    */
   public final MelsadexBannerAdapterListener getListener(int listenerId) {
      WeakReference reference = (WeakReference)this.listeners.get(listenerId);
      MelsadexBannerAdapterListener listener;
      if(reference != null) {
         listener = (MelsadexBannerAdapterListener)reference.get();
      } else {
         listener = null;
      }

      return listener;
   }

   public static final MelsadexHelper getINSTANCE() {
      return Companion.getInstance();
   }

   /**
    * Passing null makes later accesses throw until initialize runs again; listeners held by the
    * replaced helper are no longer reachable through these statics.
    */
   public static final void setINSTANCE(MelsadexHelper instance) {
      Companion.setInstance(instance);
   }

   public static final void initialize() {
      Companion.initialize();
   }

   public static final int attachListener(MelsadexBannerAdapterListener listener) {
      return Companion.addListener(listener);
   }

   public static final WeakReference<MelsadexBannerAdapterListener> detachListener(int listenerId) {
      return Companion.removeListener(listenerId);
   }

   public static final class Companion {
      private Companion() {
      }

      public final void setInstance(MelsadexHelper instance) {
         MelsadexHelper.INSTANCE = instance;
      }

      public final MelsadexHelper getInstance() {
         if(MelsadexHelper.INSTANCE == null) {
            throw new NullPointerException("You need to call MelsadexHelper.initialize before accessing INSTANCE");
         } else {
            return MelsadexHelper.INSTANCE;
         }
      }

      public final void initialize() {
         // Calling initialize again swaps in a fresh helper, so all listeners registered before
         // are dropped.
         this.setInstance(new MelsadexHelper());
      }

      // Listeners are stored weakly and keyed by their hash code, which is returned as the id
      public final int addListener(MelsadexBannerAdapterListener listener) {
         MelsadexHelper helper = this.getInstance();
         if(helper != null) {
            HashMap map = helper.listeners;
            if(map != null) {
               Map listenerMap = (Map)map;
               // A second listener with the same hash code overwrites the first under that key,
               // and both callers get the same id back.
               int key = listener.hashCode();
               listenerMap.put(Integer.valueOf(key), new WeakReference(listener));
            }
         }

         return listener.hashCode();
      }

      public final WeakReference<MelsadexBannerAdapterListener> removeListener(int listenerId) {
         MelsadexHelper helper = this.getInstance();
         WeakReference removed;
         if(helper != null) {
            HashMap map = helper.listeners;
            if(map != null) {
               // Returns the removed reference, which may already be cleared, or null when no
               // entry had this id.
               removed = (WeakReference)map.remove(Integer.valueOf(listenerId));
               return removed;
            }
         }

         removed = null;
         return removed;
      }
   }
}
