/*
 * Keeps the views of a conversation info screen in step with a view model that exposes observable
 * fields, and attaches seven click listeners that forward taps to view model methods. Each
 * observable field owns one bit of mDirtyFlags (bits 0 to 16), the view model reference owns bit
 * 17, and bit 18 means a full refresh. Change callbacks arriving through onFieldChange only set
 * bits. executeBindings later snapshots and clears the bits, reads only the affected values,
 * re-registers observers and writes the views. Every mask in executeBindings includes bits 17 and
 * 18, so setViewModel or invalidateAll makes the next pass rewrite every view.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrofen.freetone.R;

/**
 * Fills the base class's view fields from the mapped layout slots and also holds the root layout
 * and the mute settings text view, which the base class does not receive.
 */
public class ConversationInfoBinding extends FragmentPstnConversationInfoBinding  {

    /**
     * No included layouts are mapped, so mapBindings gets null for them.
     */
    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    /**
     * Maps resource ids of views that carry no binding tag to slots 15 to 31 of the bindings
     * array; mapBindings stores each view found with that id at its slot. For example, the view
     * with id toolbar lands in bindings[16], and the private constructor passes it on as the
     * toolbar argument.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.device_contact_container, 17);
        sViewsWithIds.put(R.id.contact_picture, 18);
        sViewsWithIds.put(R.id.contact_copy_btn, 19);
        sViewsWithIds.put(R.id.lookup_info_container, 20);
        sViewsWithIds.put(R.id.group_members_recycler_view, 21);
        sViewsWithIds.put(R.id.callLogsRecyclerView, 22);
        sViewsWithIds.put(R.id.conversation_action_cardview, 23);
        sViewsWithIds.put(R.id.conversation_action_container, 24);
        sViewsWithIds.put(R.id.conversation_settings_section, 25);
        sViewsWithIds.put(R.id.conversation_settings_cardview, 26);
        sViewsWithIds.put(R.id.conversation_color_settings, 27);
        sViewsWithIds.put(R.id.conversation_color_picker_circle, 28);
        sViewsWithIds.put(R.id.bg_color_settings, 29);
        sViewsWithIds.put(R.id.bg_color_picker_switch, 30);
        sViewsWithIds.put(R.id.contact_name, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slot 13; only executeBindings writes it, from muteSettingsText under bit 15.
     */
    @NonNull
    private final android.widget.TextView muteSettingsTextView;
    // click listeners, created lazily and reused
    @Nullable
    private MuteSettingsClickListener muteSettingsListener;
    /**
     * Like the other listener fields, this stays null until executeBindings runs with a non-null
     * view model; a later pass with a null view model keeps the instance but detaches it from its
     * view.
     */
    @Nullable
    private BlockClickListener blockListener;
    @Nullable
    private CallClickListener callListener;
    @Nullable
    private DeleteClickListener deleteListener;
    @Nullable
    private TextClickListener textListener;
    @Nullable
    private WallpaperSettingsClickListener wallpaperSettingsListener;
    @Nullable
    private ContactSettingsClickListener contactSettingsListener;

