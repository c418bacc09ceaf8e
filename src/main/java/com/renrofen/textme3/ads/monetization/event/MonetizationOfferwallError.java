package com.renrofen.textme3.ads.monetization.event;

/**
 * Error event
 */
public class MonetizationOfferwallError {
}
