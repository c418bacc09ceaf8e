package com.renrofen.textme3.data.local.events;

/**
 * Posted on the request's bus when the web easy-login (QR code) request failed.
 */
public class WebEasyLoginErrorEvent {
}
