package com.renrofen.textme3.data.local.entity.image;

import com.bumptech.glide.request.target.Target;

/**
 * A view that shows a contact picture: a Glide target that, before any bitmap arrives, shows a
 * placeholder text (the contact's initials or "#") or a placeholder resource.
 */
public interface ImageTarget extends Target<Object> {

    void onPrepareLoad(String placeHolderText);

    void onPrepareLoad(int placeHolderResourceId);
}
