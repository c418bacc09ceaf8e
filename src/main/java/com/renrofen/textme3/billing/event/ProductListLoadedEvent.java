package com.renrofen.textme3.billing.event;

/**
 * Event fired when the product list is loaded
 *
 */
public class ProductListLoadedEvent {
}
