/*
 * An EditText that hands back-key releases to a BackPressListener before the input method sees
 * them. It also asks KeyboardManager to open the soft keyboard every time it gains focus, and
 * tells an ObservableEditTextListener when that request reports a result. The other focus
 * overrides only log and then defer to EditText.
 */
package com.renrofen.android.sdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

import com.renrofen.android.sdk.widget.keyboard.KeyboardManager;

public class ObservableEditText extends EditText {

    private static final String TAG = ObservableEditText.class.getName();

    /**
     * When this is null, every back key event takes the normal EditText path.
     */
    private BackPressListener mListener;
    private ObservableEditTextListener mObservableEditTextListener;
    /**
     * Kept for KeyboardManager.openKeyboard, which is called on every focus gain.
     */
    private Context mContext;

    public ObservableEditText(Context context) {
        super(context);
        init(context);
    }

    public ObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ObservableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setListener(BackPressListener listener) {
        this.mListener = listener;
    }

    public void setObservableEditTextListener(ObservableEditTextListener listener) {
        this.mObservableEditTextListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyPreIme " + event.toString());

        boolean result = false;

        // A released back key is forwarded to the listener before the IME handles it
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mListener != null) {
            Log.d(TAG, "Call listener onBackPressed");
            if (mListener != null) {
                mListener.onBackPressed();
            }
            // Returning true stops the release from going on to the input method. The matching
            // ACTION_DOWN is not intercepted and still takes the super path.
            result = true;
        } else {
            result = super.onKeyPreIme(keyCode, event);
        }
        Log.d(TAG, "Handled " + result);
        return result;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        Log.d(TAG, "onFocusChanged - focused " + focused);
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            Log.d(TAG, "Try show keyboard");
            // The ResultReceiver's Handler binds to the current thread, which is the UI thread for
            // focus callbacks, so onReceiveResult runs there.
            KeyboardManager.openKeyboard(mContext, this, new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);
                    Log.d(TAG, "onReceiveResult -> " + KeyboardManager.getReadableResult(resultCode));
                    // The listener is told for every result code, not only when the result says
                    // the keyboard was shown.
                    if (mObservableEditTextListener != null) {
                        mObservableEditTextListener.onKeyboardOpened();
                    }
                }
            });
        }
    }

    @Override
    public void clearFocus() {
        Log.d(TAG, "clearFocus");
        super.clearFocus();
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        Log.d(TAG, "requestFocus - direction: " + direction);
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public boolean hasFocus() {
        boolean result = super.hasFocus();

        Log.d(TAG, "hasFocus " + result);

        return result;
    }

    public interface ObservableEditTextListener {
        void onKeyboardOpened();
    }
}
