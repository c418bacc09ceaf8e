/*
 * Base for the message composer bar: each constructor calls initView, which subclasses override to
 * inflate their layout before this class looks up message_input. setHint and setMessage do nothing
 * when no input was found, while appendSignature adds the user's signature to the typed text.
 */
package com.renrofen.textme3.ui.custom.view.composer_selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.LinearLayout;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.ui.custom.view.edit_text.ObservableEditText;

public abstract class AbstractComposerSelector extends LinearLayout {

    private static final String TAG = "AbstractComposerSelector";
    public ObservableEditText messageInput;
    boolean autoFocus = false;
    protected Window window;
    private boolean autoAddSignature = true;

    public AbstractComposerSelector(Context context) {
        super(context);

        initView(context);
    }

    public AbstractComposerSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AbstractComposerSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setAutoAddSignature(boolean autoAddSignature) {
        this.autoAddSignature = autoAddSignature;
    }

    public void setWindows(Window window) {
        this.window = window;
    }

    public void setHint(String s) {
        if (this.messageInput != null) {
            this.messageInput.setHint(s);
        }
    }

    public void setMessage(String message) {
        if(this.messageInput !=null){
            this.messageInput.setText(message);
        }
    }

    public AbstractComposerSelector setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;

        return this;
    }

    protected void initView(Context context) {
        // Finds nothing unless a subclass has first inflated a layout containing message_input,
        // since this class inflates none.
        messageInput = (ObservableEditText) findViewById(R.id.message_input);
    }

    public void appendSignature() {
        // Runs only with a shared user whose settings enable a signature and with autoAddSignature
        // on; it expects messageInput to be set.
        if(User.getShared() != null && User.getShared().getSettings().isSignatureEnabled() && autoAddSignature) {
            String signature = User.getShared().getSettings().getSignature();
            if(!signature.isEmpty()) {
                signature = "\n" + signature;
                // Skipping text that already ends with the newline plus signature stops repeated
                // calls from stacking copies.
                if(!messageInput.getText().toString().endsWith(signature)) {
                    messageInput.getText().append(signature);
                    // Puts the cursor just before the signature: with text Hi and signature Bob,
                    // the text becomes six characters long and the cursor sits at 2, right after
                    // Hi.
                    int newIndex = messageInput.getText().length() - signature.length();
                    messageInput.setSelection(newIndex, newIndex);
                }
            }
        }
    }

}
