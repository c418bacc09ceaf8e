/*
 * Declares no fields or methods, so it carries no data.
 */
package com.renrofen.textme3.api.datareward.response;

public class IdentifyUserResponse{

}
