/*
 * Implements the pack title binding around a set of dirty bits: setObj sets 0x1, setShouldOverride
 * sets 0x2, invalidateAll writes 0x10, and each of them requests a rebind. executeBindings later
 * takes and clears the bits under the same lock and tests them with masks, so the text attributes
 * follow obj or full invalidation while the override adapter runs for either of those or an
 * override change. obj is also registered as observed field 0, and a whole-object change
 * notification from it sets 0x1 again.
 */
package com.renrofen.tml.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import binding.BindingIds;

import com.renrofen.tml.data.local.model.text.TMLTextResponse;
import com.renrofen.tml.ui.adapter.TmlBindingAdapters;

public class TmlPackTitleTextviewBindingImpl extends TmlPackTitleTextviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * All bits set forces a full first bind.
     */
    private long mDirtyFlags = -1L;

    public TmlPackTitleTextviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array; slot 0 is the root TextView, which becomes title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TmlPackTitleTextviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[0]
            );
        // Clears the tag used to find the view while mapping, then stores this binding on the root
        // view; invalidateAll schedules the first full bind.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the "invalidate all" bit, included in both masks 0x11 and 0x13.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including 0x2 from an override-only change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any ID this layout does not declare; a value of the wrong type for a
        // matched ID throws ClassCastException.
        if (BindingIds.shouldOverride == variableId) {
            setShouldOverride((java.lang.Boolean) variable);
        }
        else if (BindingIds.productTemplate == variableId) {
            setProductTemplate((java.lang.String) variable);
        }
        else if (BindingIds.productId == variableId) {
            setProductId((java.lang.String) variable);
        }
        else if (BindingIds.obj == variableId) {
            setObj((com.renrofen.tml.data.local.model.text.TMLTextResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductId(@Nullable java.lang.String ProductId) {
        // No dirty flag or rebind request; the new value is only seen when another change triggers
        // executeBindings.
        this.mProductId = ProductId;
    }
    @Override
    public void setProductTemplate(@Nullable java.lang.String ProductTemplate) {
        this.mProductTemplate = ProductTemplate;
    }
    @Override
    public void setObj(@Nullable com.renrofen.tml.data.local.model.text.TMLTextResponse Obj) {
        // Moves the change listener from the previous obj to the new one before storing it, so
        // notifications from the old object no longer reach onFieldChange.
        updateRegistration(0, Obj);
        this.mObj = Obj;
        synchronized(this) {
            // Set under the lock so the bit cannot be lost between executeBindings reading the
            // flags and clearing them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }
    @Override
    public void setShouldOverride(@Nullable java.lang.Boolean ShouldOverride) {
        this.mShouldOverride = ShouldOverride;
        synchronized(this) {
            // Bit 0x2 affects only the bindShouldOverride call, not the text attributes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.shouldOverride);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is obj, the only field registered through updateRegistration.
                return onChangeObj((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObj(com.renrofen.tml.data.local.model.text.TMLTextResponse Obj, int fieldId) {
        // Only a whole-object notification, BindingIds._all, marks obj dirty; a change to a single
        // named property returns false and causes no rebind.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together means a setter that runs during this pass sets fresh
            // bits and requests another rebind instead of having its change wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final java.lang.Boolean shouldOverride = mShouldOverride;
        final TMLTextResponse obj = mObj;
        TMLTextResponse.TextStyle objStyle = null;
        boolean objIsUppercase;
        float objTextSizeObjContext;
        java.lang.String objText;
        int objGravityInt;
        int objMaxLine;
        boolean shouldOverrideNull;
        TMLTextResponse.FontFamily objFontFamily;

        // Example: after invalidateAll the flags are 0x10, so 0x10 & 0x13 and 0x10 & 0x11 are both
        // non-zero and every attribute plus the override is applied; after setShouldOverride alone
        // they are 0x2, giving 0x2 & 0x13 = 0x2 but 0x2 & 0x11 = 0.
        if ((dirtyFlags & 0x13L) != 0) {
            // read shouldOverride == null
            shouldOverrideNull = shouldOverride == null;
            if ((dirtyFlags & 0x13L) != 0) {
                if (shouldOverrideNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Text attributes are read only when obj changed (0x1) or all was invalidated; a
            // shouldOverride-only change leaves them unset and skips applying them.
            if ((dirtyFlags & 0x11L) != 0 && obj != null) {
                objStyle = obj.getStyle();
                objIsUppercase = obj.isUppercase();
                objTextSizeObjContext = obj.getTextSize(getRoot().getContext());
                objText = obj.getText(getRoot().getContext());
                objGravityInt = obj.getGravityInt();
                objMaxLine = obj.getMaxLine();
                objFontFamily = obj.getFontFamily();
            } else {
                // When obj is null but 0x11 is set, these defaults are still applied below: null
                // text, size 0, zero max lines, gravity 0, and null font and style.
                objTextSizeObjContext = 0f;
                objText = null;
                objIsUppercase = false;
                objGravityInt = 0;
                objMaxLine = 0;
                objFontFamily = null;
            }
        } else {
            objTextSizeObjContext = 0f;
            objText = null;
            objFontFamily = null;
            objIsUppercase = false;
            shouldOverrideNull = false;
            objGravityInt = 0;
            objMaxLine = 0;
        }
        // read shouldOverride == null ? false : shouldOverride
        boolean shouldOverrideValue = (dirtyFlags & 0x13L) != 0 && !shouldOverrideNull ? shouldOverride.booleanValue() : false;
        if ((dirtyFlags & 0x11L) != 0) {
            // Gravity, font and style go through the app's own adapters, while text and size use
            // the library's TextViewBindingAdapter.
            TmlBindingAdapters.bindGravity(this.title, objGravityInt);
            this.title.setMaxLines(objMaxLine);
            TextViewBindingAdapter.setText(this.title, objText);
            TextViewBindingAdapter.setTextSize(this.title, objTextSizeObjContext);
            TmlBindingAdapters.bindFontFamily(this.title, objFontFamily);
            TmlBindingAdapters.bindTextStyle(this.title, objStyle);
            // setAllCaps exists only from API 14, hence the build check.
            if(getBuildSdkInt() >= 14) {
                this.title.setAllCaps(objIsUppercase);
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Runs after the text attributes so the override sees them already applied.
            TmlBindingAdapters.bindShouldOverride(this.title, obj, shouldOverrideValue);
        }
    }
}
