/*
 * Renders a TMLInAppButton2 as a card with a title and subtitle, each shown through an included
 * tml_textview binding. State flows through mDirtyFlags: setObj, invalidateAll and the onChange
 * handlers set bits. executeBindings copies those bits, recomputes only the groups whose masks
 * match, and then passes the title and subtitle models to the nested bindings. It executes the
 * nested bindings in the same pass. The title and subtitle models are registered as observed slots
 * 0 and 2, so a text change on either rebinds just that part. Lifecycle owner, invalidation and
 * pending-binding checks are passed on to both nested bindings.
 */
package com.renrofen.tml.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import binding.BindingIds;

public class TmlInappButtonBindingImpl extends TmlInappButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four bindings in all. The ConstraintLayout at index 1 contains the two included
        // tml_textview layouts, at indices 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"tml_textview", "tml_textview"},
            new int[] {2, 3},
            new int[] {com.renrofen.tml.R.layout.tml_textview,
                com.renrofen.tml.R.layout.tml_textview});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public TmlInappButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TmlInappButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 3 becomes subtitle and index 2 becomes title. The 4 is the number of local
        // observed-field slots dispatched by onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[3]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[2]
            );
        this.cardview.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links each nested binding to this one, so their rebind requests go through this binding.
        setContainedBinding(this.subtitle);
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. Every mask in executeBindings contains it, so all
                // groups run, including the one-time setShouldOverride calls.
                mDirtyFlags = 0x20L;
        }
        // The nested bindings are invalidated too, so their own views refresh along with the card.
        title.invalidateAll();
        subtitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending for this one.
        if (title.hasPendingBindings()) {
            return true;
        }
        if (subtitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.obj == variableId) {
            setObj((com.renrofen.tml.data.local.model.button.TMLInAppButton2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable com.renrofen.tml.data.local.model.button.TMLInAppButton2 Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // 0x10 marks obj. Each of the masks 0x31, 0x30 and 0x34 includes it, so a new obj
            // refreshes the title, the card attributes and the subtitle.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        subtitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot index given to updateRegistration: slot 0 is obj.title and slot 2
        // is obj.subtitle.
        switch (localFieldId) {
            case 0 :
                return onChangeObjTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 1 :
                return onChangeSubtitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 2 :
                return onChangeObjSubtitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 3 :
                return onChangeTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObjTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjTitle, int fieldId) {
        // Only a change to the text property counts. 0x1 lies inside mask 0x31 alone, so only the
        // title is rebound.
        if (fieldId == BindingIds.text) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(com.renrofen.tml.databinding.TmlTextviewBinding Subtitle, int fieldId) {
        if (fieldId == BindingIds.text) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjSubtitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjSubtitle, int fieldId) {
        if (fieldId == BindingIds.text) {
            synchronized(this) {
                // 0x4 lies inside mask 0x34 alone, so only the subtitle is rebound.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(com.renrofen.tml.databinding.TmlTextviewBinding Title, int fieldId) {
        if (fieldId == BindingIds.text) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The copy and reset happen under the lock, so changes made during binding set bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        com.renrofen.tml.data.local.model.button.TMLInAppButton2 obj = mObj;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objTitle = null;
        com.renrofen.tml.data.local.model.text.TMLTextResponse objSubtitle = null;
        int mObjMarginStart = 0;
        int mObjResolveBackgroundColor = 0;
        int mObjMarginEnd = 0;
        int mObjHeight = 0;
        int mObjResolveRadius = 0;
        boolean marginStartAutoResolve = false;
        boolean heightAutoResolve = false;
        boolean mObjResolveRadiusGte0 = false;
        int buttonMarginStart = 0;
        int buttonRadius = 0;
        int buttonHeight = 0;

        // 0x35 covers the three groups read below: the title (0x31), the card attributes (0x30)
        // and the subtitle (0x34).
        if ((dirtyFlags & 0x35L) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                }
                // Runs even when the title is null, so the slot-0 observer is moved off any
                // previous title object.
                updateRegistration(0, objTitle);
            }
            if ((dirtyFlags & 0x30L) != 0) {

                // With a null obj these all stay 0. That gives height 44 below, margin start 0
                // (only -1 selects 72) and radius 0.
                if (obj != null) {
                    // read obj.marginStart
                    mObjMarginStart = obj.getMarginStart();
                    // read obj.resolveBackgroundColor(getRoot().getContext())
                    mObjResolveBackgroundColor = obj.resolveBackgroundColor(getRoot().getContext());
                    // read obj.marginEnd
                    mObjMarginEnd = obj.getMarginEnd();
                    // read obj.height
                    mObjHeight = obj.getHeight();
                    // read obj.resolveRadius()
                    mObjResolveRadius = obj.resolveRadius();
                }

                // read obj.marginStart == -1
                marginStartAutoResolve = (mObjMarginStart) == (-1);
                // read obj.height == 0
                heightAutoResolve = (mObjHeight) == (0);
                // read obj.resolveRadius() >= 0
                mObjResolveRadiusGte0 = (mObjResolveRadius) >= (0);

                if ((dirtyFlags & 0x30L) != 0) {
                    if(marginStartAutoResolve) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    if(heightAutoResolve) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    if(mObjResolveRadiusGte0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (obj != null) {
                    // read obj.subtitle
                    objSubtitle = obj.getSubtitle();
                }
                // Re-points slot 2 at the current subtitle model, or clears it when there is none.
                updateRegistration(2, objSubtitle);
            }
        }
        // Examples: marginStart -1 gives 72 and 16 stays 16. Height 0 gives 44 and 60 stays 60.
        // Radius -5 gives 0 and 12 stays 12.
        if ((dirtyFlags & 0x30L) != 0) {

                // read obj.marginStart == -1 ? 72 : obj.marginStart
                buttonMarginStart = ((marginStartAutoResolve) ? (72) : (mObjMarginStart));
                // read obj.resolveRadius() >= 0 ? obj.resolveRadius() : 0
                buttonRadius = ((mObjResolveRadiusGte0) ? (mObjResolveRadius) : (0));
                // read obj.height == 0 ? 44 : obj.height
                buttonHeight = ((heightAutoResolve) ? (44) : (mObjHeight));
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.cardview.setCardBackgroundColor(mObjResolveBackgroundColor);
            this.cardview.setRadius(buttonRadius);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setHeight(this.cardview, buttonHeight);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setMarginEnd(this.cardview, mObjMarginEnd);
            com.renrofen.tml.ui.adapter.TmlBindingAdapters.setMarginStart(this.cardview, buttonMarginStart);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.subtitle.setObj(objSubtitle);
        }
        // Runs only on a full refresh: the title binding is told to override and the subtitle
        // binding is not. This class sets these values only here.
        if ((dirtyFlags & 0x20L) != 0) {

            this.subtitle.setShouldOverride(false);
            this.title.setShouldOverride(true);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.title.setObj(objTitle);
        }
        // Runs the nested bindings now, after their models were set above, so the whole button is
        // up to date when this pass returns.
        executeBindingsOn(title);
        executeBindingsOn(subtitle);
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll replaces it with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj.title
        flag 1 (0x2L): subtitle
        flag 2 (0x4L): obj.subtitle
        flag 3 (0x8L): title
        flag 4 (0x10L): obj
        flag 5 (0x20L): null
        flag 6 (0x40L): obj.height == 0 ? 44 : obj.height
        flag 7 (0x80L): obj.height == 0 ? 44 : obj.height
        flag 8 (0x100L): obj.resolveRadius() >= 0 ? obj.resolveRadius() : 0
        flag 9 (0x200L): obj.resolveRadius() >= 0 ? obj.resolveRadius() : 0
        flag 10 (0x400L): obj.marginStart == -1 ? 72 : obj.marginStart
        flag 11 (0x800L): obj.marginStart == -1 ? 72 : obj.marginStart
    flag mapping end*/
}
