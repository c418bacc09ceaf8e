/*
 * Deprecated marker type with no fields or methods at all.
 */
package com.renrofen.textme3.data.local.events;

@Deprecated
public class LegacyEvent {
}
