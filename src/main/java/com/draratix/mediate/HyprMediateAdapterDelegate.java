package com.draratix.mediate;

import android.support.annotation.NonNull;

/**
 * Interface used to communicate between the Adapter and Mediate
 */
public interface HyprMediateAdapterDelegate {

    /**
     * This will tell the delegate that the specific adapter failed to initialize with an error
     */
    void mediateAdapterFailedToInitializeWithError(@NonNull HyprMediateAdapter adapter, @NonNull String error);

    /**
     * This should be called when an adapter fails to display an adaptable item.
     */
    void mediateAdapterFailedToDisplay(@NonNull HyprMediateAdapter adapter, @NonNull HyprMediateError error);

    /**
     * This should be called when an adapter failed or error occurred.
     */
    void mediateAdapterErrorOccurred(@NonNull HyprMediateAdapter adapter, @NonNull HyprMediateError error);

    /**
     * This should be called when an Adapter is told to display but hasn't displayed yet.
     */
    void mediateStartedDisplaying(@NonNull HyprMediateAdapter adapter);

    /**
     * This should be called when the Adapter reward was successfully received.
     */
    void mediateAdapterRewardReceived(@NonNull HyprMediateAdapter adapter);

    /**
     * This should be called when an Adapter is done showing.
     */
    void mediateAdapterFinishedDisplaying(@NonNull HyprMediateAdapter adapter);

}
