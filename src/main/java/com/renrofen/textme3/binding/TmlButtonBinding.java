/*
 * Binds one store layout item to a button section: a title TextView, a call-to-action button, an
 * included image header and a container whose height comes from the item. Setters and change
 * notices only OR bits into mDirtyFlags and request a rebind. executeBindings later takes a
 * snapshot of those bits and clears them, reads the item's title, icon and call-to-action, and
 * writes only the view groups whose bits are set. The title and call-to-action objects are
 * registered as observed fields whenever they are re-read, so changes inside them also mark bits.
 * The header binding gets its icon during the pass and is flushed at its end.
 */
package com.renrofen.textme3.binding;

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

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewHolder;
import com.renrofen.textme3.ui.adapters.LayoutBindings;
import com.renrofen.textme3.ui.adapters.TextViewBindings;
import com.renrofen.textme3.ui.adapters.ViewUtils;

public class TmlButtonBinding extends TmlSectionBinding2 {

    /**
     * Describes the single include inside the root container (binding slot 0): the
     * store_tml_imageview layout, whose binding lands in slot 3 of the four-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // cached click listener bound to the view holder
    @Nullable
    private HolderClickListener mViewHolderOnItemClickAndroidViewViewOnClickListener;
    /**
     * Starts at -1 (all bits), but the constructor's invalidateAll replaces it with 0x80 before
     * the first pass. Bits: 0x1 whole-title notice, 0x2 header notice, 0x4 item, 0x8 whole
     * call-to-action notice, 0x10 view holder, 0x20 and 0x40 field 35 of the title and of the
     * call-to-action, 0x80 full refresh. Higher bits are only set on the local copy in
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"store_tml_imageview"}, new int[]{3}, new int[]{R.layout.store_tml_imageview});
        sViewsWithIds = null;
    }

    /**
     * mapBindings walks the root and fills four slots from the tagged views and the include, then
     * hands them to the private constructor.
     */
    public TmlButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TmlButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 container, 1 title, 2 button, 3 header binding; the local field count of
        // 4 matches the four observed ids dispatched in onFieldChange.
        super(bindingComponent, root, 4
                , (AppCompatButton) bindings[2]
                , (TmlImageviewBinding) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.button.setTag(null);
        // Registers the header as a child binding so its change notices reach onFieldChange.
        setContainedBinding(this.header);
        this.container.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: every mask tested in executeBindings includes 0x80, so this
            // bit alone selects every branch.
            mDirtyFlags = 128L;
        }
        // Propagates the full refresh to the included header before this binding's own pass is
        // scheduled.
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // A pending header pass also counts, because executeBindings flushes the header as part of
        // this binding.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 36 sets the view holder and 27 sets the item; any other id returns false,
        // meaning the variable was not consumed.
        if (36 == variableId) {
            setViewHolder((TMLViewHolder) variable);
        } else if (27 == variableId) {
            setItem((StoreLayoutResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewHolder(@Nullable TMLViewHolder ViewHolder) {
        // The view holder is not registered as an observed field, so only this setter marks bit
        // 0x10; changes inside the holder do not schedule a rebind.
        this.viewHolder = ViewHolder;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable StoreLayoutResponse Item) {
        // Registers the new item as observed field 2, which drops the observer on any previous
        // item, so the item's notices reach onResponseChanged.
        updateRegistration(2, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header is a separate binding, so the lifecycle owner has to be passed to it
        // explicitly.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local field id under which each object was registered: 0 title, 1
        // header, 2 item, 3 call-to-action. Unknown ids report no change.
        switch (localFieldId) {
            case 0:
                return onTextStyleChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 1:
                return onImageBindingChanged((com.renrofen.textme3.binding.TmlImageviewBinding) object, fieldId);
            case 2:
                return onResponseChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) object, fieldId);
            case 3:
                return onLabelChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse) object, fieldId);
        }
        return false;
    }

