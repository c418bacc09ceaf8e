/*
 * Configures the generic state machine for native ads. Each event maps to the ordered run of
 * states it moves through, and when two events meet, downEvent keeps the one declared later in the
 * Event enum. create returns a fresh machine starting in CREATED; deleted returns one shared
 * machine whose created and initial states are both DELETED.
 */
package com.smaato.sdk.nativead;

import com.smaato.sdk.ad.StateMachine;
import com.smaato.sdk.flow.Flow;

import java.util.Objects;

class NativeAdStateMachine extends StateMachine<NativeAd.Event, NativeAd.State> {
    /**
     * Single shared instance that overrides the same hooks with the same logic and changes only
     * the starting state.
     */
    private static final NativeAdStateMachine DELETED_MACHINE = new NativeAdStateMachine() {
        @Override
        protected NativeAd.Event downEvent(NativeAd.Event current, NativeAd.Event event) {
            return maxEvent(current, event);
        }

        @Override
        protected Flow<NativeAd.State> mapEventToState(NativeAd.Event event) {
            return mapEventToStates(event);
        }

        @Override
        public NativeAd.State getCreatedState() {
            return NativeAd.State.DELETED;
        }

        @Override
        public NativeAd.State initialState() {
            return NativeAd.State.DELETED;
        }
    };

    static NativeAdStateMachine create() {
        return new NativeAdStateMachine();
    }

    static NativeAdStateMachine deleted() {
        return DELETED_MACHINE;
    }

    private NativeAdStateMachine() {
        // Passes the number of declared states to the base machine.
        super(NativeAd.State.values().length);
    }

    public NativeAd.State getCreatedState() {
        return NativeAd.State.CREATED;
    }

    @Override
    protected Flow<NativeAd.State> mapEventToState(NativeAd.Event event) {
        return mapEventToStates(event);
    }

    @Override
    protected NativeAd.Event downEvent(NativeAd.Event current, NativeAd.Event event) {
        return maxEvent(current, event);
    }


    /**
     * Example: CLICK walks through PRESENTED, IMPRESSED, CLICKED and COMPLETED, so a click
     * reported before any impression still passes through IMPRESSED. Events without a case go
     * straight to DELETED, and a null event throws.
     */
    protected static Flow<NativeAd.State> mapEventToStates(NativeAd.Event event) {
        Objects.requireNonNull(event, "'event' specified as non-null is null");
        switch (event) {
            case LOAD:
                return Flow.just(NativeAd.State.LOADED);
            case ADD_IN_VIEW:
                return Flow.just(NativeAd.State.LOADED, NativeAd.State.PRESENTED);
            case IMPRESSION:
                return Flow.just(NativeAd.State.PRESENTED, NativeAd.State.IMPRESSED);
            case CLICK:
                return Flow.just(NativeAd.State.PRESENTED,
                        NativeAd.State.IMPRESSED,
                        NativeAd.State.CLICKED,
                        NativeAd.State.COMPLETED);
            case EXPIRE:
                return Flow.just(NativeAd.State.EXPIRED, NativeAd.State.DELETED);
            default:
                return Flow.just(NativeAd.State.DELETED);
        }
    }


    /**
     * Compares by enum declaration order; on a tie the previous event is kept.
     */
    protected static NativeAd.Event maxEvent(NativeAd.Event previous, NativeAd.Event current) {
        Objects.requireNonNull(previous, "'prev' specified as non-null is null");
        Objects.requireNonNull(current, "'next' specified as non-null is null");
        return current.compareTo(previous) > 0 ? current : previous;
    }

    @Override
    public NativeAd.State initialState() {
        return getCreatedState();
    }
}
