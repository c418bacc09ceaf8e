/*
 * Binds one extended floating action button inside a LinearLayout root. A click goes to
 * TMLViewModel.onFloatingActionButtonClicked, the icon comes from the TmlDetailsResponse image URL
 * and the label comes from the title text. Setters and observed-field callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and pushes
 * just the affected values to the button. The title object is registered again on each pass, so
 * changes inside it also reach the label.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.data.remote.retrofit.tml.response.TmlDetailsResponse;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;
import com.renrofen.textme3.ui.adapters.FlagImageBinder;

public class FabTmlBinding extends TmlFabBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Cached click listener, created on the first bind with a non-null view model and then reused
     * by pointing it at the current model through setValue.
     */
    private FabFabViewViewModelHandlerButtonClickViewKtViewClickedViewNullNullClickListener mViewFabViewViewModelHandlerButtonClickViewKtViewClickedViewNullNullCallbackViewKt;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with the single
     * full-refresh bit. Bits: 0x1 tml data, 0x2 title changed as a whole, 0x4 view model, 0x8
     * title field 35, 0x10 everything.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FabTmlBinding(DataBindingComponent bindingComponent, View root) {
        // The array of 2 holds the root LinearLayout at index 0 and the button at index 1, found
        // with no include layouts and no id-only views.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FabTmlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                2, (ExtendedFloatingActionButton) bindings[1]
        );
        this.fab.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the button is filled even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: the 0x10 bit alone lies inside every mask in
                // executeBindings (0x14, 0x11, 0x1b), so all three button properties are
                // rewritten.
                mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        if (38 == variableId) {
            setViewModel((TMLViewModel) variable);
        }
        else if (27 == variableId) {
            setTmlData((TmlDetailsResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TMLViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setTmlData(@Nullable TmlDetailsResponse Tml) {
        // Watches the new data object on slot 0, so later changes to it arrive in onFieldChange as
        // local id 0 and mark bit 0x1.
        updateRegistration(0, Tml);
        this.mTml = Tml;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((TmlDetailsResponse) object, fieldId);
            case 1 :
                return onChangeContentContent((StoreTextResponse) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-object change notice, marks the data dirty; the title is watched
     * separately on slot 1.
     */
    private boolean onChangeContent(TmlDetailsResponse Content, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 and field 35 of the title both lead to a new label, through bits 0x2 and 0x8, which
     * lie inside the 0x1b mask but not inside 0x11, so the icon is left alone.
     */
    private boolean onChangeContentContent(StoreTextResponse ContentContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change made while binding sets fresh bits and
        // triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TMLViewModel viewModel = mViewModel;
        FabFabViewViewModelHandlerButtonClickViewKtViewClickedViewNullNullClickListener viewModelHandlerButtonClickViewKtViewClickedViewNullNull = null;
        TmlDetailsResponse like = mTml;
        StoreTextResponse likeContent = null;
        StoreImageResponse likeImage = null;
        String likeImageImage = null;
        String likeContentContentDocumentNullableViewKt = null;

        // A new view model or a full refresh rebuilds the listener; a null view model leaves it
        // null, which clears the click handler further down.
        if ((dirtyFlags & 0x14L) != 0) {

                if (viewModel != null) {
                    viewModelHandlerButtonClickViewKtViewClickedViewNullNull = (((mViewFabViewViewModelHandlerButtonClickViewKtViewClickedViewNullNullCallbackViewKt == null) ? (mViewFabViewViewModelHandlerButtonClickViewKtViewClickedViewNullNullCallbackViewKt = new FabFabViewViewModelHandlerButtonClickViewKtViewClickedViewNullNullClickListener()) : mViewFabViewViewModelHandlerButtonClickViewKtViewClickedViewNullNullCallbackViewKt).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x1bL) != 0) {

                // The icon URL is read only when the data itself or everything changed; for
                // example flags 0x8 give 0x8 & 0x11 == 0, so a title-only change skips the image
                // lookup.
                if ((dirtyFlags & 0x11L) != 0) {
                    if (like != null) {
                        likeImage = like.getImage();
                    }
                    if (likeImage != null) {
                        likeImageImage = likeImage.getImage();
                    }
                }

                if (like != null) {
                    likeContent = like.getTitle();
                }
                // Moves slot 1 to the current title, or to nothing when the data or its title is
                // null, so notices from a replaced title no longer mark this binding dirty.
                updateRegistration(1, likeContent);

                if (likeContent != null) {
                    likeContentContentDocumentNullableViewKt = likeContent.getText();
                }

        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.fab.setOnClickListener(viewModelHandlerButtonClickViewKtViewClickedViewNullNull);
        }

        if ((dirtyFlags & 0x11L) != 0) {
            // Receives null when the data or its image is absent.
            FlagImageBinder.setIcon(this.fab, likeImageImage);
        }

        if ((dirtyFlags & 0x1bL) != 0) {
            // Runs on any of 0x1, 0x2, 0x8 or 0x10; a null data object or null title yields null
            // text.
            TextViewBindingAdapter.setText(this.fab, likeContentContentDocumentNullableViewKt);
        }
    }
    public static class FabFabViewViewModelHandlerButtonClickViewKtViewClickedViewNullNullClickListener implements android.view.View.OnClickListener{
        private TMLViewModel value;
        /**
         * Returns itself only for a non-null model, so the caller attaches either a live listener
         * or null, never one that would call into a null model.
         */
        public FabFabViewViewModelHandlerButtonClickViewKtViewClickedViewNullNullClickListener setValue(TMLViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model stored by the last setValue call.
            this.value.onFloatingActionButtonClicked(arg0); 
        }
    }
}
