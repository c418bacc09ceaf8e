/*
 * Empty class with no fields or methods, usable only as its type.
 */
package com.renrofen.textme3.data.local.events;

public class PlaceholderEvent6 {
}
