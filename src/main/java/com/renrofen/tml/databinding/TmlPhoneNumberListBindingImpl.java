/*
 * Binds a TMLLayoutResponse to a card layout that holds a background card, a head text view, an
 * emoji container, and three included child bindings (title, description and a details label).
 * Every setter and change callback turns a bit on in mDirtyFlags and asks for a rebind, and
 * executeBindings later reads and clears those bits to decide which views to refresh. Bit 0x80 is
 * the full-invalidation bit, and it appears in every mask executeBindings tests, so one
 * invalidateAll refreshes everything. Child bindings are invalidated, given the lifecycle owner
 * and executed together with this one, so a pending change in any child counts as pending here.
 */
package com.renrofen.tml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BindingIds;

public class TmlPhoneNumberListBindingImpl extends TmlPhoneNumberListBinding {

    /**
     * Layout inclusion table: the three included layouts sit under binding slot 1, the constraint
     * layout, and fill slots 4, 5 and 6 of the 8-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 8 must match the slot count passed to mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // Slot 4 receives the first tml_textview (used as title), slot 5 the second (used as
        // description), and slot 6 the details label (used as include).
        sIncludes.setIncludes(1, 
            new String[] {"tml_textview", "tml_textview", "tml_details_label"},
            new int[] {4, 5, 6},
            new int[] {com.renrofen.tml.R.layout.tml_textview,
                com.renrofen.tml.R.layout.tml_textview,
                com.renrofen.tml.R.layout.tml_details_label});
        // Views found by id rather than by binding tag; options_container goes into slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renrofen.tml.R.id.options_container, 7);
    }

    /**
     * Inflated views are mapped into an 8-entry array, which the private constructor unpacks into
     * typed fields.
     */
    public TmlPhoneNumberListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TmlPhoneNumberListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 7 is the number of observable local fields, matching cases 0 to 6 in
        // onFieldChange; the bindings indices here must agree with sIncludes and sViewsWithIds.
        super(bindingComponent, root, 7
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.renrofen.tml.databinding.TmlDetailsLabelBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[4]
            );
        // Tags that were used only to locate views during mapping are cleared so they do not
        // linger on the views.
        this.cardview.setTag(null);
        this.constraintLayout.setTag(null);
        // Included bindings are registered as children of this binding rather than having their
        // tags cleared.
        setContainedBinding(this.description);
        this.emojiContainer.setTag(null);
        this.headView.setTag(null);
        setContainedBinding(this.include);
        setContainedBinding(this.title);
        setRootTag(root);
        // This replaces the all-ones initial value of mDirtyFlags with just the invalidate-all bit
        // and schedules the first bind.
        invalidateAll();
    }

    /**
     * Setting only 0x80 is enough for a full refresh, because every mask in executeBindings
     * includes it; the children are invalidated separately because their flags are separate.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        title.invalidateAll();
        description.invalidateAll();
        include.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding's own flags are non-zero, or if any of the three children still
     * has work pending.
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
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any variable id other than obj, so the caller can tell that the variable
     * was not taken.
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
     * updateRegistration moves the observer in slot 4 onto the new object, so changes to it reach
     * onChangeObj, and bit 0x10 marks everything that depends on obj as stale.
     */
    @Override
    public void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj) {
        updateRegistration(4, Obj);
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    /**
     * The owner is passed on to each included binding so the LiveData-driven updates in those
     * children follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        description.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change to the handler for the local field slot it came from; slots 1, 2, 4 and 6
     * match the updateRegistration calls in setObj and executeBindings, and an unknown slot
     * returns false, which means no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.renrofen.tml.databinding.TmlDetailsLabelBinding) object, fieldId);
            case 1 :
                return onChangeObjTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 2 :
                return onChangeObjDetails((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
            case 3 :
                return onChangeDescription((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 4 :
                return onChangeObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
            case 5 :
                return onChangeTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 6 :
                return onChangeObjDescription((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
        }
        return false;
    }
    /**
     * Like the handlers that follow, this marks its bit only when the whole object changed (_all);
     * any other field id is ignored and returns false.
     */
    private boolean onChangeInclude(com.renrofen.tml.databinding.TmlDetailsLabelBinding Include, int fieldId) {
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
    private boolean onChangeObjDetails(com.renrofen.tml.data.local.model.page.TMLLayoutResponse ObjDetails, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescription(com.renrofen.tml.databinding.TmlTextviewBinding Description, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Besides _all, a change to the secondary property sets 0x40, the same bit as obj.description,
     * so only the description branch and the views fed by it are refreshed.
     */
    private boolean onChangeObj(com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BindingIds.secondary) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(com.renrofen.tml.databinding.TmlTextviewBinding Title, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjDescription(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjDescription, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * A bit is refreshed when the snapshot shares a bit with a mask. For example, a setObj call
     * gives 0x10, which falls inside 0x92, 0x94, 0x90 and 0xd0, so every branch runs. A secondary
     * change gives 0x40, which falls inside only 0xd0, so only the description is recomputed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed while holding the lock, so any change that arrives
        // during binding sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start at null or 0; when obj is null, both title and description end up GONE,
        // the card colour is 0 and the head text is null.
        com.renrofen.tml.data.local.model.page.TMLLayoutResponse obj = mObj;
        boolean objDescriptionIsNull = false;
        com.renrofen.tml.data.local.model.page.TMLLayoutResponse objGetDetails = null;
        java.lang.String objGetIconGetTextOrDefaultGetContext = null;
        com.renrofen.tml.data.local.model.image.TMLImageResponse objGetIcon = null;
        int TmlBackground = 0;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objTitle = null;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objDescription = null;
        int objGetTextColorGetContext = 0;
        int tml_titleVisibility = 0;
        int Tml_descriptionVisibility = 0;
        boolean objTitleIsNull = false;

        // 0xd6 is the union of the four branch masks below, so all reads of obj are skipped when
        // only child-binding bits such as 0x1, 0x8 or 0x20 are set.
        if ((dirtyFlags & 0xd6L) != 0) {


            // 0x92 covers obj.title (0x2), obj (0x10) and invalidate-all (0x80).
            if ((dirtyFlags & 0x92L) != 0) {

                    if (obj != null) {
                        // read obj.title
                        objTitle = obj.getTitle();
                    }
                    // Re-registering each pass points the slot-1 observer at the current title, or
                    // at nothing when the title is null.
                    updateRegistration(1, objTitle);


                    if (objTitle != null) {
                        // read obj.title.getTextColor(getRoot().getContext())
                        objGetTextColorGetContext = objTitle.getTextColor(getRoot().getContext());
                    }


                    // read obj.title == null
                    objTitleIsNull = (objTitle) == (null);
                    // read obj.title == null ? View.GONE : View.VISIBLE
                    tml_titleVisibility = ((objTitleIsNull) ? (View.GONE) : (View.VISIBLE));
                if((dirtyFlags & 0x92L) != 0) {
                    if(objTitleIsNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
                // 0x94 covers obj.details (0x4), obj and invalidate-all.
                if ((dirtyFlags & 0x94L) != 0) {

                        if (obj != null) {
                            // read obj.details
                            objGetDetails = obj.getDetails();
                        }
                        updateRegistration(2, objGetDetails);
            }
                // 0x90 covers only obj and invalidate-all, because the background colour and icon
                // are not observed on their own.
                if ((dirtyFlags & 0x90L) != 0) {


                        if (obj != null) {
                            // read obj.getBackgroundColor(getRoot().getContext())
                            TmlBackground = obj.getBackgroundColor(getRoot().getContext());
                            // read obj.icon
                            objGetIcon = obj.getIcon();
                        }


                        // The head text stays null when obj has no icon.
                        if (objGetIcon != null) {
                            // read obj.getIcon().getTextOrDefault(getRoot().getContext())
                            objGetIconGetTextOrDefaultGetContext = objGetIcon.getTextOrDefault(getRoot().getContext());
                        }
            }
                // 0xd0 adds bit 0x40 to obj and invalidate-all, so description changes and
                // secondary changes both reach this branch.
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (obj != null) {
                            // read obj.description
                            objDescription = obj.getDescription();
                        }
                        updateRegistration(6, objDescription);


                        // read obj.description == null
                        objDescriptionIsNull = (objDescription) == (null);
                        // read obj.description == null ? View.GONE : View.VISIBLE
                        Tml_descriptionVisibility = ((objDescriptionIsNull) ? (View.GONE) : (View.VISIBLE));
                if((dirtyFlags & 0xd0L) != 0) {
                    if(objDescriptionIsNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        // This applies the card colour and the icon text computed under the same 0x90 mask.
        if ((dirtyFlags & 0x90L) != 0) {

            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setCardBackgroundColor(this.cardview, TmlBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headView, objGetIconGetTextOrDefaultGetContext);
        }
        // Visibility is set on the child's root view before the child gets its new object, so a
        // null description hides the whole included layout.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.description.getRoot().setVisibility(Tml_descriptionVisibility);
            this.description.setObj(objDescription);
        }
        // These constant settings are applied only on a full invalidation, since nothing else
        // changes them.
        if ((dirtyFlags & 0x80L) != 0) {
                this.description.setShouldOverride(true);
                this.title.setShouldOverride(false);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            // setBackgroundTintList exists only from API 21, so on older builds the title colour
            // is not applied as a tint.
            if (getBuildSdkInt() >= 21) {
                this.emojiContainer.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(objGetTextColorGetContext));
            }
            this.title.getRoot().setVisibility(tml_titleVisibility);
            this.title.setObj(objTitle);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            this.include.setObj(objGetDetails);
        }
        // The children run last so that they bind the objects and settings assigned to them above
        // in this same pass.
        executeBindingsOn(title);
        executeBindingsOn(description);
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): obj.title
        flag 2 (0x4L): obj.details
        flag 3 (0x8L): description
        flag 4 (0x10L): obj
        flag 5 (0x20L): title
        flag 6 (0x40L): obj.description
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): obj.description == null ? View.GONE : View.VISIBLE
        flag 9 (0x200L): obj.description == null ? View.GONE : View.VISIBLE
        flag 10 (0x400L): obj.title == null ? View.GONE : View.VISIBLE
        flag 11 (0x800L): obj.title == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
