/*
 * Immutable message carrying a signature string, posted when the customize row is tapped and read
 * by the fragment to prefill its dialog.
 */
package com.renrofen.textme3.ui.activity.main.preference.signature;

public class SignatureCustomizeEvent {

    private final String text;

    public String getText() {
        return this.text;
    }

    public SignatureCustomizeEvent(final String text) {
        this.text = text;
    }
}
