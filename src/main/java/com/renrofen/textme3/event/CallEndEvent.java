/*
 * Empty marker event whose type alone is the signal; it carries no data.
 */
package com.renrofen.textme3.event;

public class CallEndEvent {
}
