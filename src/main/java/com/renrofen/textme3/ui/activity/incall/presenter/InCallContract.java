package com.renrofen.textme3.ui.activity.incall.presenter;

public interface InCallContract {

    /**
     * Callbacks from the call layer to the in-call UI: attach/detach, duration, linphone call
     * state and volume changes.
     */
    interface InCallCallbacks {

        void onAttach(android.content.Context context);

        void onCallDurationChanged(java.lang.Integer duration);

        void onCallStateChanged(org.linphone.core.Call.State state);

        void onDetach(android.content.Context context);

        void onVolumeChanged(float volume);

        /**
         * Gives the callback host's presenter.
         */
        com.renrofen.textme3.ui.activity.incall.presenter.InCallPresenter getPresenter();
    }

    /**
     * The in-call screen as its presenter sees it: it keeps the presenter handed to it, registers
     * the lifecycle observers and builds the action panel.
     */
    interface InCallEvents {

        void attachPresenter(InCallCallbacks presenter);

        void initLifecycleObservers();

        void initActionPanel();
    }
}
