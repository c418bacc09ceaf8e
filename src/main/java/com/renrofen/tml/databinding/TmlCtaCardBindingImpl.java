/*
 * Binds one TMLLayoutResponse to a CTA card layout. Its title and description drive two included
 * text-view bindings, and its button drives the footer button's text and color plus the inner
 * card's background, corner radius and height. Setters and change listeners on obj and on its
 * title, description and button title only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits, re-reads just the groups whose masks match, pushes the
 * values to the views and then flushes the two includes. The constructor ends with invalidateAll
 * so the first pass binds everything.
 */
package com.renrofen.tml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BindingIds;

public class TmlCtaCardBindingImpl extends TmlCtaCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has seven slots. Index 1, the root container, holds two tml_textview
        // includes stored at indices 4 and 5. The close_button view, found only by its id, lands
        // at index 6. The remaining indices are filled from the layout's binding tags.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
            new String[] {"tml_textview", "tml_textview"},
            new int[] {4, 5},
            new int[] {com.renrofen.tml.R.layout.tml_textview, com.renrofen.tml.R.layout.tml_textview});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renrofen.tml.R.id.close_button, 6);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public TmlCtaCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the 7-slot array that the private
        // constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TmlCtaCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable local fields, ids 0 to 5, which onFieldChange dispatches;
        // each array index cast here must agree with sIncludes and sViewsWithIds above.
        super(bindingComponent, root, 6
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[4]
            );
        // Each mapped view has its binding tag cleared once it is held in a field.
        this.cardview.setTag(null);
        // setContainedBinding makes the include send its rebind requests through this binding, so
        // both refresh in one pass.
        setContainedBinding(this.description);
        this.footerButton.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.rootContainer.setTag(null);
        setContainedBinding(this.title);
        setRootTag(root);
        // Replaces the all-ones starting flags with the full-refresh bit and schedules the first
        // pass.
        invalidateAll();
    }

    /**
     * Assigning 0x40 rather than OR-ing drops finer pending bits, which is harmless because every
     * mask in executeBindings contains 0x40 and so re-reads every group; both includes are
     * invalidated as well so their own views refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        title.invalidateAll();
        description.invalidateAll();
        requestRebind();
    }

    /**
     * Reports work pending here or in either include; the flag read holds the same lock that
     * setters and change callbacks use when writing mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (title.hasPendingBindings()) {
            return true;
        }
        if (description.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only the obj variable is accepted; any other id returns false and leaves all state
     * untouched.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.obj == variableId) {
            setObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Listener slot 3 moves from the previous obj to the new one, and a null obj just drops it, so
     * later change events on this object reach onChangeObj; bit 0x8 is in every mask of
     * executeBindings, so the next pass re-reads all groups.
     */
    @Override
    public void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj) {
        updateRegistration(3, Obj);
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    /**
     * The includes get the same lifecycle owner so their own observers follow this card's
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        description.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Slot ids map to handlers as 0 button title, 1 title, 2 description include, 3 obj, 4 title
     * include and 5 description text; a true result makes the base class schedule a rebind, false
     * ignores the event.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObjButtonTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 1 :
                return onChangeObjTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 2 :
                return onChangeDescription((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 3 :
                return onChangeObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
            case 4 :
                return onChangeTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 5 :
                return onChangeObjDescription((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObjButtonTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjButtonTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 here and 0x10 in onChangeTitle appear in no mask of executeBindings, so the pass
     * they trigger only refreshes the includes through executeBindingsOn.
     */
    private boolean onChangeDescription(com.renrofen.tml.databinding.TmlTextviewBinding Description, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change sets 0x8, which every mask contains. A change to just the description
     * property sets 0x20. Only the description group (mask 0x68) matches 0x20, so button and title
     * values are not re-read.
     */
    private boolean onChangeObj(com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BindingIds.description) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(com.renrofen.tml.databinding.TmlTextviewBinding Title, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjDescription(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjDescription, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and clearing the flags under the lock means a change arriving mid-pass sets fresh
     * bits for the next pass instead of being lost. Example: obj.title firing a whole change sets
     * 0x2, which matches 0x6b and 0x4a but not 0x49, 0x48 or 0x68, so only the title visibility
     * and the title include are rebound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrofen.tml.data.local.model.page.TMLLayoutResponse obj = mObj;
        int objButtonHeight = 0;
        java.lang.String objButtonTitleText = null;
        int objButtonTitleTextColor = 0;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objTitle = null;
        int objButtonRadius = 0;
        int cardRadius = 0;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objButtonTitle = null;
        int objButtonBackgroundColor = 0;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objDescription = null;
        com.renrofen.tml.data.local.model.product.TMLProductInfoButtonResponse2 objButton = null;
        boolean objDescriptionNull = false;
        boolean objButtonHeightZero = false;
        boolean objButtonRadiusNotNegative = false;
        int objDescriptionVisibility = 0;
        int objTitleVisibility = 0;
        boolean objTitleNull = false;

        // 0x6b gathers every bit that needs a model read (0x1, 0x2, 0x8, 0x20, 0x40); the zero and
        // null defaults above remain when obj or a nested value is null.
        if ((dirtyFlags & 0x6bL) != 0) {
            // The button-title group runs for a new obj, a full refresh or a change inside the
            // button title (0x1).
            if ((dirtyFlags & 0x49L) != 0) {
                if (obj != null) {
                    // read obj.button
                    objButton = obj.getButton();
                }
                if (objButton != null) {
                    // read obj.button.title
                    objButtonTitle = objButton.getTitle();
                }
                // Listener slot 0 is moved to the current button title so its changes set 0x1; a
                // null title leaves the slot with no listener.
                updateRegistration(0, objButtonTitle);

                // With no button or no title, the footer gets null text and color 0, which is
                // fully transparent.
                if (objButtonTitle != null) {
                    // read obj.button.title.getTextColor(context)
                    objButtonTitleTextColor = objButtonTitle.getTextColor(getRoot().getContext());
                    // read obj.button.title.getText(context)
                    objButtonTitleText = objButtonTitle.getText(getRoot().getContext());
                }
                // Height, background color and radius are re-read only for a new obj or a full
                // refresh (0x48), not when just the button title changes.
                if ((dirtyFlags & 0x48L) != 0) {
                    if (objButton != null) {
                        // read obj.button.height
                        objButtonHeight = objButton.getHeight();
                        // read obj.button.resolveBackgroundColor(context)
                        objButtonBackgroundColor = objButton.resolveBackgroundColor(getRoot().getContext());
                        // read obj.button.resolveRadius()
                        objButtonRadius = objButton.resolveRadius();
                    }

                    // read obj.button.height == 0
                    objButtonHeightZero = (objButtonHeight) == (0);
                    // read obj.button.resolveRadius() >= 0
                    objButtonRadiusNotNegative = (objButtonRadius) >= (0);
                    if ((dirtyFlags & 0x48L) != 0) {
                        if (objButtonHeightZero) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                    if ((dirtyFlags & 0x48L) != 0) {
                        if (objButtonRadiusNotNegative) {
                            dirtyFlags |= 0x4000L;
                        }
                        else {
                            dirtyFlags |= 0x2000L;
                        }
                    }
                }
            }
            // In the title group (0x4a), a null title yields GONE and any other value VISIBLE;
            // listener slot 1 follows the current title object.
            if ((dirtyFlags & 0x4aL) != 0) {
                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                }
                updateRegistration(1, objTitle);

                // read obj.title == null
                objTitleNull = (objTitle) == (null);
                if ((dirtyFlags & 0x4aL) != 0) {
                    if (objTitleNull) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // read obj.title == null ? View.GONE : View.VISIBLE
                objTitleVisibility = ((objTitleNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The description group (0x68) also runs on bit 0x20, which is set either by a change
            // inside the description object or by obj notifying its description property.
            if ((dirtyFlags & 0x68L) != 0) {
                if (obj != null) {
                    // read obj.description
                    objDescription = obj.getDescription();
                }
                updateRegistration(5, objDescription);

                // read obj.description == null
                objDescriptionNull = (objDescription) == (null);
                if ((dirtyFlags & 0x68L) != 0) {
                    if (objDescriptionNull) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // read obj.description == null ? View.GONE : View.VISIBLE
                objDescriptionVisibility = ((objDescriptionNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Example: a null button leaves height 0 and radius 0, so the card gets height 32 and
        // radius 0. A resolved radius of -4 also becomes 0, while 12 stays 12.
        if ((dirtyFlags & 0x48L) != 0) {
                // a missing button height falls back to 32
                if (objButtonHeightZero) {
                    objButtonHeight = 32;
                }
                // a negative radius falls back to 0
                cardRadius = ((objButtonRadiusNotNegative) ? (objButtonRadius) : (0));
        }
        // The inner card view, not the footer button, takes the button's background color, radius
        // and height; setRadius receives the int widened to a float.
        if ((dirtyFlags & 0x48L) != 0) {
                com.renrofen.tml.ui.adapter.TmlBindingAdapters.setCardBackgroundColor(this.cardview, objButtonBackgroundColor);
                this.cardview.setRadius(cardRadius);
                com.renrofen.tml.ui.adapter.TmlBindingAdapters.setCardHeight(this.cardview, objButtonHeight);
        }
        if ((dirtyFlags & 0x68L) != 0) {
                // Visibility is set on the include's root view, and the include receives the
                // description even when it is null, then binds it in executeBindingsOn below.
                this.description.getRoot().setVisibility(objDescriptionVisibility);
                this.description.setObj(objDescription);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // Text and color both come from the button title read above and are applied together
            // whenever that group ran.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerButton, objButtonTitleText);
            this.footerButton.setTextColor(objButtonTitleTextColor);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
                this.title.getRoot().setVisibility(objTitleVisibility);
                this.title.setObj(objTitle);
        }
        // The includes are flushed last so they bind the title and description objects just handed
        // to them within this same pass.
        executeBindingsOn(title);
        executeBindingsOn(description);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
