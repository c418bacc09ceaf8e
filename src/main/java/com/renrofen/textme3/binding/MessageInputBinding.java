/*
 * Binds the message input bar layout to MessageInputBaseBinding. attachment_thumbnail,
 * attachment_remove, group_attachment_preview, buttonOpenCloseAttachments, message_input,
 * buttonSend and buttonEmoji are found by id in slots 1 to 7. The ConstraintLayout root in slot 0
 * becomes the inherited rootLayout. No variables are bound and no fields observed, so the dirty
 * flags only mark that a rebind is pending.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.edit_text.ObservableEditText;

public class MessageInputBinding extends MessageInputBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // view id -> index in the bindings array
    static {
        viewsWithIds = new SparseIntArray();
        // Seven ids plus the root slot give the size of 8 passed to mapBindings.
        viewsWithIds.put(R.id.attachment_thumbnail, 1);
        viewsWithIds.put(R.id.attachment_remove, 2);
        viewsWithIds.put(R.id.group_attachment_preview, 3);
        viewsWithIds.put(R.id.buttonOpenCloseAttachments, 4);
        viewsWithIds.put(R.id.message_input, 5);
        viewsWithIds.put(R.id.buttonSend, 6);
        viewsWithIds.put(R.id.buttonEmoji, 7);
    }

    private long dirtyFlags = -1;

    public MessageInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }

    private MessageInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects remove button, thumbnail, emoji, open/close, send, group, input,
        // root, so the indices run 2, 1, 7, 4, 6, 3, 5, 0. Each cast must match its view or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[2]
                , (ImageView) bindings[1]
                , (ImageButton) bindings[7]
                , (ImageButton) bindings[4]
                , (ImageButton) bindings[6]
                , (Group) bindings[3]
                , (ObservableEditText) bindings[5]
                , (ConstraintLayout) bindings[0]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns true for every id and stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions, so clearing the flags is the whole pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
