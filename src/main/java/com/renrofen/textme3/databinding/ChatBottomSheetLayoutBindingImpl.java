/*
 * Binds the chat bottom sheet layout: the constructor collects its root and seven id'd views,
 * passes the seven to the superclass and marks the binding dirty. A single dirty flag, guarded by
 * this object's lock, records whether a rebind is pending; requestRebind schedules
 * executeBindings, which resets it to zero.
 */
package com.renrofen.textme3.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.renrofen.features.chat.ui.view.ChatComposerView;
import com.renrofen.freetone.R;

/**
 * Generated binding for chat_bottom_sheet_layout; the layout declares no variables, so binding only
 * clears dirty flags.
 */
public class ChatBottomSheetLayoutBindingImpl extends ChatBottomSheetLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 has
        // no entry because it holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_bottom_container, 1);
        sViewsWithIds.put(R.id.chat_bottom_ad_container, 2);
        sViewsWithIds.put(R.id.chat_bottom_attachments_container, 3);
        sViewsWithIds.put(R.id.chat_bottom_search_view, 4);
        sViewsWithIds.put(R.id.chat_bottom_tabs, 5);
        sViewsWithIds.put(R.id.chat_composer, 6);
        sViewsWithIds.put(R.id.chat_viewpager, 7);
    }

    /**
     * This starts with all bits set, so the binding counts as pending even before the
     * constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final CoordinatorLayout mboundView0;

    public ChatBottomSheetLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root in slot 0 plus slots 1 to 7 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChatBottomSheetLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing in the layout is observed. The casts follow
        // sViewsWithIds, so for example bindings[2] is chat_bottom_ad_container and bindings[1] is
        // chat_bottom_container.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (MaterialSearchView) bindings[4]
            , (TabLayout) bindings[5]
            , (ChatComposerView) bindings[6]
            , (ViewPager2) bindings[7]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right after construction, so the first rebind runs
        // executeBindings and clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is only read and written under this object's lock, so hasPendingBindings and
        // executeBindings see a consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and returns true for any variableId and value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zero makes hasPendingBindings report false until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
}
