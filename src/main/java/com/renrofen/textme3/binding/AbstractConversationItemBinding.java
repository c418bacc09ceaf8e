/*
 * Declares seventeen typed view references for a conversation list row as public final fields,
 * each assigned once by the protected constructor. A subclass maps its inflated views into an
 * array and passes each element here in parameter order. ConversationSeparatorItemBinding does
 * this and uses the root of its layout as globalLayout.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.ui.custom.view.HeadView;

@SuppressWarnings("unchecked")
public abstract class AbstractConversationItemBinding extends ViewDataBinding {

    @NonNull
    public final Barrier contentBarrier;
    @NonNull
    public final AppCompatImageView blockIcon;
    @NonNull
    public final TextView conversationTitle;
    @NonNull
    public final TextView dateView;
    /**
     * In ConversationSeparatorItemBinding this is the layout's root view, so it is also the view
     * whose tag is cleared at construction.
     */
    @NonNull
    public final ConstraintLayout globalLayout;
    @NonNull
    public final AppCompatImageView groupIcon;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final HeadView headView;
    @NonNull
    public final AppCompatImageView attachmentIcon;
    @NonNull
    public final TextView messageContent;
    @NonNull
    public final ConstraintLayout messageLayout;
    @NonNull
    public final AppCompatImageView muteIcon;
    @NonNull
    public final AppCompatImageView overflowMenuButton;
    @NonNull
    public final TextView sectionTitleText;
    /**
     * Typed as a plain View, so whatever view class the layout uses here fits without a narrower
     * cast.
     */
    @NonNull
    public final View separator;
    @NonNull
    public final AppCompatImageView unreadMarker;

    /**
     * Parameters after _localFieldCount map one-to-one, in this order, onto the fields below.
     * Several share a type: six AppCompatImageView, four TextView, two ConstraintLayout and two
     * Guideline. A swapped argument therefore still compiles and binds the wrong view.
     */
    protected AbstractConversationItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Barrier contentBarrier
            , AppCompatImageView blockIcon
            , TextView conversationTitle
            , TextView dateView
            , ConstraintLayout globalLayout
            , AppCompatImageView groupIcon
            , Guideline startGuideline
            , Guideline endGuideline
            , HeadView headView
            , AppCompatImageView attachmentIcon
            , TextView messageContent
            , ConstraintLayout messageLayout
            , AppCompatImageView muteIcon
            , AppCompatImageView overflowMenuButton
            , TextView sectionTitleText
            , View separator
            , AppCompatImageView unreadMarker
    ) {
        // _localFieldCount is the number of observable fields the base tracks;
        // ConversationSeparatorItemBinding passes 0, so nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentBarrier = contentBarrier;
        this.blockIcon = blockIcon;
        this.conversationTitle = conversationTitle;
        this.dateView = dateView;
        this.globalLayout = globalLayout;
        this.groupIcon = groupIcon;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.headView = headView;
        this.attachmentIcon = attachmentIcon;
        this.messageContent = messageContent;
        this.messageLayout = messageLayout;
        this.muteIcon = muteIcon;
        this.overflowMenuButton = overflowMenuButton;
        this.sectionTitleText = sectionTitleText;
        this.separator = separator;
        this.unreadMarker = unreadMarker;
    }

}
