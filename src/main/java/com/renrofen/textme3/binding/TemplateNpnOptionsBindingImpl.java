/*
 * Binds a LayoutItemResponse to a LinearLayout holding a frame, an image and an included
 * store_tml_textview. Setting the item registers it for change callbacks, raises dirty bit 0x2 and
 * schedules a rebind; executeBindings then tints the root with the item's colour, loads its icon
 * URL into the image, hides the frame when there is no icon and hands the item to the included
 * binding. Invalidation, pending checks, lifecycle owner and execution are all forwarded to the
 * included binding.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;

@SuppressWarnings("unchecked")
public class TemplateNpnOptionsBindingImpl extends TemplateNpnOptionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // IncludedLayouts is sized 4 to match the bindings array. The tml_textview include placed
        // under root slot 0 fills slot 3, which is cast to TextViewBinding.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0
                , new String[]{"store_tml_textview"}
                , new int[]{3}
                , new int[]{R.layout.store_tml_textview});
        viewIdMap = null;
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public TemplateNpnOptionsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private TemplateNpnOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 tracks the included binding and slot 1 the item, matching
        // the two cases in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (com.renrofen.textme3.binding.TextViewBinding) bindings[3]
        );
        this.frame.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.image.setTag(null);
        // Links the included binding to this one so its rebind requests are forwarded here and run
        // through executeBindingsOn at the end of executeBindings.
        setContainedBinding(this.includedBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit: it lies inside the 0x6 mask tested in executeBindings,
            // so it refreshes every view from the item and also marks the included binding
            // selected.
            mDirtyFlags = 0x4L;
        }
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (27 == variableId) {
            setPhoneNumber((com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.LayoutItemResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPhoneNumber(@Nullable com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.LayoutItemResponse PhoneNumber) {
        // Moves the observer from the old item to the new one, so a later notification reaches
        // onPhoneNumberChanged and sets 0x2 again.
        updateRegistration(1, PhoneNumber);
        this.mPhoneNumber = PhoneNumber;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onIncludedChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 1:
                return onPhoneNumberChanged((com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.LayoutItemResponse) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the id for a change to all properties, marks the included binding dirty;
     * other ids return false.
     */
    private boolean onIncludedChanged(TextViewBinding just, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onPhoneNumberChanged(com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.LayoutItemResponse PhoneNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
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
        synchronized (this) {
            // Copying and clearing under the lock means a setter running during this pass sets
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int backgroundColor = 0;
        String storeImageUrl = null;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse storeImage = null;
        com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.LayoutItemResponse phoneNumber = mPhoneNumber;
        int frameVisibility = 0;
        boolean storeImageMissing = false;

        // Worked cases: invalidateAll leaves 0x4, and 0x4 & 0x6 = 0x4, so the views refresh and
        // the 0x4 block also sets selected; setPhoneNumber leaves 0x2, so only the views refresh;
        // an included change leaves 0x1, so both blocks are skipped and only executeBindingsOn
        // runs.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null item the colour stays 0 and storeImage stays null, so the frame is
                // hidden, the root is tinted with 0 and the included binding gets null.
                if (phoneNumber != null) {
                    // read phoneNumber.getBackgroundColorValue()
                    backgroundColor = phoneNumber.getBackgroundColorValue();
                    // read phoneNumber.getIcon()
                    storeImage = phoneNumber.getIcon();
                }

                if (storeImage != null) {
                    storeImageUrl = storeImage.getImage();
                }
                storeImageMissing = (storeImage) == (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(storeImageMissing) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // hide the frame when there is no store image
                frameVisibility = ((storeImageMissing) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.frame.setVisibility(frameVisibility);
            com.renrofen.textme3.ui.adapters.ViewUtils.setBackgroundTint(this.rootLayout, backgroundColor);
            com.renrofen.textme3.ui.adapters.FlagImageBinder.loadImageUrl(this.image, storeImageUrl);
            this.includedBinding.setDetails(phoneNumber);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.includedBinding.setSelected(true);
        }
        // Runs the included binding's pending work last, after its details and selection are set
        // above, so it binds the values just given.
        executeBindingsOn(includedBinding);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
