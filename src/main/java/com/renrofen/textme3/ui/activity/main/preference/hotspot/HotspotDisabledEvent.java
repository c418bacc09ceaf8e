/*
 * Empty marker event, posted on the UI bus when the hotspot switch is turned off.
 */
package com.renrofen.textme3.ui.activity.main.preference.hotspot;

public class HotspotDisabledEvent {
}
