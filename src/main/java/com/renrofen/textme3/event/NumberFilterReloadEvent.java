/*
 * Marker event with no data; posting an instance is the whole signal.
 */
package com.renrofen.textme3.event;

public class NumberFilterReloadEvent {

    public NumberFilterReloadEvent(){
    }
}
