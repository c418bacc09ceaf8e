/*
 * Binds the conversation row layout to ConversationItemBaseBinding. Eighteen views are found by id
 * into a nineteen-slot array, and the LinearLayout root in slot 0 is kept as a private field.
 * Every view is handed up as a typed constructor argument, in the order the parent expects. The
 * layout carries two barriers, title_barrier and barrier5, as well as placeholder_progressbar and
 * message_draft_icon. No variables are bound, so the dirty flags only record a pending rebind,
 * which executeBindings clears without touching any view.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class ConversationItemBinding extends ConversationItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    // view id -> index in the bindings array
    static {
        viewsWithIds = new SparseIntArray();
        // Each id gets a distinct index from 1 to 18 and index 0 stays free for the root, so
        // mapBindings must be told 19.
        viewsWithIds.put(R.id.section_title_text_view, 1);
        viewsWithIds.put(R.id.global_layout, 2);
        viewsWithIds.put(R.id.title_barrier, 3);
        viewsWithIds.put(R.id.unread_marker, 4);
        viewsWithIds.put(R.id.group_icon, 5);
        viewsWithIds.put(R.id.mute_icon, 6);
        viewsWithIds.put(R.id.block_icon, 7);
        viewsWithIds.put(R.id.head_view, 8);
        viewsWithIds.put(R.id.conversation_title, 9);
        viewsWithIds.put(R.id.date, 10);
        viewsWithIds.put(R.id.message_content, 11);
        viewsWithIds.put(R.id.message_attachment_icon, 12);
        viewsWithIds.put(R.id.message_draft_icon, 13);
        viewsWithIds.put(R.id.overflow_menu_button, 14);
        viewsWithIds.put(R.id.guideline3, 15);
        viewsWithIds.put(R.id.guideline5, 16);
        viewsWithIds.put(R.id.placeholder_progressbar, 17);
        viewsWithIds.put(R.id.barrier5, 18);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public ConversationItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includedLayouts, viewsWithIds));
    }

    private ConversationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked by index, not in index order. For example, bindings[18] (barrier5)
        // goes first and bindings[3] (title_barrier) goes near the end, so renumbering
        // viewsWithIds means updating these casts too.
        super(bindingComponent, root, 0
                , (Barrier) bindings[18]
                , (AppCompatImageView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (ConstraintLayout) bindings[2]
                , (AppCompatImageView) bindings[5]
                , (Guideline) bindings[15]
                , (Guideline) bindings[16]
                , (HeadView) bindings[8]
                , (AppCompatImageView) bindings[12]
                , (TextView) bindings[11]
                , (AppCompatImageView) bindings[13]
                , (AppCompatImageView) bindings[6]
                , (AppCompatImageView) bindings[14]
                , (ProgressBar) bindings[17]
                , (TextView) bindings[1]
                , (Barrier) bindings[3]
                , (AppCompatImageView) bindings[4]
        );
        // The root must be a LinearLayout; its tag is cleared after mapping, and setRootTag links
        // this binding to the root view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
     * Returns true for every id and stores nothing.
     */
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
        // Clearing the flags is the whole pass, so hasPendingBindings turns false after the first
        // run.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
