package tv.melsadex.sdk.android.infeed.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.melsadex.sdk.android.infeed.NativeAd;
import tv.melsadex.sdk.android.infeed.UtilsKt;

public abstract class NativeAdView extends FrameLayout {

    private NativeAd nativeAd;

    private View adChoicesView;

    public NativeAdView(@NotNull Context context) {
        this(context, null, 0);
    }

    public NativeAdView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Nullable
    public NativeAd getNativeAd() {
        return this.nativeAd;
    }

    @Override
    public boolean onInterceptTouchEvent(@Nullable MotionEvent ev) {
        // Only ACTION_DOWN (masked action 0) is considered; every other event is passed to
        // children.
        Integer valueOf = (ev != null) ? Integer.valueOf(ev.getActionMasked()) : null;
        if (valueOf != null && valueOf == 0) {
            // Intercepts a touch-down that misses the hit test, and lets touches that hit pass
            // through to children.
            return !UtilsKt.hitTest(this, ev.getX(), ev.getY());
        }
        return false;
    }

    public void setNativeAd(@Nullable NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd != null) {
            // The previous bind's AdChoices view is removed (removeView ignores null) and the
            // container is registered before the new one is added, so registration sees the view
            // without one.
            removeView(adChoicesView);
            nativeAd.registerContainerView(this);
            addAdChoicesView(nativeAd);
        }
    }

    private void addAdChoicesView(NativeAd nativeAd) {
        nativeAd.getAdChoices();
        Context context = getContext();
        View view = nativeAd.createAdChoicesView(context);
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        // Called before the view has a parent; the AdChoices view is added last, so it sits on top
        // of earlier children anyway.
        view.bringToFront();
        UtilsKt.bindView(view, nativeAd.getAdChoices(), nativeAd);
        // Kept so that the next bind removes it; a view holds one AdChoices view at a time.
        adChoicesView = view;
        addView(view, params);
    }
}
