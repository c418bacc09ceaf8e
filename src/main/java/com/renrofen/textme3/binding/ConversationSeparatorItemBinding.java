/*
 * Binds a conversation row that includes a separator view to AbstractConversationItemBinding.
 * Sixteen views are found by id at indices 1 to 16. The ConstraintLayout root at index 0 becomes
 * the parent's globalLayout rather than a private field, and msgContainer becomes messageLayout.
 * No variables are held and no fields observed: invalidateAll only raises a dirty bit,
 * hasPendingBindings reports it, and executeBindings clears it.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

public class ConversationSeparatorItemBinding extends AbstractConversationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // view id -> index in the bindings array
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.section_title_text_view, 1);
        viewsWithIds.put(R.id.msgContainer, 2);
        viewsWithIds.put(R.id.unread_marker, 3);
        viewsWithIds.put(R.id.group_icon, 4);
        viewsWithIds.put(R.id.mute_icon, 5);
        viewsWithIds.put(R.id.block_icon, 6);
        viewsWithIds.put(R.id.head_view, 7);
        viewsWithIds.put(R.id.conversation_title, 8);
        viewsWithIds.put(R.id.date, 9);
        viewsWithIds.put(R.id.message_content, 10);
        viewsWithIds.put(R.id.message_attachment_icon, 11);
        viewsWithIds.put(R.id.overflow_menu_button, 12);
        viewsWithIds.put(R.id.guideline3, 13);
        viewsWithIds.put(R.id.guideline5, 14);
        viewsWithIds.put(R.id.barrier5, 15);
        // separator has the highest index, 16, hence the array size of 17 passed to mapBindings.
        viewsWithIds.put(R.id.separator, 16);
    }

    /**
     * Begins at -1, so a pending binding is reported until the first executeBindings.
     */
    private long dirtyFlags = -1;

    public ConversationSeparatorItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewsWithIds));
    }

    private ConversationSeparatorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument lands in the parent field at the same position. bindings[0] becomes
        // globalLayout and bindings[2] becomes messageLayout, both cast to ConstraintLayout, so
        // either view being another type throws ClassCastException.
        super(bindingComponent, root, 0
                , (Barrier) bindings[15]
                , (AppCompatImageView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (AppCompatImageView) bindings[4]
                , (Guideline) bindings[13]
                , (Guideline) bindings[14]
                , (HeadView) bindings[7]
                , (AppCompatImageView) bindings[11]
                , (TextView) bindings[10]
                , (ConstraintLayout) bindings[2]
                , (AppCompatImageView) bindings[5]
                , (AppCompatImageView) bindings[12]
                , (TextView) bindings[1]
                , (View) bindings[16]
                , (AppCompatImageView) bindings[3]
        );
        // The parent constructor has already assigned globalLayout, so the root's tag can be
        // cleared here through the inherited field.
        this.globalLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    /**
     * Returns true for every id and keeps nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No field is observed, since the local field count passed up is 0, so no change ever marks
     * this binding dirty.
     */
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
