/*
 * Binds a call statistics layout whose root is a MaterialCardView. A static table gives twenty
 * child ids slots 1 to 20, mapBindings fills an array from the view tree using that table, and the
 * constructor hands those slots to the superclass as TextViews. The layout has no variables or
 * observed fields, so the only state is a dirty flag: invalidateAll sets it and requests a rebind,
 * and executeBindings clears it without touching any view.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class CallStatsBindingImpl extends CallStatsBinding {

    /**
     * Both tables are static and shared by every instance; sIncludes stays null, so mapBindings
     * finds no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indexes into the bindings array; slot 0 is kept for the root card,
        // which the constructor reads from bindings[0].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView17, 1);
        sViewsWithIds.put(R.id.textView21, 2);
        sViewsWithIds.put(R.id.textView22, 3);
        sViewsWithIds.put(R.id.textView23, 4);
        sViewsWithIds.put(R.id.textView24, 5);
        sViewsWithIds.put(R.id.textView25, 6);
        sViewsWithIds.put(R.id.textView26, 7);
        sViewsWithIds.put(R.id.textView27, 8);
        sViewsWithIds.put(R.id.textView28, 9);
        sViewsWithIds.put(R.id.textView29, 10);
        sViewsWithIds.put(R.id.textView30, 11);
        sViewsWithIds.put(R.id.call_stats_down_band_tv, 12);
        sViewsWithIds.put(R.id.call_stats_down_rtcp_tv, 13);
        sViewsWithIds.put(R.id.call_stats_up_band_tv, 14);
        sViewsWithIds.put(R.id.call_stats_up_rtcp_tv, 15);
        sViewsWithIds.put(R.id.call_stats_icestate_tv, 16);
        sViewsWithIds.put(R.id.call_stats_upnpstate_tv, 17);
        sViewsWithIds.put(R.id.call_stats_quality_tv, 18);
        sViewsWithIds.put(R.id.call_stats_dir_tv, 19);
        sViewsWithIds.put(R.id.textView41, 20);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;

    public CallStatsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 21 is the twenty mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private CallStatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: bindings[19]
        // (call_stats_dir_tv) comes first and bindings[20] (textView41) last. Slot 0 is not
        // passed, and a child that is not a TextView fails its cast here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            );
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the card's tag, then setRootTag attaches this binding to root, and invalidateAll
        // schedules the first binding pass.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with every bit set, so bindings already count as pending before
                // this call. Here it narrows to the single bit 1; any nonzero value still makes
                // hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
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
        // Ignores both arguments, stores nothing and reports true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Runs through the rebind that invalidateAll requested; with nothing to bind it only
        // resets the flag, so hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
