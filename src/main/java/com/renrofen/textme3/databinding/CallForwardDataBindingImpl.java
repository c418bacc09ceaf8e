/*
 * Binds a call-forwarding screen to a CallForwardModel entity and a CallForwardViewModel.
 * mapBindings locates the views once into a 35-slot array; executeBindings then copies entity
 * values into text, colours, visibility, enabled state and alpha, and wires click and check
 * listeners that forward to the view model. Changes arrive through setEntity, setVm or observed
 * field changes routed by onFieldChange, and each ORs a bit into mDirtyFlags under the object
 * lock. executeBindings takes and clears those bits, recomputes only the values whose mask meets
 * them, and finally runs the included toolbar and in-app list bindings. invalidateAll sets a bit
 * that every mask contains, which forces a full pass.
 */
package com.renrofen.textme3.databinding;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.callforward.model.CallForwardModel;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;
import com.renrofen.tml.ui.adapter.TmlBindingAdapters;

public class CallForwardDataBindingImpl extends CallForwardDataBinding  {

    /**
     * Two includes: the root view (slot 0) embeds toolbar_layout, bound in slot 23, and
     * premiumLayout (slot 1) embeds tml_big_list in slot 24. The size 35 equals the slot count
     * passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no bound expressions take slots 25 to 34, after the bound and
     * included views, and are still handed to the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {23},
            new int[] {com.renrofen.freetone.R.layout.toolbar_layout});
        sIncludes.setIncludes(1, 
            new String[] {"tml_big_list"},
            new int[] {24},
            new int[] {com.renrofen.freetone.R.layout.tml_big_list});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView3, 25);
        sViewsWithIds.put(R.id.textView3, 26);
        sViewsWithIds.put(R.id.textView4, 27);
        sViewsWithIds.put(R.id.textView5, 28);
        sViewsWithIds.put(R.id.divider1, 29);
        sViewsWithIds.put(R.id.textView7, 30);
        sViewsWithIds.put(R.id.textView13, 31);
        sViewsWithIds.put(R.id.divider3, 32);
        sViewsWithIds.put(R.id.cardView, 33);
        sViewsWithIds.put(R.id.imageView4, 34);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout premiumLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout internationalRateLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout forwardLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton refillButton;
    // cached listener stubs
    private BuyPremiumClickListener buyPremiumListener;
    /**
     * One cached stub exists per view model callback. Each is created on the first pass that has a
     * view model and is re-pointed on later passes rather than allocated again.
     */
    private CallForwardClickListener callForwardListener;
    private CallForwardEnabledListener enabledListener;
    private EditForwardClickListener editForwardListener;
    private FlagSpinnerClickListener flagSpinnerListener;
    private RefillClickListener refillListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the
     * full-rebind bit before any binding runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * Maps the inflated hierarchy into the 35-slot array: slots 0 to 22 hold the views whose tags
     * are cleared below, 23 and 24 the included bindings, and 25 to 34 the id-only views.
     */
    public CallForwardDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to the superclass matches the local field ids 0 to 3 that onFieldChange
     * dispatches on. The casts fix which slot feeds each superclass view field, so the slot
     * numbers must stay in step with sIncludes and sViewsWithIds.
     */
    private CallForwardDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[17]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[32]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[34]
            , (com.renrofen.tml.databinding.TmlBigListBinding) bindings[24]
            , (com.renrofen.textme3.ui.custom.view.NumpadLayout) bindings[22]
            , (com.renrofen.textme3.ui.custom.view.PhoneComposerTextView) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (com.renrofen.textme3.binding.AppBarToolbarBinding) bindings[23]
            );
        // mapBindings finds bound views by their tag; once a view is placed in its slot, the tag
        // is cleared so it no longer carries that marker.
        this.btnCallForward.setTag(null);
        this.callForwardLayout.setTag(null);
        this.closeButton.setTag(null);
        this.confirmedDestinationFlag.setTag(null);
        this.confirmedPhoneNumber.setTag(null);
        this.countryNameTextView.setTag(null);
        this.countrySpinnerImageView.setTag(null);
        this.destinationFlag.setTag(null);
        this.divider2.setTag(null);
        this.enterPhoneNumberLayout.setTag(null);
        this.errorMesg.setTag(null);
        this.firstLabelTextView.setTag(null);
        this.flagSpinnerLayout.setTag(null);
        // Attaches the included list binding to this one so its rebind requests go through this
        // binding; its views are bound at the end of executeBindings.
        setContainedBinding(this.inappLayout);
        // These five views live in private fields because the superclass has no field for them;
        // executeBindings sets visibility, alpha or listeners on each.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.premiumLayout = (android.widget.LinearLayout) bindings[1];
        this.premiumLayout.setTag(null);
        this.internationalRateLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[18];
        this.internationalRateLayout.setTag(null);
        this.forwardLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.forwardLayout.setTag(null);
        this.refillButton = (androidx.appcompat.widget.AppCompatButton) bindings[21];
        this.refillButton.setTag(null);
        this.numpadLayout.setTag(null);
        this.phoneComposerView.setTag(null);
        this.switch1.setTag(null);
        this.textView11.setTag(null);
        this.textView12.setTag(null);
        setContainedBinding(this.toolbarContainer);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so every bound view gets a value
        // from the entity or a default.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing is enough because 0x4000000 is part of every mask in
        // executeBindings. The included bindings are invalidated as well, so executeBindingsOn
        // fully rebinds them.
        synchronized(this) {
                mDirtyFlags = 0x4000000L;
        }
        toolbarContainer.invalidateAll();
        inappLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarContainer.hasPendingBindings()) {
            return true;
        }
        if (inappLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setEntity((com.renrofen.textme3.callforward.model.CallForwardModel) variable);
        }
        else if (37 == variableId) {
            setVm((com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.renrofen.textme3.callforward.model.CallForwardModel Entity) {
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarContainer.setLifecycleOwner(lifecycleOwner);
        inappLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((com.renrofen.textme3.callforward.model.CallForwardModel) object, fieldId);
            case 1 :
                return onChangeInappLayout((com.renrofen.tml.databinding.TmlBigListBinding) object, fieldId);
            case 2 :
                return onChangeEntityInAppProduct((com.renrofen.tml.data.local.model.page.TMLLayoutResponse) object, fieldId);
            case 3 :
                return onChangeToolbarContainer((com.renrofen.textme3.binding.AppBarToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Turns an entity property id into the dirty bit of the views that depend on it; field 0 means
     * the whole entity changed and sets 0x1. For example, field 19 sets 0x80, so only the
     * 0x4000081 block rereads isForwardingEnabled and updates firstLabelTextView's visibility and
     * switch1's checked state. Any id not listed returns false.
     */
    private boolean onChangeEntity(com.renrofen.textme3.callforward.model.CallForwardModel Entity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    // 0x120 is 0x100 plus 0x20. switch1's enabled state (mask 0x4000101) and
                    // premiumLayout's visibility (mask 0x4000021) both read isPremium, so one
                    // property change must refresh both.
                    mDirtyFlags |= 0x120L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    // Shares bit 0x4 with onChangeEntityInAppProduct: the 0x4000005 block rereads
                    // getInAppProduct, re-registers it as field 2 and hands it to inappLayout.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies outside every mask in executeBindings, so it only marks this binding as
     * pending; the list's own views are bound by executeBindingsOn at the end of the pass.
     */
    private boolean onChangeInappLayout(com.renrofen.tml.databinding.TmlBigListBinding InappLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A property change inside the in-app product sets 0x4, the same bit entity field 25 uses, so
     * either path refreshes inappLayout's object.
     */
    private boolean onChangeEntityInAppProduct(com.renrofen.tml.data.local.model.page.TMLLayoutResponse EntityInAppProduct, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * As with 0x2, bit 0x8 is in no executeBindings mask; the toolbar's views are refreshed by
     * executeBindingsOn(toolbarContainer).
     */
    private boolean onChangeToolbarContainer(com.renrofen.textme3.binding.AppBarToolbarBinding ToolbarContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the dirty bits under the lock, so a change arriving mid-pass is
        // kept for the next pass. Each entity mask is 0x4000000 (full rebind) plus 0x1 (new
        // entity) plus one property bit, and the same mask guards both the read and the view
        // write.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CallForwardModel entity = mEntity;
        CallForwardViewModel vm = mVm;
        // Locals keep these defaults when the entity is null or their bits are clean. A clean
        // local is never written to a view because its write uses the same mask.
        float enableCallFwdLayoutAlpha = 0.0F;
        int divider2Background = 0;
        boolean forwardingEnabled = false;
        int firstLabelVisibility = 0;
        int errorMesgVisibility = 0;
        int countryImage = 0;
        String buttonLabel = null;
        Spanned forwardPrice = null;
        String currentBalance = null;
        int internationalRateVisibility = 0;
        boolean callButtonForwardEnabled = false;
        int phoneComposerTextColor = 0;
        String actionTitle = null;
        boolean actionTitleMissing = false;
        boolean switchEnabled = false;
        int callForwardButtonTextColor = 0;
        Drawable callForwardBg = null;
        TMLLayoutResponse inAppProduct = null;
        int callForwardLayoutVisibility = 0;
        String country = null;
        String destinationNumber = null;
        int enterPhoneNumberLayoutVisibility = 0;
        String errorMessage = null;
        int premiumLayoutVisibility = 0;

        // 0x7ffffe5 is the union of all entity-derived masks and leaves out 0x2, 0x8 and 0x10, so
        // a pass triggered only by the view model or an included binding skips every entity read.
        if ((dirtyFlags & 0x7ffffe5L) != 0) {
            if ((dirtyFlags & 0x4000041L) != 0 && entity != null) {
                enableCallFwdLayoutAlpha = entity.getEnableCallFwdLayoutAlpha();
            }
            if ((dirtyFlags & 0x4004001L) != 0 && entity != null) {
                divider2Background = entity.getDivider2Background();
            }
            if ((dirtyFlags & 0x4000081L) != 0) {
                if (entity != null) {
                    forwardingEnabled = entity.isForwardingEnabled();
                }
                dirtyFlags |= forwardingEnabled ? 1099511627776L : 549755813888L;
                // A null entity gives false, so the label is GONE and switch1 is left unchecked.
                firstLabelVisibility = forwardingEnabled ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4010001L) != 0) {
                boolean errorMesgVisible = false;
                if (entity != null) {
                    errorMesgVisible = entity.isErrorMesgVisible();
                }
                dirtyFlags |= errorMesgVisible ? 268435456L : 134217728L;
                errorMesgVisibility = errorMesgVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4000801L) != 0 && entity != null) {
                countryImage = entity.getCountryImage();
            }
            if ((dirtyFlags & 0x4080001L) != 0 && entity != null) {
                buttonLabel = entity.getButtonLabel();
            }
            if ((dirtyFlags & 0x5000001L) != 0) {
                // The price string is parsed as HTML so its markup shows as styling in textView11.
                forwardPrice = Html.fromHtml(entity != null ? entity.getForwardPrice() : null);
            }
            if ((dirtyFlags & 0x6000001L) != 0 && entity != null) {
                currentBalance = entity.getCurrentBalance();
            }
            // The international rate layout shows only when the entity asks for it; a null entity
            // leaves it GONE.
            if ((dirtyFlags & 0x4800001L) != 0) {
                boolean showInternationalRate = false;
                if (entity != null) {
                    showInternationalRate = entity.getShowInternationalRate();
                }
                dirtyFlags |= showInternationalRate ? 4294967296L : 2147483648L;
                internationalRateVisibility = showInternationalRate ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4040001L) != 0 && entity != null) {
                callButtonForwardEnabled = entity.isCallButtonForwardEnabled();
            }
            if ((dirtyFlags & 0x4002001L) != 0 && entity != null) {
                phoneComposerTextColor = entity.getPhoneComposerTextColor();
            }
            if ((dirtyFlags & 0x4000201L) != 0) {
                if (entity != null) {
                    actionTitle = entity.getActionTitle();
                }
                // Only a null title triggers the fallback below; the check is made here, but the
                // resource read waits until after the entity block.
                actionTitleMissing = actionTitle == null;
                dirtyFlags |= actionTitleMissing ? 274877906944L : 137438953472L;
            }
            if ((dirtyFlags & 0x4000101L) != 0 && entity != null) {
                switchEnabled = entity.isPremium();
            }
            if ((dirtyFlags & 0x4100001L) != 0 && entity != null) {
                callForwardButtonTextColor = entity.getCallForwardButtonTextColor();
            }
            if ((dirtyFlags & 0x4020001L) != 0 && entity != null) {
                callForwardBg = entity.getCallForwardBg();
            }
            if ((dirtyFlags & 0x4000005L) != 0) {
                if (entity != null) {
                    inAppProduct = entity.getInAppProduct();
                }
                // Re-registers under local field 2 each time the product is read, so property
                // changes on the current product reach onChangeEntityInAppProduct. With a null
                // entity, null is passed and no product is observed.
                updateRegistration(2, inAppProduct);
            }
            if ((dirtyFlags & 0x4200001L) != 0) {
                boolean forwardLayoutVisible = false;
                if (entity != null) {
                    forwardLayoutVisible = entity.isForwardLayoutVisible();
                }
                dirtyFlags |= forwardLayoutVisible ? 68719476736L : 34359738368L;
                callForwardLayoutVisibility = forwardLayoutVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4001001L) != 0 && entity != null) {
                country = entity.getCountry();
            }
            if ((dirtyFlags & 0x4400001L) != 0 && entity != null) {
                destinationNumber = entity.getDestinationNumber();
            }
            if ((dirtyFlags & 0x4000401L) != 0) {
                boolean enterPhoneNumberLayoutVisible = false;
                if (entity != null) {
                    enterPhoneNumberLayoutVisible = entity.isEnterPhoneNumberLayoutVisible();
                }
                dirtyFlags |= enterPhoneNumberLayoutVisible ? 17179869184L : 8589934592L;
                enterPhoneNumberLayoutVisibility = enterPhoneNumberLayoutVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4008001L) != 0 && entity != null) {
                errorMessage = entity.getErrorMessage();
            }
            if ((dirtyFlags & 0x4000021L) != 0) {
                boolean premium = false;
                if (entity != null) {
                    premium = entity.isPremium();
                }
                dirtyFlags |= premium ? 1073741824L : 536870912L;
                // Only premium changes the value: otherwise it stays 0, which is View.VISIBLE. For
                // example, a non-premium or null entity shows premiumLayout, and a premium one
                // hides it.
                if (premium) {
                    premiumLayoutVisibility = View.GONE;
                }
            }
        }

        BuyPremiumClickListener buyPremiumValue = null;
        FlagSpinnerClickListener flagSpinnerValue = null;
        RefillClickListener refillValue = null;
        EditForwardClickListener editForwardValue = null;
        CallForwardClickListener callForwardValue = null;
        CallForwardEnabledListener enabledValue = null;
        // Each stub is created once and re-pointed at the current view model. With a null view
        // model every value stays null, and the block below clears the listeners on those views.
        if ((dirtyFlags & 0x4000010L) != 0 && vm != null) {
            // read vm::onBuyPremiumClicked
            buyPremiumValue = (((buyPremiumListener == null) ? (buyPremiumListener = new BuyPremiumClickListener()) : buyPremiumListener).setValue(vm));
            // read vm::onFlagSpinnerClicked
            flagSpinnerValue = (((flagSpinnerListener == null) ? (flagSpinnerListener = new FlagSpinnerClickListener()) : flagSpinnerListener).setValue(vm));
            // read vm::onRefillClicked
            refillValue = (((refillListener == null) ? (refillListener = new RefillClickListener()) : refillListener).setValue(vm));
            // read vm::onEditForwardClicked
            editForwardValue = (((editForwardListener == null) ? (editForwardListener = new EditForwardClickListener()) : editForwardListener).setValue(vm));
            // read vm::onCallForwardClicked
            callForwardValue = (((callForwardListener == null) ? (callForwardListener = new CallForwardClickListener()) : callForwardListener).setValue(vm));
            // read vm::onCallForwardEnabled
            enabledValue = (((enabledListener == null) ? (enabledListener = new CallForwardEnabledListener()) : enabledListener).setValue(vm));
        }

        // The fallback string is read here because it needs firstLabelTextView's resources. It
        // runs only when the 0x4000201 block set actionTitleMissing during this pass.
        if ((dirtyFlags & 0x4000201L) != 0) {
            if (actionTitleMissing) {
                // no action title on the entity: fall back to the default label
                actionTitle = firstLabelTextView.getResources().getString(com.renrofen.push.R.string.enter_phone_number);
            }
        }
        if ((dirtyFlags & 0x4020001L) != 0) {
            ViewBindingAdapter.setBackground(btnCallForward, callForwardBg);
        }
        if ((dirtyFlags & 0x4040001L) != 0) {
            btnCallForward.setEnabled(callButtonForwardEnabled);
        }
        // flagSpinnerValue is shared by the spinner image and its layout, and buyPremiumValue by
        // the included list root and premiumLayout, so either view of each pair triggers the same
        // view model call.
        if ((dirtyFlags & 0x4000010L) != 0) {
            btnCallForward.setOnClickListener(callForwardValue);
            closeButton.setOnClickListener(editForwardValue);
            countrySpinnerImageView.setOnClickListener(flagSpinnerValue);
            flagSpinnerLayout.setOnClickListener(flagSpinnerValue);
            inappLayout.getRoot().setOnClickListener(buyPremiumValue);
            premiumLayout.setOnClickListener(buyPremiumValue);
            refillButton.setOnClickListener(refillValue);
            // Only the checked-change listener is set; the null third argument leaves no
            // attribute-change listener.
            CompoundButtonBindingAdapter.setListeners(switch1, enabledValue, null);
        }
        if ((dirtyFlags & 0x4080001L) != 0) {
            TextViewBindingAdapter.setText(btnCallForward, buttonLabel);
        }
        if ((dirtyFlags & 0x4100001L) != 0) {
            btnCallForward.setTextColor(callForwardButtonTextColor);
        }
        if ((dirtyFlags & 0x4200001L) != 0) {
            callForwardLayout.setVisibility(callForwardLayoutVisibility);
        }
        if ((dirtyFlags & 0x4000801L) != 0) {
            // One country image drives both the confirmed flag and the editable destination flag.
            TmlBindingAdapters.setImageResource(confirmedDestinationFlag, countryImage);
            TmlBindingAdapters.setImageResource(destinationFlag, countryImage);
        }
        if ((dirtyFlags & 0x4400001L) != 0) {
            TextViewBindingAdapter.setText(confirmedPhoneNumber, destinationNumber);
        }
        if ((dirtyFlags & 0x4001001L) != 0) {
            TextViewBindingAdapter.setText(countryNameTextView, country);
        }
        if ((dirtyFlags & 0x4004001L) != 0) {
            // The colour int is wrapped in a ColorDrawable before it is set as the background.
            ViewBindingAdapter.setBackground(divider2, Converters.convertColorToDrawable(divider2Background));
        }
        if ((dirtyFlags & 0x4000401L) != 0) {
            enterPhoneNumberLayout.setVisibility(enterPhoneNumberLayoutVisibility);
            // The number pad takes enterPhoneNumberLayout's visibility, so the two always show and
            // hide together.
            numpadLayout.setVisibility(enterPhoneNumberLayoutVisibility);
        }
        if ((dirtyFlags & 0x4008001L) != 0) {
            TextViewBindingAdapter.setText(errorMesg, errorMessage);
        }
        if ((dirtyFlags & 0x4010001L) != 0) {
            errorMesg.setVisibility(errorMesgVisibility);
        }
        if ((dirtyFlags & 0x4000201L) != 0) {
            TextViewBindingAdapter.setText(firstLabelTextView, actionTitle);
        }
        if ((dirtyFlags & 0x4000081L) != 0) {
            firstLabelTextView.setVisibility(firstLabelVisibility);
            // switch1's checked state and the label's visibility both follow isForwardingEnabled
            // from the same pass.
            CompoundButtonBindingAdapter.setChecked(switch1, forwardingEnabled);
        }
        if ((dirtyFlags & 0x4000005L) != 0) {
            // Hands the product to the included list binding, whose views are bound by
            // executeBindingsOn below.
            inappLayout.setObj(inAppProduct);
        }
        if ((dirtyFlags & 0x4000021L) != 0) {
            premiumLayout.setVisibility(premiumLayoutVisibility);
        }
        if ((dirtyFlags & 0x4800001L) != 0) {
            internationalRateLayout.setVisibility(internationalRateVisibility);
        }
        // setAlpha exists only from API 11, so older platforms skip this write. A null entity
        // gives alpha 0.0, which makes forwardLayout fully transparent.
        if ((dirtyFlags & 0x4000041L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            forwardLayout.setAlpha(enableCallFwdLayoutAlpha);
        }
        if ((dirtyFlags & 0x4002001L) != 0) {
            phoneComposerView.setTextColor(phoneComposerTextColor);
        }
        if ((dirtyFlags & 0x4000101L) != 0) {
            // The switch is enabled only for a premium entity, read through isPremium just like
            // premiumLayout's visibility.
            switch1.setEnabled(switchEnabled);
        }
        if ((dirtyFlags & 0x5000001L) != 0) {
            TextViewBindingAdapter.setText(textView11, forwardPrice);
        }
        if ((dirtyFlags & 0x6000001L) != 0) {
            TextViewBindingAdapter.setText(textView12, currentBalance);
        }
        // The included bindings run last, after every view of this layout has been written.
        ViewDataBinding.executeBindingsOn(toolbarContainer);
        ViewDataBinding.executeBindingsOn(inappLayout);
    }


    // Listener Stub Implementations
    public static class CallForwardEnabledListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        /**
         * The view model each callback forwards to; setValue replaces it.
         */
        private com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value;
        /**
         * Returns this stub, or null when given null, so the caller can pass the result straight
         * to a setter and clear the listener when there is no view model.
         */
        public CallForwardEnabledListener setValue(com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) { 
            // Passes the button and its new checked state to onCallForwardEnabled.
            this.value.onCallForwardEnabled(arg0, arg1); 
        }
    }
    /**
     * Forwards a click on the flag spinner image or its layout to onFlagSpinnerClicked on the view
     * model last given to setValue. Like the other stubs, it is cached in the binding and reused
     * across passes.
     */
    public static class FlagSpinnerClickListener implements android.view.View.OnClickListener {
        private com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value;
        public FlagSpinnerClickListener setValue(com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onFlagSpinnerClicked(arg0); 
        }
    }
    /**
     * Forwards clicks on btnCallForward to onCallForwardClicked on the view model last given to
     * setValue.
     */
    public static class CallForwardClickListener implements android.view.View.OnClickListener {
        private com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value;
        public CallForwardClickListener setValue(com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onCallForwardClicked(arg0); 
        }
    }
    /**
     * Forwards clicks on premiumLayout and on the included list's root to onBuyPremiumClicked.
     */
    public static class BuyPremiumClickListener implements android.view.View.OnClickListener {
        private com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value;
        public BuyPremiumClickListener setValue(com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onBuyPremiumClicked(arg0); 
        }
    }
    /**
     * Forwards clicks on closeButton to onEditForwardClicked.
     */
    public static class EditForwardClickListener implements android.view.View.OnClickListener {
        private com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value;
        public EditForwardClickListener setValue(com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onEditForwardClicked(arg0); 
        }
    }
    /**
     * Forwards refillButton clicks to onRefillClicked; as in the other stubs, setValue returns
     * null for a null view model.
     */
    public static class RefillClickListener implements android.view.View.OnClickListener {
        private com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value;
        public RefillClickListener setValue(com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onRefillClicked(arg0); 
        }
    }
}
