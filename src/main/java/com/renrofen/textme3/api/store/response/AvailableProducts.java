/*
 * A string-to-string HashMap given its own named type, with nothing added.
 */
package com.renrofen.textme3.api.store.response;

import java.util.HashMap;

public class AvailableProducts extends HashMap<String, String> { }
