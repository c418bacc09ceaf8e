package com.renrofen.android.sdk.monetization.event;

public class MonetizationOfferwallError {

    /**
     * Published when an error occured in the Offerwall
     *
     */

}
