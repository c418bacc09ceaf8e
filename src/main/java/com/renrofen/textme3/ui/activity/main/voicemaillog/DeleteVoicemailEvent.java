/*
 * Holds a single voicemail item. The constructor stores it and the getter returns that same
 * reference; nothing else can change it.
 */
package com.renrofen.textme3.ui.activity.main.voicemaillog;

public final class DeleteVoicemailEvent {

    private VoicemailLogViewModel.VoicemailItem voicemailItem;

    public DeleteVoicemailEvent(VoicemailLogViewModel.VoicemailItem voicemailItem) {
        this.voicemailItem = voicemailItem;
    }

    public final VoicemailLogViewModel.VoicemailItem getVoicemailItem() {
        return voicemailItem;
    }
}
