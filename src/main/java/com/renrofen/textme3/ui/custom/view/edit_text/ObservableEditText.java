/*
 * Extends the AppCompat edit text so keyboards can insert GIF and PNG content and the view can
 * report what was inserted. onCreateInputConnection advertises those MIME types and wraps the
 * input connection so content commits reach handleContentCommit. That method gets read permission
 * when needed and passes a URI to the listener set through setCommitListener. Focus calls are
 * logged and passed through, and a released back key is kept from the keyboard and dispatched to
 * the view itself.
 */
package com.renrofen.textme3.ui.custom.view.edit_text;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.orhanobut.logger.Logger;

public class ObservableEditText extends AppCompatEditText {

    private static final String TAG = ObservableEditText.class.getName();

    private CommitListener commitListener;

    /**
     * Receives the inserted item's URI. isContent is false when a link URI was supplied and true
     * when the content URI is passed.
     */
    public interface CommitListener {
        void onCommit(Uri uri, Boolean isContent);
    }

    public ObservableEditText(Context context) {
        super(context);
    }

    public ObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // Only the release of back is intercepted. Returning true stops the keyboard from acting
        // on it first, and dispatchKeyEvent sends it through this view's own key handling. Back
        // presses and all other keys take the default path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP) {
            Log.i(TAG, "onKeyPreIme: " + event.toString());
            this.dispatchKeyEvent(event);
            return true;
        }

        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean hasFocus() {
        boolean infocus = super.hasFocus();
        Log.d(TAG, "hasFocus " + infocus);
        return infocus;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {


        final InputConnection ic = super.onCreateInputConnection(editorInfo);

        // Accept GIF and PNG content from the keyboard
        EditorInfoCompat.setContentMimeTypes(editorInfo, new String[]{"image/gif", "image/png"});

        final InputConnectionCompat.OnCommitContentListener callback =
                (inputContentInfo, flags, opts) -> handleContentCommit(inputContentInfo, flags, opts);

        // The MIME types are set on editorInfo even when there is no connection; with no
        // connection there is nothing to wrap.
        if (ic == null) {
            return null;
        }

        // The wrapper passes ordinary input to ic and sends content commits to the callback. The
        // callback's boolean tells the keyboard whether the content was accepted.
        return InputConnectionCompat.createWrapper(ic, editorInfo, callback);
    }

    /**
     * Returns false only when the permission request throws, telling the keyboard the content was
     * rejected. Otherwise it returns true even with no listener set, so the content is accepted
     * but not passed on.
     */
    private boolean handleContentCommit(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {

        // Checks if we need to prompt a permission request for this API level
        if (androidx.core.os.BuildCompat.isAtLeastNMR1() &&
                (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                Logger.e(e.toString());
                return false;  // return false if failed
            }
        }

        if (commitListener != null) {
            Logger.d("contentURI: " + inputContentInfo.getContentUri().toString() + ", description: " + inputContentInfo.getDescription() + ", linkUri:" + inputContentInfo.getLinkUri());

            // A link URI takes precedence over the content URI when the keyboard supplies both.
            if (inputContentInfo.getLinkUri() != null) {
                commitListener.onCommit(inputContentInfo.getLinkUri(), false);
            } else {
                commitListener.onCommit(inputContentInfo.getContentUri(), true);
            }

        }

        return true;
    }

    public void setCommitListener(CommitListener commitListener) {
        this.commitListener = commitListener;
    }

}
