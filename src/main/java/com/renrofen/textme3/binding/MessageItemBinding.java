/*
 * Abstract holder for message row views. Its constructor passes the binding component, root and
 * local field count to ViewDataBinding, and stores nine views as public final fields, assigned in
 * an order that differs from the parameter list.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.ui.custom.view.HeadView;

public abstract class MessageItemBinding extends ViewDataBinding {

  public final CardView card;

  public final TextView content;

  public final HeadView avatar;

  public final TextView status;

  public final TextView timestamp;

  public final ProgressBar progress;

  public final ConstraintLayout rootLayout;

  public final AppCompatImageView photo;

  public final AppCompatImageView selectBox;

  protected MessageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      ConstraintLayout rootLayout, CardView card, TextView content, AppCompatImageView photo,
      TextView status, TextView timestamp, HeadView avatar, ProgressBar progress,
      AppCompatImageView selectBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.content = content;
    this.avatar = avatar;
    this.status = status;
    this.timestamp = timestamp;
    this.progress = progress;
    // rootLayout is whatever view the subclass passes first; ConversationGifLeftBinding passes the
    // view with id background, not the row's outer layout.
    this.rootLayout = rootLayout;
    this.photo = photo;
    this.selectBox = selectBox;
  }
}
