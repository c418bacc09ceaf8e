/*
 * Empty model class with no fields or behavior.
 */
package com.renrofen.textme3.model;

public class Draft {
}
