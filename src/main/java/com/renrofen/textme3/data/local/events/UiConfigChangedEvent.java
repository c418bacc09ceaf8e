/*
 * An empty class with no fields, so its type is the only information it carries.
 */
package com.renrofen.textme3.data.local.events;

public class UiConfigChangedEvent {
}
