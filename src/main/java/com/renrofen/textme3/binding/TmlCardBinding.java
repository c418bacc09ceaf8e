/*
 * Fills a store card from one StoreLayoutResponse. The item's button supplies the card's
 * background colour, corner radius, height and click handler, plus the button's text and text
 * colour. The item's title and description feed two store_tml_textview includes and set their
 * visibility. Each setter and observed change marks bits in mDirtyFlags. executeBindings takes
 * those bits, registers again the nested text objects it reads, applies only the affected views,
 * and then runs the includes' own bindings.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.section.ProductButton;
import com.renrofen.textme3.ui.adapters.LayoutBindings;
import com.renrofen.textme3.ui.adapters.ViewUtils;

/**
 * Binds the store layout card: the button's label, colour, height and radius drive the card and
 * button, while data and menuItem toggle the headerBinding and footerBinding includes.
 */
public class TmlCardBinding extends CtaCardBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView mboundView0;
    /**
     * Reused click listener, pointed at the current button each time the item or everything
     * changes (mask 0x88).
     */
    private ClickListener mTmlLayoutResponseOnClickTmlKotlinLangDocumentNullableViewKt;
    /**
     * Bits: 0x1 button title, 0x2 item title, 0x4 header include, 0x8 item, 0x10 footer include,
     * 0x20 item field 9 or description, 0x40 button title field 35, 0x80 everything; bits from
     * 0x100 upward are set only on the local copy in executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        // Seven slots: root card 0, content layout 1, card 2, button 3, the two includes 4 and 5,
        // and the close button 6.
        sIncludes = new IncludedLayouts(7);
        // Both includes sit inside slot 1, the content layout, and inflate the same
        // store_tml_textview layout into slots 4 and 5.
        sIncludes.setIncludes(1,
                new String[] {"store_tml_textview", "store_tml_textview"},
                new int[] {4, 5},
                new int[] {R.layout.store_tml_textview, R.layout.store_tml_textview});
        sViewsWithIds = new SparseIntArray();
        // The close button has an id but no expression, so it is mapped by id into slot 6 and is
        // not touched by executeBindings.
        sViewsWithIds.put(R.id.close_button, 6);
    }

    public TmlCardBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order must match the superclass parameters: 2 card, 6 close button, 5 headerBinding, 3 button, 1
     * content layout, 4 footerBinding.
     */
    private TmlCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                6, (CardView) bindings[2],
                (AppCompatImageButton) bindings[6],
                (TextViewBinding) bindings[5],
                (AppCompatButton) bindings[3],
                (ConstraintLayout) bindings[1],
                (TextViewBinding) bindings[4]
        );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.cardView.setTag(null);
        // Attaches each include as a child of this binding; executeBindingsOn later runs them at
        // the end of each pass.
        setContainedBinding(this.footerBinding);
        setContainedBinding(this.headerBinding);
        this.button.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x80 bit alone lies inside every mask used in executeBindings, so a full
                // refresh rewrites every view; the includes are invalidated as well because they
                // keep their own flags.
                mDirtyFlags = 0x80L;
        }
        headerBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, since executeBindings runs those includes as
        // part of this pass.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 27 is accepted and it sets the item; any other id returns false.
        if (27 == variableId) {
            setItem((StoreLayoutResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable StoreLayoutResponse Item) {
        // Watches the item on slot 3, so its field 0 and field 9 notices arrive in onChangeItem.
        updateRegistration(3, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so both includes use the same lifecycle owner as this card.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStyleGuide((StoreTextResponse) object, fieldId);
            case 1 :
                return onChangeData((StoreTextResponse) object, fieldId);
            case 2 :
                return onChangeHeader((TextViewBinding) object, fieldId);
            case 3 :
                return onChangeItem((StoreLayoutResponse) object, fieldId);
            case 4 :
                return onChangeFooter((TextViewBinding) object, fieldId);
            case 5 :
                return onChangeMenuItem((StoreTextResponse) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStyleGuide(StoreTextResponse ViewModelTmlViewResponseNullStyleGuideDocumentNullableViewKt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(StoreTextResponse ViewModelTmlViewResponseNullDataDocumentNullableViewKt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(TextViewBinding menuView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(StoreLayoutResponse Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooter(TextViewBinding closeMenuView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMenuItem(StoreTextResponse ViewModelTmlViewResponseNullMenuItemDocumentNullableViewKt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a notice arriving mid-pass sets fresh bits and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoreLayoutResponse item = this.item;
        StoreTextResponse viewModelStyleGuide = null;
        int tmlLayoutResponseButtonHeight = 0;
        int tmlLayoutResponseButtonRadius = 0;
        int tmlLayoutResponseBackgroundColor = 0;
        boolean tmlLayoutResponseButtonHeightUnset = false;
        boolean tmlLayoutResponseButtonRadiusPositive = false;
        int viewModelDataVisibleInteger8 = 0;
        StoreTextResponse viewModelData = null;
        int viewModelStyleGuideTextColor = 0;
        ProductButton tmlLayoutResponseButton = null;
        StoreTextResponse viewModelMenuItem = null;
        String viewModelStyleGuideTextDocumentNullableViewKt = null;
        int viewModelMenuItemVisibleInteger8 = 0;
        ClickListener tmlLayoutResponseOnClickTmlKotlinLangDocumentNullableViewKt = null;

        // Skips every read when the only bits set are the include bits 0x4 or 0x10.
        if ((dirtyFlags & 0xebL) != 0) {
            // Button-derived values are read when the item, the button title or everything
            // changed; a title field-35 change also re-reads the text here.
            if ((dirtyFlags & 0xc9L) != 0) {

                    if (item != null) {
                        tmlLayoutResponseButton = item.getButton();
                    }
                    if (tmlLayoutResponseButton != null) {
                        viewModelStyleGuide = tmlLayoutResponseButton.getTitle();
                    }
                    // Moves slot 0 to the current button title, or to nothing when the item or its
                    // button is missing, so notices follow whichever title is now shown.
                    updateRegistration(0, viewModelStyleGuide);

                    // The colour is re-read only for 0x1, 0x8 or 0x80; otherwise it stays 0, and
                    // it is not applied because the setTextColor step uses the same mask.
                    if ((dirtyFlags & 0x89L) != 0 && viewModelStyleGuide != null) {
                        viewModelStyleGuideTextColor = viewModelStyleGuide.getTextColorValue();
                    }
                    if (viewModelStyleGuide != null) {
                        viewModelStyleGuideTextDocumentNullableViewKt = viewModelStyleGuide.getText();
                    }

                    // Geometry and the listener come from the button only when the item or
                    // everything changed. With a null button, height 0 and radius 0 flow on and
                    // take the defaults, the background colour stays 0, and the null listener
                    // clears the click handler.
                    if ((dirtyFlags & 0x88L) != 0) {
                        if (tmlLayoutResponseButton != null) {
                            tmlLayoutResponseButtonHeight = tmlLayoutResponseButton.getHeight();
                            // setValue would return null for a null button, but this line runs
                            // only with a non-null one.
                            tmlLayoutResponseOnClickTmlKotlinLangDocumentNullableViewKt = (((mTmlLayoutResponseOnClickTmlKotlinLangDocumentNullableViewKt == null) ? (mTmlLayoutResponseOnClickTmlKotlinLangDocumentNullableViewKt = new ClickListener()) : mTmlLayoutResponseOnClickTmlKotlinLangDocumentNullableViewKt).setValue(tmlLayoutResponseButton));
                            tmlLayoutResponseBackgroundColor = tmlLayoutResponseButton.parseBackgroundColor();
                            tmlLayoutResponseButtonRadius = tmlLayoutResponseButton.getRadius();
                        }

                        // Only exactly 0 counts as missing: a height of 48 passes through
                        // unchanged, and so would a negative height. Because the radius test is >=
                        // 0, a radius of -4 becomes 0 while 0 and 12 are kept.
                        tmlLayoutResponseButtonHeightUnset = (tmlLayoutResponseButtonHeight == 0);
                        tmlLayoutResponseButtonRadiusPositive = (tmlLayoutResponseButtonRadius >= 0);
                        if(tmlLayoutResponseButtonHeightUnset) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                        if(tmlLayoutResponseButtonRadiusPositive) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
            }
            // The item title is read for 0x2, 0x8 or 0x80 and registered on slot 1, so edits to
            // the current title reach onChangeData.
            if ((dirtyFlags & 0x8aL) != 0) {

                    if (item != null) {
                        viewModelData = item.getTitle();
                    }
                    updateRegistration(1, viewModelData);

                    boolean viewModelDataNull = (viewModelData) == (null);
                    if(viewModelDataNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }

                    // With no data the headerBinding include is hidden, e.g. a null data leaves headerBinding GONE.
                    viewModelDataVisibleInteger8 = ((viewModelDataNull) ? (View.GONE) : (View.VISIBLE));
            }
            // The description is read for 0x8, 0x20 or 0x80 and registered on slot 5; a null
            // description hides the footer include in the same way a null title hides the header.
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (item != null) {
                        viewModelMenuItem = item.getDescription();
                    }
                    updateRegistration(5, viewModelMenuItem);

                    boolean viewModelMenuItemNull = (viewModelMenuItem) == (null);
                    if(viewModelMenuItemNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }

                    viewModelMenuItemVisibleInteger8 = ((viewModelMenuItemNull) ? (View.GONE) : (View.VISIBLE));
            }
        }

        if ((dirtyFlags & 0x88L) != 0) {
            // a missing height falls back to 32, a negative radius to 0
            if (tmlLayoutResponseButtonHeightUnset) {
                tmlLayoutResponseButtonHeight = 32;
            }
            if (!tmlLayoutResponseButtonRadiusPositive) {
                tmlLayoutResponseButtonRadius = 0;
            }

            // A null item or button leaves the colour at 0, and that 0 is passed on to the card.
            LayoutBindings.bindCardBackgroundColor(this.cardView, tmlLayoutResponseBackgroundColor);
            this.cardView.setRadius(tmlLayoutResponseButtonRadius);
            ViewUtils.setHeight(this.cardView, tmlLayoutResponseButtonHeight);
            this.button.setOnClickListener(tmlLayoutResponseOnClickTmlKotlinLangDocumentNullableViewKt);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            // Hiding or showing the include's root takes effect at once, while the new details
            // reach its views when executeBindingsOn runs the include at the end.
            this.footerBinding.getRoot().setVisibility(viewModelMenuItemVisibleInteger8);
            this.footerBinding.setDetails(viewModelMenuItem);
        }
        if ((dirtyFlags & 0xc9L) != 0) {
            // A null title, button or item clears the button label.
            TextViewBindingAdapter.setText(this.button, viewModelStyleGuideTextDocumentNullableViewKt);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.button.setTextColor(viewModelStyleGuideTextColor);
        }
        if ((dirtyFlags & 0x8aL) != 0) {
            this.headerBinding.getRoot().setVisibility(viewModelDataVisibleInteger8);
            this.headerBinding.setDetails(viewModelData);
        }
        // Runs the includes after their details were handed over, so the header and footer show
        // this pass's values in the same pass.
        executeBindingsOn(headerBinding);
        executeBindingsOn(footerBinding);
    }
    public static class ClickListener implements android.view.View.OnClickListener{
        private ProductButton value;
        public ClickListener setValue(ProductButton value) {
            this.value = value;
            // Returns this only for a non-null button, so a card without a button gets no click
            // handler rather than one that would fail on click.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Delegates the click, with the pressed view, to the button object stored by the last
            // setValue.
            this.value.onClick(arg0); 
        }
    }
}
