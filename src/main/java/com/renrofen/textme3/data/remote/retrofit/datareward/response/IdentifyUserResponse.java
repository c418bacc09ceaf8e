/*
 * Declares no fields or methods, so it carries no data.
 */
package com.renrofen.textme3.data.remote.retrofit.datareward.response;

public class IdentifyUserResponse{

}
