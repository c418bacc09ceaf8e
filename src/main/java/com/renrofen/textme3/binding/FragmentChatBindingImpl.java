/*
 * Wires the chat screen for data binding and keeps its loading views in step with the view model.
 * mapBindings fills 37 slots, and the private constructor hands them to FragmentChatBinding by
 * position; the permission template include becomes a nested binding. setViewModel and the
 * observer on the model's loading field both set bits in mDirtyFlags under the instance lock.
 * executeBindings takes and clears those bits, re-reads and re-registers the loading field when a
 * relevant bit is set, updates the loading views, and then runs the nested template.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class FragmentChatBindingImpl extends FragmentChatBinding {

    /**
     * 37 slots: 0 is the root and 1 the chat container that holds the include. Slots 2 and 3 are
     * the loading container and the dots, which are found by binding tags and not by ids. Slot 4
     * is the template binding, and slots 5 to 36 are the views listed by id below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(37);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending work; the constructor's invalidateAll replaces the initial all-ones value
     * with 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // Include set 1 belongs to slot 1, the chat container, and puts layout_permission_template
        // at slot 4.
        sIncludes.setIncludes(1, new String[]{"layout_permission_template"}, new int[]{4},
                new int[]{R.layout.layout_permission_template});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slidingUpPanelLayout, 5);
        sViewsWithIds.put(R.id.empty_view_to_shrink_rv, 6);
        sViewsWithIds.put(R.id.rv_guide_line, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.group_fast_scroller, 9);
        sViewsWithIds.put(R.id.fast_scroller, 10);
        sViewsWithIds.put(R.id.section_title_indicator, 11);
        sViewsWithIds.put(R.id.composer_shadow, 12);
        sViewsWithIds.put(R.id.coordinatorLayout, 13);
        sViewsWithIds.put(R.id.group_composer, 14);
        sViewsWithIds.put(R.id.composerSelectorSmartphone, 15);
        sViewsWithIds.put(R.id.guideline5, 16);
        sViewsWithIds.put(R.id.bottom_ad_alt, 17);
        sViewsWithIds.put(R.id.view_pager, 18);
        sViewsWithIds.put(R.id.slide_panel_guide_line, 19);
        sViewsWithIds.put(R.id.view2, 20);
        sViewsWithIds.put(R.id.app_bar_layout, 21);
        sViewsWithIds.put(R.id.toolbar, 22);
        sViewsWithIds.put(R.id.chat_giphy_searchview, 23);
        sViewsWithIds.put(R.id.group_recipient_view, 24);
        // The to_label id fills the toText field.
        sViewsWithIds.put(R.id.to_label, 25);
        sViewsWithIds.put(R.id.chips_input, 26);
        sViewsWithIds.put(R.id.toggle_keyboard, 27);
        sViewsWithIds.put(R.id.top_ad_container, 28);
        sViewsWithIds.put(R.id.top_nonnative_banner, 29);
        sViewsWithIds.put(R.id.above_top_ad_shadow, 30);
        sViewsWithIds.put(R.id.cta_container, 31);
        sViewsWithIds.put(R.id.above_shadow, 32);
        sViewsWithIds.put(R.id.loading_text, 33);
        sViewsWithIds.put(R.id.layout_tabs, 34);
        sViewsWithIds.put(R.id.barrier, 35);
        sViewsWithIds.put(R.id.chat_top_ads_group, 36);
    }

    public FragmentChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: id 0 is the view model's loading ObservableField and id 1 the
        // permission template. The casts below are positional, so slot numbers must stay in step
        // with both the id table above and the base constructor's parameter order.
        super(bindingComponent, root, 2
                , (android.view.View) bindings[32]
                , (android.view.View) bindings[30]
                , (com.google.android.material.appbar.AppBarLayout) bindings[21]
                , (androidx.constraintlayout.widget.Barrier) bindings[35]
                , (android.widget.FrameLayout) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (com.miguelcatalan.materialsearchview.MaterialSearchView) bindings[23]
                , (androidx.constraintlayout.widget.Group) bindings[36]
                , (com.renrofen.textme3.ui.custom.view.chip.ChipsInput) bindings[26]
                , (com.renrofen.textme3.ui.custom.view.composer_selector.ComposerSelectorSmartphone) bindings[15]
                , (android.view.View) bindings[12]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[31]
                , (android.view.View) bindings[6]
                , (xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller) bindings[10]
                , (androidx.constraintlayout.widget.Group) bindings[14]
                , (androidx.constraintlayout.widget.Group) bindings[9]
                , (androidx.constraintlayout.widget.Group) bindings[24]
                , (androidx.constraintlayout.widget.Guideline) bindings[16]
                , (com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) bindings[4]
                , (com.google.android.material.tabs.TabLayout) bindings[34]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.eyalbira.loadingdots.LoadingDots) bindings[3]
                , (android.widget.TextView) bindings[33]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (com.renrofen.sdk.widget.list.adapter.scroll.ContactsSectionIndicator) bindings[11]
                , (androidx.constraintlayout.widget.Guideline) bindings[19]
                , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[5]
                , (android.widget.TextView) bindings[25]
                , (android.widget.ImageView) bindings[27]
                , (androidx.appcompat.widget.Toolbar) bindings[22]
                , (android.widget.LinearLayout) bindings[28]
                , (com.renrofen.textme3.ads.refactor.non_native.view.chat.ChatTopDiscussionAdView) bindings[29]
                , (android.view.View) bindings[20]
                , (androidx.viewpager.widget.ViewPager) bindings[18]
        );
        // Clears the lookup tags that mapBindings used to find the tagged views, leaving no
        // binding marker on them.
        this.chatContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.permissionTemplate);
        this.loadingContainer.setTag(null);
        this.loadingDots.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit and falls inside the 0xd mask, so the first pass
            // computes the loading views.
            mDirtyFlags = 0x8L;
        }
        // The template is invalidated too, so it rebinds in the same pass.
        permissionTemplate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending while any own bit is set or the nested template still has work.
        if (permissionTemplate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 38 is accepted and goes to setViewModel; it is the same id that
        // setViewModel passes to notifyPropertyChanged. Any other id returns false, and a value of
        // the wrong type throws ClassCastException at the cast.
        if (38 == variableId) {
            setViewModel((com.renrofen.textme3.ui.activity.main.chat.ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.renrofen.textme3.ui.activity.main.chat.ChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 marks a new model, so the next pass re-reads its loading field and moves the
            // observer to it.
            mDirtyFlags |= 0x4L;
        }
        // Notifies callbacks registered on this binding that property 38 changed. The rebind
        // requested next then applies the new model to the views.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the template's observers share this binding's lifecycle.
        permissionTemplate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the model's loading flag, which executeBindings registers;
                // local field 1 is the template.
                return onChangeViewModelLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangePermissionTemplate((com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Field id 0 is the whole-object change that ObservableField reports on set.
                    // Bit 0x1 makes the next pass re-read the value, and returning true makes the
                    // library request that pass.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangePermissionTemplate(com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding PermissionTemplate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x2 lies outside the 0xd mask, so a template change on its own reaches
                    // only executeBindingsOn and leaves the loading views alone.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A change that arrives during the
        // pass sets fresh bits and causes another rebind rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works on the same model even if setViewModel runs
        // meanwhile.
        com.renrofen.textme3.ui.activity.main.chat.ChatViewModel viewModel = mViewModel;
        int loadingVisibility = 0;
        boolean viewModelLoadingGet;

        // 0xd covers a loading change (0x1), a new model (0x4) and a full refresh (0x8). After
        // setViewModel the flags are 0x4, and 0x4 & 0xd = 0x4, so the loading field is re-read. A
        // template-only change gives 0x2 & 0xd = 0 and skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.ObservableField<java.lang.Boolean> viewModelLoading = null;
            if (viewModel != null) {
                // read viewModel.isLoading
                viewModelLoading = viewModel.isLoading();
            }
            // Moves the observer on local field 0 to the current loading field. With a null model
            // the field is null, and the old observer is simply dropped.
            updateRegistration(0, viewModelLoading);

            // read viewModel.isLoading.get(), a missing value counting as false
            viewModelLoadingGet = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.get() : null);
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelLoadingGet) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
            loadingVisibility = viewModelLoadingGet ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            // Assigned only so that the variable is definitely assigned; the block that would use
            // it checks the same mask and is skipped on this path.
            viewModelLoadingGet = false;
        }
        // Both loading views follow one value. Loading true shows the container with VISIBLE and
        // passes true to setAnimating for the dots; false, including a null model or value, gives
        // GONE and passes false.
        if ((dirtyFlags & 0xdL) != 0) {
            this.loadingContainer.setVisibility(loadingVisibility);
            com.renrofen.textme3.ui.adapters.ViewUtils.setAnimating(this.loadingDots, viewModelLoadingGet);
        }
        // The nested template is executed on every pass, whatever bits were set.
        executeBindingsOn(permissionTemplate);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): permissionTemplate
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.loading.get() is false
        flag 5 (0x20L): viewModel.loading.get() is true
    flag mapping end*/
}
