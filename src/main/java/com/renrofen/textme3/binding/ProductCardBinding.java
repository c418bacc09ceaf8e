/*
 * Binds one store layout response to a product card, filling the title, content texts, image,
 * background and overlay colors, value layouts, promo ribbon, badge and footer. All state sits in
 * one long of dirty bits: the setter and the change callbacks of observed objects set bits, and
 * executeBindings later takes a snapshot, clears it, and recomputes only the values whose masks
 * meet the snapshot before writing them to views. Bit 0x200000 marks everything, and bit 0x4000 (a
 * new or wholly changed response) is in every mask, so either one refreshes the whole card. The
 * nine nested bindings for the included layouts get their data here and are executed after it, and
 * invalidation, pending checks and the lifecycle owner are passed down to each of them.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.ImagePosition;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreContentResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse;
import com.renrofen.textme3.ui.adapters.TextViewBindings;

/**
 * Extends SmallCardBinding, whose fields hold the views and nested bindings that the private
 * constructor pulls from the mapped slot array and passes up.
 */
public class ProductCardBinding extends SmallCardBinding {

    /**
     * Lists the nine included layouts that sit inside the view at slot 1 and the slots 7 to 15
     * they fill. The order must match the casts in the private constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps ids of views that carry no expressions to slots 16 to 19, so that mapBindings puts the
     * card view, guideline, bottom spacer and loader into those slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Bits 0x1 to 0x100000 each stand for one observed object or nested binding, and 0x200000
     * marks everything. It starts with every bit set, but the constructor's invalidateAll call
     * replaces that value with 0x200000.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are 20 slots: the root at 0, views with cleared tags at 1 to 6, included layouts
        // at 7 to 15, and id-only views at 16 to 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1,
                new String[] {"store_tml_textview", "store_tml_price_container", "store_tml_price_container", "store_tml_price_container", "store_tml_imageview", "store_tml_textview", "store_tml_textview", "store_tml_textview", "store_tml_textview"},
                new int[] {7, 8, 9, 10, 11, 12, 13, 14, 15},
                new int[] {R.layout.store_tml_textview, R.layout.store_tml_price_container, R.layout.store_tml_price_container, R.layout.store_tml_price_container, R.layout.store_tml_imageview, R.layout.store_tml_textview, R.layout.store_tml_textview, R.layout.store_tml_textview, R.layout.store_tml_textview});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardview, 16);
        sViewsWithIds.put(R.id.guideline, 17);
        sViewsWithIds.put(R.id.bottom_spacer, 18);
        sViewsWithIds.put(R.id.loader, 19);
    }

    /**
     * mapBindings walks the root's hierarchy once and returns the 20-slot array that the private
     * constructor unpacks.
     */
    public ProductCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ProductCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the count of observable slots, matching the local ids 0 to 18 handled in
        // onFieldChange. Each cast must match the layout type found at that slot, or construction
        // fails with a ClassCastException.
        super(bindingComponent, root, 19
                , (android.view.View) bindings[18]
                , (androidx.cardview.widget.CardView) bindings[16]
                , (com.renrofen.textme3.binding.TextViewBinding) bindings[13]
                , (com.renrofen.textme3.binding.TextViewBinding) bindings[12]
                , (android.view.View) bindings[3]
                , (com.renrofen.textme3.binding.TextViewBinding) bindings[15]
                , (androidx.constraintlayout.widget.Guideline) bindings[17]
                , (com.renrofen.textme3.binding.TmlImageviewBinding) bindings[11]
                , (android.widget.ProgressBar) bindings[19]
                , (com.renrofen.textme3.binding.TextViewBinding) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (com.renrofen.textme3.binding.CardTextBinding) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (com.renrofen.textme3.binding.TextViewBinding) bindings[14]
                , (android.view.View) bindings[2]
                , (com.renrofen.textme3.binding.CardTextBinding) bindings[9]
                , (com.renrofen.textme3.binding.CardTextBinding) bindings[8]);
        // Marking a nested binding as contained makes its rebind requests go through this binding,
        // so the whole card rebinds in one pass.
        setContainedBinding(this.secondaryText);
        setContainedBinding(this.primaryText);
        // Clearing the tag removes the marker that mapBindings used to locate this view.
        this.backgroundView.setTag(null);
        setContainedBinding(this.footerText);
        setContainedBinding(this.imageLayout);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.promoPrimaryText);
        this.promoText.setTag(null);
        this.ribbonEnd.setTag(null);
        this.ribbonStart.setTag(null);
        setContainedBinding(this.promoValueLayout);
        this.container.setTag(null);
        setContainedBinding(this.titleText);
        this.overlay.setTag(null);
        setContainedBinding(this.valueLayout);
        setContainedBinding(this.standaloneValueLayout);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first full bind. Until it runs, no view has any response data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending bits are replaced by the all bit.
                // Nothing is lost, because every mask in executeBindings includes 0x200000.
                mDirtyFlags = 0x200000L;
        }
        // The nested bindings are invalidated as well. Without this, their own views would keep
        // stale values even though this binding resets their data.
        promoPrimaryText.invalidateAll();
        standaloneValueLayout.invalidateAll();
        valueLayout.invalidateAll();
        promoValueLayout.invalidateAll();
        imageLayout.invalidateAll();
        primaryText.invalidateAll();
        secondaryText.invalidateAll();
        titleText.invalidateAll();
        footerText.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own bits are read under the lock, and the nested bindings are checked outside it.
        // The first pending source found returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (promoPrimaryText.hasPendingBindings()) {
            return true;
        }
        if (standaloneValueLayout.hasPendingBindings()) {
            return true;
        }
        if (valueLayout.hasPendingBindings()) {
            return true;
        }
        if (promoValueLayout.hasPendingBindings()) {
            return true;
        }
        if (imageLayout.hasPendingBindings()) {
            return true;
        }
        if (primaryText.hasPendingBindings()) {
            return true;
        }
        if (secondaryText.hasPendingBindings()) {
            return true;
        }
        if (titleText.hasPendingBindings()) {
            return true;
        }
        if (footerText.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the variable id for the response. Any other id returns false and leaves the
        // current response untouched.
        if (27 == variableId) {
            setResponse((StoreLayoutResponse) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setResponse(@Nullable StoreLayoutResponse response) {
        // Swaps the object observed under local id 14. Property changes on the new response then
        // reach onResponseChanged, and the old response stops reporting.
        updateRegistration(14, response);
        this.mResponse = response;
        synchronized(this) {
            // 0x4000 is in every mask of executeBindings, so setting a response refreshes every
            // view on the card.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(27);
        // Only schedules executeBindings, so several calls before the next frame produce a single
        // pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Gives each of the nine nested bindings the same owner, so they follow the card's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        promoPrimaryText.setLifecycleOwner(lifecycleOwner);
        standaloneValueLayout.setLifecycleOwner(lifecycleOwner);
        valueLayout.setLifecycleOwner(lifecycleOwner);
        promoValueLayout.setLifecycleOwner(lifecycleOwner);
        imageLayout.setLifecycleOwner(lifecycleOwner);
        primaryText.setLifecycleOwner(lifecycleOwner);
        secondaryText.setLifecycleOwner(lifecycleOwner);
        titleText.setLifecycleOwner(lifecycleOwner);
        footerText.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that was passed to updateRegistration for the object, so each
        // case casts to the type registered under that id. Unknown ids return false, which asks
        // for no rebind.
        switch (localFieldId) {
            case 0 :
                return onPromoRibbonChanged((StorePromoRibbonResponse) object, fieldId);
            case 1 :
                return onPromoContentPrimaryChanged((StoreTextResponse) object, fieldId);
            case 2 :
                return onResponseTitleChanged((StoreTextResponse) object, fieldId);
            case 3 :
                return onPromoValueLayoutChanged((com.renrofen.textme3.binding.CardTextBinding) object, fieldId);
            case 4 :
                return onImageLayoutChanged((com.renrofen.textme3.binding.TmlImageviewBinding) object, fieldId);
            case 5 :
                return onPromoValueChanged((StoreValueResponse) object, fieldId);
            case 6 :
                return onSecondaryTextChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 7 :
                return onContentSecondaryChanged((StoreTextResponse) object, fieldId);
            case 8 :
                return onResponseValueChanged((StoreValueResponse) object, fieldId);
            case 9 :
                return onPrimaryTextChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 10 :
                return onFooterTextChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 11 :
                return onContentPrimaryChanged((StoreTextResponse) object, fieldId);
            case 12 :
                return onValueLayoutChanged((com.renrofen.textme3.binding.CardTextBinding) object, fieldId);
            case 13 :
                return onStandaloneValueLayoutChanged((com.renrofen.textme3.binding.CardTextBinding) object, fieldId);
            case 14 :
                return onResponseChanged((StoreLayoutResponse) object, fieldId);
            case 15 :
                return onPromoPrimaryTextChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 16 :
                return onPromoTextChanged((StoreTextResponse) object, fieldId);
            case 17 :
                return onResponseFooterChanged((StoreTextResponse) object, fieldId);
            case 18 :
                return onTitleTextChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onPromoRibbonChanged(StorePromoRibbonResponse ribbon,
                                         int fieldId) {
        // Field id 0 marks the whole ribbon through bit 0x1, refreshing both its text and its
        // position. Field id 35 sets only 0x80000, which is in the ribbon text mask 0x284001 but
        // not in the position mask 0x204001, so only the two ribbon texts are rewritten.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 35 : {
                synchronized(this) {
                        mDirtyFlags |= 0x80000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPromoContentPrimaryChanged(StoreTextResponse promoContentPrimary,
                                                 int fieldId) {
        // This handler and the single-bit ones below react only to field id 0, the whole-object
        // change, and set one bit each. Returning true asks for a rebind, and other field ids are
        // ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onResponseTitleChanged(StoreTextResponse responseTitle,
                                           int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPromoValueLayoutChanged(com.renrofen.textme3.binding.CardTextBinding promoValueLayout,
                                              int fieldId) {
        // Bits of nested bindings (0x8 here, and 0x10, 0x40, 0x200, 0x400, 0x1000, 0x2000, 0x8000
        // and 0x40000 below) are outside every mask in executeBindings. On their own they
        // recompute nothing and only lead to that nested binding being executed at the end of the
        // pass.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onImageLayoutChanged(com.renrofen.textme3.binding.TmlImageviewBinding imageLayout,
                                         int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPromoValueChanged(StoreValueResponse promoValue,
                                        int fieldId) {
        // Bit 0x20 selects mask 0x204020, which re-reads the promo value, sets its offer and sets
        // the visibility it controls.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSecondaryTextChanged(com.renrofen.textme3.binding.TextViewBinding secondaryText,
                                           int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onContentSecondaryChanged(StoreTextResponse contentSecondary,
                                              int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onResponseValueChanged(StoreValueResponse responseValue,
                                           int fieldId) {
        // Bit 0x100 selects mask 0x204100, which re-reads the response value and passes it to both
        // value layouts.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPrimaryTextChanged(com.renrofen.textme3.binding.TextViewBinding primaryText,
                                         int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFooterTextChanged(com.renrofen.textme3.binding.TextViewBinding footerText,
                                        int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onContentPrimaryChanged(StoreTextResponse contentPrimary,
                                            int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onValueLayoutChanged(com.renrofen.textme3.binding.CardTextBinding valueLayout,
                                         int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStandaloneValueLayoutChanged(com.renrofen.textme3.binding.CardTextBinding standaloneValueLayout,
                                                   int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onResponseChanged(StoreLayoutResponse response,
                                      int fieldId) {
        // Field id 0 counts as a new response and refreshes every view through 0x4000. Field id 9
        // sets the footer bit 0x20000, so only the footer is re-read and written, through mask
        // 0x224000.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            case 9 : {
                synchronized(this) {
                        mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPromoPrimaryTextChanged(com.renrofen.textme3.binding.TextViewBinding promoPrimaryText,
                                              int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPromoTextChanged(StoreTextResponse promoText,
                                       int fieldId) {
        // Field id 0 sets 0x10000, which is in both the badge text mask 0x314000 and the style and
        // visibility mask 0x214000. Field id 35 sets 0x100000, which is only in the text mask, so
        // only the badge text is rewritten.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10000L;
                }
                return true;
            }
            case 35 : {
                synchronized(this) {
                        mDirtyFlags |= 0x100000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onResponseFooterChanged(StoreTextResponse responseFooter,
                                            int fieldId) {
        // Bit 0x20000 is shared with field 9 of the response, and both lead to the same footer
        // refresh.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleTextChanged(com.renrofen.textme3.binding.TextViewBinding titleText,
                                       int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and clear happen together under the lock. A change that arrives while views
        // are being written sets fresh bits and schedules another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The response is read once into a local, so every value in this pass comes from the same
        // object even if setResponse runs during it.
        StoreLayoutResponse response = this.mResponse;
        int primaryTextVisibility;
        int overlayColor;
        int backgroundColor;
        int imageVisibility;
        StoreTextResponse responseTitle;
        int titleTextVisibility;
        String promoTextValue;
        int standaloneValueVisibility;
        StoreImageResponse responseImage;
        int ribbonEndVisibility;
        int ribbonStartVisibility;
        StoreValueResponse promoValue;
        StoreTextResponse.TextStyle promoTextStyle;
        StoreTextResponse contentPrimary;
        StoreTextResponse contentSecondary;
        int promoPrimaryVisibility;
        StoreTextResponse promoContentPrimary;
        StoreTextResponse responseFooter;
        int backgroundViewVisibility;
        int footerVisibility;
        int promoTextVisibility;
        String ribbonText;
        int promoValueVisibility;
        StoreValueResponse responseValue;
        // Bits above 0x200000 only record which branch each expression took during this pass
        if ((0x3b49a7L & dirtyFlags) != 0L) {
            // The enclosing check skips every read when only nested binding bits are set. The
            // title is read on a new response or a title change, then observed under id 2 so that
            // its later changes set 0x4.
            long titleFlags = dirtyFlags & 0x204004L;
            if (titleFlags != 0L) {
                if (response != null) {
                    responseTitle = response.getTitle();
                } else {
                    responseTitle = null;
                }
                // Registering null stops observing any earlier title. For example, a response
                // without a title unregisters the old one and hides titleText.
                updateRegistration(2, responseTitle);
                boolean titleIsNull = responseTitle == null;
                if (titleFlags != 0L) {
                    dirtyFlags |= titleIsNull ? 549755813888L : 274877906944L;
                }
                if (titleIsNull) {
                    titleTextVisibility = View.GONE;
                } else {
                    titleTextVisibility = View.VISIBLE;
                }
            } else {
                // Defaults in else branches never reach a view, because each write step below uses
                // the same mask that chose the else branch.
                responseTitle = null;
                titleTextVisibility = View.VISIBLE;
            }
            // Content is fetched once and serves both texts. The fetch happens when the
            // description bit 0x80 or the content title bit 0x800 is set.
            if ((dirtyFlags & 0x204880L) != 0L) {
                StoreContentResponse content;
                if (response != null) {
                    content = response.getContent();
                } else {
                    content = null;
                }
                if ((dirtyFlags & 0x204080L) != 0L) {
                    if (content != null) {
                        contentSecondary = content.getDescription();
                    } else {
                        contentSecondary = null;
                    }
                    // The description is observed under id 7, so its changes set 0x80 and rebind
                    // only secondaryText.
                    updateRegistration(7, contentSecondary);
                } else {
                    contentSecondary = null;
                }
                long contentPrimaryFlags = dirtyFlags & 0x204800L;
                if (contentPrimaryFlags != 0L) {
                    if (content != null) {
                        contentPrimary = content.getTitle();
                    } else {
                        contentPrimary = null;
                    }
                    updateRegistration(11, contentPrimary);
                    boolean contentPrimaryIsNull = contentPrimary == null;
                    if (contentPrimaryFlags != 0L) {
                        dirtyFlags |= contentPrimaryIsNull ? 8796093022208L : 4398046511104L;
                    }
                    // A response with no content yields content null, so contentPrimary is null
                    // and primaryText is set to GONE with null details.
                    if (contentPrimaryIsNull) {
                        primaryTextVisibility = View.GONE;
                    } else {
                        primaryTextVisibility = View.VISIBLE;
                    }
                } else {
                    contentPrimary = null;
                    primaryTextVisibility = View.VISIBLE;
                }
            } else {
                contentPrimary = null;
                contentSecondary = null;
                primaryTextVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x204100L) != 0L) {
                if (response != null) {
                    responseValue = response.getValue();
                } else {
                    responseValue = null;
                }
                updateRegistration(8, responseValue);
            } else {
                responseValue = null;
            }
            long responseFlags = dirtyFlags & 0x204000L;
            if (responseFlags != 0L) {
                int backgroundColorCheck;
                // With a null response both colors fall to 0, which is not -1, so the background
                // view stays visible with color 0. When getBackgroundColorValue returns -1, the
                // view is hidden, but it still gets a drawable made from -1 below.
                if (response != null) {
                    backgroundColorCheck = response.getBackgroundColorValue();
                    overlayColor = response.getOverlayColor();
                    backgroundColor = response.getBackgroundColorValue();
                    responseImage = response.getIcon();
                } else {
                    responseImage = null;
                    backgroundColorCheck = 0;
                    overlayColor = 0;
                    backgroundColor = 0;
                }
                // -1 means no background color, so the background view is hidden
                boolean noBackgroundColor = backgroundColorCheck == -1;
                boolean imageIsNull = responseImage == null;
                if (responseFlags != 0L) {
                    dirtyFlags |= noBackgroundColor ? 8589934592L : 4294967296L;
                }
                if ((dirtyFlags & 0x204000L) != 0L) {
                    dirtyFlags |= imageIsNull ? 2147483648L : 1073741824L;
                }
                if (noBackgroundColor) {
                    backgroundViewVisibility = View.GONE;
                } else {
                    backgroundViewVisibility = View.VISIBLE;
                }
                // The image layout is hidden whenever the icon is null, including when the
                // response itself is null.
                imageVisibility = imageIsNull ? View.GONE : View.VISIBLE;
            } else {
                responseImage = null;
                backgroundViewVisibility = View.VISIBLE;
                imageVisibility = View.VISIBLE;
                overlayColor = 0;
                backgroundColor = 0;
            }
            if ((dirtyFlags & 0x394023L) != 0L) {
                StorePromoResponse promo;
                if (response != null) {
                    // The promo is fetched once and feeds the ribbon, the standalone value
                    // visibility, the promo value, the promo content title and the badge.
                    promo = response.getPromo();
                } else {
                    promo = null;
                }
                if ((dirtyFlags & 0x284001L) != 0L) {
                    StorePromoRibbonResponse ribbon;
                    if (promo != null) {
                        ribbon = promo.getRibbon();
                    } else {
                        ribbon = null;
                    }
                    // The ribbon is observed under id 0, so both its whole-object changes and its
                    // field 35 changes reach onPromoRibbonChanged.
                    updateRegistration(0, ribbon);
                    long ribbonFlags = dirtyFlags & 0x204001L;
                    if (ribbonFlags != 0L) {
                        ImagePosition position;
                        if (ribbon != null) {
                            position = ribbon.getPosition();
                        } else {
                            position = null;
                        }
                        // These are enum identity checks. POSITION_END shows only the end ribbon
                        // and POSITION_START only the start ribbon, while a null ribbon, a null
                        // position or any other value hides both.
                        boolean atEnd = position == ImagePosition.POSITION_END;
                        boolean atStart = position == ImagePosition.POSITION_START;
                        if (ribbonFlags != 0L) {
                            dirtyFlags |= atEnd ? 2199023255552L : 1099511627776L;
                        }
                        if ((dirtyFlags & 0x204001L) != 0L) {
                            dirtyFlags |= atStart ? 34359738368L : 17179869184L;
                        }
                        if (atEnd) {
                            ribbonEndVisibility = View.VISIBLE;
                        } else {
                            ribbonEndVisibility = View.GONE;
                        }
                        if (!atStart) {
                            ribbonStartVisibility = View.GONE;
                        } else {
                            ribbonStartVisibility = View.VISIBLE;
                        }
                    } else {
                        ribbonEndVisibility = View.VISIBLE;
                        ribbonStartVisibility = View.VISIBLE;
                    }
                    // The ribbon text is read outside the position block, so a field 35 change
                    // (0x80000 alone) still refreshes it while leaving the visibilities alone.
                    if (ribbon != null) {
                        ribbonText = ribbon.getText();
                    } else {
                        ribbonText = null;
                    }
                } else {
                    ribbonText = null;
                    ribbonEndVisibility = View.VISIBLE;
                    ribbonStartVisibility = View.VISIBLE;
                }
                long promoFlags = dirtyFlags & 0x204000L;
                if (promoFlags != 0L) {
                    boolean promoIsNull = promo == null;
                    if (promoFlags != 0L) {
                        dirtyFlags |= promoIsNull ? 536870912L : 268435456L;
                    }
                    // The standalone value is only shown when there is no promo
                    if (!promoIsNull) {
                        standaloneValueVisibility = View.GONE;
                    } else {
                        standaloneValueVisibility = View.VISIBLE;
                    }
                } else {
                    standaloneValueVisibility = View.VISIBLE;
                }
                long promoValueFlags = dirtyFlags & 0x204020L;
                if (promoValueFlags != 0L) {
                    if (promo != null) {
                        promoValue = promo.getValue();
                    } else {
                        promoValue = null;
                    }
                    // The promo value is observed under id 5. A promo without a value, or no promo
                    // at all, gives GONE.
                    updateRegistration(5, promoValue);
                    boolean promoValueIsNull = promoValue == null;
                    if (promoValueFlags != 0L) {
                        dirtyFlags |= promoValueIsNull ? 33554432L : 16777216L;
                    }
                    if (promoValueIsNull) {
                        promoValueVisibility = View.GONE;
                    } else {
                        promoValueVisibility = View.VISIBLE;
                    }
                } else {
                    promoValue = null;
                    promoValueVisibility = View.VISIBLE;
                }
                long promoContentFlags = dirtyFlags & 0x204002L;
                if (promoContentFlags != 0L) {
                    StoreContentResponse promoContent;
                    if (promo != null) {
                        // Only the promo content title is observed, under id 1. The promo content
                        // object itself has no registration, so it is re-read only on a promo
                        // title or response change.
                        promoContent = promo.getContent();
                    } else {
                        promoContent = null;
                    }
                    if (promoContent != null) {
                        promoContentPrimary = promoContent.getTitle();
                    } else {
                        promoContentPrimary = null;
                    }
                    updateRegistration(1, promoContentPrimary);
                    boolean promoContentPrimaryIsNull = promoContentPrimary == null;
                    if (promoContentFlags != 0L) {
                        dirtyFlags |= promoContentPrimaryIsNull ? 137438953472L : 68719476736L;
                    }
                    if (promoContentPrimaryIsNull) {
                        promoPrimaryVisibility = View.GONE;
                    } else {
                        promoPrimaryVisibility = View.VISIBLE;
                    }
                } else {
                    promoContentPrimary = null;
                    promoPrimaryVisibility = View.VISIBLE;
                }
                if ((dirtyFlags & 0x314000L) != 0L) {
                    StoreTextResponse promoTextResponse;
                    if (promo != null) {
                        // The badge is observed under id 16 and is shown in the promoText view.
                        promoTextResponse = promo.getBadge();
                    } else {
                        promoTextResponse = null;
                    }
                    updateRegistration(16, promoTextResponse);
                    long promoTextFlags = dirtyFlags & 0x214000L;
                    if (promoTextFlags != 0L) {
                        if (promoTextResponse != null) {
                            // A null style is passed as is to bindFontStyle when there is no
                            // badge, together with GONE visibility.
                            promoTextStyle = promoTextResponse.getStyle();
                        } else {
                            promoTextStyle = null;
                        }
                        boolean promoTextIsNull = promoTextResponse == null;
                        if (promoTextFlags != 0L) {
                            dirtyFlags |= promoTextIsNull ? 134217728L : 67108864L;
                        }
                        if (promoTextIsNull) {
                            promoTextVisibility = View.GONE;
                        } else {
                            promoTextVisibility = View.VISIBLE;
                        }
                    } else {
                        promoTextStyle = null;
                        promoTextVisibility = View.VISIBLE;
                    }
                    // The badge text is read in the wider 0x314000 branch, so a field 35 change on
                    // the badge still refreshes the text without touching its style.
                    if (promoTextResponse != null) {
                        promoTextValue = promoTextResponse.getText();
                    } else {
                        promoTextValue = null;
                    }
                } else {
                    promoTextStyle = null;
                    promoTextVisibility = View.VISIBLE;
                    promoTextValue = null;
                }
            } else {
                // Promo bits are not dirty, so none of these defaults are written below.
                promoTextValue = null;
                ribbonText = null;
                promoValue = null;
                promoContentPrimary = null;
                promoTextStyle = null;
                promoTextVisibility = View.VISIBLE;
                promoValueVisibility = View.VISIBLE;
                standaloneValueVisibility = View.VISIBLE;
                promoPrimaryVisibility = View.VISIBLE;
                ribbonEndVisibility = View.VISIBLE;
                ribbonStartVisibility = View.VISIBLE;
            }
            long footerFlags = dirtyFlags & 0x224000L;
            if (footerFlags != 0L) {
                if (response != null) {
                    // The footer is observed under id 17, and its changes set 0x20000.
                    responseFooter = response.getFooter();
                } else {
                    responseFooter = null;
                }
                updateRegistration(17, responseFooter);
                boolean footerIsNull = responseFooter == null;
                if (footerFlags != 0L) {
                    dirtyFlags |= footerIsNull ? 8388608L : 4194304L;
                }
                footerVisibility = footerIsNull ? View.GONE : View.VISIBLE;
            } else {
                footerVisibility = View.VISIBLE;
                responseFooter = null;
            }
        } else {
            // Only nested binding bits were dirty. None of these defaults are written, because
            // every write mask below misses.
            promoTextValue = null;
            promoContentPrimary = null;
            responseImage = null;
            contentPrimary = null;
            responseFooter = null;
            contentSecondary = null;
            promoTextStyle = null;
            ribbonText = null;
            promoValue = null;
            responseTitle = null;
            responseValue = null;
            backgroundViewVisibility = View.VISIBLE;
            standaloneValueVisibility = View.VISIBLE;
            promoPrimaryVisibility = View.VISIBLE;
            promoTextVisibility = View.VISIBLE;
            primaryTextVisibility = View.VISIBLE;
            footerVisibility = View.VISIBLE;
            imageVisibility = View.VISIBLE;
            titleTextVisibility = View.VISIBLE;
            promoValueVisibility = View.VISIBLE;
            ribbonStartVisibility = View.VISIBLE;
            overlayColor = 0;
            ribbonEndVisibility = View.VISIBLE;
            backgroundColor = 0;
        }
        // Each write block below uses the same mask as the matching read above, so a view is
        // touched only when its value was computed in this pass.
        if ((dirtyFlags & 0x224000L) != 0L) {
            secondaryText.getRoot().setVisibility(footerVisibility);
            footerText.getRoot().setVisibility(footerVisibility);
            footerText.setDetails(responseFooter);
        }
        if ((dirtyFlags & 0x204080L) != 0L) {
            secondaryText.setDetails(contentSecondary);
        }
        if ((dirtyFlags & 0x204800L) != 0L) {
            primaryText.getRoot().setVisibility(primaryTextVisibility);
            primaryText.setDetails(contentPrimary);
        }
        if ((dirtyFlags & 0x204000L) != 0L) {
            // Converters wraps the color in a ColorDrawable. The background view gets its color
            // even when it is hidden by the -1 check.
            ViewBindingAdapter.setBackground(backgroundView, Converters.convertColorToDrawable(backgroundColor));
            backgroundView.setVisibility(backgroundViewVisibility);
            imageLayout.getRoot().setVisibility(imageVisibility);
            imageLayout.setItem(responseImage);
            ViewBindingAdapter.setBackground(overlay, Converters.convertColorToDrawable(overlayColor));
            // The standalone value visibility is written here because promoIsNull is computed only
            // under mask 0x204000.
            standaloneValueLayout.getRoot().setVisibility(standaloneValueVisibility);
        }
        if ((dirtyFlags & 0x204002L) != 0L) {
            promoPrimaryText.getRoot().setVisibility(promoPrimaryVisibility);
            promoPrimaryText.setDetails(promoContentPrimary);
        }
        if ((0x314000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(promoText, promoTextValue);
        }
        if ((0x214000L & dirtyFlags) != 0L) {
            promoText.setVisibility(promoTextVisibility);
            TextViewBindings.bindFontStyle(promoText, promoTextStyle);
        }
        if ((0x284001L & dirtyFlags) != 0L) {
            // Both ribbons get the same text, and the position-driven visibility below decides
            // which of them shows.
            TextViewBindingAdapter.setText(ribbonEnd, ribbonText);
            TextViewBindingAdapter.setText(ribbonStart, ribbonText);
        }
        if ((dirtyFlags & 0x204001L) != 0L) {
            ribbonEnd.setVisibility(ribbonEndVisibility);
            ribbonStart.setVisibility(ribbonStartVisibility);
        }
        if ((0x204020L & dirtyFlags) != 0L) {
            // promoValueLayout and valueLayout share promoValueVisibility, so a promo without a
            // value hides both, while standaloneValueLayout follows whether a promo exists at all.
            promoValueLayout.getRoot().setVisibility(promoValueVisibility);
            promoValueLayout.setOffer(promoValue);
            valueLayout.getRoot().setVisibility(promoValueVisibility);
        }
        if ((dirtyFlags & 0x204004L) != 0L) {
            titleText.getRoot().setVisibility(titleTextVisibility);
            titleText.setDetails(responseTitle);
        }
        if ((dirtyFlags & 0x204100L) != 0L) {
            // The response value goes to both value layouts, and their visibilities, set above,
            // decide which one is seen.
            valueLayout.setOffer(responseValue);
            standaloneValueLayout.setOffer(responseValue);
        }
        // Nested bindings run last, after this pass has handed them their details, offers and
        // image, so they draw the new values in the same frame.
        executeBindingsOn(promoPrimaryText);
        executeBindingsOn(standaloneValueLayout);
        executeBindingsOn(valueLayout);
        executeBindingsOn(promoValueLayout);
        executeBindingsOn(imageLayout);
        executeBindingsOn(primaryText);
        executeBindingsOn(secondaryText);
        executeBindingsOn(titleText);
        executeBindingsOn(footerText);
    }
}
