/*
 * Builds the about-screen binding by mapping the inflated view tree into slots, then tracks a
 * dirty-bit mask that decides whether a rebind is pending. Construction maps the views and
 * registers the included footer binding so its changes reach onFieldChange. It then tags the root
 * and calls invalidateAll, which forwards to the footer and schedules a rebind. The layout
 * declares no variables, so executeBindings just clears the mask and runs the footer's pending
 * bindings.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class AboutFragmentBindingImpl extends AboutFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root at 0, the footer container at 1, the included footer binding at 2
        // and the ids at 3 to 6. setIncludes tells mapBindings that slot 1 holds an about_footer
        // include whose binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
                , new String[] {"about_footer"}
                , new int[] {2}
                , new int[] {R.layout.about_footer});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.about_recycler_holder, 5);
        sViewsWithIds.put(R.id.list, 6);
    }

    private final android.widget.RelativeLayout rootLayout;
    // Holds the included footer layout
    private final android.widget.LinearLayout footerContainer;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.footer);
    }

    /**
     * Bit 0x1 records a footer change and bit 0x2 a full invalidation; the initial -1 sets every
     * bit until invalidateAll replaces it. For example, after invalidateAll the mask is 0x2, and a
     * footer change then makes it 0x3.
     */
    private long dirtyFlags = -1L;
    public AboutFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AboutFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,  Object[] bindings) {

        // The 1 is the count of observed local fields, namely the footer at local id 0 that
        // onFieldChange switches on.
        super(bindingComponent, root, 1
                , (com.renrofen.textme3.binding.AboutFooterBinding) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[5]
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (androidx.appcompat.widget.Toolbar) bindings[4]
        );
        setContainedBinding(this.footer);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, so it does not stay on the view after
        // mapping.
        this.rootLayout.setTag(null);
        this.footerContainer = (android.widget.LinearLayout) bindings[1];
        this.footerContainer.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the footer counts as pending here too, even when this mask is zero.
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFooter((com.renrofen.textme3.binding.AboutFooterBinding) object, fieldId);
        }
        return false;
    }

    // Marks the included footer as dirty when any of its fields changes
    private boolean onChangeFooter(com.renrofen.textme3.binding.AboutFooterBinding Footer, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

}
