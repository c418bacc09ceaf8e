package com.renrofen.textme3.ui.activity.main.contact;

/**
 * The log tag the contacts sync listeners (SyncSuccessListener, SyncErrorListener) write under:
 * the tag of the view model that subscribes them to the contacts sync.
 */
final class LogTagProvider {
    public static final Companion Companion = new Companion();

    private LogTagProvider() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getTag() {
            return ContactViewModel.class.getSimpleName();
        }
    }
}
