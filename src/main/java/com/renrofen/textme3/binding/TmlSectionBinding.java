/*
 * Binds a StoreButtonsResponse to the pair of linear layouts from TmlLinearPairBinding. The left
 * container gets the response's background colour and button list, and the right container is
 * shown only while a response object is set. setStoreData and whole-object changes on the
 * registered response set bit 0x1, and invalidateAll sets 0x4. executeBindings applies all three
 * view updates whenever either bit is present. The view model is stored but takes no part in
 * binding.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.data.remote.retrofit.store.response.StoreButtonResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreButtonsResponse;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;
import com.renrofen.textme3.ui.adapters.LayoutBindings;

import java.util.List;

public class TmlSectionBinding extends TmlLinearPairBinding {

    // <editor-fold defaultstate="collapsed" desc="Include / Views">
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // No includes and no id-only views.
        INCLUDED_LAYOUTS = null;
        VIEW_IDS = null;
    }

    private long dirtyFlags;

    public TmlSectionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two slots, handed to the base constructor along with one observable slot for the store
        // data.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private TmlSectionBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[1], (LinearLayout) bindings[0]);
        this.dirtyFlags = -1L;

        // mapBindings has already used these tags to find the views, so they are cleared.
        leftContainer.setTag(null);
        rightContainer.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside the 0x5 mask, forcing a full reapply on the next pass.
            dirtyFlags = 0x4L;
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
        boolean variableSet;



        // 38 sets the view model and 27 the store data; any other id returns false.
        if (38 == variableId) {
            setViewModel((TMLViewModel) variable);
            variableSet = true;
        } else if (27 == variableId) {

            setStoreData((StoreButtonsResponse) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }


        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TMLViewModel viewModel) {
        // Only stores the reference: no dirty bit, no registration and no rebind, and
        // executeBindings never reads it.
        this.mViewModel = viewModel;
    }

    // DataSource

    @Override
    public void setStoreData(@Nullable StoreButtonsResponse storeData) {
        // Slot 0 routes later whole-object changes on the response to onItemChanged.
        updateRegistration(0, storeData);

        this.mStoreData = storeData;
        synchronized (this) {
            // 0x1 and the invalidation bit 0x4 together form the 0x5 mask.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onItemChanged((StoreButtonsResponse) object, fieldId);
            }
        }
        return false;
    }

    private boolean onItemChanged(StoreButtonsResponse storeData, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a change during this pass set a bit for the
        // next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final StoreButtonsResponse storeButtonsResponse = mStoreData;

        List<StoreButtonResponse> storeButtons = null;
        int backgroundColor = 0;
        int rightContainerVisibility = View.VISIBLE;

        if ((dirtyFlags & 0x5L) != 0) {

            if (storeButtonsResponse != null) {
                // read store.buttons
                storeButtons = storeButtonsResponse.getButtons();
                // read store.backgroundColorValue
                backgroundColor = storeButtonsResponse.getBackgroundColorValue();
            }



            // Visibility follows whether the response exists, not whether its list is empty, so a
            // response with no buttons still shows the right container.
            final boolean isMissing = storeButtonsResponse == null;

            if ((dirtyFlags & 0x5L) != 0) {
                if (isMissing) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            if (isMissing) {
                rightContainerVisibility = View.GONE;
            }

        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null response, the left container gets colour 0 and a null list.
            LayoutBindings.bindBackgroundColor(this.leftContainer, backgroundColor);
            LayoutBindings.bindFooterButtons(this.leftContainer, storeButtons);

            this.rightContainer.setVisibility(rightContainerVisibility);
        }
    }
    // </editor-fold>

}
