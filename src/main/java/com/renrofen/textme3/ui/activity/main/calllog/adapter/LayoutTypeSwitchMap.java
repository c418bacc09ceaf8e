/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.renrofen.textme3.ui.activity.main.calllog.adapter;

public final class LayoutTypeSwitchMap {
}
