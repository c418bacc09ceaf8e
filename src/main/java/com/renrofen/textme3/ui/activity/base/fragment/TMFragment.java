package com.renrofen.textme3.ui.activity.base.fragment;

import androidx.core.content.ContextCompat;

/**
 * Base of the chat's attachment pages (library, voice recorder): an ExtendedFragment that also
 * resolves colours against its context.
 */
public class TMFragment extends ExtendedFragment {

    public int getColor(int colorId) {
        return ContextCompat.getColor(requireContext(), colorId);
    }
}
