/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.requests;

public class EmptyRequest {
}
