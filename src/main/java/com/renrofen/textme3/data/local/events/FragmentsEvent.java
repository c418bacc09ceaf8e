/*
 * Holds a primary and a secondary fragment in package-private fields. No constructor sets them, so
 * both getters return null unless code in this package assigns them.
 */
package com.renrofen.textme3.data.local.events;

import androidx.fragment.app.Fragment;

public class FragmentsEvent {
    public Fragment getFragment() {
        return fragment;
    }

    Fragment fragment;

    public Fragment getSecondaryFragment() {
        return secondaryFragment;
    }

    Fragment secondaryFragment;
}
