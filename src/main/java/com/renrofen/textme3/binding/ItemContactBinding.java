/*
 * Gives access to a contact row's views as final fields fixed at construction: avatar, name,
 * subtitle, time, badge, icon, status dot and progress bar. The subclass maps the inflated row and
 * passes each view in.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemContactBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatImageView icon;
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    public final android.widget.TextView subtitle;
    public final android.widget.RelativeLayout root;
    public final androidx.appcompat.widget.AppCompatTextView name;
    public final androidx.appcompat.widget.AppCompatTextView badge;
    public final androidx.appcompat.widget.AppCompatTextView time;
    public final android.view.View statusDot;
    public final android.widget.ProgressBar progress;

    /**
     * Parameters follow a different order from the fields above. name, time and badge are all
     * AppCompatTextViews, so swapping any two of them at the call site would still compile and
     * bind the wrong view.
     */
    protected ItemContactBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout root
        , androidx.appcompat.widget.AppCompatTextView name
        , de.hdodenhof.circleimageview.CircleImageView avatar
        , android.widget.ProgressBar progress
        , android.view.View statusDot
        , android.widget.TextView subtitle
        , androidx.appcompat.widget.AppCompatImageView icon
        , androidx.appcompat.widget.AppCompatTextView time
        , androidx.appcompat.widget.AppCompatTextView badge
    ) {
        // The local field count sets how many observable slots the base class tracks for the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.name = name;
        this.avatar = avatar;
        this.progress = progress;
        this.statusDot = statusDot;
        this.subtitle = subtitle;
        this.icon = icon;
        this.time = time;
        this.badge = badge;
    }
}
