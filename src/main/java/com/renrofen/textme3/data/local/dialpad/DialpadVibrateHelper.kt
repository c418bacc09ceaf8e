package com.renrofen.textme3.data.local.dialpad

/**
 * Bus event that LinphoneService posts when it has torn down its call manager (the phone service
 * stopped); screens subscribe to it.
 */
class DialpadVibrateHelper
