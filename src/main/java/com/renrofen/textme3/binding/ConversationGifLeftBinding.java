/*
 * Binds a GIF message row that includes a profile picture to MessageItemBinding's fields. The id
 * table maps views into a 10-slot array; slot 0, the outer ConstraintLayout, is kept privately
 * here. The private constructor passes the other nine views in the parent's parameter order. There
 * are no variables or observed fields, so a dirty flag alone tracks pending rebinds.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.HeadView;

public class ConversationGifLeftBinding extends MessageItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.profile_picture, 1);
    sViewsWithIds.put(R.id.cardView3, 2);
    sViewsWithIds.put(R.id.background, 3);
    sViewsWithIds.put(R.id.message_photo, 4);
    sViewsWithIds.put(R.id.message_content, 5);
    sViewsWithIds.put(R.id.message_timestamp, 6);
    sViewsWithIds.put(com.renrofen.freetone.R.id.progress, 7);
    sViewsWithIds.put(R.id.message_status, 8);
    sViewsWithIds.put(R.id.select_box, 9);
  }
  // views
  private final ConstraintLayout rootLayout2;

  public ConversationGifLeftBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ConversationGifLeftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The first argument, which the parent stores as rootLayout, is the view with id background
    // (slot 3), not the row's outer layout; that outer layout is slot 0, kept here as rootLayout2.
    // The avatar is profile_picture (1) and the card is cardView3 (2).
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[3]
        , (CardView) bindings[2]
        , (TextView) bindings[5]
        , (AppCompatImageView) bindings[4]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        , (HeadView) bindings[1]
        , (ProgressBar) bindings[7]
        , (AppCompatImageView) bindings[9]
        );
    this.rootLayout2 = (ConstraintLayout) bindings[0];
    // Clears the root's layout tag before setRootTag links the root view to this binding.
    this.rootLayout2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single dirty bit; executeBindings has nothing to bind and only clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
