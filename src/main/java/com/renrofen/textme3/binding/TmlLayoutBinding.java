/*
 * Binds the Tml fragment layout (a collapsing toolbar with header content, loading dots, title
 * text, a fab and a footer) to a TMLViewModel and three included bindings. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later copies and
 * clears the flags, reads only the ObservableFields whose bits are set, and re-registers each
 * under a fixed id. It then writes the results to views and children. A registered field that
 * changes comes back through onFieldChange, where its id selects a handler that sets one bit, so
 * the next pass refreshes only the views depending on it.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreButtonsResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.tml.response.TmlDetailsResponse;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;
import com.renrofen.textme3.ui.adapters.LayoutBindings;
import com.renrofen.textme3.ui.adapters.ViewUtils;

/**
 * Fills the view and binding fields declared by FragmentTmlBinding, along with its mViewModel.
 */
public class TmlLayoutBinding extends FragmentTmlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root (slot 0) includes the fab and footer layouts into slots 6 and 7. The collapsing
        // toolbar (slot 2) includes the header content into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[]{"store_tml_fab_layout", "store_tml_footer_layout"}, new int[] { 6, 7}, new int[] { R.layout.store_tml_fab_layout, R.layout.store_tml_footer_layout});
        sIncludes.setIncludes(2, new String[] {"store_tml_header_content"}, new int[] {5}, new int[] {R.layout.store_tml_header_content});
        // Views found by id go into slots 8 to 17; slots 1 to 4 are located through their layout
        // tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.loader, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.webview_container, 11);
        sViewsWithIds.put(R.id.webview, 12);
        sViewsWithIds.put(com.renrofen.freetone.R.id.progress_bar, 13);
        sViewsWithIds.put(R.id.footer_container, 14);
        sViewsWithIds.put(R.id.footer_background, 15);
        sViewsWithIds.put(R.id.footer_button_container, 16);
        sViewsWithIds.put(R.id.footer_button, 17);
    }

    public TmlLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 18-slot array, one entry per bound view or included binding,
        // indexed as in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TmlLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 local field slots cover registration ids 0 to 14 used by onFieldChange. The casts
        // pick each slot in the parent constructor's parameter order, so a reordered slot map
        // breaks the types here.
        super(bindingComponent, root, 15
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (TmlFabBinding) bindings[6]
                , (android.widget.RelativeLayout) bindings[15]
                , (androidx.appcompat.widget.AppCompatButton) bindings[17]
                , (androidx.cardview.widget.CardView) bindings[16]
                , (android.widget.LinearLayout) bindings[14]
                , (TmlContentBinding) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (com.eyalbira.loadingdots.LoadingDots) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ProgressBar) bindings[13]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (TmlLinearPairBinding) bindings[7]
                , (androidx.appcompat.widget.Toolbar) bindings[8]
                , (android.webkit.WebView) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                );
        // Clears the layout tags that mapBindings used to find these tagged views.
        this.appBarLayout.setTag(null);
        this.collapsingToolbarLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        // Links each included binding to this one, so a rebind requested by a child goes through
        // this binding.
        setContainedBinding(this.tmlFab);
        setContainedBinding(this.tmlContent);
        this.loadingDots.setTag(null);
        this.titleText.setTag(null);
        setContainedBinding(this.tmlLinearPair);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets the full-invalidation bit so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10000 is the full-invalidation bit. Every mask tested in executeBindings
                // contains it, so all values are recomputed. Children keep their own flags and are
                // invalidated separately.
                mDirtyFlags = 0x10000L;
        }
        tmlContent.invalidateAll();
        tmlFab.invalidateAll();
        tmlLinearPair.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads its own flags under the same lock the writers use, then asks each included binding
        // in turn.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tmlContent.hasPendingBindings()) {
            return true;
        }
        if (tmlFab.hasPendingBindings()) {
            return true;
        }
        if (tmlLinearPair.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 38 is the variable id for the view model. Any other id is ignored and returns false.
        if (38 == variableId) {
            setViewModel((com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel ViewModel) {
        // Like the full-invalidation bit, the viewModel bit 0x8000 is in every mask of
        // executeBindings. A new view model, or null, therefore refreshes every value,
        // re-registers or drops every field, and reinstalls the offset listener.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Tells observers of this binding that variable 38 changed, then schedules the rebind.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included bindings observe with the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        tmlContent.setLifecycleOwner(lifecycleOwner);
        tmlFab.setLifecycleOwner(lifecycleOwner);
        tmlLinearPair.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 3, 5, 6, 7, 11, 12, 13 and 14 are the view model's ObservableFields, and 2, 4 and
        // 9 are the objects held in three of them. Ids 1, 8 and 10 are the included bindings. Each
        // case casts back to the type kept under that id.
        switch (localFieldId) {
            case 0 :
                return onFabVisibilityChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onFabLayoutChanged((TmlFabBinding) object, fieldId);
            case 2 :
                return onFabDetailsChanged((TmlDetailsResponse) object, fieldId);
            case 3 :
                return onContentScrimColorChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onHeaderContentChanged((StoreLayoutResponse) object, fieldId);
            case 5 :
                return onToolbarTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onHeaderLayoutChanged((androidx.databinding.ObservableField<StoreLayoutResponse>) object, fieldId);
            case 7 :
                return onLoadingChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onHeaderBindingChanged((TmlContentBinding) object, fieldId);
            case 9 :
                return onFooterChanged((StoreButtonsResponse) object, fieldId);
            case 10 :
                return onFooterBindingChanged((TmlLinearPairBinding) object, fieldId);
            case 11 :
                return onTitleEnabledChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onFooterFieldChanged((androidx.databinding.ObservableField<StoreButtonsResponse>) object, fieldId);
            case 13 :
                return onFabDetailsFieldChanged((androidx.databinding.ObservableField<TmlDetailsResponse>) object, fieldId);
            case 14 :
                return onToolbarBackgroundColorChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        // An unknown id returns false, so the change is not treated as a reason to rebind.
        return false;
    }
    /**
     * Like every handler below, this reacts only to fieldId 0, the whole-object change, by setting
     * its own bit under the lock and returning true. Any other field id marks nothing and returns
     * false.
     */
    private boolean onFabVisibilityChanged(androidx.databinding.ObservableField<java.lang.Boolean> FabVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 from the fab binding is outside 0x1fafd, so on its own it skips every value step,
     * and the next pass only runs the children.
     */
    private boolean onFabLayoutChanged(TmlFabBinding FabLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the held TmlDetailsResponse itself notifies. 0x4 and the fabDetails field bit
     * 0x2000 share mask 0x1a004, so either one refreshes the fab data.
     */
    private boolean onFabDetailsChanged(TmlDetailsResponse FabDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onContentScrimColorChanged(androidx.databinding.ObservableField<java.lang.Integer> ContentScrimColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the held StoreLayoutResponse notifies, not when the field is given a new object
     * (that is 0x40). Both bits are in mask 0x18050.
     */
    private boolean onHeaderContentChanged(StoreLayoutResponse HeaderContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onToolbarTitleChanged(androidx.databinding.ObservableField<java.lang.String> ToolbarTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onHeaderLayoutChanged(androidx.databinding.ObservableField<StoreLayoutResponse> HeaderLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives the loading dots and title text through mask 0x18080.
     */
    private boolean onLoadingChanged(androidx.databinding.ObservableField<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 from the header binding, like 0x2 and 0x400, lies outside 0x1fafd.
     */
    private boolean onHeaderBindingChanged(TmlContentBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * The held footer object notifying sets 0x200, paired with the footer field bit 0x1000 in mask
     * 0x19200.
     */
    private boolean onFooterChanged(StoreButtonsResponse Footer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onFooterBindingChanged(TmlLinearPairBinding FooterBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 updates the title flag and the header visibility together.
     */
    private boolean onTitleEnabledChanged(androidx.databinding.ObservableField<java.lang.Boolean> TitleEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onFooterFieldChanged(androidx.databinding.ObservableField<StoreButtonsResponse> FooterField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFabDetailsFieldChanged(androidx.databinding.ObservableField<TmlDetailsResponse> FabDetailsField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onToolbarBackgroundColorChanged(androidx.databinding.ObservableField<java.lang.Integer> CollapsableToolbarBackgroundColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits for a later pass instead of being wiped afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one view model, even if setViewModel runs meanwhile.
        TMLViewModel viewModel = mViewModel;
        int fabVisibility;
        AppBarLayout.OnOffsetChangedListener offsetChangedListener;
        int contentScrimColor;
        String toolbarTitle;
        boolean loading;
        int loadingVisibility;
        boolean titleEnabled;
        int collapsingBackgroundColor;
        StoreLayoutResponse headerLayout;
        TmlDetailsResponse fabDetails;
        int headerContentVisibility;
        StoreButtonsResponse footer;

        // 0x1fafd is the union of all masks tested below. Example: if only 0x100 is dirty, 0x100 &
        // 0x1fafd is 0, so this block is skipped, no view is written and only the children
        // execute.
        if ((dirtyFlags & 0x1fafdL) != 0) {
            // Starts as GONE; only the title-enabled step can change it.
            headerContentVisibility = View.GONE;
            // 0x18001 means full invalidation, a new view model, or the fab visibility field being
            // set.
            long fabVisibilityFlags = dirtyFlags & 0x18001L;
            if (fabVisibilityFlags != 0) {
                ObservableField<Boolean> viewModelFabVisibility;
                if (viewModel != null) {
                    viewModelFabVisibility = viewModel.getFabVisibility();
                } else {
                    viewModelFabVisibility = null;
                }
                // Registers id 0 on the current field so its next set reaches
                // onFabVisibilityChanged. A null field drops the old registration.
                updateRegistration(0, viewModelFabVisibility);
                // safeUnbox turns a null Boolean into false. With no view model the field is null,
                // so the fab ends up GONE.
                boolean fabVisible = ViewDataBinding.safeUnbox(viewModelFabVisibility != null ? viewModelFabVisibility.get() : null);
                if (fabVisibilityFlags != 0) {
                    // marks which branch of the visibility choice was taken
                    dirtyFlags |= fabVisible ? 0x100000L : 0x80000L;
                }
                if (!fabVisible) {
                    fabVisibility = View.GONE;
                } else {
                    fabVisibility = View.VISIBLE;
                }
            } else {
                // Placeholder: the fab visibility is applied only under the same 0x18001 mask, so
                // this 0 is never written.
                fabVisibility = 0;
            }
            // The listener is not observable, so it is fetched only for a new view model or full
            // invalidation. That is the same 0x18000 mask that applies it.
            offsetChangedListener = (dirtyFlags & 0x18000L) != 0 && viewModel != null ? viewModel.getTbarOffsetChangedListener() : null;
            if ((dirtyFlags & 0x18008L) != 0) {
                ObservableField<Integer> viewModelContentScrimBackgroundColor;
                if (viewModel != null) {
                    viewModelContentScrimBackgroundColor = viewModel.getContentScrimBackgroundColor();
                } else {
                    viewModelContentScrimBackgroundColor = null;
                }
                // Id 3: setting the scrim color later sets 0x8, which is in 0x18008.
                updateRegistration(3, viewModelContentScrimBackgroundColor);
                // A null color unboxes to 0.
                contentScrimColor = ViewDataBinding.safeUnbox(viewModelContentScrimBackgroundColor != null
                        ? viewModelContentScrimBackgroundColor.get() : null);
            } else {
                contentScrimColor = 0;
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                ObservableField<String> viewModelCollpasableToolbarTitle;
                if (viewModel != null) {
                    viewModelCollpasableToolbarTitle = viewModel.getCollpasableToolbarTitle();
                } else {
                    viewModelCollpasableToolbarTitle = null;
                }
                // Id 5: a new title sets 0x20 for mask 0x18020.
                updateRegistration(5, viewModelCollpasableToolbarTitle);
                if (viewModelCollpasableToolbarTitle != null) {
                    toolbarTitle = viewModelCollpasableToolbarTitle.get();
                } else {
                    toolbarTitle = null;
                }
            } else {
                toolbarTitle = null;
            }
            // 0x18050 covers a new object in the headerLayout field (0x40) and a notification from
            // the object already held (0x10).
            if ((dirtyFlags & 0x18050L) != 0) {
                ObservableField<StoreLayoutResponse> viewModelHeaderLayout;
                if (viewModel != null) {
                    viewModelHeaderLayout = viewModel.getHeaderLayout();
                } else {
                    viewModelHeaderLayout = null;
                }
                updateRegistration(6, viewModelHeaderLayout);
                if (viewModelHeaderLayout != null) {
                    headerLayout = viewModelHeaderLayout.get();
                } else {
                    headerLayout = null;
                }
                // Also observes the held object under id 4. When it is null, the old registration
                // under 4 is dropped.
                updateRegistration(4, headerLayout);
            } else {
                headerLayout = null;
            }
            long loadingFlags = dirtyFlags & 0x18080L;
            if (loadingFlags != 0) {
                ObservableField<Boolean> viewModelLoading;
                if (viewModel != null) {
                    viewModelLoading = viewModel.isLoading();
                } else {
                    viewModelLoading = null;
                }
                updateRegistration(7, viewModelLoading);
                loading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.get() : null);
                if (loadingFlags != 0) {
                    // Example: true records local bit 0x40000 and shows the loading dots and title
                    // text; false records 0x20000 and hides both. These extra bits live only in
                    // this local copy.
                    dirtyFlags |= loading ? 0x40000L : 0x20000L;
                }
                if (loading) {
                    loadingVisibility = View.VISIBLE;
                } else {
                    loadingVisibility = View.GONE;
                }
            } else {
                // Placeholders, applied only under mask 0x18080, which is not dirty here.
                loadingVisibility = 0;
                loading = false;
            }
            long titleEnabledFlags = dirtyFlags & 0x18800L;
            if (titleEnabledFlags != 0) {
                ObservableField<Boolean> viewModelCollapsableToolbarIsTitleEnabled;
                if (viewModel != null) {
                    viewModelCollapsableToolbarIsTitleEnabled = viewModel.getCollapsableToolbarIsTitleEnabled();
                } else {
                    viewModelCollapsableToolbarIsTitleEnabled = null;
                }
                updateRegistration(11, viewModelCollapsableToolbarIsTitleEnabled);
                titleEnabled = ViewDataBinding.safeUnbox(viewModelCollapsableToolbarIsTitleEnabled != null
                        ? viewModelCollapsableToolbarIsTitleEnabled.get() : null);
                if (titleEnabledFlags != 0) {
                    // Example: false records 0x200000 and leaves the header content GONE; true
                    // records 0x400000 and makes it VISIBLE.
                    dirtyFlags |= titleEnabled ? 0x400000L : 0x200000L;
                }
                if (titleEnabled) {
                    headerContentVisibility = View.VISIBLE;
                }
            } else {
                // Placeholders, applied only under the same 0x18800 mask.
                titleEnabled = false;
                headerContentVisibility = 0;
            }
            // 0x19200 means the footer field was replaced (0x1000) or the held footer notified
            // (0x200).
            if ((dirtyFlags & 0x19200L) != 0) {
                ObservableField<StoreButtonsResponse> viewModelFooter;
                if (viewModel != null) {
                    viewModelFooter = viewModel.getFooter();
                } else {
                    viewModelFooter = null;
                }
                updateRegistration(12, viewModelFooter);
                if (viewModelFooter != null) {
                    footer = viewModelFooter.get();
                } else {
                    footer = null;
                }
                // Registers the held footer under id 9, or drops that registration when it is
                // null.
                updateRegistration(9, footer);
            } else {
                footer = null;
            }
            // 0x1a004 means the fabDetails field (0x2000) or the held details object (0x4)
            // changed. That object is registered under id 2 below.
            if ((dirtyFlags & 0x1a004L) != 0) {
                ObservableField<TmlDetailsResponse> viewModelFabDetails;
                if (viewModel != null) {
                    viewModelFabDetails = viewModel.getFabDetails();
                } else {
                    viewModelFabDetails = null;
                }
                updateRegistration(13, viewModelFabDetails);
                if (viewModelFabDetails != null) {
                    fabDetails = viewModelFabDetails.get();
                } else {
                    fabDetails = null;
                }
                updateRegistration(2, fabDetails);
            } else {
                fabDetails = null;
            }
            // Besides the shared bits, only the toolbar background color field (0x4000) triggers
            // this step.
            if ((dirtyFlags & 0x1c000L) != 0) {
                ObservableField<Integer> viewModelCollapsableToolbarBackgroundColor;
                if (viewModel != null) {
                    viewModelCollapsableToolbarBackgroundColor = viewModel.getCollapsableToolbarBackgroundColor();
                } else {
                    viewModelCollapsableToolbarBackgroundColor = null;
                }
                updateRegistration(14, viewModelCollapsableToolbarBackgroundColor);
                collapsingBackgroundColor = ViewDataBinding.safeUnbox(viewModelCollapsableToolbarBackgroundColor != null
                        ? viewModelCollapsableToolbarBackgroundColor.get() : null);
            } else {
                collapsingBackgroundColor = 0;
            }
        } else {
            // No value bit is dirty. These defaults only satisfy definite assignment, since every
            // apply mask below lies within 0x1fafd and none of them runs.
            headerContentVisibility = 0;
            collapsingBackgroundColor = 0;
            fabVisibility = 0;
            offsetChangedListener = null;
            toolbarTitle = null;
            fabDetails = null;
            contentScrimColor = 0;
            loadingVisibility = 0;
            loading = false;
            headerLayout = null;
            titleEnabled = false;
            footer = null;
        }
        // For a new view model or full invalidation, this installs the offset listener on the app
        // bar and hands the same view model to the fab and footer bindings.
        if ((dirtyFlags & 0x18000L) != 0) {
            ViewUtils.setOffsetListener(this.appBarLayout, offsetChangedListener);
            this.tmlFab.setViewModel(viewModel);
            this.tmlLinearPair.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            // Both color steps write to the collapsing toolbar through LayoutBindings, and each
            // runs only for its own field bit. A null color arrives as 0.
            LayoutBindings.bindContentScrim(this.collapsingToolbarLayout, contentScrimColor);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {
            LayoutBindings.bindCollapsingBackground(this.collapsingToolbarLayout, collapsingBackgroundColor);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            // May set a null title when the field or the view model is missing.
            this.collapsingToolbarLayout.setTitle(toolbarTitle);
        }
        // The title flag and header visibility share mask 0x18800, so they change together.
        if ((dirtyFlags & 0x18800L) != 0) {
            this.collapsingToolbarLayout.setTitleEnabled(titleEnabled);
            this.tmlContent.getRoot().setVisibility(headerContentVisibility);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            this.tmlFab.getRoot().setVisibility(fabVisibility);
        }
        if ((dirtyFlags & 0x1a004L) != 0) {
            // Passes the held details, possibly null, to the fab binding.
            this.tmlFab.setTmlData(fabDetails);
        }
        if ((dirtyFlags & 0x18050L) != 0) {
            // Passes the held header layout, possibly null, to the header content binding.
            this.tmlContent.setModel(headerLayout);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            this.loadingDots.setVisibility(loadingVisibility);
            // The animation flag follows the same loading value as the visibility.
            ViewUtils.setAnimating(this.loadingDots, loading);
            this.titleText.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x19200L) != 0) {
            // Passes the held footer, possibly null, to the footer binding.
            this.tmlLinearPair.setStoreData(footer);
        }
        // Children run after receiving their new values above, so they render them in this same
        // pass.
        executeBindingsOn(this.tmlContent);
        executeBindingsOn(this.tmlFab);
        executeBindingsOn(this.tmlLinearPair);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

    /* flag mapping
        flag 0 (0x1L): viewModel.fabVisibility
        flag 1 (0x2L): tmlFab
        flag 2 (0x4L): viewModel.fabDetails.get()
        flag 3 (0x8L): viewModel.contentScrimBackgroundColor
        flag 4 (0x10L): viewModel.headerLayout.get()
        flag 5 (0x20L): viewModel.collpasableToolbarTitle
        flag 6 (0x40L): viewModel.headerLayout
        flag 7 (0x80L): viewModel.isLoading()
        flag 8 (0x100L): tmlContent
        flag 9 (0x200L): viewModel.footer.get()
        flag 10 (0x400L): tmlLinearPair
        flag 11 (0x800L): viewModel.collapsableToolbarIsTitleEnabled
        flag 12 (0x1000L): viewModel.footer
        flag 13 (0x2000L): viewModel.fabDetails
        flag 14 (0x4000L): viewModel.collapsableToolbarBackgroundColor
        flag 15 (0x8000L): viewModel
    flag mapping end*/
}
