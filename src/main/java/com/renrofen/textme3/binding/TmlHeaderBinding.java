/*
 * Binds a StoreLayoutResponse to one image view inside a ConstraintLayout. The model's background
 * colour goes behind both, the icon's image is loaded into the view, and the model's width and
 * height size it, with a zero size replaced by -2 (Android's WRAP_CONTENT value). setModel and
 * whole-object changes on the registered model set bit 0x1, and invalidateAll sets 0x2.
 * executeBindings redoes all of its work whenever either bit is present.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.ui.adapters.FlagImageBinder;
import com.renrofen.textme3.ui.adapters.ViewUtils;

public class TmlHeaderBinding extends TmlImageBinding{
    // <editor-fold defaultstate="collapsed" desc="Variables Defaults">
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // No includes and no id-only views, so mapBindings finds only the tagged views.
        INCLUDED_LAYOUTS = null;
        VIEW_IDS = null;
    }

    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout constraintLayout;

    public TmlHeaderBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two slots: 0 is the ConstraintLayout root and 1 is the image view handed to the base
        // class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private TmlHeaderBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // One observable slot, used for the model.
        super(bindingComponent, root, 1, (ImageView) bindings[1]);
        this.dirtyFlags = -1L;

        image.setTag(null);
        constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask, so the next pass reapplies every value.
            dirtyFlags = 0x2L;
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

        // 27 is the model id, also used by notifyPropertyChanged; other ids return false.
        if (27 == variableId) {
            setModel((StoreLayoutResponse) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }


        return variableSet;
    }

    // DataSource

    @Override
    public void setModel(@Nullable StoreLayoutResponse model) {
        // Slot 0 routes later model property changes to onModelChanged, which sets the same bit as
        // this setter.
        updateRegistration(0, model);

        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onModelChanged((StoreLayoutResponse) object, fieldId);
            }
        }
        return false;
    }

    private boolean onModelChanged(StoreLayoutResponse model, int fieldId) {

        // Only fieldId 0, the all-properties change, marks the model dirty; single-property ids
        // are ignored.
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
        // Bits are copied and cleared under the lock, so a change during this pass schedules
        // another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final StoreLayoutResponse model = this.model;

        // Initialised here because they are only assigned on some paths. With no icon the image
        // stays null, and that null is passed to loadImageUrl.
        String image = null;
        int layoutHeight = 0;
        int backgroundColor;
        int width;
        int height;
        boolean noHeight;
        boolean noWidth;

        if ((dirtyFlags & 0x3L) != 0) {
            StoreImageResponse icon;
            if (model != null) {
                // read model.backgroundColorValue
                backgroundColor = model.getBackgroundColorValue();
                // read model.width
                width = model.getWidth();
                // read model.height
                height = model.getHeight();
                // read model.icon
                icon = model.getIcon();
            } else {
                icon = null;
                backgroundColor = 0;
                width = 0;
                height = 0;
            }


            // Only zero counts as unset, so any other value, negative included, is used as the
            // size unchanged.
            noHeight = height == 0;
            noWidth = width == 0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (noWidth) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (noHeight) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            if (icon != null) {
                // read model.icon.image
                image = icon.getImage();
            }
        } else {
            backgroundColor = 0;
            width = 0;
            height = 0;
            noHeight = false;
            noWidth = false;
        }

        int layoutWidth;
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: width 0 and height 150 give a layout width of -2 and a layout height of
            // 150.
            layoutHeight = noHeight ? -2 : height;
            layoutWidth = noWidth ? -2 : width;
        } else {
            layoutWidth = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // One colour becomes a colour drawable for both the image view and the
            // ConstraintLayout.
            ViewBindingAdapter.setBackground(this.image, Converters.convertColorToDrawable(backgroundColor));
            FlagImageBinder.loadImageUrl(this.image, image);
            ViewUtils.setHeight(this.image, layoutHeight);
            ViewUtils.setWidth(this.image, layoutWidth);
            ViewBindingAdapter.setBackground(this.constraintLayout, Converters.convertColorToDrawable(backgroundColor));
        }
    }
    // </editor-fold>
}
