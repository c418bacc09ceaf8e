/*
 * Binds one layout section to a TMLLayoutResponse: a title TextView, a call-to-action button, an
 * included image binding, and the root container's height and layout. Setters and change callbacks
 * only raise bits in mDirtyFlags under a lock and then ask for a rebind. executeBindings later
 * takes and clears those bits, reads the section from mObj, and writes only to the views whose
 * bits are set. The title and cta objects are registered for change notices as they are read, so a
 * change in either one rebinds only its own part. The included icon binding is invalidated,
 * checked and executed along with this one.
 */
package com.renrofen.tml.databinding;

import com.renrofen.tml.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import binding.BindingIds;

import com.renrofen.tml.data.local.model.image.TMLImageResponse;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;
import com.renrofen.tml.data.local.model.text.TMLStoreCallToActionResponse2;
import com.renrofen.tml.data.local.model.text.TMLTextResponse;
import com.renrofen.tml.ui.adapter.TmlBindingAdapters;

public class TmlSectionBindingImpl extends TmlSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Layout index 0 includes tml_imageview, whose binding goes in slot 3 of the four mapped
        // bindings, and no views are looked up by id alone.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"tml_imageview"}, new int[] {3}, new int[] {R.layout.tml_imageview});
        sViewsWithIds = null;
    }

    /**
     * Bits are 0x1 title changed, 0x2 icon binding changed, 0x4 obj replaced, 0x8 cta changed and
     * 0x10 full rebind. The field starts with every bit set until invalidateAll in the constructor
     * sets it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public TmlSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The slots come from mapBindings: 0 is the root container, 1 the title, 2 the cta button and
     * 3 the included icon binding. Clearing the tags drops the markers the inflated layout
     * carried, and invalidateAll at the end makes the first pass bind every view.
     */
    private TmlSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (AppCompatButton) bindings[2]
            , (TmlImageviewBinding) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
        );
        this.cta.setTag(null);
        setContainedBinding(this.icon);
        this.rootContainer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags instead of ORing them in. 0x10 on its own falls inside
                // every mask in executeBindings, so all three view groups are rebound.
                mDirtyFlags = 0x10L;
        }
        icon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included icon binding counts as pending here too, because
        // executeBindings runs it.
        if (icon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the obj variable is accepted. Any other id returns false, so the caller knows it
        // was not set.
        if (BindingIds.obj == variableId) {
            setObj((TMLLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable TMLLayoutResponse Obj) {
        // Slot 2 watches the new object for change notices. Starting from clean flags, 0x4 matches
        // masks 0x15, 0x14 and 0x1c, so the title, icon and cta are all rebound.
        updateRegistration(2, Obj);
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        icon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 title, 1 icon, 2 obj, 3 cta. Any
        // other slot returns false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeObjTitle((TMLTextResponse) object, fieldId);
            case 1 :
                return onChangeIcon((TmlImageviewBinding) object, fieldId);
            case 2 :
                return onChangeObj((TMLLayoutResponse) object, fieldId);
            case 3 :
                return onChangeObjCta((TMLStoreCallToActionResponse2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObjTitle(TMLTextResponse ObjTitle, int fieldId) {
        // Only a change reported for the whole object (_all) marks the part dirty. A notice about
        // a single property returns false and triggers nothing; the three handlers below follow
        // the same rule.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcon(TmlImageviewBinding Icon, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObj(TMLLayoutResponse Obj, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjCta(TMLStoreCallToActionResponse2 ObjCta, int fieldId) {
        if (fieldId == BindingIds._all) {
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
        // Flags are copied and cleared under the lock. A change that arrives while views are being
        // set then raises fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TMLLayoutResponse obj = mObj;
        float titleTextSize = 0.0f;
        TMLTextResponse.TextStyle titleStyle = null;
        int titleVisibility = 0;
        boolean titleMarginStartIsDefault = false;
        int ctaTextColor = 0;
        TMLTextResponse.FontFamily titleFontFamily = null;
        String titleText = null;
        int objHeight = 0;
        TMLImageResponse objIcon = null;
        TMLTextResponse objTitle = null;
        boolean titleFontIsRegular = false;
        int ctaVisibility = 0;
        String ctaText = null;
        int titleMarginStart = 0;
        int iconVisibility = 0;

        // 0x1d covers every bit except 0x2. An icon-only change skips all reading here and reaches
        // only executeBindingsOn at the end.
        if ((dirtyFlags & 0x1dL) != 0) {

            // The title part runs on 0x1, 0x4 or 0x10. A null obj or null title leaves text, size
            // and style null or zero and hides the title.
            if ((dirtyFlags & 0x15L) != 0) {
                if (obj != null) {
                    objTitle = obj.getTitle();
                }
                // Registering on each pass moves the slot-0 listener to whichever title object is
                // current now.
                updateRegistration(0, objTitle);

                if (objTitle != null) {
                    titleFontFamily = objTitle.getFontFamily();
                    titleTextSize = objTitle.getTextSize(getRoot().getContext());
                    titleText = objTitle.getText(getRoot().getContext());
                    titleMarginStart = objTitle.getMarginStart();
                    titleStyle = objTitle.getStyle();
                }
                boolean titleIsNull = objTitle == null;
                if ((dirtyFlags & 0x15L) != 0) {
                    if (titleIsNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                titleFontIsRegular = titleFontFamily == TMLTextResponse.FontFamily.TEXT_FONT_FAMILY_REGULAR;
                // -1 means the margin was not set, so a default is used below
                titleMarginStartIsDefault = titleMarginStart == -1;
                titleVisibility = titleIsNull ? View.GONE : View.VISIBLE;
                if ((dirtyFlags & 0x15L) != 0) {
                    if (titleFontIsRegular) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    if (titleMarginStartIsDefault) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // The icon part runs only on 0x4 or 0x10. Height and icon fall back to 0 and null when
            // obj is null, which hides the icon.
            if ((dirtyFlags & 0x14L) != 0) {
                if (obj != null) {
                    objHeight = obj.getHeight();
                    objIcon = obj.getIcon();
                }
                boolean iconIsNull = objIcon == null;
                if ((dirtyFlags & 0x14L) != 0) {
                    if (iconIsNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                iconVisibility = iconIsNull ? View.GONE : View.VISIBLE;
            }
            // The cta part runs on 0x4, 0x8 or 0x10, so a cta-only change (0x8) rebinds just the
            // button.
            if ((dirtyFlags & 0x1cL) != 0) {
                TMLStoreCallToActionResponse2 objCta = null;
                if (obj != null) {
                    objCta = obj.getCta();
                }
                updateRegistration(3, objCta);

                if (objCta != null) {
                    ctaText = objCta.getText(getRoot().getContext());
                    ctaTextColor = objCta.getTextColor(getRoot().getContext());
                }
                boolean ctaIsNull = objCta == null;
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (ctaIsNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                ctaVisibility = ctaIsNull ? View.GONE : View.VISIBLE;
            }
        }
        TMLTextResponse.FontFamily titleFontFamilyValue = null;
        int titleMarginStartValue = 0;
        if ((dirtyFlags & 0x15L) != 0) {
            // A regular title font is shown as medium, and any other family, including null,
            // passes through unchanged. A margin of -1 becomes 16, while a margin of 8 stays 8.
            titleFontFamilyValue = titleFontIsRegular ? TMLTextResponse.FontFamily.TEXT_FONT_FAMILY_MEDIUM : titleFontFamily;
            titleMarginStartValue = titleMarginStartIsDefault ? 16 : titleMarginStart;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.cta, ctaText);
            this.cta.setTextColor(ctaTextColor);
            this.cta.setVisibility(ctaVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.icon.getRoot().setVisibility(iconVisibility);
            this.icon.setIcon(objIcon);
            TmlBindingAdapters.setHeight(this.rootContainer, objHeight);
            // setLayout receives obj itself, which may be null.
            TmlBindingAdapters.setLayout(this.rootContainer, obj);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
            TextViewBindingAdapter.setTextSize(this.title, titleTextSize);
            this.title.setVisibility(titleVisibility);
            TmlBindingAdapters.setFontFamily(this.title, titleFontFamilyValue);
            TmlBindingAdapters.setTextStyle(this.title, titleStyle);
            TmlBindingAdapters.setMarginStart(this.title, titleMarginStartValue);
            TmlBindingAdapters.setTextResponse(this.title, objTitle, Boolean.FALSE);
        }
        // The included icon binding runs after this one, so the icon passed to it above is applied
        // in the same pass.
        executeBindingsOn(icon);
    }
}
