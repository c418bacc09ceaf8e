/*
 * Binds the developer-tools screen by walking the inflated view tree once in the constructor,
 * casting each found view into the superclass's fields and attaching one included sub-layout as a
 * nested binding. No variables or expressions are bound here, so the remaining work is bookkeeping
 * in mDirtyFlags and passing invalidation, lifecycle and execution on to the nested binding. Bit
 * 0x1 records a change reported by the nested binding and bit 0x2 records a full invalidation.
 * executeBindings clears both and then runs the nested binding's pending work. The static tables
 * and the constructor share one numbering, so every slot index must agree across them.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrofen.freetone.R;

/**
 * The superclass declares the public view fields; this class only fills them from the mapped array
 * and manages rebinding.
 */
public class DevToolsLayoutBindingImpl extends DevToolsLayoutBinding {

    /**
     * Built once in the static block and shared by all instances; it describes the single include
     * in the layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array. Slots 3 to 108 are found this
     * way. Slots 0, 1 and 2 are absent because they are the root card, the container holding the
     * include, and the included binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 109 is the total slot count, one slot for each index from 0 to 108, and it must equal
        // the count passed to mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(109);
        // The include sits inside the view at slot 1, and its binding is placed at slot 2, which
        // the constructor later casts to DevToolsUserLayoutBinding. The three arrays are parallel,
        // with one entry per include.
        sIncludes.setIncludes(1, 
            new String[] {"dev_tools_user_layout"},
            new int[] {2},
            new int[] {R.layout.dev_tools_user_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run consecutively from 3 with no gaps. A new view needs the next free index and a
        // larger count in both places, since an index at or above the count falls outside the
        // array.
        sViewsWithIds.put(R.id.devtool_ad_network_iv, 3);
        sViewsWithIds.put(R.id.devtool_ad_network_title, 4);
        sViewsWithIds.put(R.id.devtool_ad_network_subtitle, 5);
        sViewsWithIds.put(R.id.devtool_ad_network_switch, 6);
        sViewsWithIds.put(R.id.devtool_user_container, 7);
        sViewsWithIds.put(R.id.devtool_user_icon, 8);
        sViewsWithIds.put(R.id.devtool_user_title, 9);
        sViewsWithIds.put(R.id.devtool_user_subtitle, 10);
        sViewsWithIds.put(R.id.devtool_user_switch, 11);
        sViewsWithIds.put(R.id.devtool_user_settings_arrow_iv, 12);
        sViewsWithIds.put(R.id.devtool_applovin_icon, 13);
        sViewsWithIds.put(R.id.devtool_applovin_title, 14);
        sViewsWithIds.put(R.id.devtool_applovin_subtitle, 15);
        sViewsWithIds.put(R.id.switchMaterialAppLovin, 16);
        sViewsWithIds.put(R.id.maxAllAds_container, 17);
        sViewsWithIds.put(R.id.maxAllAds_icon4, 18);
        sViewsWithIds.put(R.id.maxAllAds_title4, 19);
        sViewsWithIds.put(R.id.maxAllAds_subtitle4, 20);
        sViewsWithIds.put(R.id.maxAllAdsSwitch, 21);
        sViewsWithIds.put(R.id.maxMediationDebugger, 22);
        sViewsWithIds.put(R.id.devtool_applovin_icon2, 23);
        sViewsWithIds.put(R.id.devtool_applovin_title2, 24);
        sViewsWithIds.put(R.id.devtool_applovin_subtitle3, 25);
        sViewsWithIds.put(R.id.maxDebuggerButton, 26);
        sViewsWithIds.put(R.id.maxRewardedAd, 27);
        sViewsWithIds.put(R.id.devtool_applovin_icon3, 28);
        sViewsWithIds.put(R.id.devtool_applovin_title3, 29);
        sViewsWithIds.put(R.id.devtool_applovin_subtitle4, 30);
        sViewsWithIds.put(R.id.maxRewardedAdButton, 31);
        sViewsWithIds.put(R.id.maxRewardedAdButton2, 32);
        sViewsWithIds.put(R.id.devtool_admob_icon, 33);
        sViewsWithIds.put(R.id.devtool_adbmob_title, 34);
        sViewsWithIds.put(R.id.devtool_adbmob_subtitle, 35);
        sViewsWithIds.put(R.id.switchMaterialAdMob, 36);
        sViewsWithIds.put(R.id.admob_group3, 37);
        sViewsWithIds.put(R.id.devtool_admob_icon4, 38);
        sViewsWithIds.put(R.id.devtool_adbmob_title4, 39);
        sViewsWithIds.put(R.id.devtool_adbmob_subtitle4, 40);
        sViewsWithIds.put(R.id.switchMaterialAdMob3, 41);
        sViewsWithIds.put(R.id.admob_group1, 42);
        sViewsWithIds.put(R.id.devtool_admob_icon3, 43);
        sViewsWithIds.put(R.id.devtool_adbmob_title3, 44);
        sViewsWithIds.put(R.id.devtool_adbmob_subtitle3, 45);
        sViewsWithIds.put(R.id.devtool_admob_button, 46);
        sViewsWithIds.put(R.id.admob_group2, 47);
        sViewsWithIds.put(R.id.devtool_banner_icon, 48);
        sViewsWithIds.put(R.id.devtool_banner_title, 49);
        sViewsWithIds.put(R.id.devtool_banner_subtitle, 50);
        sViewsWithIds.put(R.id.banner_type_radio_group, 51);
        sViewsWithIds.put(R.id.anchored_banner_rb, 52);
        sViewsWithIds.put(R.id.inline_banner_rb, 53);
        sViewsWithIds.put(R.id.med_rect_banner_rb, 54);
        sViewsWithIds.put(R.id.large_banner_rb, 55);
        sViewsWithIds.put(R.id.devtool_2_icon, 56);
        sViewsWithIds.put(R.id.devtool_2_title, 57);
        sViewsWithIds.put(R.id.devtool_2_subtitle, 58);
        sViewsWithIds.put(R.id.switchMaterial2, 59);
        sViewsWithIds.put(R.id.devtool_3_icon, 60);
        sViewsWithIds.put(R.id.devtool_3_title, 61);
        sViewsWithIds.put(R.id.devtool_3_subtitle, 62);
        sViewsWithIds.put(R.id.switchMaterial3, 63);
        sViewsWithIds.put(R.id.devtool_3_editText, 64);
        sViewsWithIds.put(R.id.textView33, 65);
        sViewsWithIds.put(R.id.devtool_4_icon, 66);
        sViewsWithIds.put(R.id.devtool_4_title, 67);
        sViewsWithIds.put(R.id.devtool_4_subtitle, 68);
        sViewsWithIds.put(R.id.switchMaterial4, 69);
        sViewsWithIds.put(R.id.devtool_inbox_icon, 70);
        sViewsWithIds.put(R.id.devtool_inbox_title, 71);
        sViewsWithIds.put(R.id.devtool_inbox_subtitle, 72);
        sViewsWithIds.put(R.id.inbox_switch, 73);
        sViewsWithIds.put(R.id.devtool_contacts_icon, 74);
        sViewsWithIds.put(R.id.devtool_contacts_title, 75);
        sViewsWithIds.put(R.id.devtool_contacts_subtitle, 76);
        sViewsWithIds.put(R.id.contacts_switch, 77);
        sViewsWithIds.put(R.id.devtool_tml_icon, 78);
        sViewsWithIds.put(R.id.devtool_tml_title, 79);
        sViewsWithIds.put(R.id.devtool_tml_subtitle, 80);
        sViewsWithIds.put(R.id.devtool_tml_switch, 81);
        sViewsWithIds.put(R.id.devtool_apiendpoint_icon, 82);
        sViewsWithIds.put(R.id.devtool_apiendpoint_title, 83);
        sViewsWithIds.put(R.id.devtools_apiendpoint, 84);
        sViewsWithIds.put(R.id.randomize_device_icon, 85);
        sViewsWithIds.put(R.id.randomize_device_title, 86);
        sViewsWithIds.put(R.id.randomize_device_subtitle, 87);
        sViewsWithIds.put(R.id.randomizeDeviceSwitch, 88);
        sViewsWithIds.put(R.id.refresh_token_icon, 89);
        sViewsWithIds.put(R.id.refresh_token_title, 90);
        sViewsWithIds.put(R.id.refresh_token_subtitle, 91);
        sViewsWithIds.put(R.id.refreshTokenSwitch, 92);
        sViewsWithIds.put(R.id.devtool_strict_icon, 93);
        sViewsWithIds.put(R.id.devtool_strict_title, 94);
        sViewsWithIds.put(R.id.devtool_strict_subtitle, 95);
        sViewsWithIds.put(R.id.devtool_strict_switch, 96);
        sViewsWithIds.put(R.id.devtool_crash_icon, 97);
        sViewsWithIds.put(R.id.devtool_crash_title, 98);
        sViewsWithIds.put(R.id.devtool_crash_subtitle, 99);
        sViewsWithIds.put(R.id.devtools_crash, 100);
        sViewsWithIds.put(R.id.devtool_reset_icon, 101);
        sViewsWithIds.put(R.id.devtool_reset_title, 102);
        sViewsWithIds.put(R.id.devtool_reset_subtitle, 103);
        sViewsWithIds.put(R.id.devtools_reset, 104);
        sViewsWithIds.put(R.id.devtool_restart_icon, 105);
        sViewsWithIds.put(R.id.devtool_restart_title, 106);
        sViewsWithIds.put(R.id.devtool_restart_subtitle, 107);
        sViewsWithIds.put(R.id.devtools_restart, 108);
    }
    /**
     * Slot 0, the outermost view of the layout; it is kept here rather than in the superclass and
     * is never reassigned.
     */
    @NonNull
    private final com.google.android.material.card.MaterialCardView rootCardView;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root once and returns a 109-slot array filled by tag, by the id table and
     * by the include table; the private constructor only casts entries out of it.
     */
    public DevToolsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 109, sIncludes, sViewsWithIds));
    }
    private DevToolsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the included binding is local field 0,
        // which is why onFieldChange handles only case 0. The remaining arguments are slots cast
        // to widget types, so a layout edit that changes a view's class makes its cast throw
        // ClassCastException here.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.widget.RadioButton) bindings[52]
            , (android.widget.RadioGroup) bindings[51]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[77]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[57]
            , (android.widget.EditText) bindings[64]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[61]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[67]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[39]
            , (android.widget.Button) bindings[46]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[82]
            , (android.widget.TextView) bindings[83]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[49]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[75]
            , (android.widget.ImageView) bindings[97]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[98]
            , (android.widget.ImageView) bindings[70]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[71]
            , (android.widget.ImageView) bindings[101]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[102]
            , (android.widget.ImageView) bindings[105]
            , (android.widget.TextView) bindings[107]
            , (android.widget.TextView) bindings[106]
            , (android.widget.ImageView) bindings[93]
            , (android.widget.TextView) bindings[95]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[96]
            , (android.widget.TextView) bindings[94]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.TextView) bindings[80]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[81]
            , (android.widget.TextView) bindings[79]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (com.renrofen.textme3.databinding.DevToolsUserLayoutBinding) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[84]
            , (android.widget.Button) bindings[100]
            , (android.widget.Button) bindings[104]
            , (android.widget.Button) bindings[108]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[73]
            , (android.widget.RadioButton) bindings[53]
            , (android.widget.RadioButton) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[32]
            , (android.widget.RadioButton) bindings[54]
            , (android.widget.ImageView) bindings[85]
            , (android.widget.TextView) bindings[87]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[88]
            , (android.widget.TextView) bindings[86]
            , (android.widget.ImageView) bindings[89]
            , (android.widget.TextView) bindings[91]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[92]
            , (android.widget.TextView) bindings[90]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[59]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[63]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[69]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[36]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[41]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[16]
            , (android.widget.TextView) bindings[65]
            );
        // Tags placed on the layout for lookup are not needed once the views sit in fields, so
        // they are reset to null here and on the root card below.
        this.devtoolUserSettings.setTag(null);
        // Registers this binding as the container of the included one, so a rebind the child
        // requests is routed through this binding. This is done before invalidateAll below so that
        // the child's first invalidation already goes this way.
        setContainedBinding(this.devtoolUserSettingsLayout);
        this.rootCardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.rootCardView.setTag(null);
        // Stores this binding on the root view, which lets a later lookup on that view return this
        // instance instead of building another.
        setRootTag(root);
        // Runs last because it reads devtoolUserSettingsLayout, which only the super call assigns,
        // and it schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized because field-change callbacks also write mDirtyFlags under this same lock.
        synchronized(this) {
                // Assigning 0x2 instead of OR-ing drops a pending 0x1, which a full pass covers
                // anyway.
                mDirtyFlags = 0x2L;
        }
        // The child keeps its own flags, so without this cascade a full invalidation of this
        // binding would leave the included layout untouched.
        devtoolUserSettingsLayout.invalidateAll();
        // Schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    /**
     * True when this binding has any flag set or the included binding still has work. Example:
     * after executeBindings resets mDirtyFlags to 0, a later invalidateAll on the child alone
     * still makes this return true through the second check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (devtoolUserSettingsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passes the same owner down so the included binding observes the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        devtoolUserSettingsLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed local field reports a change. Only local field 0, the included
     * binding, is handled; any other id returns false, meaning no rebind is needed here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDevtoolUserSettingsLayout((com.renrofen.textme3.databinding.DevToolsUserLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true only for a whole-object change; a nonzero fieldId returns
     * false and leaves the flags as they were.
     */
    private boolean onChangeDevtoolUserSettingsLayout(com.renrofen.textme3.databinding.DevToolsUserLayoutBinding ViewDataBinding, int fieldId) {
        // field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // OR keeps any pending 0x2 from invalidateAll; starting from 0x2, the result
                    // is 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * There are no expressions of its own, so the pass is just resetting the flags and then
     * running the included binding's pending bindings inside this same pass.
     */
    @Override
    protected void executeBindings() {
        // Flags are cleared before the child runs, so a change reported while it executes sets a
        // fresh bit instead of being wiped out afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(devtoolUserSettingsLayout);
    }
    /* flag mapping
        flag 0 (0x1L): devtoolUserSettingsLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
