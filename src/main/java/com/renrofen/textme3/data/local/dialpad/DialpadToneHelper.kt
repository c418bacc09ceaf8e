package com.renrofen.textme3.data.local.dialpad

/**
 * Bus event for the phone service having started; screens subscribe to it beside
 * DialpadVibrateHelper (stopped).
 */
class DialpadToneHelper
