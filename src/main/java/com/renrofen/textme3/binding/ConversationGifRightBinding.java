/*
 * Binds a GIF message row without a profile picture. mapBindings fills a 9-slot view array from
 * the id table; slot 0, the outer ConstraintLayout, is kept privately. The private constructor
 * passes the other eight views to MessageBaseBinding. A dirty flag, set by invalidateAll and
 * cleared by executeBindings, is the only binding state.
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

public class ConversationGifRightBinding extends MessageBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cardView2, 1);
    sViewsWithIds.put(R.id.background, 2);
    sViewsWithIds.put(R.id.message_photo, 3);
    sViewsWithIds.put(R.id.message_content, 4);
    sViewsWithIds.put(R.id.message_timestamp, 5);
    sViewsWithIds.put(com.renrofen.freetone.R.id.progress, 6);
    sViewsWithIds.put(R.id.message_status, 7);
    sViewsWithIds.put(R.id.select_box, 8);
  }
  // views
  private final ConstraintLayout rootLayout;

  public ConversationGifRightBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ConversationGifRightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The first argument is the view with id background (slot 2). It is followed by card 1,
    // content 4, photo 3, status 7, timestamp 5, progress 6 and select box 8; unlike the
    // profile-picture row, there is no avatar slot.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[2]
        , (CardView) bindings[1]
        , (TextView) bindings[4]
        , (AppCompatImageView) bindings[3]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (ProgressBar) bindings[6]
        , (AppCompatImageView) bindings[8]
        );
    // This private rootLayout is the outer layout in slot 0, separate from the background view
    // handed to the superclass.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
