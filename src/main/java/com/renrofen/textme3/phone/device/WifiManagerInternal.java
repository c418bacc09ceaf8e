/*
 * Declares an empty class with no fields or methods.
 */
package com.renrofen.textme3.phone.device;

public class WifiManagerInternal {
}
