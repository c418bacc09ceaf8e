/*
 * Connects the chat screen's view tree to a chat view model and keeps one view, the loader, in
 * step with the model's loading flag. The constructor lets mapBindings fill a 38-slot array from
 * the root view, using sIncludes and sViewsWithIds to decide which view goes in which slot. It
 * then hands the typed slots to the superclass and marks everything dirty. setVm and changes to
 * the observed isLoading field set bits in mDirtyFlags. executeBindings takes and clears those
 * bits under the lock, re-reads vm.isLoading, moves listener slot 0 onto it and shows or hides the
 * loader. The included permission-template binding is invalidated, checked, given the lifecycle
 * owner and executed together with this one.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrofen.freetone.R;

public class FragmentChatBindingImpl extends FragmentChatBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(38);
        // Slot 1 hosts the included layout_permission_template. Its binding is stored in
        // bindings[6], which the constructor passes on as layoutPermissionTemplate.
        sIncludes.setIncludes(1, 
            new String[] {"layout_permission_template"},
            new int[] {6},
            new int[] {R.layout.layout_permission_template});
        // Maps a view id to the bindings slot where mapBindings stores that view. Each number here
        // must match the bindings[n] cast in the private constructor, so changing one means
        // changing both.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_top_adview, 3);
        sViewsWithIds.put(R.id.chat_top_native_adview, 4);
        sViewsWithIds.put(R.id.chat_top_native_max_adview, 5);
        sViewsWithIds.put(R.id.slidingUpPanelLayout, 7);
        sViewsWithIds.put(R.id.empty_view_to_shrink_rv, 8);
        sViewsWithIds.put(R.id.rv_guide_line, 9);
        // Two of the ids come from the R class of another package rather than this module's R.
        sViewsWithIds.put(com.renrofen.push.R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.group_fast_scroller, 11);
        sViewsWithIds.put(R.id.fast_scroller, 12);
        sViewsWithIds.put(R.id.section_title_indicator, 13);
        sViewsWithIds.put(R.id.composer_shadow, 14);
        sViewsWithIds.put(R.id.coordinatorLayout, 15);
        sViewsWithIds.put(R.id.group_composer, 16);
        sViewsWithIds.put(R.id.composerSelectorSmartphone, 17);
        sViewsWithIds.put(R.id.guideline5, 18);
        sViewsWithIds.put(R.id.bottom_ad_alt, 19);
        sViewsWithIds.put(R.id.view_pager, 20);
        sViewsWithIds.put(R.id.slide_panel_guide_line, 21);
        sViewsWithIds.put(R.id.view2, 22);
        sViewsWithIds.put(R.id.app_bar_layout, 23);
        sViewsWithIds.put(R.id.toolbar, 24);
        sViewsWithIds.put(R.id.chat_giphy_searchview, 25);
        sViewsWithIds.put(R.id.group_recipient_view, 26);
        sViewsWithIds.put(R.id.to_label, 27);
        sViewsWithIds.put(R.id.chips_input, 28);
        sViewsWithIds.put(R.id.toggle_keyboard, 29);
        sViewsWithIds.put(R.id.top_ad_container, 30);
        sViewsWithIds.put(R.id.above_top_ad_shadow, 31);
        sViewsWithIds.put(R.id.cta_container, 32);
        sViewsWithIds.put(R.id.above_shadow, 33);
        sViewsWithIds.put(R.id.loading_dots, 34);
        sViewsWithIds.put(R.id.loading_text, 35);
        sViewsWithIds.put(R.id.layout_tabs, 36);
        sViewsWithIds.put(com.renrofen.push.R.id.barrier, 37);
    }
    /**
     * The root ConstraintLayout, taken from bindings[0] and only used so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an Object[38] indexed by the slot
        // numbers above. This constructor then delegates to the private one with that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable field slots: 0 is vm.isLoading and 1 is the included
        // layout, matching the cases in onFieldChange. Slots 3 to 5 are wrapped with bind only
        // when the view exists, so those three fields may be null.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[31]
            , (com.google.android.material.appbar.AppBarLayout) bindings[23]
            , (androidx.constraintlayout.widget.Barrier) bindings[37]
            , (android.widget.FrameLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.miguelcatalan.materialsearchview.MaterialSearchView) bindings[25]
            , bindings[3] != null ? com.renrofen.ads.databinding.AdsBannerBinding.bind((android.view.View) bindings[3]) : null
            , bindings[4] != null ? com.renrofen.ads.databinding.AdsAdmobNativeChatTopBinding.bind((android.view.View) bindings[4]) : null
            , bindings[5] != null ? com.renrofen.ads.databinding.AdsMaxNativeChatTopBinding.bind((android.view.View) bindings[5]) : null
            , (com.renrofen.textme3.ui.custom.view.chip.ChipsInput) bindings[28]
            , (com.renrofen.textme3.ui.custom.view.composer_selector.ComposerSelectorSmartphone) bindings[17]
            , (android.view.View) bindings[14]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[32]
            , (android.view.View) bindings[8]
            , (xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[26]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.eyalbira.loadingdots.LoadingDots) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.renrofen.sdk.widget.list.adapter.scroll.ContactsSectionIndicator) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[7]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (androidx.appcompat.widget.Toolbar) bindings[24]
            , (android.widget.LinearLayout) bindings[30]
            , (android.view.View) bindings[22]
            , (androidx.viewpager.widget.ViewPager) bindings[20]
            );
        // Clears tags on the views bound from slots 1, 2 and 0, and setContainedBinding links the
        // included binding so that its changes arrive through field slot 1.
        this.chatContainer.setTag(null);
        setContainedBinding(this.layoutPermissionTemplate);
        this.loader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the loader visibility is set even before any vm is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: only the "invalidate all" bit 0x8 remains. It lies
                // inside the 0xd mask, so the next pass recomputes the loader.
                mDirtyFlags = 0x8L;
        }
        layoutPermissionTemplate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if this binding has any dirty bit or the included binding still
        // has pending bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutPermissionTemplate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 37 is the only id accepted. Any other id leaves the vm unchanged and returns
        // false, so callers can tell that nothing was set.
        if (37 == variableId) {
            setVm((com.renrofen.textme3.ui.activity.main.chat.ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.renrofen.textme3.ui.activity.main.chat.ChatViewModel Vm) {
        // The field is stored before the flag is set, so the pass that the flag triggers reads the
        // new vm. requestRebind then schedules executeBindings.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot given to updateRegistration or the superclass. Any
        // other slot is ignored and returns false, so no rebind happens.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLayoutPermissionTemplate((com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsLoading(androidx.databinding.ObservableField<java.lang.Boolean> VmIsLoading, int fieldId) {
        // Only property id 0 marks isLoading dirty (0x1). Other property ids return false and
        // trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPermissionTemplate(com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding LayoutPermissionTemplate, int fieldId) {
        // Bit 0x2 is outside the 0xd mask, so a change in the included binding never re-runs the
        // loader logic. The included binding still runs at the end through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same lifecycle owner to the included binding, so both observe data under one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutPermissionTemplate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags together under the lock. Bits that another thread sets
        // during this pass are kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmIsLoading = null;
        int vmIsLoadingViewVISIBLEViewGONE = 0;
        com.renrofen.textme3.ui.activity.main.chat.ChatViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsLoading1 = null;
        boolean vmIsLoadingGet = false;

        // 0xd is 0x1 | 0x4 | 0x8, so isLoading changing, vm being replaced or a full invalidate
        // all lead here. Example: setVm leaves 0x4, and 0x4 & 0xd = 4, so the loader is
        // recomputed.
        if ((dirtyFlags & 0xdL) != 0) {


                if (vm != null) {
                    // read vm.isLoading
                    vmIsLoading1 = vm.isLoading();
                }
                // Called even when vmIsLoading1 is null. The slot-0 listener moves to the new vm's
                // observable, or is dropped when there is no vm.
                updateRegistration(0, vmIsLoading1);


                if (vmIsLoading1 != null) {
                    // read vm.isLoading.get()
                    vmIsLoading = vmIsLoading1.get();
                }


                // read safeUnbox(vm.isLoading.get())
                vmIsLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLoading);
            // The 0x10/0x20 bits only record which branch was taken. They are set on the local
            // copy, and nothing later in this method reads them.
            if((dirtyFlags & 0xdL) != 0) {
                if(vmIsLoadingGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read safeUnbox(vm.isLoading.get()) ? View.VISIBLE : View.GONE
                vmIsLoadingViewVISIBLEViewGONE = ((vmIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.loader.setVisibility(vmIsLoadingViewVISIBLEViewGONE);
        }
        // The included binding runs after this binding's own updates, whatever bits were dirty.
        executeBindingsOn(layoutPermissionTemplate);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then overwrites it with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: vm.isLoading
        0x2L: layoutPermissionTemplate
        0x4L: vm
        0x8L: invalidate all
        0x10L: vm.isLoading.get() is false
        0x20L: vm.isLoading.get() is true
    */
}
