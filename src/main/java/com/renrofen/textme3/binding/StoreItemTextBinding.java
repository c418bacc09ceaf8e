/*
 * Binds one text view of a store item to four variables, and redraws only the parts whose inputs
 * changed. The variables are a StoreTextResponse that supplies the text styling, a selected flag
 * and two strings. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings then takes and clears the bits under the lock and chooses which view calls to
 * make by masking them. The details object is also observed, so a change notification from it
 * marks its bit just as setDetails does.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class StoreItemTextBinding extends TextViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 details, 0x2 selected, 0x4 text, 0x8 subtitle, 0x10 everything. 0x20 and 0x40 are
     * set only inside executeBindings, to record whether selected was null.
     */
    private long mDirtyFlags = -1L;

    public StoreItemTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private StoreItemTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 gives the parent one observable slot, which setDetails fills
        // through updateRegistration(0, ...).
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[0]);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in every mask that executeBindings tests, so a full
                // invalidation reapplies styling, text and colour.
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
        // The ids matched here are the same ones each setter passes to notifyPropertyChanged; any
        // other id returns false and changes nothing.
        if (33 == variableId) {
            // The value is cast without a check, so a value of the wrong type for a known id
            // throws ClassCastException.
            setSelected((Boolean) variable);
        }
        else if (32 == variableId) {
            setText((String) variable);
        }
        else if (31 == variableId) {
            setSubtitle((String) variable);
        }
        else if (27 == variableId) {
            setDetails((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setDetails(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse Details) {
        // Registering first moves the observer from any previous details object to this one;
        // passing null leaves no object observed.
        updateRegistration(0, Details);
        this.mDetails = Details;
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
                return onChangeDetails((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetails(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse Details, int fieldId) {
        // Only field id 0 marks details dirty and returns true; notifications for any other field
        // are ignored.
        if (fieldId == 0) {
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
            // Reading and clearing under the lock means that a setter running during the rest of
            // this method sets a fresh bit and gets its own rebind, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = this.mSelected;
        java.lang.String text = this.mText;
        java.lang.String subtitle = this.mSubtitle;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse details = this.mDetails;
        java.lang.Float detailsTextSizePx = null;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse.TextStyle detailsStyle = null;
        java.lang.String textTextViewApplyTextDetailsSubtitleText = null;
        boolean selectedUnboxed = false;
        int detailsGravityFlags = 0;
        boolean detailsUppercase = false;
        com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse.FontFamily detailsFontFamily = null;
        boolean selectedIsNull = false;
        int detailsMaxLine = 0;
        float detailsTextSizePxSafeUnbox = 0f;

        // Mask 0x13 covers details, selected or all; the null check feeds both the unboxing and
        // the colour call below.
        if ((dirtyFlags & 0x13L) != 0) {
            // read selected == null
            selectedIsNull = selected == null;
            if ((dirtyFlags & 0x13L) != 0) {
                if (selectedIsNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x11L) != 0) {
                    if (details != null) {
                        // read details.uppercase
                        detailsUppercase = details.isUppercase();
                        // read details.gravityFlags
                        detailsGravityFlags = details.getGravityFlags();
                        // read details.textSizePx
                        detailsTextSizePx = details.getTextSizePx();
                        // read details.style
                        detailsStyle = details.getStyle();
                        // read details.maxLine
                        detailsMaxLine = details.getMaxLine();
                        // read details.fontFamily
                        detailsFontFamily = details.getFontFamily();
                    }
                    // read view.safeUnbox(details.textSizePx)
                    detailsTextSizePxSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(detailsTextSizePx);
                }

                // Mask 0x1d covers details, text, subtitle and all. For example, setText("x")
                // alone sets 0x4: 0x4 & 0x13 and 0x4 & 0x11 are 0 but 0x4 & 0x1d is 4, so only
                // applyText and the text update run. If details is null, the view's text is set to
                // null.
                if ((dirtyFlags & 0x1dL) != 0) {
                        if (details != null) {
                            // read details.applyText(subtitle, text, textView)
                            textTextViewApplyTextDetailsSubtitleText = details.applyText(subtitle, text, textView);
                        }
                    }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // read selected == null ? false : selected
            selectedUnboxed = !selectedIsNull ? selected.booleanValue() :
                    false;
        }

        if ((dirtyFlags & 0x11L) != 0) {

            com.renrofen.textme3.ui.adapters.FlagImageBinder.setGravity(this.textView, detailsGravityFlags);
            this.textView.setMaxLines(detailsMaxLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.textView, detailsTextSizePxSafeUnbox);
            com.renrofen.textme3.ui.adapters.TextViewBindings.bindFontFamily(this.textView, detailsFontFamily);
            com.renrofen.textme3.ui.adapters.TextViewBindings.bindFontStyle(this.textView, detailsStyle);
            if(getBuildSdkInt() >= 14) {
                this.textView.setAllCaps(detailsUppercase);
            }
        }

        if ((dirtyFlags & 0x1dL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, textTextViewApplyTextDetailsSubtitleText);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // details is passed even when only selected changed, so the colour helper sees the
            // current details object, which may be null.
            com.renrofen.textme3.ui.adapters.TextViewBindings.bindTextColorState(this.textView, details, selectedUnboxed);
        }
    }
}
