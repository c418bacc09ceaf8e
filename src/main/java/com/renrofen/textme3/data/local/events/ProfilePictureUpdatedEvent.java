package com.renrofen.textme3.data.local.events;

/**
 * Bus event: the user's profile picture was changed and uploaded, so screens showing it reload it.
 */
public final class ProfilePictureUpdatedEvent {
}
