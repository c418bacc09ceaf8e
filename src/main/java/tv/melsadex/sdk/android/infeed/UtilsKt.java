/*
 * Helpers shared by the native ad code. The bind methods register a view for an asset with the
 * native ad and then fill it with the asset's image, media uri or text; with a null asset nothing
 * is registered. The rest check the main thread, fill device request info, hit-test child views
 * and parse query strings into JSON.
 */
package tv.melsadex.sdk.android.infeed;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import tv.melsadex.remotelog.DeviceInfo2;
import tv.melsadex.sdk.android.infeed.core.jsEngine.bridges.ApplicationInterface;
import tv.melsadex.sdk.android.infeed.core.jsEngine.bridges.DeviceInterface;
import tv.melsadex.sdk.android.infeed.core.jsEngine.bridges.SDKInterface;
import tv.melsadex.sdk.android.infeed.core.model.NativeAsset;
import tv.melsadex.sdk.android.infeed.imageManager.ImageLoader;
import tv.melsadex.sdk.android.infeed.template.MediaView;

public final class UtilsKt {
   public static final void bindImage(ImageView imageView, NativeAsset asset, NativeAd nativeAd) {
      bindView((View)imageView, asset, nativeAd);
      if(asset != null) {
         String url = asset.getUrl();
         // A null or empty url loads nothing, leaving whatever image the view already shows.
         if(url != null && url.length() > 0) {
            Context context = imageView.getContext();
            (new ImageLoader.Builder(context)).build().fromPath(url).scaleType(ImageView.ScaleType.CENTER_INSIDE).into(imageView);
         }
      }
   }

   public static final void bindMedia(MediaView mediaView, NativeAsset asset, NativeAd nativeAd) {
      bindView((View)mediaView, asset, nativeAd);
      // A null asset sets no uri, as bindImage then loads no image.
      if(asset != null) {
         mediaView.setUri(Uri.parse(asset.getUrl()));
      }
   }

   public static final void bindText(TextView textView, NativeAsset asset, NativeAd nativeAd) {
      bindView((View)textView, asset, nativeAd);
      // A null asset clears the text rather than keeping the previous value.
      textView.setText(asset != null ? asset.getText() : null);
   }

   public static final void bindView(View view, NativeAsset asset, NativeAd nativeAd) {
      if(asset != null) {
         nativeAd.registerAssetView(view, asset);
      }
   }

   public static final void checkMainThread() {
      if(!isMainThread()) {
         throw new IllegalStateException("Method call should happen from the main thread.".toString());
      }
   }

   public static final void fillRequestInfo(DeviceInfo2 info, int placementId, ApplicationInterface applicationContext, DeviceInterface deviceContext, SDKInterface sdkContext) {
      info.publisherId = String.valueOf(placementId);
      info.appName = applicationContext.bundleId();
      info.appVersion = applicationContext.version();
      info.sdkVersion = sdkContext.version();
      // osVersion must be an integer string; anything else makes parseInt throw
      // NumberFormatException.
      info.osVersion = Integer.parseInt(deviceContext.osVersion());
   }

   // True when the point hits a child view; nested groups are searched unless they are media views
   public static final boolean hitTest(ViewGroup parent, float x, float y) {
      int childCount = parent.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         View child = parent.getChildAt(i);
         float left = child.getX();
         // Child x and y are relative to the parent, so the point must use the parent's
         // coordinates; e.g. a child at x 10 with width 50 spans 10 to 60, and a point at 30 is
         // passed down as 20.
         if(x >= left && x <= (float)(child.getWidth() + child.getX())) {
            float top = child.getY();
            // A plain view or a media view counts as hit over its whole bounds; any other group
            // counts only if one of its own children is hit, so empty space inside a layout
            // returns false.
            if(y >= top && y <= (float)(child.getHeight() + child.getY()) && (!(child instanceof ViewGroup) || child instanceof MediaView || hitTest((ViewGroup)child, x - child.getX(), y - child.getY()))) {
               return true;
            }
         }
      }

      return false;
   }

   public static final boolean isMainThread() {
      Looper mainLooper = Looper.getMainLooper();
      // Threads are compared rather than loopers, so a background thread with its own looper still
      // returns false.
      return mainLooper.getThread() == Thread.currentThread();
   }

   // Turns a "key=value&key=value" string into a JSON object with decoded keys and values
   public static final JsonObject parseQuery(String value) throws UnsupportedEncodingException {
      JsonObject result = new JsonObject();
      // A string with no "=" yields an empty object.
      if(value.contains("=")) {
         for(String pair : value.split("&", -1)) {
            // The -1 limit keeps empty trailing parts, so "a=" stores a with an empty value; only
            // the first two pieces are used, so "a=b=c" stores a with value b.
            String[] parts = pair.split("=", -1);
            String key = parts[0];
            String pairValue = parts[1];
            // Both sides are decoded as UTF-8, so "q=hello%20world+x" stores q as "hello world x";
            // a repeated key keeps its last value, because addProperty replaces it.
            result.addProperty(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(pairValue, "UTF-8"));
         }
      }

      return result;
   }
}
