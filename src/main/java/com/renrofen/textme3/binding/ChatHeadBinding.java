/*
 * Maps the chat head layout's FAB, image and close button by id into a four-slot array and passes
 * them to AbstractChatHeadBinding. The FrameLayout root in slot 0 is kept as a private field. No
 * variables are bound and no fields watched: invalidateAll sets a dirty bit and requests a rebind,
 * and executeBindings only clears it.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renrofen.freetone.R;

public class ChatHeadBinding extends AbstractChatHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // view id -> index in the bindings array
    static {
        viewsWithIds = new SparseIntArray();
        // These indices differ from the parent constructor's order (close button, FAB, image),
        // which is why the constructor passes bindings[3], then [1], then [2].
        viewsWithIds.put(R.id.chatHead_fab, 1);
        viewsWithIds.put(R.id.chatHead_iv, 2);
        viewsWithIds.put(R.id.chatHead_close_btn, 3);
    }

    private final FrameLayout rootLayout;
    private long dirtyFlags = -1;

    public ChatHeadBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private ChatHeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[3]
                , (FloatingActionButton) bindings[1]
                , (AppCompatImageView) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // The root FrameLayout's tag is cleared after mapping, and setRootTag ties this binding to
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single nonzero bit is enough: hasPendingBindings only checks for nonzero, and
            // executeBindings ignores which bits are set.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
