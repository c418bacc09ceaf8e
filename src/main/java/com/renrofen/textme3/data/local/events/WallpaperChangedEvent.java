package com.renrofen.textme3.data.local.events;

/**
 * Bus event: the chat wallpaper was changed (the inbox forgets its last opened conversation so
 * the chat is reopened with the new wallpaper).
 */
public final class WallpaperChangedEvent {
}
