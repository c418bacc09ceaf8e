package com.renrofen.textme3.data.local.event;

/**
 * Bus event posted once a new chat wallpaper is saved, so an open conversation redraws its
 * background.
 */
public final class WallpaperChangeEvent {
}