    private boolean onTextStyleChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse TextStyle, int fieldId) {
        // Field 0 is a whole-object notice and marks both title styling and text (0x1 is in masks
        // 0x85 and 0xa5). Field 35 marks only 0x20, which is in 0xa5 alone, so only the title text
        // is reset.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onImageBindingChanged(TmlImageviewBinding ImageBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onResponseChanged(StoreLayoutResponse Response, int fieldId) {
        // Shares bit 0x4 with setItem, so a notice from the item re-reads everything derived from
        // it.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onLabelChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse Label, int fieldId) {
        // Field 0 marks the whole call-to-action: text, color and visibility. Field 35 sets 0x40,
        // which is only in the label mask 0xcc, so only the button text is reset.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving during this pass sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TMLViewHolder viewHolder = this.viewHolder;
        StoreLayoutResponse item = this.item;
        HolderClickListener viewHolderOnItemClickAndroidViewViewOnClickListener;
        // 0x90 means view holder or full refresh. With no view holder the listener stays null, and
        // the write below clears the button's click listener.
        if ((dirtyFlags & 0x90L) != 0L && viewHolder != null) {
            // One listener instance is kept across passes and only re-pointed at the current
            // holder.
            HolderClickListener cachedListener = this.mViewHolderOnItemClickAndroidViewViewOnClickListener;
            if (cachedListener == null) {
                cachedListener = new HolderClickListener();
                this.mViewHolderOnItemClickAndroidViewViewOnClickListener = cachedListener;
            }
            viewHolderOnItemClickAndroidViewViewOnClickListener = cachedListener.bind(viewHolder);
        } else {
            viewHolderOnItemClickAndroidViewViewOnClickListener = null;
        }
        int integerBindTextStyleMarginStart = 0;
        StoreTextResponse TextStyleForStore;
        StoreTextResponse.FontFamily bindTextStyleFontFamily;
        boolean fontFamilyRegular;
        float bindTextStyleTextSizePx;
        boolean marginStartUnset;
        String bindCallToActionLabel;
        int bindCallToActionTextColor;
        StoreTextResponse.TextStyle bindTextStyleStyle;
        int callToActionVisibility;
        int titleVisibility;
        String bindTextStyleText;
        int layoutItemHeight;
        StoreImageResponse IconForStore;
        int iconVisibility;
        // 0xed is the union of every bit that reads the item or its children. When none is set,
        // all locals keep neutral defaults and the writes below that depend on them are skipped.
        if ((0xedL & dirtyFlags) != 0L) {
            int gone = 8;
            boolean callToActionNull = true;
            // 0xa5 (refresh, title field 35, item, whole title) gates the title text; the narrower
            // 0x85 below leaves out field 35 and gates the title styling.
            if ((dirtyFlags & 0xa5L) != 0L) {
                if (item != null) {
                    TextStyleForStore = item.getTitle();
                } else {
                    TextStyleForStore = null;
                }
                // Observes the current title as local field 0, replacing the observer on any
                // previous title; a null title just unregisters it.
                updateRegistration(0, TextStyleForStore);
                long titleFlags = dirtyFlags & 0x85L;
                if (titleFlags != 0L) {
                    Float textSizeValue;
                    if (TextStyleForStore != null) {
                        bindTextStyleStyle = TextStyleForStore.getStyle();
                        bindTextStyleFontFamily = TextStyleForStore.getFontFamily();
                        integerBindTextStyleMarginStart = TextStyleForStore.getMarginStart();
                        textSizeValue = TextStyleForStore.getTextSizePx();
                    } else {
                        bindTextStyleFontFamily = null;
                        bindTextStyleStyle = null;
                        textSizeValue = null;
                    }
                    boolean boolBindTextStyleNull = TextStyleForStore == null;
                    if (titleFlags != 0L) {
                        dirtyFlags |= boolBindTextStyleNull ? 0x2000L : 0x1000L;
                    }
                    fontFamilyRegular = bindTextStyleFontFamily == StoreTextResponse.FontFamily.TEXT_FONT_FAMILY_REGULAR;
                    marginStartUnset = integerBindTextStyleMarginStart == -1;
                    // For a null title, safeUnbox(null) gives text size 0f, the margin stays 0 and
                    // the visibility below becomes 8 (GONE).
                    bindTextStyleTextSizePx = ViewDataBinding.safeUnbox(textSizeValue);
                    if (boolBindTextStyleNull) {
                        titleVisibility = 8;
                    } else {
                        titleVisibility = 0;
                    }
                    if ((dirtyFlags & 0x85L) != 0L) {
                        dirtyFlags |= fontFamilyRegular ? 0x8000L : 0x4000L;
                    }
                    if ((dirtyFlags & 0x85L) != 0L) {
                        dirtyFlags |= marginStartUnset ? 0x200L : 0x100L;
                    }
                } else {
                    bindTextStyleTextSizePx = 0.0F;
                    integerBindTextStyleMarginStart = 0;
                    marginStartUnset = false;
                    fontFamilyRegular = false;
                    bindTextStyleFontFamily = null;
                    bindTextStyleStyle = null;
                    titleVisibility = 0;
                }
                if (TextStyleForStore != null) {
                    bindTextStyleText = TextStyleForStore.getText();
                } else {
                    bindTextStyleText = null;
                }
            } else {
                bindTextStyleTextSizePx = 0.0F;
                integerBindTextStyleMarginStart = 0;
                marginStartUnset = false;
                TextStyleForStore = null;
                fontFamilyRegular = false;
                bindTextStyleFontFamily = null;
                bindTextStyleStyle = null;
                titleVisibility = 0;
                bindTextStyleText = null;
            }
            // 0x84 (refresh or item) gates the icon header, the container height and the carousel
            // header binding. A null item gives height 0 and a hidden header.
            long iconFlags = dirtyFlags & 0x84L;
            if (iconFlags != 0L) {
                if (item != null) {
                    layoutItemHeight = item.getHeight();
                    IconForStore = item.getIcon();
                } else {
                    layoutItemHeight = 0;
                    IconForStore = null;
                }
                boolean boolIconNull = IconForStore == null;
                if (iconFlags != 0L) {
                    dirtyFlags |= boolIconNull ? 0x800L : 0x400L;
                }
                if (boolIconNull) {
                    iconVisibility = 8;
                } else {
                    iconVisibility = 0;
                }
            } else {
                layoutItemHeight = 0;
                IconForStore = null;
                iconVisibility = 0;
            }
            // 0xcc gates the button label; 0x8c below lacks the field-35 bit and gates the
            // button's color and visibility.
            if ((dirtyFlags & 0xccL) != 0L) {
                StoreCallToActionResponse CallToActionForStore;
                if (item != null) {
                    CallToActionForStore = item.getCta();
                } else {
                    CallToActionForStore = null;
                }
                // Observes the current call-to-action as local field 3, so its notices reach
                // onLabelChanged.
                updateRegistration(3, CallToActionForStore);
                bindCallToActionLabel = CallToActionForStore != null ? CallToActionForStore.getText() : null;
                long callToActionFlags = dirtyFlags & 0x8cL;
                if (callToActionFlags != 0L) {
                    if (CallToActionForStore != null) {
                        callToActionNull = false;
                    }
                    if (callToActionFlags != 0L) {
                        dirtyFlags |= callToActionNull ? 0x20000L : 0x10000L;
                    }
                    bindCallToActionTextColor = CallToActionForStore != null ? CallToActionForStore.getTextColorValue() : 0;
                    // A missing call-to-action hides the button (8, GONE) with color 0; otherwise
                    // the button is visible (0) with the response's color value.
                    callToActionVisibility = !callToActionNull ? 0 : gone;
                } else {
                    bindCallToActionTextColor = 0;
                    callToActionVisibility = 0;
                }
            } else {
                bindCallToActionLabel = null;
                bindCallToActionTextColor = 0;
                callToActionVisibility = 0;
            }
        } else {
            bindTextStyleTextSizePx = 0.0F;
            bindCallToActionLabel = null;
            bindCallToActionTextColor = 0;
            integerBindTextStyleMarginStart = 0;
            marginStartUnset = false;
            TextStyleForStore = null;
            fontFamilyRegular = false;
            bindTextStyleFontFamily = null;
            bindTextStyleStyle = null;
            callToActionVisibility = 0;
            titleVisibility = 0;
            bindTextStyleText = null;
            layoutItemHeight = 0;
            IconForStore = null;
            iconVisibility = 0;
        }
        // The overrides run only when the styling was re-read. Otherwise the margin and family
        // reset to 0 and null, but they are never applied, because the same mask gates the title
        // styling writes below.
        long titleStyleFlags = dirtyFlags & 0x85L;
        if (titleStyleFlags != 0L) {
            // a margin of -1 falls back to 16
            if (marginStartUnset) {
                integerBindTextStyleMarginStart = 16;
            }
            // the regular family is shown with the medium font
            if (fontFamilyRegular) {
                bindTextStyleFontFamily = StoreTextResponse.FontFamily.TEXT_FONT_FAMILY_MEDIUM;
            }
        } else {
            integerBindTextStyleMarginStart = 0;
            bindTextStyleFontFamily = null;
        }
        // Each view group below is written only when its own mask has a bit set, so an unrelated
        // change leaves the other views untouched.
        if ((dirtyFlags & 0x90L) != 0L) {
            this.button.setOnClickListener(viewHolderOnItemClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xccL) != 0L) {
            TextViewBindingAdapter.setText(this.button, bindCallToActionLabel);
        }
        if ((0x8cL & dirtyFlags) != 0L) {
            this.button.setTextColor(bindCallToActionTextColor);
            this.button.setVisibility(callToActionVisibility);
        }
        if ((dirtyFlags & 0x84L) != 0L) {
            this.header.getRoot().setVisibility(iconVisibility);
            this.header.setItem(IconForStore);
            // The container height follows the item's height, or 0 for a null item.
            ViewUtils.setHeight(this.container, layoutItemHeight);
            LayoutBindings.bindCarouselHeader(this.container, item);
        }
        if ((dirtyFlags & 0xa5L) != 0L) {
            TextViewBindingAdapter.setText(this.title, bindTextStyleText);
        }
        if (titleStyleFlags != 0L) {
            TextViewBindingAdapter.setTextSize(this.title, bindTextStyleTextSizePx);
            this.title.setVisibility(titleVisibility);
            TextViewBindings.bindFontFamily(this.title, bindTextStyleFontFamily);
            TextViewBindings.bindFontStyle(this.title, bindTextStyleStyle);
            ViewUtils.setMarginStart(this.title, integerBindTextStyleMarginStart);
            TextViewBindings.bindTextColorState(this.title, TextStyleForStore, Boolean.valueOf(false));
        }
        // The header is flushed last, after setItem above, so it renders the new icon in this same
        // pass.
        executeBindingsOn(header);
    }

    /**
     * Reusable click listener that forwards clicks to the bound TMLViewHolder's onItemClick.
     */
    public static class HolderClickListener implements android.view.View.OnClickListener {
        private TMLViewHolder value;

        public HolderClickListener bind(TMLViewHolder viewHolder) {
            this.value = viewHolder;
            // Returns null for a null holder, so callers install no listener at all when there is
            // no holder.
            return ((viewHolder) == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClick(arg0);
        }
    }
}
