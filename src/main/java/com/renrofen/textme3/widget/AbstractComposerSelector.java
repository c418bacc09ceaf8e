/*
 * A composer view base that passes edits in its message field to one optional listener and can
 * append the signed-in user's signature to that text. Every constructor runs init, which finds the
 * message field among this view's children and attaches the internal edit listener. After that,
 * each change in the field reaches ComposerListener.onChanged once a listener is set. The
 * signature step reads the current session on every call, so it always uses whichever user is
 * signed in at that moment.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.LinearLayout;

import com.renrofen.sdk.widget.ObservableEditText;
import com.renrofen.sdk.widget.ObservableEditTextListener;
import com.renrofen.textme3.R;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.database.gen.Attachment;

public abstract class AbstractComposerSelector extends LinearLayout {

    private static final String TAG = AbstractComposerSelector.class.getSimpleName();
    protected Window window;
    // UI
    public ObservableEditText messageInput;
    private Context context;
    // Signature
    private boolean autoAddSignature = true;
    // Listener
    private ComposerListener listener;
    /**
     * Passes change events from the message field to the composer listener. It reads the listener
     * field at event time, so a listener set or replaced later still gets events, and with none
     * set the event is dropped.
     */
    private ObservableEditTextListener inputListener = new ObservableEditTextListener() {
        @Override
        public void onChanged() {
            if (listener != null) {
                listener.onChanged();
            }
        }
    };

    boolean pending = false;

    public AbstractComposerSelector(Context context) {
        super(context);
        init(context);
    }

    public AbstractComposerSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractComposerSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setAutoAddSignature(boolean autoAddSignature) {
        this.autoAddSignature = autoAddSignature;
    }

    public void setWindows(Window window) {
        this.window = window;
    }

    /**
     * This setter and setMessage do nothing when the message field is null.
     */
    public void setHint(String hint) {
        if (messageInput != null) {
            messageInput.setHint(hint);
        }
    }

    public void setMessage(String message) {
        if (messageInput != null) {
            messageInput.setText(message);
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public AbstractComposerSelector setPending(boolean pending) {
        this.pending = pending;
        return this;
    }

    /**
     * Runs from every constructor right after the superclass constructor. The message field is
     * found by id among existing children rather than inflated here.
     */
    protected void init(Context context) {
        this.context = context;

        // Input
        messageInput = (ObservableEditText) findViewById(R.id.message_input);
        messageInput.setListener(inputListener);

    }

    /**
     * Loads a preview of the attachment.
     * @param attachment
     */
    public void sendAttachment(Attachment attachment) {
        // Uses the context captured in init.
        attachment.loadPreview(context, null);
    }

    /**
     * Appends the user's signature to the message when signatures are enabled
     * and the message does not already end with it.
     */
    public void appendSignature() {
        // Each nested check must pass: a session exists, its user has signatures switched on, and
        // auto-add has not been turned off with setAutoAddSignature.
        if (SessionManager.getSession() != null) {
            if (SessionManager.getSession().getUser().isSignatureEnabled()) {
                if (autoAddSignature) {
                    // The signature goes on its own line, so for signature "Bob" the suffix is
                    // "\nBob". The endsWith test below keeps a repeated call from adding it twice.
                    String sign = "\n" + SessionManager.getSession().getUser().getSignature();
                    if (!messageInput.getText().toString().endsWith(sign)) {
                        messageInput.getText().append(sign);
                        // Puts the cursor just before the appended suffix. For "Hi" plus "\nBob"
                        // the length is 6; minus 4 gives 2, so typing continues after "Hi" and
                        // above the signature.
                        int currentPosition = messageInput.getText().length() - sign.length();
                        messageInput.setSelection(currentPosition, currentPosition);
                    }
                }
            }
        }
    }

    public void setListener(ComposerListener listener) {
        this.listener = listener;
    }

    public ComposerListener getListener() {
        return listener;
    }

    public interface ComposerListener {
        void onChanged();
    }

}
