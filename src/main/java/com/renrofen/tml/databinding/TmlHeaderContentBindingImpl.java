/*
 * Binds a TMLLayoutResponse onto a header layout: an icon area that shows either an image or text
 * in a circle, a side image drawn by an included tml_image binding, and three included
 * tml_textview bindings for title, subtitle and description. Setting obj marks dirty bits and
 * requests a rebind. executeBindings later snapshots those bits, reads only the model parts whose
 * bits are set, and pushes the values to views and child bindings. Change notifications from obj
 * and its three text objects arrive through onFieldChange and set one bit per source. Every
 * invalidation, pending-work check and lifecycle owner is also forwarded to the four included
 * bindings, so the header and its children move together.
 */
package com.renrofen.tml.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import binding.BindingIds;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.image.TMLImageResponse;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;
import com.renrofen.tml.data.local.model.text.TMLTextResponse;
import com.renrofen.tml.ui.adapter.TmlBindingAdapters;

public class TmlHeaderContentBindingImpl extends TmlHeaderContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each included layout to its parent's slot in the 11-entry bindings array: slot 1
        // hosts tml_image at slot 6, and slot 2 hosts three tml_textview includes at slots 7, 8
        // and 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"tml_image"},
            new int[] {6},
            new int[] {R.layout.tml_image});
        sIncludes.setIncludes(2, 
            new String[] {"tml_textview", "tml_textview", "tml_textview"},
            new int[] {7, 8, 9},
            new int[] {R.layout.tml_textview, R.layout.tml_textview, R.layout.tml_textview});
        sViewsWithIds = new android.util.SparseIntArray();
        // options_container has an id but no binding expression, so it is found by id into slot 10
        // rather than by a binding tag.
        sViewsWithIds.put(R.id.options_container, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * Walks the inflated view tree once, filling an 11-slot array of views and included bindings
     * that the private constructor hands out to fields.
     */
    public TmlHeaderContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TmlHeaderContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local field ids, 0 to 7, that onFieldChange handles. Slots go to
        // the superclass fields in its parameter order: slot 0 is the root toolbarContent, 1
        // imageLayout, 3 circularIcon, 4 headView, 5 headViewImage, 6 headerImage, and 7, 8 and 9
        // title, description and subtitle.
        super(bindingComponent, root, 8
            , (android.widget.FrameLayout) bindings[3]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.renrofen.tml.databinding.TmlImageBinding) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[9]
            , (com.renrofen.tml.databinding.TmlTextviewBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Removes the tags that mapBindings used to find these views; included bindings are
        // instead linked with setContainedBinding, which makes this binding their container.
        this.circularIcon.setTag(null);
        setContainedBinding(this.description);
        this.headView.setTag(null);
        this.headViewImage.setTag(null);
        setContainedBinding(this.headerImage);
        this.imageLayout.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.subtitle);
        setContainedBinding(this.title);
        this.toolbarContent.setTag(null);
        setRootTag(root);
        // The constructor ends by invalidating, so the first pass binds every view even before any
        // obj is set; with obj null every text section ends up hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment, not OR: the masks 0x1a6, 0x122, 0x124, 0x120 and 0x1a0 in
        // executeBindings all include 0x100, so this one bit alone forces a full pass.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // Children are invalidated too, because their own flags decide what they redraw when
        // executeBindingsOn runs them at the end of this binding's pass.
        headerImage.invalidateAll();
        title.invalidateAll();
        description.invalidateAll();
        subtitle.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or any of the four includes still has dirty flags; the
     * lock only guards the read of this binding's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerImage.hasPendingBindings()) {
            return true;
        }
        if (title.hasPendingBindings()) {
            return true;
        }
        if (description.hasPendingBindings()) {
            return true;
        }
        if (subtitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down so the included layouts observe with the same lifecycle owner
        // as the header.
        super.setLifecycleOwner(lifecycleOwner);
        headerImage.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        description.setLifecycleOwner(lifecycleOwner);
        subtitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BindingIds.obj is accepted; any other id returns false so a caller setting
        // variables by id can tell this layout lacks it, and a value of the wrong type for obj
        // fails the cast.
        boolean variableSet = true;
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
        // Moves local field 5's listener from the previous obj to the new one so its notifications
        // reach onChangeObj; bit 0x20 then makes every obj-dependent section rerun.
        updateRegistration(5, Obj);
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 3, 4 and 6 are the included headerImage, description, subtitle and title
        // bindings; 1, 2 and 7 are obj's subtitle, title and description, registered in
        // executeBindings; 5 is obj itself. Each handler returns true only when it set a bit,
        // which tells the caller a rebind is due.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderImage((com.renrofen.tml.databinding.TmlImageBinding) object, fieldId);
            case 1 :
                return onChangeObjSubTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 2 :
                return onChangeObjTitle((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
            case 3 :
                return onChangeDescription((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 4 :
                return onChangeSubtitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 5 :
                return onChangeObj((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
            case 6 :
                return onChangeTitle((com.renrofen.tml.databinding.TmlTextviewBinding) object, fieldId);
            case 7 :
                return onChangeObjDescription((com.renrofen.tml.data.local.model.text.TMLTextResponse) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange handler reacts to BindingIds._all, meaning the source reported that everything
     * changed; any other property id returns false and schedules nothing.
     */
    private boolean onChangeHeaderImage(com.renrofen.tml.databinding.TmlImageBinding HeaderImage, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjSubTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjSubTitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjTitle(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjTitle, int fieldId) {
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
    private boolean onChangeSubtitle(com.renrofen.tml.databinding.TmlTextviewBinding Subtitle, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObj(com.renrofen.tml.data.local.model.page.TMLLayoutResponse Obj, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BindingIds.description) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(com.renrofen.tml.databinding.TmlTextviewBinding Title, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObjDescription(com.renrofen.tml.data.local.model.text.TMLTextResponse ObjDescription, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving while views update
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults below are what views receive when obj or a nested part is null: text
        // sections hidden, colors and icon size 0, and no icon text or image.
        TMLLayoutResponse Obj = mObj;
        TMLTextResponse ObjSubTitle = null;
        TMLTextResponse ObjTitle = null;
        TMLTextResponse ObjDescription = null;
        String objProductId = null;
        String objProductTemplate = null;
        int objBackgroundColor = 0;
        boolean iconIsNull = false;
        int objIconSize = 0;
        String objIconText = null;
        String objIconImage = null;
        int objIconBackgroundColor = 0;
        Drawable circularIconBackground = null;
        int headViewVisibility = 0;
        int headViewImageVisibility = 0;
        int subtitleVisibility = 0;
        int titleVisibility = 0;
        int descriptionVisibility = 0;

        // 0x1a6 is the union of every bit that needs obj reread: all (0x100), obj (0x20), title
        // (0x4), subtitle (0x2) and description (0x80).
        if ((dirtyFlags & 0x1a6L) != 0) {

            // Subtitle section, run on all, obj or subtitle changes. Example: an obj whose
            // getSubTitle() is null leaves ObjSubTitle null, so subtitleVisibility is GONE and the
            // subtitle binding is given null.
            if ((dirtyFlags & 0x122L) != 0) {

                if (Obj != null) {
                    // read obj.subTitle
                    ObjSubTitle = Obj.getSubTitle();
                }
                // Registering even a null value removes any listener left on a previous subtitle
                // object.
                updateRegistration(1, ObjSubTitle);

                // read obj.subTitle == null
                boolean isSubTitleNull = ObjSubTitle == null;
                if (isSubTitleNull) {
                        // The high bits set here and in later branches only record which branch
                        // was taken in this pass; they live in the local copy and never reach
                        // mDirtyFlags.
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }

                // read obj.subTitle == null ? View.GONE : View.VISIBLE
                subtitleVisibility = ((isSubTitleNull) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x124L) != 0) {

                if (Obj != null) {
                    // read obj.title
                    ObjTitle = Obj.getTitle();
                }
                updateRegistration(2, ObjTitle);

                // read obj.title == null
                boolean isTitleNull = ObjTitle == null;
                if (isTitleNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }

                // read obj.title == null ? View.GONE : View.VISIBLE
                titleVisibility = ((isTitleNull) ? (View.GONE) : (View.VISIBLE));
            }
            // The icon section runs only on all or obj changes, since the icon, colors, product id
            // and template have no finer-grained listener.
            if ((dirtyFlags & 0x120L) != 0) {
                TMLImageResponse ObjIcon = null;

                if (Obj != null) {
                    // read obj.productId
                    objProductId = Obj.getProductId();
                    // read obj.getBackgroundColor(context)
                    objBackgroundColor = Obj.getBackgroundColor(getRoot().getContext());
                    // read obj.productTemplate
                    objProductTemplate = Obj.getProductTemplate();
                    // read obj.icon
                    ObjIcon = Obj.getIcon();
                }

                // With no icon, size and icon background color stay 0 and text and image stay
                // null, and those values are still pushed to headView and circularIcon.
                if (ObjIcon != null) {
                    objIconSize = ObjIcon.getSize();
                    objIconText = ObjIcon.getTextOrDefault(getRoot().getContext());
                    objIconImage = ObjIcon.getImage();
                    objIconBackgroundColor = ObjIcon.resolveBackgroundColor(getRoot().getContext());
                }

                // read obj.icon == null
                iconIsNull = ObjIcon == null;
                // 0x8000 and 0x2000000 are set only when an icon exists, and the width block below
                // tests exactly these bits, so obj.getWidth() is read only for a non-null icon.
                if (iconIsNull) {
                        dirtyFlags |= 0x10000L | 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x8000L | 0x2000000L;
                }

                // read obj.icon.getImage() == null
                boolean imageIsNull = objIconImage == null;
                if (imageIsNull) {
                        dirtyFlags |= 0x1000L | 0x40000L | 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800L | 0x20000L | 0x800000L;
                }

                // Without an image the icon text is shown inside a bordered circle
                circularIconBackground = ((imageIsNull) ? (AppCompatResources.getDrawable(circularIcon.getContext(), R.drawable.shape_circle_primary_border)) : (null));
                headViewVisibility = ((imageIsNull) ? (View.VISIBLE) : (View.GONE));
                headViewImageVisibility = ((imageIsNull) ? (View.GONE) : (View.VISIBLE));
            }
            // The description section also runs on 0x80 alone, which both onChangeObjDescription
            // and a description property change on obj raise.
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (Obj != null) {
                    // read obj.description
                    ObjDescription = Obj.getDescription();
                }
                updateRegistration(7, ObjDescription);

                // read obj.description == null
                boolean isDescriptionNull = ObjDescription == null;
                if (isDescriptionNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }

                // read obj.description == null ? View.GONE : View.VISIBLE
                descriptionVisibility = ((isDescriptionNull) ? (View.GONE) : (View.VISIBLE));
            }

        }
        boolean widthPositive = false;
        boolean widthZero = false;
        // For an obj with an icon: width 0 gives widthZero true and widthPositive false; width 200
        // gives the reverse; a negative width leaves both false.
        if ((dirtyFlags & 0x2008000L) != 0) {
                int objWidth = 0;

                if (Obj != null) {
                    // read obj.width
                    objWidth = Obj.getWidth();
                }

                if ((dirtyFlags & 0x2000000L) != 0) {
                        // read obj.width > 0
                        widthPositive = objWidth > 0;
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                        // read obj.width == 0
                        widthZero = objWidth == 0;
                }
        }
        int imageLayoutVisibility = 0;
        int mboundView2Visibility = 0;
        // With a non-null icon, width 0 hides imageLayout and shows the text container
        // mboundView2, width 200 shows imageLayout and hides mboundView2, and a negative width
        // shows both.
        if ((dirtyFlags & 0x120L) != 0) {
            // A missing icon hides both the image layout and the text container
            boolean hideImageLayout = iconIsNull ? true : widthZero;
            boolean hideTextContainer = iconIsNull ? true : widthPositive;
            if (hideImageLayout) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
            if (hideTextContainer) {
                    dirtyFlags |= 0x10000000L;
            }
            else {
                    dirtyFlags |= 0x8000000L;
            }
            imageLayoutVisibility = ((hideImageLayout) ? (View.GONE) : (View.VISIBLE));
            mboundView2Visibility = ((hideTextContainer) ? (View.GONE) : (View.VISIBLE));
        }
        // Everything derived from obj itself rather than its text parts is pushed here; product id
        // and template go to all three text bindings so each receives the same values.
        if ((dirtyFlags & 0x120L) != 0) {

            ViewBindingAdapter.setBackground(this.circularIcon, circularIconBackground);
            TmlBindingAdapters.setResIconTint(this.circularIcon, objIconBackgroundColor);
            this.description.setProductId(objProductId);
            this.description.setProductTemplate(objProductTemplate);
            TextViewBindingAdapter.setText(this.headView, objIconText);
            TextViewBindingAdapter.setTextSize(this.headView, objIconSize);
            this.headView.setVisibility(headViewVisibility);
            this.headViewImage.setVisibility(headViewImageVisibility);
            TmlBindingAdapters.setResImage(this.headViewImage, objIconImage);
            // The whole obj, not just its icon, goes to the included image binding, which reads
            // width, height, background color and icon itself.
            this.headerImage.setObj(Obj);
            // The same background color is applied to imageLayout as a ColorDrawable and to
            // toolbarContent through TmlBindingAdapters.setResBgColor.
            ViewBindingAdapter.setBackground(this.imageLayout, Converters.convertColorToDrawable(objBackgroundColor));
            this.imageLayout.setVisibility(imageLayoutVisibility);
            this.mboundView2.setVisibility(mboundView2Visibility);
            this.subtitle.setProductId(objProductId);
            this.subtitle.setProductTemplate(objProductTemplate);
            this.title.setProductId(objProductId);
            this.title.setProductTemplate(objProductTemplate);
            TmlBindingAdapters.setResBgColor(this.toolbarContent, objBackgroundColor);
        }
        // Each text section sets both the include's root visibility and its obj, so a null part
        // both hides and clears its view.
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.description.getRoot().setVisibility(descriptionVisibility);
            this.description.setObj(ObjDescription);
        }
        if ((dirtyFlags & 0x122L) != 0) {

            this.subtitle.getRoot().setVisibility(subtitleVisibility);
            this.subtitle.setObj(ObjSubTitle);
        }
        if ((dirtyFlags & 0x124L) != 0) {

            this.title.setObj(ObjTitle);
            this.title.getRoot().setVisibility(titleVisibility);
        }
        // Children rebind last, after their obj, product id and template were set above, so they
        // render the new values in this same pass.
        executeBindingsOn(headerImage);
        executeBindingsOn(title);
        executeBindingsOn(description);
        executeBindingsOn(subtitle);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x100.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
