package com.renrofen.textme3.ui.activity.main.preference.holder;

import android.widget.CompoundButton;

/**
 * Shared stateless listener for the disabled echo test toggle.
 */
final class NoOpCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static final NoOpCheckedListener INSTANCE = new NoOpCheckedListener();

    // The echo test toggle is disabled, so its changes are ignored.
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }
}
