/*
 * Binds a TMLLayoutResponse to an inbox card: a CardView with an icon area (emojiContainer,
 * headView), two included tml_textview bindings for title and description, and a cta TextView.
 * setObj and the observable callbacks in onFieldChange only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes those bits, reads only the parts of the object they mark,
 * and pushes the values to the views. Each sub-object it reads (title, description, cta) is
 * registered again as observed, so its later changes come back through onFieldChange. The included
 * title and description bindings are invalidated, checked and executed alongside this one.
 */
package com.renrofen.tml.databinding;

import com.renrofen.tml.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BindingIds;


public class TmlInboxLayoutBindingImpl extends TmlInboxLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots; the two tml_textview includes are nested in the view at index 1 and
        // land at indices 5 and 6, matching the casts in the private constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"tml_textview", "tml_textview"},
            new int[] {5, 6},
            new int[] {R.layout.tml_textview,
                R.layout.tml_textview});
        // Null because no views beyond the tagged ones and the includes need to be collected.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public TmlInboxLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 7-element array using sIncludes and sViewsWithIds,
        // which the private constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TmlInboxLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable local field slots, ids 0 to 5, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[5]
            );
        // mapBindings finds these views by their tags, so each tag is cleared once the view is
        // captured; the includes are instead linked as child bindings.
        this.cardview.setTag(null);
        this.cta.setTag(null);
        setContainedBinding(this.description);
        this.emojiContainer.setTag(null);
        this.headView.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.title);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    /**
     * Sets only bit 0x40, which is part of every mask executeBindings tests, so the next pass
     * rebinds all views. Plain assignment is enough because 0x40 already covers every group. Both
     * includes are invalidated before the rebind is scheduled.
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
     * True if this binding or either include has work waiting; the binding's own flags are read
     * under the same lock that executeBindings uses to clear them.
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
     * Only the obj variable id is accepted; any other id leaves state unchanged and returns false.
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
     * updateRegistration moves the slot-2 listener onto the new object so its change events reach
     * onChangeObj. Bit 0x4 then marks every group that reads obj (masks 0x45, 0x44, 0x54, 0x64)
     * for rebinding.
     */
    @Override
    public void setObj(@Nullable com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj) {
        updateRegistration(2, Obj);
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    /**
     * Forwarded to both includes so they share this binding's lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        description.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 is obj.title, 2 is obj, 4 is
     * obj.description and 5 is obj.cta, as registered in setObj and executeBindings; 1 and 3 are
     * the included description and title bindings. Unknown slots return false, so nothing is
     * rebound.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObjTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 1 :
                return onChangeDescription((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 2 :
                return onChangeObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
            case 3 :
                return onChangeTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 4 :
                return onChangeObjDescription((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 5 :
                return onChangeObjCta((com.renrofen.tml.data.local.model.text.TMLStoreCallToActionResponse2) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change on the title sets 0x1, which only the title group (mask 0x45) tests.
     */
    private boolean onChangeObjTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in no mask that executeBindings tests; returning true still schedules a pass, and
     * that pass runs the include's own bindings through executeBindingsOn.
     */
    private boolean onChangeDescription(com.renrofen.tml.databinding.TmlTextviewBinding Description, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Besides a whole-object change, a change to obj's description property sets only 0x10, so
     * just the description group (mask 0x54) reruns, not every group.
     */
    private boolean onChangeObj(com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BindingIds.description) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like 0x2, bit 0x8 is tested by no mask here; the pass it causes reaches the include through
     * executeBindingsOn.
     */
    private boolean onChangeTitle(com.renrofen.tml.databinding.TmlTextviewBinding Title, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x10 is shared with the description-property change that onChangeObj handles.
     */
    private boolean onChangeObjDescription(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjDescription, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x20 is tested only by the cta group (mask 0x64).
     */
    private boolean onChangeObjCta(com.renrofen.tml.data.local.model.text.TMLStoreCallToActionResponse2 ObjCta, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each group reads its inputs only when one of its bits is set; otherwise its locals keep
     * their defaults. Views are written under the same masks, so those defaults never reach a view
     * whose group was not recomputed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives mid-pass sets fresh bits
        // and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrofen.tml.data.local.model.page.TMLLayoutResponse obj = mObj;
        java.lang.String objIconText = null;
        int ctaVisibility = 0;
        int objDescriptionVisibility = 0;
        java.lang.String objCtaText = null;
        com.renrofen.tml.data.local.model.text.TMLTextResponse.FontFamily objCtaFontFamily = null;
        float objCtaTextSize = 0f;
        com.renrofen.tml.data.local.model.text.TMLTextResponse.TextStyle objCtaTextStyle = null;
        int objCtaTextColor = 0;
        boolean ctaJavaLangObjectNull = false;
        int objTitleVisibility = 0;
        com.renrofen.tml.data.local.model.image.TMLImageResponse objIcon = null;
        int objIconSize = 0;
        int objIconBackgroundColor = 0;
        int objCtaBackgroundColor = 0;
        int objIconBackgroundColorInt = 0;
        int objCtaMaxLine = 0;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objDescription = null;
        boolean objDescriptionJavaLangObjectNull = false;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objTitle = null;
        com.renrofen.tml.data.local.model.text.TMLStoreCallToActionResponse2 objCta = null;
        boolean objTitleJavaLangObjectNull = false;

        // 0x75 is the union of the four group masks below: 0x45 | 0x44 | 0x54 | 0x64 = 0x75.
        if ((dirtyFlags & 0x75L) != 0) {


            // Title group: runs on obj (0x4), obj.title (0x1) or a full invalidation (0x40).
            if ((dirtyFlags & 0x45L) != 0) {

                    // If obj is null, objTitle stays null, so the title include gets visibility 8
                    // (View.GONE) and a null obj; a present title gives 0 (View.VISIBLE).
                    if (obj != null) {
                        // read obj.title
                        objTitle = obj.getTitle();
                    }
                    // Points slot 0 at the current title, so later whole-object changes on it
                    // arrive in onChangeObjTitle.
                    updateRegistration(0, objTitle);


                    // read obj.title == null
                    objTitleJavaLangObjectNull = (objTitle) == (null);
                if((dirtyFlags & 0x45L) != 0) {
                    if(objTitleJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read (obj.title) == (null) ? 8 : 0
                    objTitleVisibility = ((objTitleJavaLangObjectNull) ? (8) : (0));
            }
            // Icon group: reads the card background from obj itself, and size, text and background
            // from obj.icon; with a null icon those stay 0 and null.
            if ((dirtyFlags & 0x44L) != 0) {

                    if (obj != null) {
                        // read obj.getBackgroundColor(getRoot().getContext())
                        objIconBackgroundColor = obj.getBackgroundColor(getRoot().getContext());
                        // read obj.icon
                        objIcon = obj.getIcon();
                    }


                    if (objIcon != null) {
                        // read obj.icon.size
                        objIconSize = objIcon.getSize();
                        // read obj.icon.getTextOrDefault(getRoot().getContext())
                        objIconText = objIcon.getTextOrDefault(getRoot().getContext());
                        // read obj.icon.resolveBackgroundColor(getRoot().getContext())
                        objIconBackgroundColorInt = objIcon.resolveBackgroundColor(getRoot().getContext());
                    }
            }
            // Description group, the same shape as the title group but using slot 4 and bit 0x10.
            if ((dirtyFlags & 0x54L) != 0) {

                    if (obj != null) {
                        // read obj.description
                        objDescription = obj.getDescription();
                    }
                    updateRegistration(4, objDescription);


                    // read obj.description == null
                    objDescriptionJavaLangObjectNull = (objDescription) == (null);
                if((dirtyFlags & 0x54L) != 0) {
                    if(objDescriptionJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read (obj.description) == (null) ? 8 : 0
                    objDescriptionVisibility = ((objDescriptionJavaLangObjectNull) ? (8) : (0));
            }
            // Cta group: every cta property is read only when obj.cta is non-null; a null cta
            // keeps the defaults and hides the cta view with 8.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (obj != null) {
                        // read obj.cta
                        objCta = obj.getCta();
                    }
                    updateRegistration(5, objCta);


                    if (objCta != null) {
                        // read obj.cta.getBackgroundColor(getRoot().getContext())
                        objCtaBackgroundColor = objCta.getBackgroundColor(getRoot().getContext());
                        // read obj.cta.getText(getRoot().getContext())
                        objCtaText = objCta.getText(getRoot().getContext());
                        // read obj.cta.style
                        objCtaTextStyle = objCta.getStyle();
                        // read obj.cta.getTextSize(getRoot().getContext())
                        objCtaTextSize = objCta.getTextSize(getRoot().getContext());
                        // read obj.cta.maxLine
                        objCtaMaxLine = objCta.getMaxLine();
                        // read obj.cta.fontFamily
                        objCtaFontFamily = objCta.getFontFamily();
                        // read obj.cta.getTextColor(getRoot().getContext())
                        objCtaTextColor = objCta.getTextColor(getRoot().getContext());
                    }
                    // read obj.cta == null
                    ctaJavaLangObjectNull = (objCta) == (null);
                if((dirtyFlags & 0x64L) != 0) {
                    dirtyFlags |= ctaJavaLangObjectNull ? 0x1000L : 0x800L;
                }


                    // read (obj.cta) == (null) ? 8 : 0
                    ctaVisibility = ((ctaJavaLangObjectNull) ? (8) : (0));
            }
        }

        if ((dirtyFlags & 0x44L) != 0) {

            this.cardview.setCardBackgroundColor(objIconBackgroundColor);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setBackgroundColor(this.emojiContainer, objIconBackgroundColorInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.headView, objIconSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headView, objIconText);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The color int is wrapped in a drawable because setBackground takes a Drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.cta, androidx.databinding.adapters.Converters.convertColorToDrawable(objCtaBackgroundColor));
            this.cta.setMaxLines(objCtaMaxLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cta, objCtaText);
            this.cta.setTextColor(objCtaTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.cta, objCtaTextSize);
            this.cta.setVisibility(ctaVisibility);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setFontFamily(this.cta, objCtaFontFamily);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setTextStyle(this.cta, objCtaTextStyle);
        }
        // Visibility is set on the include's root, then its obj is passed on; the include draws it
        // in executeBindingsOn at the end.
        if ((dirtyFlags & 0x54L) != 0) {

            this.description.getRoot().setVisibility(objDescriptionVisibility);
            this.description.setObj(objDescription);
        }
        // Only a full invalidation (0x40) applies these override switches, so they are set at
        // construction and on invalidateAll, never on data changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.description.setShouldOverride(false);
            this.title.setShouldOverride(true);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.title.getRoot().setVisibility(objTitleVisibility);
            this.title.setObj(objTitle);
        }
        // Runs the includes' pending bindings after their obj values were set above, so they draw
        // in the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(title);
        androidx.databinding.ViewDataBinding.executeBindingsOn(description);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
