/*
 * Binds a StoreLayoutResponse item onto a card layout. The item's colour tints the card, its icon
 * drives a tinted frame and an icon text view, its call-to-action styles a text view, and its
 * title and description go to two included text-view bindings. Setters and observer callbacks only
 * OR bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits, re-registers observers on the nested title, description and call-to-action objects, and
 * updates only the views whose mask matches. The included bindings are invalidated, checked and
 * executed together with this one.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.ui.adapters.TextViewBindings;
import com.renrofen.textme3.ui.adapters.ViewUtils;

public class PhoneNumberListBindingImpl extends TmlInboxLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit meanings: 0x1 title object changed, 0x4 item replaced or its property 0 changed, 0x10
     * description changed or item property 9, 0x20 call-to-action changed, 0x40 its property 35,
     * 0x80 full rebind. 0x2 and 0x8 are set by the TextViewBinding handlers. Starting at -1 marks
     * everything dirty until the constructor's invalidateAll narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;

    static {
        // Eight binding slots. The view in slot 1 includes two store_tml_textview layouts, whose
        // bindings land in slots 6 and 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
                new String[]{"store_tml_textview", "store_tml_textview"},
                new int[]{6, 7},
                new int[]{R.layout.store_tml_textview, R.layout.store_tml_textview});
        sViewsWithIds = new SparseIntArray();
        // The separator is found by its id and placed in slot 5.
        sViewsWithIds.put(R.id.separator, 5);
    }

    public PhoneNumberListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PhoneNumberListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The separator slot is wrapped in a RootViewBinding only when the layout produced that
        // view, so a missing view yields null instead of a failed bind call.
        super(bindingComponent, root, 6
                , (CardView) bindings[0]
                , (TextView) bindings[4]
                , (TextViewBinding) bindings[7]
                , (FrameLayout) bindings[2]
                , (TextView) bindings[3]
                , (bindings[5] != null) ? RootViewBinding.bind((View) bindings[5]) : null
                , (TextViewBinding) bindings[6]
        );
        // Clearing the tags removes the layout's binding markers from the views now held in
        // fields.
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.leftBinding);
        this.frameLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        setContainedBinding(this.rightBinding);
        setRootTag(root);
        // Forces the first executeBindings to run every branch, including the 0x80-only selection
        // step.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops individual bits, which is harmless because 0x80
            // is in every mask executeBindings tests.
            mDirtyFlags = 0x80L;
        }
        // Included bindings are invalidated too, so their views refresh in the same pass.
        rightBinding.invalidateAll();
        leftBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also makes this return true.
        if (rightBinding.hasPendingBindings()) {
            return true;
        }
        if (leftBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 27 is the only one accepted. Any other id returns false, so the caller knows
        // it was not applied.
        if (27 == variableId) {
            setItem((StoreLayoutResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable StoreLayoutResponse Item) {
        // Moves the observer in local slot 2 to the new item, so the item's property changes
        // arrive through onFieldChange case 2.
        updateRegistration(2, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        // Only schedules a rebind; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both included bindings follow the same lifecycle owner as this one.
        rightBinding.setLifecycleOwner(lifecycleOwner);
        leftBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls: 0 title, 2 item, 4 description, 5
        // call-to-action. Unknown ids return false and mark nothing.
        switch (localFieldId) {
            case 0:
                return onItemChanged((StoreTextResponse) object, fieldId);
            case 1:
                return onSubtitleChanged((TextViewBinding) object, fieldId);
            case 2:
                return onContactChanged((StoreLayoutResponse) object, fieldId);
            case 3:
                return onDetailChanged((TextViewBinding) object, fieldId);
            case 4:
                return onItemDescChanged((StoreTextResponse) object, fieldId);
            case 5:
                return onStyleChanged((StoreCallToActionResponse) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(StoreTextResponse Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChanged(TextViewBinding Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onContactChanged(StoreLayoutResponse Contact, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onDetailChanged(TextViewBinding Detail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemDescChanged(StoreTextResponse ItemDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onStyleChanged(StoreCallToActionResponse Style, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The word is copied and then zeroed under the lock, so bits set by callbacks during
            // this pass stay for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoreLayoutResponse item = this.mItem;
        int itemBackgroundColorValue = 0;
        int itemIconSize = 0;
        int itemIconBackgroundColor = 0;
        String itemIconText = null;
        StoreTextResponse itemTitle = null;
        int itemTitleVisibility = 0;
        StoreTextResponse itemDescription = null;
        int itemDescriptionVisibility = 0;
        StoreCallToActionResponse itemCta = null;
        int itemCtaBackgroundColor = 0;
        int itemCtaMaxLine = 0;
        int itemCtaTextColor = 0;
        float itemCtaTextSize = 0f;
        int itemCtaVisibility = 0;
        StoreTextResponse.FontFamily itemCtaFontFamily = null;
        StoreTextResponse.TextStyle itemCtaStyle = null;
        String itemCtaText = null;
        // 0xf5 is the union of every read mask below, so a dirty word holding only 0x2 or 0x8
        // skips all reads.
        if ((dirtyFlags & 0xf5L) != 0) {
            // 0x84 means the item was replaced or a full rebind is due. A null item or null icon
            // leaves the colours and size at 0 and the icon text null.
            if ((dirtyFlags & 0x84L) != 0) {
                StoreImageResponse itemIcon = null;
                if (item != null) {
                    itemBackgroundColorValue = item.getBackgroundColorValue();
                    itemIcon = item.getIcon();
                }
                if (itemIcon != null) {
                    itemIconSize = itemIcon.getSize();
                    itemIconBackgroundColor = itemIcon.getBackgroundColor();
                    itemIconText = itemIcon.getText();
                }
            }

            if ((dirtyFlags & 0x85L) != 0) {
                if (item != null) {
                    itemTitle = item.getTitle();
                }
                // Re-pointing slot 0 on each pass keeps the observer on whichever title object the
                // item holds now. A null title leaves nothing observed in that slot.
                updateRegistration(0, itemTitle);
                boolean itemTitleIsNull = itemTitle == null;
                if ((dirtyFlags & 0x85L) != 0) {
                    if (itemTitleIsNull) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // A missing title hides the right-hand include rather than showing empty text.
                itemTitleVisibility = itemTitleIsNull ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x94L) != 0) {
                if (item != null) {
                    itemDescription = item.getDescription();
                }
                updateRegistration(4, itemDescription);
                boolean itemDescriptionIsNull = itemDescription == null;
                if ((dirtyFlags & 0x94L) != 0) {
                    if (itemDescriptionIsNull) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                itemDescriptionVisibility = itemDescriptionIsNull ? View.GONE : View.VISIBLE;
            }

            // The call-to-action is fetched and observed under the wider mask 0xe4, while its
            // styling values are read only under 0xa4, which excludes the 0x40 bit.
            if ((dirtyFlags & 0xe4L) != 0) {
                if (item != null) {
                    itemCta = item.getCta();
                }
                updateRegistration(5, itemCta);

                if ((dirtyFlags & 0xa4L) != 0) {
                    Float itemCtaTextSizeBoxed = null;
                    if (itemCta != null) {
                        itemCtaBackgroundColor = itemCta.getBackgroundColorValue();
                        itemCtaMaxLine = itemCta.getMaxLine();
                        itemCtaTextSizeBoxed = (float) itemCta.getTextSize();
                        itemCtaFontFamily = itemCta.getFontFamily();
                        itemCtaStyle = itemCta.getStyle();
                        itemCtaTextColor = itemCta.getTextColorValue();
                    }
                    boolean itemCtaIsNull = itemCta == null;
                    if ((dirtyFlags & 0xa4L) != 0) {
                        if (itemCtaIsNull) {
                            dirtyFlags |= 0x2000L;
                        } else {
                            dirtyFlags |= 0x1000L;
                        }
                    }
                    // safeUnbox turns a null boxed size into 0f when there is no call-to-action.
                    itemCtaTextSize = ViewDataBinding.safeUnbox(itemCtaTextSizeBoxed);
                    itemCtaVisibility = itemCtaIsNull ? View.GONE : View.VISIBLE;
                }
                if (itemCta != null) {
                    itemCtaText = itemCta.getText();
                }
            }
        }
        // Applied whenever 0x84 is set, even with a null item, so the card colour, frame tint and
        // icon size fall back to 0 and the icon text to null.
        if ((dirtyFlags & 0x84L) != 0) {
            this.cardView.setCardBackgroundColor(itemBackgroundColorValue);
            ViewUtils.setBackgroundTint(this.frameLayout, itemIconBackgroundColor);
            TextViewBindingAdapter.setTextSize(this.subtitleText, itemIconSize);
            TextViewBindingAdapter.setText(this.subtitleText, itemIconText);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            ViewBindingAdapter.setBackground(this.titleText, Converters.convertColorToDrawable(itemCtaBackgroundColor));
            this.titleText.setMaxLines(itemCtaMaxLine);
            this.titleText.setTextColor(itemCtaTextColor);
            TextViewBindingAdapter.setTextSize(this.titleText, itemCtaTextSize);
            this.titleText.setVisibility(itemCtaVisibility);
            TextViewBindings.bindFontFamily(this.titleText, itemCtaFontFamily);
            TextViewBindings.bindFontStyle(this.titleText, itemCtaStyle);
        }
        if ((dirtyFlags & 0xe4L) != 0) {
            // Uses the wider mask, so the text can be refreshed without re-applying the styling
            // above.
            TextViewBindingAdapter.setText(this.titleText, itemCtaText);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            // The description's include is hidden when the description is null, and it is still
            // handed that null value.
            this.leftBinding.getRoot().setVisibility(itemDescriptionVisibility);
            this.leftBinding.setDetails(itemDescription);
        }
        // set only on a full rebind
        if ((dirtyFlags & 0x80L) != 0) {
            this.leftBinding.setSelected(false);
            this.rightBinding.setSelected(true);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            this.rightBinding.getRoot().setVisibility(itemTitleVisibility);
            this.rightBinding.setDetails(itemTitle);
        }
        // Runs the included bindings right away, so the details and visibility set above reach
        // their views in this same pass.
        executeBindingsOn(rightBinding);
        executeBindingsOn(leftBinding);
    }
}
