/*
 * Binds a settings screen rooted in a CardView. It has increase and decrease buttons for
 * microphone and volume gain, two switches, an echo test toggle and a reset button. It also has
 * three EditTexts, for jitter compensation and a port minimum and maximum, each paired with a
 * Button. A static table gives twenty-six child ids slots 1 to 26, and mapBindings fills a 27-slot
 * array with the card in slot 0. The constructor then casts each slot for the superclass. No
 * variables are bound, so only a pending-rebind flag is kept.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public class SettingsBindingImpl extends LinphoneSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With sIncludes null, mapBindings treats no child as an included layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linphone_user_settings, 1);
        sViewsWithIds.put(R.id.mic_gain_increase_btn, 2);
        sViewsWithIds.put(R.id.mic_gain_decrease_btn, 3);
        sViewsWithIds.put(R.id.mic_gain_title, 4);
        sViewsWithIds.put(R.id.mic_gain_tv, 5);
        sViewsWithIds.put(R.id.mic_gain_icon, 6);
        sViewsWithIds.put(R.id.volume_gain_increase_btn, 7);
        sViewsWithIds.put(R.id.volume_gain_decrease_btn, 8);
        sViewsWithIds.put(R.id.volume_gain_title, 9);
        sViewsWithIds.put(R.id.volume_gain_tv, 10);
        sViewsWithIds.put(R.id.volume_gain_icon, 11);
        sViewsWithIds.put(R.id.textView18, 12);
        sViewsWithIds.put(R.id.textView20, 13);
        sViewsWithIds.put(R.id.textView19, 14);
        sViewsWithIds.put(R.id.adaptive_rate_switch, 15);
        sViewsWithIds.put(R.id.adaptive_jitter_switch, 16);
        sViewsWithIds.put(R.id.echo_test_toggle_btn, 17);
        sViewsWithIds.put(R.id.user_settings_group, 18);
        sViewsWithIds.put(R.id.reset_button, 19);
        sViewsWithIds.put(R.id.linphone_developer_settings, 20);
        sViewsWithIds.put(R.id.audio_jitt_comp_et, 21);
        sViewsWithIds.put(R.id.audio_port_min_et, 22);
        sViewsWithIds.put(R.id.audio_port_max_et, 23);
        sViewsWithIds.put(R.id.audio_jitt_comp_btn, 24);
        sViewsWithIds.put(R.id.audio_port_max_btn, 25);
        sViewsWithIds.put(R.id.audio_port_min_btn, 26);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;

    public SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. adaptive_jitter_switch
        // (slot 16) comes before adaptive_rate_switch (slot 15), and each Button is passed just
        // before its EditText, for example slot 24 then slot 21 for jitter compensation.
        super(bindingComponent, root, 0
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[16]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[15]
            , (android.widget.Button) bindings[24]
            , (android.widget.EditText) bindings[21]
            , (android.widget.Button) bindings[25]
            , (android.widget.EditText) bindings[23]
            , (android.widget.Button) bindings[26]
            , (android.widget.EditText) bindings[22]
            , (android.widget.ToggleButton) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is not among the superclass arguments; the root card is kept only in this class's
        // own field.
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the card's tag, then setRootTag attaches this binding to root, and invalidateAll
        // schedules the first binding pass.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-bits starting value to 1; any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and value, stores nothing and reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; with no expressions to evaluate, the views keep whatever state the
        // layout and other code give them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
