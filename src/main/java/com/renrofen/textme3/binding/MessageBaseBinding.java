/*
 * Gives typed access to the views of the conversation_gif_right layout, through static factories
 * that either inflate that layout or attach to a view already inflated from it. Each overload
 * without a component argument fetches DataBindingUtil's default component and forwards to its
 * deprecated counterpart. That counterpart hands the fixed layout resource to ViewDataBinding,
 * whose concrete subclass fills the final view fields through the protected constructor. The
 * fields are assigned once, so callers can read them as soon as a factory returns.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renrofen.freetone.R;

/** The conversation_gif_right layout's binding: its views. */
public abstract class MessageBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout background;
    @NonNull
    public final CardView cardView2;
    @NonNull
    public final TextView messageContent;
    @NonNull
    public final AppCompatImageView messagePhoto;
    @NonNull
    public final TextView messageStatus;
    @NonNull
    public final TextView messageTimestamp;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final AppCompatImageView selectBox;

    /**
     * Only subclasses call this. _localFieldCount tells the ViewDataBinding base how many
     * observable slots to reserve. Each view argument must be the matching view from the inflated
     * layout, because the final fields cannot be corrected later.
     */
    protected MessageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout background
            , CardView cardView2
            , TextView messageContent
            , AppCompatImageView messagePhoto
            , TextView messageStatus
            , TextView messageTimestamp
            , ProgressBar progress
            , AppCompatImageView selectBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.cardView2 = cardView2;
        this.messageContent = messageContent;
        this.messagePhoto = messagePhoto;
        this.messageStatus = messageStatus;
        this.messageTimestamp = messageTimestamp;
        this.progress = progress;
        this.selectBox = selectBox;
    }

    @NonNull
    public static MessageBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the row comes back
        // unattached; with true, the views are added to root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessageBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end here, so conversation_gif_right is the only layout this class can
        // produce.
        return ViewDataBinding.<MessageBaseBinding>inflateInternal(inflater, R.layout.conversation_gif_right, root, attachToRoot, component);
    }

    @NonNull
    public static MessageBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent here, so the layout's root parameters are not resolved against any
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessageBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MessageBaseBinding>inflateInternal(inflater, R.layout.conversation_gif_right, null, false, component);
    }

    public static MessageBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of a conversation_gif_right inflation.
        return (MessageBaseBinding) bind(component, view, R.layout.conversation_gif_right);
    }
}
