/*
 * A web view that runs JavaScript strings and hands each result to a callback, turning script
 * support on just before every evaluation.
 */
package tv.melsadex.sdk.android.infeed;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import kotlin.jvm.internal.DefaultConstructorMarker;

import tv.melsadex.sdk.android.engine.ui.view.viewUtils.CleanWebview;

public final class JsTrackerWebView extends CleanWebview {
   public final void evaluateJs(String js, ValueCallback<String> resultCallback) {
      WebSettings settings = this.getSettings();
      settings.setJavaScriptEnabled(true);
      super.evaluateJavascript(js, resultCallback);
   }

   public JsTrackerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   // Default-argument constructor: bits of mask mark the omitted arguments
   public JsTrackerWebView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // With mask 6 both optional arguments are replaced, giving (context, null, 0); mask 2 drops
      // only attrs and keeps the given style attribute.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }
}
