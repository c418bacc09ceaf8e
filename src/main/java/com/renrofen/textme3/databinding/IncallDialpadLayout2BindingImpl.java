/*
 * Concrete dialpad binding that finds the layout's views once, gives each of the twelve pad keys
 * its own click listener, and sends every key press to the current InCallViewModel's onClick.
 * Construction maps the view tree into a 16-slot array, hands the views to the parent constructor
 * and clears their binding tags. It then calls invalidateAll, which sets dirty bit 0x2 and
 * schedules executeBindings to attach the listeners. setViewModel only stores the model and sets
 * bit 0x1. Because onItemClick reads mViewModel at click time, a new model takes effect without
 * the listeners being attached again. mDirtyFlags is read and written under the instance lock.
 */
package com.renrofen.textme3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.incall.InCallViewModel;

import com.renrofen.textme3.ui.listener.ItemClickListener;

/**
 * Implements ItemClickListener.Listener so every pad key's click comes back through
 * onItemClick with its own source id.
 */
public class IncallDialpadLayout2BindingImpl extends IncallDialpadLayout2Binding implements ItemClickListener.Listener {

  /**
   * Null because the layout includes no nested layouts, so mapBindings creates no child bindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These views are found by id rather than by binding tag. Each value is the slot the view
    // takes in the bindings array, after slots 0 to 12, which the root and the pad keys use.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.editTextPhoneNumber, 13);
    sViewsWithIds.put(R.id.dialer_separator, 14);
    sViewsWithIds.put(R.id.incall_dialpad_close_btn, 15);
  }
  /**
   * One listener per key, each built with a distinct source id. The fields are named after that
   * id, not after the digit: for example, mCallback11 serves button0.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback11;
  @Nullable
  private final android.view.View.OnClickListener mCallback8;
  @Nullable
  private final android.view.View.OnClickListener mCallback6;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback12;
  @Nullable
  private final android.view.View.OnClickListener mCallback10;
  @Nullable
  private final android.view.View.OnClickListener mCallback9;
  @Nullable
  private final android.view.View.OnClickListener mCallback7;
  @Nullable
  private final android.view.View.OnClickListener mCallback5;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public IncallDialpadLayout2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is the array size: slot 0 holds the root, slots 1 to 12 the pad keys, and slots 13 to 15
    // the three id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private IncallDialpadLayout2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local observable fields, which matches onFieldChange reporting nothing. Slots do not
    // follow digit order: button0 comes from slot 11, buttonStar from 10 and buttonHash from 12,
    // while button1 to button9 come from slots 1 to 9.
    super(bindingComponent, root, 0
        , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[11]
        , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[1]
        , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[2]
        , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[3]
        , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[4]
        , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[5]
        , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[6]
        , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[7]
        , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[8]
        , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[9]
        , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[12]
        , (com.renrofen.textme3.ui.custom.view.PadButton) bindings[10]
        , (android.view.View) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.renrofen.sdk.widget.DialerEditText) bindings[13]
        , (android.widget.ImageButton) bindings[15]
        );
    // Clears the tag that mapBindings used to locate each view. The three views found by id are
    // not touched here.
    this.button0.setTag(null);
    this.button1.setTag(null);
    this.button2.setTag(null);
    this.button3.setTag(null);
    this.button4.setTag(null);
    this.button5.setTag(null);
    this.button6.setTag(null);
    this.button7.setTag(null);
    this.button8.setTag(null);
    this.button9.setTag(null);
    this.buttonHash.setTag(null);
    this.buttonStar.setTag(null);
    this.dialpadInnner.setTag(null);
    // Records this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // listeners
    mCallback11 = new ItemClickListener(this, 11);
    mCallback8 = new ItemClickListener(this, 8);
    mCallback6 = new ItemClickListener(this, 6);
    mCallback4 = new ItemClickListener(this, 4);
    mCallback2 = new ItemClickListener(this, 2);
    mCallback12 = new ItemClickListener(this, 12);
    mCallback10 = new ItemClickListener(this, 10);
    mCallback9 = new ItemClickListener(this, 9);
    mCallback7 = new ItemClickListener(this, 7);
    mCallback5 = new ItemClickListener(this, 5);
    mCallback3 = new ItemClickListener(this, 3);
    mCallback1 = new ItemClickListener(this, 1);
    // Runs only after all twelve listener fields are assigned, so the executeBindings pass it
    // schedules never attaches a null listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, which drops a pending 0x1. executeBindings tests only 0x2, so no
      // work is lost.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is set: from construction until the first executeBindings pass, and
      // after each setViewModel until the next pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 36 is the only variable id handled here. Any other id changes nothing and returns false,
    // telling the caller the value was not applied.
    if (36 == variableId) {
      setViewModel((com.renrofen.textme3.ui.activity.incall.InCallViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.renrofen.textme3.ui.activity.incall.InCallViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 marks the model as changed, but executeBindings binds nothing from it, so the
      // rebind requested below only clears the flag.
      mDirtyFlags |= 0x1L;
    }
    // Notifies property-change callbacks registered on this binding under the same id 36 that
    // setVariable accepts.
    notifyPropertyChanged(36);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so there is never a change to
    // react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so a setViewModel that runs during this pass
      // sets a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only bit 0x2, set by invalidateAll, attaches listeners. A pass triggered by setViewModel
    // alone skips this block.
    if ((dirtyFlags & 0x2L) != 0) {

      // Each key gets the listener whose id equals the slot it came from: button0 uses 11, button1
      // to button9 use 1 to 9, buttonStar uses 10 and buttonHash uses 12.
      this.button0.setOnClickListener(mCallback11);
      this.button1.setOnClickListener(mCallback1);
      this.button2.setOnClickListener(mCallback2);
      this.button3.setOnClickListener(mCallback3);
      this.button4.setOnClickListener(mCallback4);
      this.button5.setOnClickListener(mCallback5);
      this.button6.setOnClickListener(mCallback6);
      this.button7.setOnClickListener(mCallback7);
      this.button8.setOnClickListener(mCallback8);
      this.button9.setOnClickListener(mCallback9);
      this.buttonHash.setOnClickListener(mCallback12);
      this.buttonStar.setOnClickListener(mCallback10);
    }
  }
  /**
   * Receives the listener's source id and the view that was clicked. Every id from 1 to 12 does
   * the same thing: if a view model is set, its onClick gets the clicked view, so the model has to
   * tell keys apart from that view. With no view model the tap is dropped, and an id outside 1 to
   * 12 matches no case and does nothing. Example: tapping buttonHash arrives as id 12, reaches
   * case 12 and calls viewModel.onClick(buttonHash).
   */
  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    InCallViewModel viewModel = mViewModel;



    // Each case tests and calls the local copy of mViewModel taken above, so the null check and
    // the call use the same reference.
    switch(sourceId) {
      case 1: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onClick(callbackArg_0);
        }
        break;
      }
      case 2: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onClick(callbackArg_0);
        }
        break;
      }
      case 3: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onClick(callbackArg_0);
        }
        break;
      }
      case 4: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onClick(callbackArg_0);
        }
        break;
      }
      case 5: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onClick(callbackArg_0);
        }
        break;
      }
      case 6: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onClick(callbackArg_0);
        }
        break;
      }
      case 7: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onClick(callbackArg_0);
        }
        break;
      }
      case 8: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onClick(callbackArg_0);
        }
        break;
      }
      case 9: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onClick(callbackArg_0);
        }
        break;
      }
      case 10: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onClick(callbackArg_0);
        }
        break;
      }
      case 11: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onClick(callbackArg_0);
        }
        break;
      }
      case 12: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.onClick(callbackArg_0);
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
