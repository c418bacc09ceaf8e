/*
 * Hosts the voice mail preference screen inside a container layout with its own toolbar. A caller
 * builds it with newInstance and can chain forPhoneNumber, and both values are stored on the
 * instance. They are later handed to the single VoiceMailPreferenceFragment that onCreateView
 * places in the container. Back presses are forwarded to that child, so the child alone decides
 * whether it consumes them.
 */
package com.renrofen.textme3.fragment.preference.voicemail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.database.gen.PhoneNumber;

/**
 * Provide a container layout for the voice mail preference, and renders the toolbar.
 */
public class VoiceMailPreferenceContainerFragment extends BaseContainerFragment {

    /**
     * User id from newInstance, passed unchanged to the child preference fragment.
     */
    private long mUserId;
    /**
     * Optional number from forPhoneNumber. It stays null if the method is never called, and the
     * child then receives null.
     */
    private PhoneNumber mPhoneNumber;
    public static final String TAG = VoiceMailPreferenceContainerFragment.class.getName();

    public static VoiceMailPreferenceContainerFragment newInstance(long user_id) {
        VoiceMailPreferenceContainerFragment fragment = new VoiceMailPreferenceContainerFragment();
        fragment.mUserId = user_id;
        return fragment;
    }
    
    /**
     * Returns this so it can be chained after newInstance. It must run before onCreateView, which
     * reads the field when creating the child.
     */
    public VoiceMailPreferenceContainerFragment forPhoneNumber(PhoneNumber phoneNumber) {
        this.mPhoneNumber = phoneNumber;
        return this;
    }

    @Override
    @NonNull
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        // The layout must contain fragment_container, which onCreateView searches and addFragment
        // uses as the default target. It must also contain the three toolbar ids.
        return new FragmentDeclaration()
                .withLayoutId(R.layout.fragment_voicemail_selection_container)
                .withDefaultFragmentContainerId(R.id.fragment_container)
                .withToolbar(new ToolbarDeclaration(R.id.toolbar,R.id.toolbar_shadow,R.id.toolbar_layout));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Look for existing fragment in container
        Fragment currentFragment = findFragmentById(R.id.fragment_container);
        // The child is added only when the container is empty. When the fragment manager has
        // already restored a child, for example after recreation, no second copy is stacked on
        // top.
        if(currentFragment == null) {
            addFragment(VoiceMailPreferenceFragment.newInstance(mUserId).forPhoneNumber(this.mPhoneNumber), VoiceMailPreferenceFragment.TAG);
        }
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // The child is looked up by the same TAG it was added under in onCreateView.
        VoiceMailPreferenceFragment fragment = (VoiceMailPreferenceFragment) this.findFragmentByTag(VoiceMailPreferenceFragment.TAG);
        // Returns false when there is no child, letting the caller handle back. Otherwise the
        // child's answer is returned unchanged.
        return fragment != null && fragment.onBackPressed();
    }
}
