/*
 * Binds a TMLLayoutResponse to the tml_text_layout views: its background colour goes to the root
 * ConstraintLayout, and the fields of its title go to the title TextView. Setters and change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes those
 * bits, reads the model, and applies values through TmlBindingAdapters and the framework adapters.
 * Observable slot 1 watches obj and slot 0 watches obj.title. Slot 0 is registered again on each
 * pass, so a replaced title is tracked. Every access to the flags is synchronized on this.
 */
package com.renrofen.tml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import binding.BindingIds;

import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;
import com.renrofen.tml.data.local.model.text.TMLTextResponse;
import com.renrofen.tml.ui.adapter.TmlBindingAdapters;

public class TmlTextLayoutBindingImpl extends TmlTextLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks a title change, 0x2 an obj change and 0x4 a full invalidation. The initial -1
     * is overwritten by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public TmlTextLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 given to mapBindings is the size of the view array; the 2 given to super is the
        // number of observable slots, 0 for obj.title and 1 for obj.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TmlTextLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested only after both views and the root tag are
        // in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 alone is enough, because both masks below include it: 0x7 for the
                // title and 0x6 for the background.
                mDirtyFlags = 0x4L;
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
        // Only the obj id is accepted; any other id returns false so the caller knows it was not
        // handled here.
        if (BindingIds.obj == variableId) {
            setObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj) {
        // Moves slot 1 from the previous obj to the new one before storing it, then marks 0x2 and
        // schedules a rebind.
        updateRegistration(1, Obj);
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 is the title and 1 is
        // obj.
        switch (localFieldId) {
            case 0 :
                return onChangeObjTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 1 :
                return onChangeObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObjTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjTitle, int fieldId) {
        // Only a whole-object change (_all) marks the title dirty; a change reported for a
        // specific field id returns false and causes no rebind.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObj(com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that lands during binding
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final TMLLayoutResponse obj = mObj;
        String objTitleText = null;
        TMLTextResponse.FontFamily objTitleFontFamily = null;
        int objTitleTextColor;
        int objTitleMaxLine;
        float objTitleTextSize;
        int objTitlePadding;
        int objTitleBackgroundColor;
        int objTitleMarginStart;
        TMLTextResponse.TextStyle objTitleStyle;
        int objTitleLineSpacingExtra;
        boolean titleMarginStartUnset;
        int titleVisibility;
        int objBackgroundColor;

        // 0x7 means the title, obj or a full invalidation is pending.
        if ((dirtyFlags & 0x7L) != 0) {
            TMLTextResponse objTitle;
            if (obj != null) {
                // read obj.title
                objTitle = obj.getTitle();
            } else {
                objTitle = null;
            }
            // Re-registering on every pass follows obj.title when it is replaced; a null title
            // leaves slot 0 watching nothing.
            updateRegistration(0, objTitle);
            if (objTitle != null) {
                objTitleTextColor = objTitle.getTextColor(getRoot().getContext());
                objTitleLineSpacingExtra = objTitle.getLineSpacingExtra();
                objTitleMaxLine = objTitle.getMaxLine();
                objTitleFontFamily = objTitle.getFontFamily();
                objTitleTextSize = objTitle.getTextSize(getRoot().getContext());
                objTitlePadding = objTitle.getPadding(getRoot().getContext());
                objTitleText = objTitle.getText(getRoot().getContext());
                objTitleBackgroundColor = objTitle.getBackgroundColor(getRoot().getContext());
                objTitleMarginStart = objTitle.getMarginStart();
                objTitleStyle = objTitle.getStyle();
            } else {
                // With no title, every value becomes zero or null, and the null text then makes
                // the title GONE.
                objTitleTextSize = 0f;
                objTitleStyle = null;
                objTitleFontFamily = null;
                objTitleTextColor = 0;
                objTitleBackgroundColor = 0;
                objTitleMarginStart = 0;
                objTitlePadding = 0;
                objTitleLineSpacingExtra = 0;
                objTitleMaxLine = 0;
            }
            // read obj.title.Text == null
            boolean titleTextNull = objTitleText == null;
            // read obj.title.MarginStart == -1
            titleMarginStartUnset = objTitleMarginStart == -1;
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= titleTextNull ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= titleMarginStartUnset ? 0x10L : 0x8L;
            }
            // read obj.title.Text == null ? View.GONE : View.VISIBLE
            titleVisibility = titleTextNull ? android.view.View.GONE : android.view.View.VISIBLE;
            // The obj background is read only for an obj change or a full invalidation. For
            // example, a title-only change gives 0x1, and 0x1 & 0x6 is 0, so the root background
            // is left as it was.
            if ((dirtyFlags & 0x6L) != 0 && obj != null) {
                objBackgroundColor = obj.getBackgroundColor(getRoot().getContext());
            } else {
                objBackgroundColor = 0;
            }
        } else {
            // These defaults only satisfy definite assignment: each apply block below is guarded
            // by a mask that this branch has already failed, so none of them is applied.
            objTitleTextSize = 0f;
            objTitleText = null;
            objTitleStyle = null;
            objTitleTextColor = 0;
            objTitleBackgroundColor = 0;
            objTitleMarginStart = 0;
            objBackgroundColor = 0;
            titleVisibility = 0;
            objTitlePadding = 0;
            objTitleLineSpacingExtra = 0;
            objTitleMaxLine = 0;
            titleMarginStartUnset = false;
        }

        int objTitleMarginStartConvert;
        if ((dirtyFlags & 0x7L) != 0) {
            // a margin start of -1 means unset and falls back to 16
            objTitleMarginStartConvert = titleMarginStartUnset ? 16 : objTitleMarginStart;
        } else {
            objTitleMarginStartConvert = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The root takes obj's background colour, while the title gets its own colour at the
            // end of this method.
            TmlBindingAdapters.bindBackgroundColor(this.mboundView0, objBackgroundColor);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.title.setMaxLines(objTitleMaxLine);
            ViewBindingAdapter.setPadding(this.title, objTitlePadding);
            TextViewBindingAdapter.setText(this.title, objTitleText);
            TextViewBindingAdapter.setTextSize(this.title, objTitleTextSize);
            // The title is GONE exactly when its resolved text is null, so an empty string still
            // shows.
            this.title.setVisibility(titleVisibility);
            TmlBindingAdapters.bindBackgroundColor(this.title, objTitleBackgroundColor);
            TmlBindingAdapters.bindFontFamily(this.title, objTitleFontFamily);
            TmlBindingAdapters.bindTextStyle(this.title, objTitleStyle);
            TmlBindingAdapters.bindLineSpacingExtra(this.title, objTitleLineSpacingExtra);
            // Receives the converted margin, so an unset margin of -1 arrives as 16.
            TmlBindingAdapters.bindMarginStart(this.title, objTitleMarginStartConvert);
            TmlBindingAdapters.bindTextColor(this.title, objTitleTextColor);
        }
    }
}
