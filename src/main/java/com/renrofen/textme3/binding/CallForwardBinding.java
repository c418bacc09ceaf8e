/*
 * Binds a call-forwarding screen's views to an observed CallForwardModel and to a
 * CallForwardViewModel that supplies the click handlers. Setters and property-change callbacks OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * reads from the model only the properties whose bits are set, and writes them into the matching
 * views. Model property changes schedule partial rebinds. The view model is read only when it is
 * replaced, and its handlers reach the views through small reusable listener stubs. Two included
 * layouts share this binding's lifecycle owner, its invalidation and its rebind pass.
 */
package com.renrofen.textme3.binding;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.textme3.callforward.model.CallForwardModel;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel;
import com.renrofen.textme3.ui.custom.view.NumpadLayout;
import com.renrofen.textme3.ui.custom.view.PhoneComposerTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Passes the concrete views from the inflated layout to the parent's fields and keeps them in sync
 * by dirty bits. Bit 0x4000000 is part of every view mask in executeBindings, so setting it alone
 * refreshes every view.
 */
public class CallForwardBinding extends FragmentCallForwardBinding {

    /**
     * Include table for the 35-slot binding array. The root view at index 0 includes
     * toolbar_layout, bound into slot 23, and the view at index 1 includes store_tml_big_list,
     * bound into slot 24.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding expressions. mapBindings places them at indices 25 to 34
     * so they can be handed to the parent constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {23},
            new int[] {com.renrofen.freetone.R.layout.toolbar_layout});
        sIncludes.setIncludes(1, 
            new String[] {"store_tml_big_list"},
            new int[] {24},
            new int[] {com.renrofen.freetone.R.layout.store_tml_big_list});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renrofen.freetone.R.id.imageView3, 25);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView3, 26);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView4, 27);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView5, 28);
        sViewsWithIds.put(com.renrofen.freetone.R.id.divider1, 29);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView7, 30);
        sViewsWithIds.put(com.renrofen.freetone.R.id.textView13, 31);
        sViewsWithIds.put(com.renrofen.freetone.R.id.divider3, 32);
        sViewsWithIds.put(com.renrofen.freetone.R.id.cardView, 33);
        sViewsWithIds.put(com.renrofen.freetone.R.id.imageView4, 34);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Hosts the store list include. It is shown only while the model is not premium, and a click
     * on it starts the premium purchase.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Visible only while the model's showInternationalRate is true.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView18;
    /**
     * Its alpha comes from getEnableCallFwdLayoutAlpha. The write is skipped below API 11.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * Its click goes to the view model's refill handler.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView21;
    // variables
    private CallForwardBinding.BuyPremiumClickListener mViewModelOnBuyPremiumClickedAndroidViewViewOnClickListener;
    /**
     * Each listener stub is created on the first bind that has a view model and is then reused.
     * Later binds only swap the view model through setValue.
     */
    private CallForwardBinding.FlagSpinnerClickListener mViewModelOnFlagSpinnerClickedAndroidViewViewOnClickListener;
    private CallForwardBinding.RefillClickListener mViewModelOnRefillClickedAndroidViewViewOnClickListener;
    private CallForwardBinding.EditForwardClickListener mViewModelOnEditForwardClickedAndroidViewViewOnClickListener;
    private CallForwardBinding.CallForwardClickListener mViewModelOnCallForwardClickedAndroidViewViewOnClickListener;
    private CallForwardBinding.CallForwardEnabledListener mViewModelOnCallForwardEnabledAndroidWidgetCompoundButtonOnCheckedChangeListener;
    /**
     * Pending work as bits. 0x1 means the model was replaced, 0x2 and 0x8 the included bindings,
     * 0x4 the in-app product, 0x10 the view model, 0x20 to 0x2000000 single model properties, and
     * 0x4000000 full invalidation. The field starts as all ones and is overwritten with 0x4000000
     * when the constructor calls invalidateAll. Every read and write goes through
     * synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Public entry. mapBindings walks the inflated root and fills the 35-slot view array that the
     * private constructor consumes.
     */
    public CallForwardBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the mapped views to the parent in its expected order, clears their tags, adopts both
     * included bindings as children and schedules a first full bind.
     */
    private CallForwardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, which matches cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (AppCompatButton) bindings[13]
            , (CardView) bindings[14]
            , (CardView) bindings[33]
            , (AppCompatImageButton) bindings[17]
            , (CircleImageView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[8]
            , (AppCompatImageButton) bindings[9]
            , (CircleImageView) bindings[7]
            , (View) bindings[29]
            , (View) bindings[11]
            , (View) bindings[32]
            , (CardView) bindings[5]
            , (TextView) bindings[12]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[6]
            , (ImageView) bindings[25]
            , (ImageView) bindings[34]
            , (TmlBigListBinding) bindings[24]
            , (NumpadLayout) bindings[22]
            , (PhoneComposerTextView) bindings[10]
            , (SwitchCompat) bindings[3]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[31]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[30]
            , (AppBarToolbarBinding) bindings[23]
            );
        // mapBindings found each bound view through its tag, and the tag is set to null once the
        // view is captured.
        this.button.setTag(null);
        this.cardView.setTag(null);
        this.imageButton.setTag(null);
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.secondImageButton.setTag(null);
        this.secondAvatarImage.setTag(null);
        this.middleDivider.setTag(null);
        this.cardContainer.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.rootLayout.setTag(null);
        // Makes the included binding a child of this one, so it binds during this binding's pass.
        setContainedBinding(this.includedToolbar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView18 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.AppCompatButton) bindings[21];
        this.mboundView21.setTag(null);
        this.numpad.setTag(null);
        this.phoneComposer.setTag(null);
        this.forwardSwitch.setTag(null);
        this.statusText.setTag(null);
        this.numberText.setTag(null);
        setContainedBinding(this.includedBinding);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-invalidation bit so the first bind writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because bit 0x4000000 alone already matches every
                // mask. For example, 0x4000000 & 0x4000041 is nonzero, so earlier bits would add
                // nothing.
                mDirtyFlags = 0x4000000l;
        }
        // The included bindings keep their own flags, so each one is invalidated separately.
        includedBinding.invalidateAll();
        includedToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits first. Pending work in either include also counts,
        // because executeBindings runs both of them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id. 14 goes to setCallForward and 38 to setViewModel, the same
        // ids those setters pass to notifyPropertyChanged. Any other id returns false, telling the
        // caller that this layout has no such variable.
        boolean variableSet = true;
        if (14 == variableId) {
            setCallForward((com.renrofen.textme3.callforward.model.CallForwardModel) variable);
        }
        else if (38 == variableId) {
            setViewModel((com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallForward(@Nullable com.renrofen.textme3.callforward.model.CallForwardModel callForward) {
        // Registers the model in observable slot 0 and drops the previous one, so the model's
        // property changes arrive at onFieldChange case 0.
        updateRegistration(0, callForward);
        this.mCallForward = callForward;
        synchronized(this) {
            // Bit 0x1 is part of every model-derived mask, so a new model refreshes all the views
            // that depend on it.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel viewModel) {
        // The view model is not registered for observation. Only replacing it sets bit 0x10, which
        // rebuilds and reattaches every click and checked-change listener.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is passed to both includes, so they observe under it as well.
        super.setLifecycleOwner(lifecycleOwner);
        includedBinding.setLifecycleOwner(lifecycleOwner);
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from an observed slot to that slot's handler. Each handler ORs bits and
        // returns true only for field ids it knows. An unknown slot or id returns false, so no
        // rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return updateModelRegistration((com.renrofen.textme3.callforward.model.CallForwardModel) object, fieldId);
            case 1 :
                return updateBigListRegistration((TmlBigListBinding) object, fieldId);
            case 2 :
                return updateInAppProductRegistration((StoreLayoutResponse) object, fieldId);
            case 3 :
                return updateToolbarRegistration((AppBarToolbarBinding) object, fieldId);
        }
        return false;
    }
    // Maps a changed CallForwardModel property id to the dirty flags of the views bound to it
    private boolean updateModelRegistration(com.renrofen.textme3.callforward.model.CallForwardModel model, int fieldId) {
        // Field id 0 means the whole object changed, so it is treated like a model replacement.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x120l;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x40l;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x80l;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x200l;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x400l;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x800l;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000l;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000l;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000l;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000l;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000l;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000l;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000l;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000l;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000l;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000l;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000l;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000l;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000l;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000l;
            }
            return true;
        }
        // Ids not listed above return false and schedule nothing.
        return false;
    }
    /**
     * Slot 1: only a whole-object change, id 0, marks bit 0x2.
     */
    private boolean updateBigListRegistration(TmlBigListBinding tmlBigList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds the model's in-app product. A whole-object change marks 0x4, the same bit as
     * the model's id 25, so the product is re-read and given to includedToolbar.
     */
    private boolean updateInAppProductRegistration(StoreLayoutResponse inAppProduct, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3: only a whole-object change, id 0, marks bit 0x8.
     */
    private boolean updateToolbarRegistration(AppBarToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock. A change that arrives during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // If the model is null these defaults are used. False flags make every conditional view
        // GONE, except mboundView1, which shows because premium is false, and an alpha of 0f makes
        // mboundView2 fully transparent.
        float enableCallFwdLayoutAlpha = 0f;
        CallForwardModel callForward = this.mCallForward;
        CallForwardViewModel viewModel = this.mViewModel;
        int divider2Background = 0;
        boolean actionTitleIsNull = false;
        int forwardLayoutVisibleViewVISIBLEViewGONE = 0;
        int premiumViewGONEViewVISIBLE = 0;
        boolean forwardingEnabled = false;
        int forwardingEnabledViewVISIBLEViewGONE = 0;
        int countryImage = 0;
        String buttonLabel = null;
        String currentBalance = null;
        int showInternationalRateViewVISIBLEViewGONE = 0;
        int phoneComposerTextColor = 0;
        boolean premium = false;
        int callForwardButtonTextColor = 0;
        Drawable callForwardBg = null;
        String destinationNumber = null;
        String errorMessage = null;
        boolean callButtonForwardEnabled = false;
        Spanned forwardPrice = null;
        StoreLayoutResponse inAppProduct = null;
        int errorMesgVisibleViewVISIBLEViewGONE = 0;
        String country = null;
        String actionTitle = null;
        int enterPhoneNumberLayoutVisibleViewVISIBLEViewGONE = 0;

        // 0x7ffffe5 covers bit 0x1, bit 0x4 and every bit from 0x20 through 0x4000000. A pass
        // caused only by 0x2, 0x8 or 0x10 skips all model reads.
        if ((dirtyFlags & 0x7ffffe5l) != 0) {
            // Every mask is one property bit plus 0x1 for a new model and 0x4000000 for full
            // invalidation. For example, 0x4000041 = 0x40 | 0x1 | 0x4000000.
            if ((dirtyFlags & 0x4000041l) != 0 && callForward != null) {
                enableCallFwdLayoutAlpha = callForward.getEnableCallFwdLayoutAlpha();
            }
            if ((dirtyFlags & 0x4004001l) != 0 && callForward != null) {
                divider2Background = callForward.getDivider2Background();
            }
            // The inner test repeats the outer one. The branch bits set inside go only into the
            // local copy and never into mDirtyFlags.
            if ((dirtyFlags & 0x4000081l) != 0) {
                if (callForward != null) {
                    forwardingEnabled = callForward.isForwardingEnabled();
                }
                if ((dirtyFlags & 0x4000081l) != 0) {
                    if (forwardingEnabled) {
                            dirtyFlags |= 0x10000000000l;
                    }
                    else {
                            dirtyFlags |= 0x8000000000l;
                    }
                }
                // For example, forwardingEnabled true makes valueText VISIBLE and later checks
                // forwardSwitch, while false makes valueText GONE and unchecks the switch.
                forwardingEnabledViewVISIBLEViewGONE = (forwardingEnabled) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4010001l) != 0) {
                boolean errorMesgVisible = false;
                if (callForward != null) {
                    errorMesgVisible = callForward.isErrorMesgVisible();
                }
                if ((dirtyFlags & 0x4010001l) != 0) {
                    if (errorMesgVisible) {
                            dirtyFlags |= 0x10000000l;
                    }
                    else {
                            dirtyFlags |= 0x8000000l;
                    }
                }
                errorMesgVisibleViewVISIBLEViewGONE = (errorMesgVisible) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4000801l) != 0 && callForward != null) {
                countryImage = callForward.getCountryImage();
            }
            if ((dirtyFlags & 0x4080001l) != 0 && callForward != null) {
                buttonLabel = callForward.getButtonLabel();
            }
            if ((dirtyFlags & 0x5000001l) != 0) {
                // The price text is parsed as HTML into a Spanned, so statusText keeps its markup
                // styling.
                forwardPrice = Html.fromHtml(callForward != null ? callForward.getForwardPrice() : null);
            }
            if ((dirtyFlags & 0x6000001l) != 0 && callForward != null) {
                currentBalance = callForward.getCurrentBalance();
            }
            if ((dirtyFlags & 0x4800001l) != 0) {
                boolean showInternationalRate = false;
                if (callForward != null) {
                    showInternationalRate = callForward.getShowInternationalRate();
                }
                if ((dirtyFlags & 0x4800001l) != 0) {
                    if (showInternationalRate) {
                            dirtyFlags |= 0x100000000l;
                    }
                    else {
                            dirtyFlags |= 0x80000000l;
                    }
                }
                showInternationalRateViewVISIBLEViewGONE = (showInternationalRate) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4040001l) != 0 && callForward != null) {
                callButtonForwardEnabled = callForward.isCallButtonForwardEnabled();
            }
            if ((dirtyFlags & 0x4002001l) != 0 && callForward != null) {
                phoneComposerTextColor = callForward.getPhoneComposerTextColor();
            }
            // actionTitleIsNull is kept so the fallback string can be loaded from resources after
            // the listener phase.
            if ((dirtyFlags & 0x4000201l) != 0) {
                if (callForward != null) {
                    actionTitle = callForward.getActionTitle();
                }
                actionTitleIsNull = actionTitle == null;
                if ((dirtyFlags & 0x4000201l) != 0) {
                    if (actionTitleIsNull) {
                            dirtyFlags |= 0x4000000000l;
                    }
                    else {
                            dirtyFlags |= 0x2000000000l;
                    }
                }
            }
            if ((dirtyFlags & 0x4000101l) != 0 && callForward != null) {
                premium = callForward.isPremium();
            }
            if ((dirtyFlags & 0x4100001l) != 0 && callForward != null) {
                callForwardButtonTextColor = callForward.getCallForwardButtonTextColor();
            }
            if ((dirtyFlags & 0x4020001l) != 0 && callForward != null) {
                callForwardBg = callForward.getCallForwardBg();
            }
            // Registering slot 2 again on every model or product change moves observation to the
            // current product. With a null model it registers null.
            if ((dirtyFlags & 0x4000005l) != 0) {
                if (callForward != null) {
                    inAppProduct = callForward.getInAppProduct();
                }
                updateRegistration(2, inAppProduct);
            }
            if ((dirtyFlags & 0x4200001l) != 0) {
                boolean forwardLayoutVisible = false;
                if (callForward != null) {
                    forwardLayoutVisible = callForward.isForwardLayoutVisible();
                }
                if ((dirtyFlags & 0x4200001l) != 0) {
                    if (forwardLayoutVisible) {
                            dirtyFlags |= 0x1000000000l;
                    }
                    else {
                            dirtyFlags |= 0x800000000l;
                    }
                }
                forwardLayoutVisibleViewVISIBLEViewGONE = (forwardLayoutVisible) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4001001l) != 0 && callForward != null) {
                country = callForward.getCountry();
            }
            if ((dirtyFlags & 0x4400001l) != 0 && callForward != null) {
                destinationNumber = callForward.getDestinationNumber();
            }
            if ((dirtyFlags & 0x4000401l) != 0) {
                boolean enterPhoneNumberLayoutVisible = false;
                if (callForward != null) {
                    enterPhoneNumberLayoutVisible = callForward.isEnterPhoneNumberLayoutVisible();
                }
                if ((dirtyFlags & 0x4000401l) != 0) {
                    if (enterPhoneNumberLayoutVisible) {
                            dirtyFlags |= 0x400000000l;
                    }
                    else {
                            dirtyFlags |= 0x200000000l;
                    }
                }
                enterPhoneNumberLayoutVisibleViewVISIBLEViewGONE = (enterPhoneNumberLayoutVisible) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4008001l) != 0 && callForward != null) {
                errorMessage = callForward.getErrorMessage();
            }
            // Reads isPremium a second time, inverted: a premium model hides mboundView1 with
            // GONE, and a non-premium model shows it.
            if ((dirtyFlags & 0x4000021l) != 0) {
                boolean premiumLayoutHidden = false;
                if (callForward != null) {
                    premiumLayoutHidden = callForward.isPremium();
                }
                if ((dirtyFlags & 0x4000021l) != 0) {
                    if (premiumLayoutHidden) {
                            dirtyFlags |= 0x40000000l;
                    }
                    else {
                            dirtyFlags |= 0x20000000l;
                    }
                }
                premiumViewGONEViewVISIBLE = (premiumLayoutHidden) ? View.GONE : View.VISIBLE;
            }
        }
        // batch finished

        CallForwardBinding.BuyPremiumClickListener viewModelOnBuyPremiumClicked = null;
        CallForwardBinding.FlagSpinnerClickListener viewModelOnFlagSpinnerClicked = null;
        CallForwardBinding.RefillClickListener viewModelOnRefillClicked = null;
        CallForwardBinding.EditForwardClickListener viewModelOnEditForwardClicked = null;
        CallForwardBinding.CallForwardClickListener viewModelOnCallForwardClicked = null;
        CallForwardBinding.CallForwardEnabledListener viewModelOnCallForwardEnabled = null;
        // Listeners are rebuilt on a view-model change or a full invalidation. With a null view
        // model they stay null, so the writes below remove every listener.
        if ((dirtyFlags & 0x4000010l) != 0 && viewModel != null) {

                // read viewModel::onEditForwardClicked
                viewModelOnEditForwardClicked = (((mViewModelOnEditForwardClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnEditForwardClickedAndroidViewViewOnClickListener = new CallForwardBinding.EditForwardClickListener()) : mViewModelOnEditForwardClickedAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onFlagSpinnerClicked
                viewModelOnFlagSpinnerClicked = (((mViewModelOnFlagSpinnerClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnFlagSpinnerClickedAndroidViewViewOnClickListener = new CallForwardBinding.FlagSpinnerClickListener()) : mViewModelOnFlagSpinnerClickedAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onRefillClicked
                viewModelOnRefillClicked = (((mViewModelOnRefillClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnRefillClickedAndroidViewViewOnClickListener = new CallForwardBinding.RefillClickListener()) : mViewModelOnRefillClickedAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onCallForwardEnabled
                viewModelOnCallForwardEnabled = (((mViewModelOnCallForwardEnabledAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mViewModelOnCallForwardEnabledAndroidWidgetCompoundButtonOnCheckedChangeListener = new CallForwardBinding.CallForwardEnabledListener()) : mViewModelOnCallForwardEnabledAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(viewModel));
                // read viewModel::onCallForwardClicked
                viewModelOnCallForwardClicked = (((mViewModelOnCallForwardClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnCallForwardClickedAndroidViewViewOnClickListener = new CallForwardBinding.CallForwardClickListener()) : mViewModelOnCallForwardClickedAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onBuyPremiumClicked
                viewModelOnBuyPremiumClicked = (((mViewModelOnBuyPremiumClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnBuyPremiumClickedAndroidViewViewOnClickListener = new CallForwardBinding.BuyPremiumClickListener()) : mViewModelOnBuyPremiumClickedAndroidViewViewOnClickListener).setValue(viewModel));
        }
        // batch finished

        if ((dirtyFlags & 0x4000201l) != 0) {
                // a missing action title falls back to the "enter phone number" text
                if (actionTitleIsNull) {
                    actionTitle = this.valueText.getResources().getString(com.renrofen.freetone.R.string.enter_phone_number);
                }
        }
        else {
                actionTitle = null;
        }
        if ((dirtyFlags & 0x4020001l) != 0) {
                // The button's background and its enabled state come from separate model
                // properties, each with its own bit.
                ViewBindingAdapter.setBackground(this.button, callForwardBg);
        }
        if ((dirtyFlags & 0x4040001l) != 0) {
                this.button.setEnabled(callButtonForwardEnabled);
        }
        if ((dirtyFlags & 0x4000010l) != 0) {
                // Two handlers are each shared by two views: secondImageButton and rootLayout both
                // go to the flag spinner, and the toolbar root and mboundView1 both start the
                // premium purchase.
                this.button.setOnClickListener(viewModelOnCallForwardClicked);
                this.imageButton.setOnClickListener(viewModelOnEditForwardClicked);
                this.secondImageButton.setOnClickListener(viewModelOnFlagSpinnerClicked);
                this.rootLayout.setOnClickListener(viewModelOnFlagSpinnerClicked);
                this.includedToolbar.getRoot().setOnClickListener(viewModelOnBuyPremiumClicked);
                this.mboundView1.setOnClickListener(viewModelOnBuyPremiumClicked);
                this.mboundView21.setOnClickListener(viewModelOnRefillClicked);
                // With a null inverse listener the switch is one-way. Its checked state comes from
                // isForwardingEnabled, and user toggles go only to onCallForwardEnabled.
                CompoundButtonBindingAdapter.setListeners(this.forwardSwitch, viewModelOnCallForwardEnabled, (InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x4080001l) != 0) {
                TextViewBindingAdapter.setText(this.button, buttonLabel);
        }
        if ((dirtyFlags & 0x4100001l) != 0) {
                this.button.setTextColor(callForwardButtonTextColor);
        }
        if ((dirtyFlags & 0x4200001l) != 0) {
                this.cardView.setVisibility(forwardLayoutVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4000801l) != 0) {
                // Both flag images show the same country image id.
                com.renrofen.textme3.ui.adapters.FlagImageBinder.setImageSrc(this.avatarImage, countryImage);
                com.renrofen.textme3.ui.adapters.FlagImageBinder.setImageSrc(this.secondAvatarImage, countryImage);
        }
        if ((dirtyFlags & 0x4400001l) != 0) {
                TextViewBindingAdapter.setText(this.titleText, destinationNumber);
        }
        if ((dirtyFlags & 0x4001001l) != 0) {
                TextViewBindingAdapter.setText(this.subtitleText, country);
        }
        if ((dirtyFlags & 0x4004001l) != 0) {
                // The divider's color int is wrapped in a ColorDrawable before it is used as the
                // background.
                ViewBindingAdapter.setBackground(this.middleDivider, Converters.convertColorToDrawable(divider2Background));
        }
        if ((dirtyFlags & 0x4000401l) != 0) {
                // cardContainer and numpad share one visibility value, so the number-entry area
                // appears and disappears as a unit.
                this.cardContainer.setVisibility(enterPhoneNumberLayoutVisibleViewVISIBLEViewGONE);
                this.numpad.setVisibility(enterPhoneNumberLayoutVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4008001l) != 0) {
                // labelText's text and its visibility use separate bits, so an error message can
                // change without touching visibility.
                TextViewBindingAdapter.setText(this.labelText, errorMessage);
        }
        if ((dirtyFlags & 0x4010001l) != 0) {
                this.labelText.setVisibility(errorMesgVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4000201l) != 0) {
                TextViewBindingAdapter.setText(this.valueText, actionTitle);
        }
        if ((dirtyFlags & 0x4000081l) != 0) {
                this.valueText.setVisibility(forwardingEnabledViewVISIBLEViewGONE);
                // The adapter skips setChecked when the switch already has that state, so no
                // checked-change callback fires for an unchanged value.
                CompoundButtonBindingAdapter.setChecked(this.forwardSwitch, forwardingEnabled);
        }
        if ((dirtyFlags & 0x4000005l) != 0) {
                // Gives the in-app product to includedToolbar. The executeBindingsOn call at the
                // end applies it in the same pass.
                this.includedToolbar.setItem(inAppProduct);
        }
        if ((dirtyFlags & 0x4000021l) != 0) {
                this.mboundView1.setVisibility(premiumViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x4800001l) != 0) {
                this.mboundView18.setVisibility(showInternationalRateViewVISIBLEViewGONE);
        }
        // View.setAlpha exists only from API 11, which is why this write checks the SDK level.
        if ((dirtyFlags & 0x4000041l) != 0 && getBuildSdkInt() >= 11) {
                this.mboundView2.setAlpha(enableCallFwdLayoutAlpha);
        }
        if ((dirtyFlags & 0x4002001l) != 0) {
                this.phoneComposer.setTextColor(phoneComposerTextColor);
        }
        if ((dirtyFlags & 0x4000101l) != 0) {
                // forwardSwitch is enabled only for premium models and stays disabled when the
                // model is null.
                this.forwardSwitch.setEnabled(premium);
        }
        if ((dirtyFlags & 0x5000001l) != 0) {
                TextViewBindingAdapter.setText(this.statusText, forwardPrice);
        }
        if ((dirtyFlags & 0x6000001l) != 0) {
                TextViewBindingAdapter.setText(this.numberText, currentBalance);
        }
        // The includes bind last, so they see the variables set earlier in this pass, such as the
        // toolbar item.
        executeBindingsOn(includedBinding);
        executeBindingsOn(includedToolbar);
    }
    // Listener Stub Implementations
    public static class BuyPremiumClickListener implements android.view.View.OnClickListener{
        /**
         * The view model this stub forwards to. It is replaced on each view-model rebind.
         */
        private com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value;
        public CallForwardBinding.BuyPremiumClickListener setValue(com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the view gets no listener instead of a stub
            // with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged. This stub is attached to the toolbar root and
            // to mboundView1.
            this.value.onBuyPremiumClicked(arg0);
        }
    }
    /**
     * Shared by secondImageButton and rootLayout, so clicks on either one reach
     * onFlagSpinnerClicked.
     */
    public static class FlagSpinnerClickListener implements android.view.View.OnClickListener{
        private com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value;
        public CallForwardBinding.FlagSpinnerClickListener setValue(com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value) {
            this.value = value;
            // Same null rule as the other stubs: no view model means no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFlagSpinnerClicked(arg0);
        }
    }
    /**
     * Attached to mboundView21.
     */
    public static class RefillClickListener implements android.view.View.OnClickListener{
        private com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value;
        public CallForwardBinding.RefillClickListener setValue(com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the button is left without a listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRefillClicked(arg0);
        }
    }
    /**
     * Attached to imageButton.
     */
    public static class EditForwardClickListener implements android.view.View.OnClickListener{
        private com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value;
        public CallForwardBinding.EditForwardClickListener setValue(com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value) {
            this.value = value;
            // Returns null for a null view model, so imageButton is left without a listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEditForwardClicked(arg0);
        }
    }
    /**
     * Attached to button. Whether that button can be clicked also depends on
     * isCallButtonForwardEnabled.
     */
    public static class CallForwardClickListener implements android.view.View.OnClickListener{
        private com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value;
        public CallForwardBinding.CallForwardClickListener setValue(com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value) {
            this.value = value;
            // Returns null for a null view model, so button is left without a listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCallForwardClicked(arg0);
        }
    }
    /**
     * Installed on forwardSwitch through CompoundButtonBindingAdapter.setListeners, without any
     * inverse binding.
     */
    public static class CallForwardEnabledListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        private com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value;
        public CallForwardBinding.CallForwardEnabledListener setValue(com.renrofen.textme3.ui.activity.main.callforward.CallForwardViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the switch is left without a checked-change
            // listener.
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0,boolean arg1) {
            // Passes the switch and its new checked state. The switch's displayed state is set
            // again from isForwardingEnabled on the next bind after the model changes.
            this.value.onCallForwardEnabled(arg0, arg1);
        }
    }
}
