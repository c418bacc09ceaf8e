package com.renrofen.textme3.ui.custom.view.drawer;

/**
 * Posted on the bus when the user taps the drawer header (the account entry): the header's user
 * information was asked for.
 */
public class DrawerHeaderInfo {
}
