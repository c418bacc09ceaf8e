package com.renrofen.android.sdk.monetization.event;

public class MonetizationOfferwallLoadingEvent {
    /*
    Published when the Offerwall is starting to load.
    */
}
