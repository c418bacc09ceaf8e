/*
 * Keeps the close button, floating action button and image of a chat head, set once in the
 * constructor; ChatHeadBinding supplies them from its mapped view array.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class AbstractChatHeadBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageButton closeButton;
    @NonNull
    public final FloatingActionButton chatHeadFab;
    @NonNull
    public final AppCompatImageView chatHeadImage;

    /**
     * The views must arrive as close button, then FAB, then image, so a subclass that maps them by
     * index has to reorder its array to match.
     */
    protected AbstractChatHeadBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageButton closeButton
            , FloatingActionButton chatHeadFab
            , AppCompatImageView chatHeadImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.chatHeadFab = chatHeadFab;
        this.chatHeadImage = chatHeadImage;
    }

}
