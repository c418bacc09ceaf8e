package com.renrofen.textme3.data.remote.retrofit.authentication.response;

/**
 * Answer of a field check: the field name and the value that was accepted (see FieldEntry).
 */
public class CheckFieldResponse extends FieldEntry {
}
