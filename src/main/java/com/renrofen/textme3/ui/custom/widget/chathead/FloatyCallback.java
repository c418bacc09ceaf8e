package com.renrofen.textme3.ui.custom.widget.chathead;

/**
 * What the floating chat-head window calls back on its creator; the window needs none of its
 * creator yet, so it declares nothing.
 */
interface FloatyCallback {
}
