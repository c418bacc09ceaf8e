/*
 * Field-less marker event; listeners act on its type, since it holds no data.
 */
package com.renrofen.textme3.ads.monetization.event;

public class MonetizationSurveyLoadingEvent {
}
