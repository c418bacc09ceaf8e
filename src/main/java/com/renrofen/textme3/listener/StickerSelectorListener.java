/*
 * Single callback that receives a StickerSelectedEvent when a sticker is chosen.
 */
package com.renrofen.textme3.listener;

import com.renrofen.textme3.event.StickerSelectedEvent;

public interface StickerSelectorListener {

	void onStickerSelected(StickerSelectedEvent event);

}