    /**
     * Bit map of pending work, listed in the flag mapping at the end of the class. The initial -1
     * has every bit set until the constructor's invalidateAll replaces it with 0x40000. Any
     * non-zero value means a pass is pending. Every read and write happens inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the inflated root and fills a 32-slot array, which the private constructor
     * then unpacks.
     */
    public ConversationInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the number of view slots in the layout: tags 0 to 14 and the ids listed in
        // sViewsWithIds, 15 to 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, INCLUDES, sViewsWithIds));
    }
    /**
     * Hands the slots to the base class in its parameter order, clears binding tags, stores the
     * two views kept here, and marks everything dirty so the first pass fills every view.
     */
    private ConversationInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 equals the number of observable slots, 0 through 16, that updateRegistration and
        // onFieldChange use. Each argument's slot index must match its cast: bindings[30] holds
        // the view with id bg_color_picker_switch, as set in sViewsWithIds, and is cast to
        // SwitchCompat.
        super(bindingComponent, root, 17
                , (com.google.android.material.appbar.AppBarLayout) bindings[15]
                , (androidx.appcompat.widget.SwitchCompat) bindings[30]
                , (android.widget.LinearLayout) bindings[29]
                , (androidx.cardview.widget.CardView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[22]
                , (android.widget.ImageButton) bindings[19]
                , (androidx.cardview.widget.CardView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (com.renrofen.textme3.ui.custom.view.HeadView) bindings[18]
                , (android.widget.LinearLayout) bindings[11]
                , (androidx.cardview.widget.CardView) bindings[23]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.FrameLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[27]
                , (androidx.appcompat.widget.AppCompatButton) bindings[9]
                , (androidx.appcompat.widget.AppCompatButton) bindings[7]
                , (androidx.appcompat.widget.AppCompatButton) bindings[10]
                , (androidx.appcompat.widget.AppCompatButton) bindings[8]
                , (androidx.cardview.widget.CardView) bindings[26]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[21]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[12]
                , (androidx.appcompat.widget.Toolbar) bindings[16]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.TextView) bindings[31]
                );
        // The views in slots 0 to 14 were found through their binding tags. Those tags are cleared
        // once each view is held in a field. The views found by id in slots 15 to 31 keep their
        // tags.
        this.cardViewFirst.setTag(null);
        this.cardViewSecond.setTag(null);
        this.contactInfo.setTag(null);
        this.contactInfoEmail.setTag(null);
        this.featuresContainer.setTag(null);
        this.featuresFirstButton.setTag(null);
        this.featuresSecondButton.setTag(null);
        this.featuresThirdButton.setTag(null);
        this.featuresFourthButton.setTag(null);
        this.featuresTitle.setTag(null);
        this.footer.setTag(null);
        // Slot 0 is the root layout; it is not passed to the base class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.muteSettingsTextView = (android.widget.TextView) bindings[13];
        this.muteSettingsTextView.setTag(null);
        this.settingsLeftColumn.setTag(null);
        this.settingsRightColumn.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-refresh bit and schedules a pass. hasPendingBindings therefore returns
        // true until the first executeBindings runs.
        invalidateAll();
    }

    /**
     * Assigns 0x40000 instead of OR-ing it in, which drops any other pending bits. Nothing is
     * lost, because every mask in executeBindings includes bit 18, so every read and write section
     * runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        // Called outside the lock. It schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the writers use, so a bit set on another thread
        // is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 38 is recognised, the same id that setViewModel passes to
     * notifyPropertyChanged. The cast means an object of another type under that id throws
     * ClassCastException. Any other id returns false, so the caller can tell that this layout does
     * not use the variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (38 == variableId) {
            setViewModel((com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. On the next pass every observer is unregistered, texts are set to null,
     * visibilities to 0, enabled states to false and click listeners to null.
     */
    @Override
    public void setViewModel(@Nullable com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel ViewModel) {
        // The field is written before bit 17 is set, so any pass that sees the bit also sees the
        // new view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 17 (0x20000) is part of every mask in executeBindings, so replacing the view
            // model refreshes all views and rebinds all listeners.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that executeBindings passed to updateRegistration for this
     * observable, so each case casts to the type registered in that slot. A true return tells the
     * library to schedule a rebind. An unknown slot returns false and changes nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCallButtonTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onContactNumberTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onTextActionEnabledChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onConversationTypeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onGroupMemberListVisibilityChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onCallLogListVisibilityChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onContactInfoCardViewVisibilityChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onContactNameTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onBlockButtonTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onContactSettingsVisibilityChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 10 :
                return onTextButtonTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onTextActionVisibilityChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 12 :
                return onCallActionVisibilityChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 13 :
                return onIconColorTintChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 14 :
                return onCallActionEnabledChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onMuteSettingsTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onConversationTypeBackgroundColorChanged((com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationBackground) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the id an ObservableField sends when its value is set, counts as a change.
     * For example, setting callButtonText makes mDirtyFlags |= 0x1. The next pass then runs only
     * the sections whose mask includes 0x1: the read under 0x60001 and the text write on
     * featuresSecondButton.
     */
    private boolean onCallButtonTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelCallButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 (0x2); on the next pass contactInfoEmail's text is rewritten from contactNumberText.
     */
    private boolean onContactNumberTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelContactNumberText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 (0x4); drives the enabled state of featuresFourthButton.
     */
    private boolean onTextActionEnabledChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelTextActionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8); drives the text of featuresTitle.
     */
    private boolean onConversationTypeChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelConversationType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10); drives the visibility of footer.
     */
    private boolean onGroupMemberListVisibilityChanged(androidx.databinding.ObservableField<java.lang.Integer> ViewModelGroupMemberListVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 (0x20); drives the visibility of cardViewFirst.
     */
    private boolean onCallLogListVisibilityChanged(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCallLogListVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 (0x40); drives the visibility of cardViewSecond.
     */
    private boolean onContactInfoCardViewVisibilityChanged(androidx.databinding.ObservableField<java.lang.Integer> ViewModelContactInfoCardViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80); drives the text of contactInfo.
     */
    private boolean onContactNameTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelContactNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 (0x100); drives the text of featuresFirstButton.
     */
    private boolean onBlockButtonTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelBlockButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 (0x200); drives the visibility of featuresContainer.
     */
    private boolean onContactSettingsVisibilityChanged(androidx.databinding.ObservableField<java.lang.Integer> ViewModelContactSettingsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 (0x400); drives the text of featuresFourthButton.
     */
    private boolean onTextButtonTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTextButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 (0x800); drives the visibility of featuresFourthButton.
     */
    private boolean onTextActionVisibilityChanged(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTextActionVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 (0x1000); drives the visibility of featuresSecondButton.
     */
    private boolean onCallActionVisibilityChanged(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCallActionVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 (0x2000); one change re-tints the compound drawables of all four feature buttons.
     */
    private boolean onIconColorTintChanged(androidx.databinding.ObservableField<java.lang.Integer> ViewModelIconColorTint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 (0x4000); drives the enabled state of featuresSecondButton.
     */
    private boolean onCallActionEnabledChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelCallActionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 15 (0x8000); drives the text of muteSettingsTextView.
     */
    private boolean onMuteSettingsTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelMuteSettingsText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 (0x10000). Only a whole-object notification (field id 0) marks the background dirty.
     * A notification naming a single property carries a non-zero id, returns false and leaves
     * featuresTitle's background unchanged.
     */
    private boolean onConversationTypeBackgroundColorChanged(com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationBackground ViewModelConversationTypeBackgroundColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases with matching masks. First it reads the values whose bits are set and
     * re-registers their observers, then it writes each view under the same mask. A value is
     * therefore written only on passes where it was also read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock. A bit set by a change during this pass is kept
        // in mDirtyFlags and triggers another pass, instead of being erased by the clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults here (null, 0, false) are what reach the views when the view model or one
        // of its observables is null.
        java.lang.String contactNumberTextValue = null;
        java.lang.Integer groupMemberListVisibilityValue = null;
        androidx.databinding.ObservableField<java.lang.Integer> contactInfoCardViewVisibility = null;
        java.lang.Integer textActionVisibilityValue = null;
        androidx.databinding.ObservableField<java.lang.Boolean> callActionEnabled = null;
        androidx.databinding.ObservableField<java.lang.Integer> textActionVisibility = null;
        java.lang.String contactNameTextValue = null;
        androidx.databinding.ObservableField<java.lang.Integer> callActionVisibility = null;
        androidx.databinding.ObservableField<java.lang.Integer> contactSettingsVisibility = null;
        java.lang.String callButtonTextValue = null;
        java.lang.String textButtonTextValue = null;
        androidx.databinding.ObservableField<java.lang.Integer> groupMemberListVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> callButtonText = null;
        androidx.databinding.ObservableField<java.lang.String> textButtonText = null;
        androidx.databinding.ObservableField<java.lang.String> contactNumberText = null;
        com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationBackground conversationTypeBackgroundColor = null;
        androidx.databinding.ObservableField<java.lang.Boolean> textActionEnabled = null;
        java.lang.Boolean textActionEnabledValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxGroupMemberListVisibility = 0;
        java.lang.String conversationTypeValue = null;
        com.renrofen.textme3.binding.ConversationInfoBinding.WallpaperSettingsClickListener viewModelOnWallpaperSettingsClickedAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> muteSettingsText = null;
        androidx.databinding.ObservableField<java.lang.String> contactNameText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTextActionEnabled = false;
        java.lang.String muteSettingsTextValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIconColorTint = 0;
        androidx.databinding.ObservableField<java.lang.String> blockButtonText = null;
        java.lang.Integer contactInfoCardViewVisibilityValue = null;
        androidx.databinding.ObservableField<java.lang.Integer> iconColorTint = null;
        com.renrofen.textme3.binding.ConversationInfoBinding.ContactSettingsClickListener viewModelOnContactSettingsClickedAndroidViewViewOnClickListener = null;
        java.lang.String blockButtonTextValue = null;
        com.renrofen.textme3.binding.ConversationInfoBinding.MuteSettingsClickListener viewModelOnMuteSettingsClickedAndroidViewViewOnClickListener = null;
        java.lang.Integer callLogListVisibilityValue = null;
        com.renrofen.textme3.binding.ConversationInfoBinding.DeleteClickListener viewModelOnDeleteClickedAndroidViewViewOnClickListener = null;
        com.renrofen.textme3.binding.ConversationInfoBinding.TextClickListener viewModelOnTextClickedAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.Integer> callLogListVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> conversationType = null;
        com.renrofen.textme3.binding.ConversationInfoBinding.CallClickListener viewModelOnCallClickedAndroidViewViewOnClickListener = null;
        com.renrofen.textme3.binding.ConversationInfoBinding.BlockClickListener viewModelOnBlockClickedAndroidViewViewOnClickListener = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCallLogListVisibility = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelContactInfoCardViewVisibility = 0;
        java.lang.Integer contactSettingsVisibilityValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelContactSettingsVisibility = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTextActionVisibility = 0;
        java.lang.Integer callActionVisibilityValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCallActionVisibility = 0;
        java.lang.Integer iconColorTintValue = null;
        java.lang.Boolean callActionEnabledValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCallActionEnabled = false;
        // The field is read once, so every section of this pass uses the same view model even if
        // setViewModel runs meanwhile. That call sets bit 17, which schedules a later pass.
        com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel viewModel = this.viewModel;

        // 0x7ffff covers bits 0 to 18, so the read phase is skipped only when no bit at all was
        // set.
        if ((dirtyFlags & 0x7ffffL) != 0) {


            // 0x60001 is bit 0 plus bits 17 and 18. The value is re-read when its own observable
            // changed, when the view model was replaced, or on a full refresh.
            if ((dirtyFlags & 0x60001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.callButtonText
                        callButtonText = viewModel.getCallButtonText();
                    }
                // Registers slot 0 on whatever observable the current view model exposes. Passing
                // null, when there is no view model, drops the previous registration, so changes
                // to an old view model's field no longer reach this binding.
                updateRegistration(0, callButtonText);


                // A null observable leaves the value null, which becomes a null text on
                // featuresSecondButton.
                if (callButtonText != null) {
                    // read viewModel.callButtonText.get()
                    callButtonTextValue = callButtonText.get();
                }
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.contactNumberText
                        contactNumberText = viewModel.getContactNumberText();
                    }
                updateRegistration(1, contactNumberText);


                if (contactNumberText != null) {
                    // read viewModel.contactNumberText.get()
                    contactNumberTextValue = contactNumberText.get();
                }
            }
            // 0x60000 holds only bits 17 and 18. Listeners are rebound only when the view model is
            // replaced or everything is invalidated, never on an observable change.
            if ((dirtyFlags & 0x60000L) != 0) {


                // Each listener type has one instance per binding. setValue points it at the
                // current view model and returns it, so rebinding to a new view model reuses the
                // same object. When viewModel is null this block is skipped and all seven locals
                // stay null.
                if (viewModel != null) {
                    // read viewModel::onWallpaperSettingsClicked
                    viewModelOnWallpaperSettingsClickedAndroidViewViewOnClickListener = ((wallpaperSettingsListener == null) ? (wallpaperSettingsListener = new WallpaperSettingsClickListener()) : wallpaperSettingsListener).setValue(viewModel);
                    // read viewModel::onDeleteClicked
                    viewModelOnDeleteClickedAndroidViewViewOnClickListener = ((deleteListener == null) ? (deleteListener = new DeleteClickListener()) : deleteListener).setValue(viewModel);
                    // read viewModel::onBlockClicked
                    viewModelOnBlockClickedAndroidViewViewOnClickListener = ((blockListener == null) ? (blockListener = new BlockClickListener()) : blockListener).setValue(viewModel);
                    // read viewModel::onMuteSettingsClicked
                    viewModelOnMuteSettingsClickedAndroidViewViewOnClickListener = ((muteSettingsListener == null) ? (muteSettingsListener = new MuteSettingsClickListener()) : muteSettingsListener).setValue(viewModel);
                    // read viewModel::onCallClicked
                    viewModelOnCallClickedAndroidViewViewOnClickListener = ((callListener == null) ? (callListener = new CallClickListener()) : callListener).setValue(viewModel);
                    // read viewModel::onTextClicked
                    viewModelOnTextClickedAndroidViewViewOnClickListener = ((textListener == null) ? (textListener = new TextClickListener()) : textListener).setValue(viewModel);
                    // read viewModel::onContactSettingsClicked
                    viewModelOnContactSettingsClickedAndroidViewViewOnClickListener = ((contactSettingsListener == null) ? (contactSettingsListener = new ContactSettingsClickListener()) : contactSettingsListener).setValue(viewModel);
                }
            }
            // safeUnbox turns a null Boolean into false, so a missing textActionEnabled disables
            // the button.
            if ((dirtyFlags & 0x60004L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.textActionEnabled
                        textActionEnabled = viewModel.getTextActionEnabled();
                    }
                updateRegistration(2, textActionEnabled);


                if (textActionEnabled != null) {
                    // read viewModel.textActionEnabled.get()
                    textActionEnabledValue = textActionEnabled.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.textActionEnabled.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelTextActionEnabled = androidx.databinding.ViewDataBinding.safeUnbox(textActionEnabledValue);
            }
            // The string is used as is, so a null value reaches featuresTitle as null text.
            if ((dirtyFlags & 0x60008L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.conversationType
                        conversationType = viewModel.getConversationType();
                    }
                updateRegistration(3, conversationType);


                if (conversationType != null) {
                    // read viewModel.conversationType.get()
                    conversationTypeValue = conversationType.get();
                }
            }
            // safeUnbox turns a null Integer into 0, which View.setVisibility treats as VISIBLE,
            // so an unset visibility shows the view.
            if ((dirtyFlags & 0x60010L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.groupMemberListVisibility
                        groupMemberListVisibility = viewModel.getGroupMemberListVisibility();
                    }
                updateRegistration(4, groupMemberListVisibility);


                if (groupMemberListVisibility != null) {
                    // read viewModel.groupMemberListVisibility.get()
                    groupMemberListVisibilityValue = groupMemberListVisibility.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.groupMemberListVisibility.get())
                androidxDatabindingViewDataBindingSafeUnboxGroupMemberListVisibility = androidx.databinding.ViewDataBinding.safeUnbox(groupMemberListVisibilityValue);
            }
            // Same read pattern as the other visibility fields, on slot 5. A null value becomes 0
            // and shows cardViewFirst.
            if ((dirtyFlags & 0x60020L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.callLogListVisibility
                        callLogListVisibility = viewModel.getCallLogListVisibility();
                    }
                updateRegistration(5, callLogListVisibility);


                if (callLogListVisibility != null) {
                    // read viewModel.callLogListVisibility.get()
                    callLogListVisibilityValue = callLogListVisibility.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.callLogListVisibility.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCallLogListVisibility = androidx.databinding.ViewDataBinding.safeUnbox(callLogListVisibilityValue);
            }
            // Slot 6; a null value becomes 0 and shows cardViewSecond.
            if ((dirtyFlags & 0x60040L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.contactInfoCardViewVisibility
                        contactInfoCardViewVisibility = viewModel.getContactInfoCardViewVisibility();
                    }
                updateRegistration(6, contactInfoCardViewVisibility);


                if (contactInfoCardViewVisibility != null) {
                    // read viewModel.contactInfoCardViewVisibility.get()
                    contactInfoCardViewVisibilityValue = contactInfoCardViewVisibility.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.contactInfoCardViewVisibility.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelContactInfoCardViewVisibility = androidx.databinding.ViewDataBinding.safeUnbox(contactInfoCardViewVisibilityValue);
            }
            // Slot 7; the value feeds contactInfo.
            if ((dirtyFlags & 0x60080L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.contactNameText
                        contactNameText = viewModel.getContactNameText();
                    }
                updateRegistration(7, contactNameText);


                if (contactNameText != null) {
                    // read viewModel.contactNameText.get()
                    contactNameTextValue = contactNameText.get();
                }
            }
            // Slot 8; the value feeds featuresFirstButton's text.
            if ((dirtyFlags & 0x60100L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.blockButtonText
                        blockButtonText = viewModel.getBlockButtonText();
                    }
                updateRegistration(8, blockButtonText);


                if (blockButtonText != null) {
                    // read viewModel.blockButtonText.get()
                    blockButtonTextValue = blockButtonText.get();
                }
            }
            // Slot 9; a null value becomes 0 and shows featuresContainer.
            if ((dirtyFlags & 0x60200L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.contactSettingsVisibility
                        contactSettingsVisibility = viewModel.getContactSettingsVisibility();
                    }
                updateRegistration(9, contactSettingsVisibility);


                if (contactSettingsVisibility != null) {
                    // read viewModel.contactSettingsVisibility.get()
                    contactSettingsVisibilityValue = contactSettingsVisibility.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.contactSettingsVisibility.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelContactSettingsVisibility = androidx.databinding.ViewDataBinding.safeUnbox(contactSettingsVisibilityValue);
            }
            // Slot 10; the value feeds featuresFourthButton's text.
            if ((dirtyFlags & 0x60400L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.textButtonText
                        textButtonText = viewModel.getTextButtonText();
                    }
                updateRegistration(10, textButtonText);


                if (textButtonText != null) {
                    // read viewModel.textButtonText.get()
                    textButtonTextValue = textButtonText.get();
                }
            }
            // Slot 11; a null value becomes 0 and shows featuresFourthButton.
            if ((dirtyFlags & 0x60800L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.textActionVisibility
                        textActionVisibility = viewModel.getTextActionVisibility();
                    }
                updateRegistration(11, textActionVisibility);


                if (textActionVisibility != null) {
                    // read viewModel.textActionVisibility.get()
                    textActionVisibilityValue = textActionVisibility.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.textActionVisibility.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelTextActionVisibility = androidx.databinding.ViewDataBinding.safeUnbox(textActionVisibilityValue);
            }
            // 0x61000 is bit 12 plus bits 17 and 18. A change to callActionVisibility alone sets
            // 0x1000, which passes this test while the tests for the other fields fail.
            if ((dirtyFlags & 0x61000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.callActionVisibility
                        callActionVisibility = viewModel.getCallActionVisibility();
                    }
                updateRegistration(12, callActionVisibility);


                if (callActionVisibility != null) {
                    // read viewModel.callActionVisibility.get()
                    callActionVisibilityValue = callActionVisibility.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.callActionVisibility.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCallActionVisibility = androidx.databinding.ViewDataBinding.safeUnbox(callActionVisibilityValue);
            }
            // A null tint becomes 0 after safeUnbox, and that 0 is what setCompoundDrawableTint
            // receives.
            if ((dirtyFlags & 0x62000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.iconColorTint
                        iconColorTint = viewModel.getIconColorTint();
                    }
                updateRegistration(13, iconColorTint);


                if (iconColorTint != null) {
                    // read viewModel.iconColorTint.get()
                    iconColorTintValue = iconColorTint.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.iconColorTint.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIconColorTint = androidx.databinding.ViewDataBinding.safeUnbox(iconColorTintValue);
            }
            // Slot 14; a null value becomes false and disables featuresSecondButton.
            if ((dirtyFlags & 0x64000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.callActionEnabled
                        callActionEnabled = viewModel.getCallActionEnabled();
                    }
                updateRegistration(14, callActionEnabled);


                if (callActionEnabled != null) {
                    // read viewModel.callActionEnabled.get()
                    callActionEnabledValue = callActionEnabled.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.callActionEnabled.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCallActionEnabled = androidx.databinding.ViewDataBinding.safeUnbox(callActionEnabledValue);
            }
            // 0x68000 is bit 15 plus bits 17 and 18.
            if ((dirtyFlags & 0x68000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.muteSettingsText
                        muteSettingsText = viewModel.getMuteSettingsText();
                    }
                updateRegistration(15, muteSettingsText);


                if (muteSettingsText != null) {
                    // read viewModel.muteSettingsText.get()
                    muteSettingsTextValue = muteSettingsText.get();
                }
            }
            // The background object is registered as an observable itself, with no get() call, and
            // is passed whole to the background adapter below.
            if ((dirtyFlags & 0x70000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.conversationTypeBackgroundColor
                        conversationTypeBackgroundColor = viewModel.getConversationTypeBackgroundColor();
                    }
                updateRegistration(16, conversationTypeBackgroundColor);
            }
        }
        // The write phase is outside the 0x7ffff guard. That is harmless, because each mask below
        // is a subset of those bits and reuses its read section's mask.
        if ((dirtyFlags & 0x60020L) != 0) {

            this.cardViewFirst.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelCallLogListVisibility);
        }
        if ((dirtyFlags & 0x60040L) != 0) {

            this.cardViewSecond.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelContactInfoCardViewVisibility);
        }
        if ((dirtyFlags & 0x60080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactInfo, contactNameTextValue);
        }
        if ((dirtyFlags & 0x60002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactInfoEmail, contactNumberTextValue);
        }
        // Listener mapping: contact settings goes to featuresContainer, block to
        // featuresFirstButton, call to featuresSecondButton, delete to featuresThirdButton, text
        // to featuresFourthButton, mute settings to settingsLeftColumn and wallpaper settings to
        // settingsRightColumn. With a null view model every one receives null and loses its
        // listener.
        if ((dirtyFlags & 0x60000L) != 0) {

            this.featuresContainer.setOnClickListener(viewModelOnContactSettingsClickedAndroidViewViewOnClickListener);
            this.featuresFirstButton.setOnClickListener(viewModelOnBlockClickedAndroidViewViewOnClickListener);
            this.featuresSecondButton.setOnClickListener(viewModelOnCallClickedAndroidViewViewOnClickListener);
            this.featuresThirdButton.setOnClickListener(viewModelOnDeleteClickedAndroidViewViewOnClickListener);
            this.featuresFourthButton.setOnClickListener(viewModelOnTextClickedAndroidViewViewOnClickListener);
            this.settingsLeftColumn.setOnClickListener(viewModelOnMuteSettingsClickedAndroidViewViewOnClickListener);
            this.settingsRightColumn.setOnClickListener(viewModelOnWallpaperSettingsClickedAndroidViewViewOnClickListener);
        }
        // featuresContainer takes its click listener under bits 17 and 18 and its visibility under
        // bit 9, so each is updated independently.
        if ((dirtyFlags & 0x60200L) != 0) {

            this.featuresContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelContactSettingsVisibility);
        }
        if ((dirtyFlags & 0x60100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.featuresFirstButton, blockButtonTextValue);
        }
        // The same tint value goes to all four feature buttons; featuresThirdButton gets nothing
        // else from the view model.
        if ((dirtyFlags & 0x62000L) != 0) {

            com.renrofen.textme3.ui.adapters.ViewUtils.setCompoundDrawableTint(this.featuresFirstButton, androidxDatabindingViewDataBindingSafeUnboxViewModelIconColorTint);
            com.renrofen.textme3.ui.adapters.ViewUtils.setCompoundDrawableTint(this.featuresSecondButton, androidxDatabindingViewDataBindingSafeUnboxViewModelIconColorTint);
            com.renrofen.textme3.ui.adapters.ViewUtils.setCompoundDrawableTint(this.featuresThirdButton, androidxDatabindingViewDataBindingSafeUnboxViewModelIconColorTint);
            com.renrofen.textme3.ui.adapters.ViewUtils.setCompoundDrawableTint(this.featuresFourthButton, androidxDatabindingViewDataBindingSafeUnboxViewModelIconColorTint);
        }
        // featuresSecondButton is driven by three separate bits: enabled (14), text (0) and
        // visibility (12). A change to one leaves the other two as they are.
        if ((dirtyFlags & 0x64000L) != 0) {

            this.featuresSecondButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelCallActionEnabled);
        }
        if ((dirtyFlags & 0x60001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.featuresSecondButton, callButtonTextValue);
        }
        if ((dirtyFlags & 0x61000L) != 0) {

            this.featuresSecondButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelCallActionVisibility);
        }
        // featuresFourthButton mirrors the second button, with enabled on bit 2, text on bit 10
        // and visibility on bit 11.
        if ((dirtyFlags & 0x60004L) != 0) {

            this.featuresFourthButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelTextActionEnabled);
        }
        if ((dirtyFlags & 0x60400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.featuresFourthButton, textButtonTextValue);
        }
        if ((dirtyFlags & 0x60800L) != 0) {

            this.featuresFourthButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelTextActionVisibility);
        }
        // The adapter receives the ConversationBackground object itself, which is null when there
        // is no view model.
        if ((dirtyFlags & 0x70000L) != 0) {

            com.renrofen.textme3.ui.activity.main.conversationinfo.BackgroundBindingAdapter.setBackground(this.featuresTitle, conversationTypeBackgroundColor);
        }
        // featuresTitle takes its background (bit 16) and its text (bit 3) from different fields,
        // and the two writes do not depend on each other.
        if ((dirtyFlags & 0x60008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.featuresTitle, conversationTypeValue);
        }
        if ((dirtyFlags & 0x60010L) != 0) {

            this.footer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxGroupMemberListVisibility);
        }
        // A null mute text, whether from no view model or no observable, is passed to the text
        // adapter as null.
        if ((dirtyFlags & 0x68000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.muteSettingsTextView, muteSettingsTextValue);
        }
    }
    // Listener Stub Implementations
    public static class MuteSettingsClickListener implements android.view.View.OnClickListener{
        /**
         * Set by setValue; onClick reads it at tap time, so after a rebind taps reach the new view
         * model.
         */
        private com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value;
        /**
         * Returns this for a non-null view model and null otherwise. A caller passing the result
         * to setOnClickListener therefore detaches the listener when there is no view model.
         * executeBindings only calls it with a non-null view model.
         */
        public MuteSettingsClickListener setValue(com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the tapped view unchanged. It relies on value having been set by a setValue
         * call that returned this.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMuteSettingsClicked(arg0); 
        }
    }
    /**
     * Same pattern as MuteSettingsClickListener, forwarding to onBlockClicked; attached to
     * featuresFirstButton.
     */
    public static class BlockClickListener implements android.view.View.OnClickListener{
        private com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value;
        public BlockClickListener setValue(com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBlockClicked(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onCallClicked; attached to featuresSecondButton, whose enabled
     * state comes from bit 14.
     */
    public static class CallClickListener implements android.view.View.OnClickListener{
        private com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value;
        public CallClickListener setValue(com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCallClicked(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onDeleteClicked; attached to featuresThirdButton.
     */
    public static class DeleteClickListener implements android.view.View.OnClickListener{
        private com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value;
        public DeleteClickListener setValue(com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeleteClicked(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onTextClicked; attached to featuresFourthButton, whose enabled
     * state comes from bit 2.
     */
    public static class TextClickListener implements android.view.View.OnClickListener{
        private com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value;
        public TextClickListener setValue(com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTextClicked(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onWallpaperSettingsClicked; attached to settingsRightColumn.
     */
    public static class WallpaperSettingsClickListener implements android.view.View.OnClickListener{
        private com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value;
        public WallpaperSettingsClickListener setValue(com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onWallpaperSettingsClicked(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onContactSettingsClicked; attached to featuresContainer, whose
     * visibility comes from bit 9.
     */
    public static class ContactSettingsClickListener implements android.view.View.OnClickListener{
        private com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value;
        public ContactSettingsClickListener setValue(com.renrofen.textme3.ui.activity.main.conversationinfo.NewConversationInfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onContactSettingsClicked(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.callButtonText
        flag 1 (0x2L): viewModel.contactNumberText
        flag 2 (0x4L): viewModel.textActionEnabled
        flag 3 (0x8L): viewModel.conversationType
        flag 4 (0x10L): viewModel.groupMemberListVisibility
        flag 5 (0x20L): viewModel.callLogListVisibility
        flag 6 (0x40L): viewModel.contactInfoCardViewVisibility
        flag 7 (0x80L): viewModel.contactNameText
        flag 8 (0x100L): viewModel.blockButtonText
        flag 9 (0x200L): viewModel.contactSettingsVisibility
        flag 10 (0x400L): viewModel.textButtonText
        flag 11 (0x800L): viewModel.textActionVisibility
        flag 12 (0x1000L): viewModel.callActionVisibility
        flag 13 (0x2000L): viewModel.iconColorTint
        flag 14 (0x4000L): viewModel.callActionEnabled
        flag 15 (0x8000L): viewModel.muteSettingsText
        flag 16 (0x10000L): viewModel.conversationTypeBackgroundColor
        flag 17 (0x20000L): viewModel
        flag 18 (0x40000L): invalidate all
    flag mapping end*/
}
