package com.renrofen.textme3.event;

/**
 * Event fired to notify listener that you can show ad
 */
public class FBNativeShowEvent {
}
