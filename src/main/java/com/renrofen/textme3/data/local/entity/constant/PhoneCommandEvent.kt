package com.renrofen.textme3.data.local.entity.constant

/**
 * Model a phone command event
 */
data class PhoneCommandEvent(val tag : String, val cmd : PhoneCommand)
