/*
 * Single callback that receives an AttachmentMediaEvent when media is attached.
 */
package com.renrofen.textme3.listener;

import com.renrofen.textme3.event.AttachmentMediaEvent;

public interface MediaSelectorListener {

    void onMediaAttached(AttachmentMediaEvent event);

}
