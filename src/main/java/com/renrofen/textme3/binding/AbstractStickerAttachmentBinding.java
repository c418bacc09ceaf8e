/*
 * Holds the root RelativeLayout and the image of a sticker attachment item, and inflates
 * item_sticker_attachement into a binding. The one-argument inflate fills in the default binding
 * component and defers to the deprecated overload, which inflates with no parent and casts the
 * result.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

@SuppressWarnings("unchecked")
public abstract class AbstractStickerAttachmentBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView imageView;

    protected AbstractStickerAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout rootLayout
            , ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }

    public static AbstractStickerAttachmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractStickerAttachmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent is given, so the view comes back detached and the XML layout parameters of its
        // root are not applied; the caller must set them when adding it to a container.
        return (AbstractStickerAttachmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sticker_attachement, null, false, bindingComponent);
    }

}
