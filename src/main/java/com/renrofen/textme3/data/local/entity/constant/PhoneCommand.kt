package com.renrofen.textme3.data.local.entity.constant

/**
 * A command that the call screens, the notification actions and the call managers send to the
 * running call (LinphoneService.sendCommand, PhoneCommandEvent); InCallManager acts on it.
 */
enum class PhoneCommand {
    START_CALL,
    ACCEPT_CALL,
    REJECT_CALL,
    HANG_UP,
    END_CALL,
    TOGGLE_MUTE,
    ROUTE_AUDIO_TO_SPEAKER,
    ROUTE_AUDIO_TO_RECEIVER,
    ENABLE_BLUETOOTH,
    DISABLE_BLUETOOTH,
    ENABLE_PROXIMITY_SENSOR,
    DISABLE_PROXIMITY_SENSOR,
    START_ECHO_TEST,
    STOP_ECHO_TEST,
    REFRESH_TOKEN
}
