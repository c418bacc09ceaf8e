/*
 * Reports the soft-keyboard height for an activity. It lays a zero-width popup over the activity's
 * content view and measures on each layout pass of the popup's content. Each measurement compares
 * the screen height plus any top cutout with the bottom of the popup's visible display frame. The
 * result goes into the shared KeyboardState.store: a positive height sets OPEN with that height,
 * and any other value sets CLOSED. When the value differs from the last one, the store also gets
 * the height and orientation. As a LifecycleObserver it is shown on resume and dismissed on pause,
 * so measuring happens only between those events.
 */
package com.renrofen.sdk.widget.keyboard;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.c.a.f;
import com.renrofen.textme3.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class KeyboardHeightProvider extends PopupWindow implements LifecycleObserver {

	public static final Companion Companion = new Companion();

	private static final String TAG = "KeyboardHeightProvider";
	private final Activity activity;
	private final View popupLayout;
	private final View rootView;
	/**
	 * Height from the previous layout pass. The constructor sets it to -1, so the first pass
	 * reports a change unless it also measures -1.
	 */
	private int lastHeight;

	public KeyboardHeightProvider(@NotNull Activity activity) {
		super(activity);
		this.activity = activity;
		lastHeight = -1;
		setContentView(View.inflate(this.activity, R.layout.popupwindow, null));
		// popupLayout is the view whose global layouts trigger measurement and whose visible
		// display frame is read.
		popupLayout = this.getContentView().findViewById(R.id.popuplayout);
		setSoftInputMode(21);
		setInputMethodMode(1);
		// Zero width keeps the popup from covering the activity's content horizontally.
		setWidth(0);
		setHeight(-1);
		// The content view is both the anchor for showAtLocation and the source of the window
		// token checked in start.
		rootView = this.activity.findViewById(Window.ID_ANDROID_CONTENT);
		popupLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public final void onGlobalLayout() {
				// Every global layout of the popup content, for example after the keyboard opens
				// or closes, remeasures the height.
				KeyboardHeightProvider.handleGlobalLayout(KeyboardHeightProvider.this);
			}
		});
	}

	public static final void handleGlobalLayout(KeyboardHeightProvider provider) {
		provider.notifyHeightChange();
	}

	private final int getOrientation() {
		Resources resources = activity.getResources();
		// The raw Configuration orientation value, passed to the store unchanged.
		return resources.getConfiguration().orientation;
	}

	// Sums the heights of the display cutouts that touch the top edge of the screen.
	private final int getDisplayCutoutHeight() {
		Window window = activity.getWindow();
		View decorView = window.getDecorView();
		int cutoutHeight = 0;
		// getDisplayCutout exists only from API 28, so older devices always count no cutout.
		if (Build.VERSION.SDK_INT >= 28) {
			List<Rect> boundingRects = null;
			WindowInsets insets;
			if (decorView != null) {
				insets = decorView.getRootWindowInsets();
			} else {
				insets = null;
			}
			if (insets != null) {
				DisplayCutout cutout = insets.getDisplayCutout();
				if (cutout != null) {
					boundingRects = cutout.getBoundingRects();
				}
				if (boundingRects != null && !boundingRects.isEmpty()) {
					for (Rect rect : boundingRects) {
						if (rect.top == 0) {
							// A rect from top 0 to bottom 84 adds 84, and two such rects add both
							// heights. A rect that does not start at the top adds nothing.
							cutoutHeight += rect.bottom - rect.top;
						}
					}
				}
			}
		}
		return cutoutHeight;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public final void start() {
		// The popup cannot be shown until the activity window has a token, so before that it is
		// shown once the window is attached. isShowing keeps a repeated resume from showing it twice.
		if (!isShowing() && rootView.getWindowToken() != null) {
			showAtLocation(rootView, 0, 0, 0);
		} else if (!isShowing()) {
			// The post runs later on the UI thread. If the token is still missing then, nothing is
			// shown and no retry is scheduled, so measuring waits for the next resume.
			rootView.post(new Runnable() {
				@Override
				public void run() {
					if (!isShowing() && rootView.getWindowToken() != null) {
						showAtLocation(rootView, 0, 0, 0);
					}
				}
			});
		}

	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public final void close() {
		// isAttachedToWindow needs API 19. From there on, dismiss runs only while the popup
		// content is attached. Older versions always dismiss.
		if (Build.VERSION.SDK_INT >= 19) {
			if (popupLayout.isAttachedToWindow()) {
				this.dismiss();
			}
		} else {
			this.dismiss();
		}

	}

	private final void notifyHeightChange() {
		int orientation = getOrientation();
		android.graphics.Point screenSize = new android.graphics.Point();
		WindowManager windowManager = activity.getWindowManager();
		windowManager.getDefaultDisplay().getSize(screenSize);
		int screenHeight = screenSize.y;
		android.graphics.Rect visibleFrame = new android.graphics.Rect();
		popupLayout.getWindowVisibleDisplayFrame(visibleFrame);
		int bottom = visibleFrame.bottom;
		// Example: screen height 2000, cutout 0 and frame bottom 1200 give 800, which is OPEN. If
		// the bottom equals the screen height plus the cutout, the result is 0, which is CLOSED.
		int popupHeight = screenHeight + this.getDisplayCutoutHeight() - bottom;
		// Visibility is written on every pass, even when the height has not changed. Only the
		// change check below decides whether orientation is also written.
		this.updateKeyboardState(popupHeight);
		if (popupHeight != lastHeight) {
			notifyKeyboardChange(popupHeight, orientation);
		}

		// Updated after the comparison, so the next pass compares against this measurement.
		lastHeight = popupHeight;
	}

	private final void notifyKeyboardChange(int height, int orientation) {
		// By this point updateKeyboardState has already run, so the state in this text reflects
		// the new height.
		f.a("Height: " + height + ", Orientation: " + orientation + ", State: " + KeyboardState.store.getState(), new Object[0]);
		// Unlike updateKeyboardState, this writes heights of zero or below too, so the stored
		// height drops to 0 or below only on a change.
		KeyboardState.store.getHeight().setValue(height);
		updateKeyboardState(height);
		KeyboardState.store.setOrientation(orientation);
	}

	private final void updateKeyboardState(int height) {
		// Negative results, for example a frame bottom below the screen height plus cutout, also
		// count as CLOSED.
		if (height <= 0) {
			KeyboardState.store.setVisibility(KeyboardState.KeyboardVisibility.CLOSED);
		}

		if (height > 0) {
			KeyboardState.store.getHeight().setValue(height);
			KeyboardState.store.setVisibility(KeyboardState.KeyboardVisibility.OPEN);
		}

	}

	public static final class Companion {
		private Companion() {
		}
	}
}
