package com.renrofen.textme3.event;

/**
 * Event fired to notify listener that you can load ad
 */
public class FBNativeLoadEvent {
}
