/*
 * Connects PNAreaCodeSelectionFragment's fields to views under a layout root, and routes clicks
 * and delete touches into its methods. The constructor looks up each id as required and casts it
 * where a typed field or parameter needs one. All ten digit buttons call onKeyBoardClicked with
 * the tapped view as a Button. Every view that gets a listener is also kept in its own field, so
 * unbind can detach it. unbind clears target first and throws if called again.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class PNAreaCodeSelectionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PNAreaCodeSelectionFragment target;

  /**
   * Kept for each view that gets a listener, so unbind can detach it without searching the layout
   * again.
   */
  private View confirmView;

  private View chooseForUserView;

  private View digit0View;

  private View digit1View;

  private View digit2View;

  private View digit3View;

  private View digit4View;

  private View digit5View;

  private View digit6View;

  private View digit7View;

  private View digit8View;

  private View digit9View;

  private View deleteView;

  public PNAreaCodeSelectionFragment_ViewBinding(final PNAreaCodeSelectionFragment target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is not found or has the
    // wrong type.
    target.mSelectionTextView = Utils.findRequiredViewAsType(source, R.id.selection, "field 'mSelectionTextView'", TextView.class);
    View view;
    // A single lookup serves both the mButtonConfirm field and the confirm click handler.
    view = Utils.findRequiredView(source, R.id.button_confirm, "field 'mButtonConfirm' and method 'onConfirmClicked'");
    target.mButtonConfirm = Utils.castView(view, R.id.button_confirm, "field 'mButtonConfirm'", Button.class);
    confirmView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    // Only a click handler is attached here; the fragment keeps no field for this button.
    view = Utils.findRequiredView(source, R.id.button_choose_for_user, "method 'onChoiceForUserClicked'");
    chooseForUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoiceForUserClicked();
      }
    });
    // The ten digit buttons are wired the same way; onKeyBoardClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.button0, "method 'onKeyBoardClicked'");
    digit0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked view to Button; the names and zero indexes identify the source and
        // target parameters for the error message if the cast fails.
        target.onKeyBoardClicked(Utils.castParam(p0, "doClick", 0, "onKeyBoardClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button1, "method 'onKeyBoardClicked'");
    digit1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(Utils.castParam(p0, "doClick", 0, "onKeyBoardClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'onKeyBoardClicked'");
    digit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(Utils.castParam(p0, "doClick", 0, "onKeyBoardClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "method 'onKeyBoardClicked'");
    digit3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(Utils.castParam(p0, "doClick", 0, "onKeyBoardClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button4, "method 'onKeyBoardClicked'");
    digit4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(Utils.castParam(p0, "doClick", 0, "onKeyBoardClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button5, "method 'onKeyBoardClicked'");
    digit5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(Utils.castParam(p0, "doClick", 0, "onKeyBoardClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button6, "method 'onKeyBoardClicked'");
    digit6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(Utils.castParam(p0, "doClick", 0, "onKeyBoardClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button7, "method 'onKeyBoardClicked'");
    digit7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(Utils.castParam(p0, "doClick", 0, "onKeyBoardClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button8, "method 'onKeyBoardClicked'");
    digit8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(Utils.castParam(p0, "doClick", 0, "onKeyBoardClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button9, "method 'onKeyBoardClicked'");
    digit9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(Utils.castParam(p0, "doClick", 0, "onKeyBoardClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'onDeleteTouch'");
    deleteView = view;
    // A plain touch listener is used rather than a debounced click, because onDeleteTouch needs
    // every press, release and cancel; its boolean result is passed straight back.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onDeleteTouch(p1);
      }
    });
    // Builds the list in annotation order, looking up the digit buttons again by id and skipping
    // any null entries.
    target.mViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.button0, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.button1, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.button2, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.button3, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.button4, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.button5, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.button6, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.button7, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.button8, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.button9, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.phone_blank, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.country_code, "field 'mViews'"), 
        Utils.findRequiredView(source, R.id.selection, "field 'mViews'"));
  }

  @Override
  public void unbind() {
    PNAreaCodeSelectionFragment target = this.target;
    // A second call, or a call after clearing, fails here instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so any later call reaches the check above.
    this.target = null;

    target.mSelectionTextView = null;
    target.mButtonConfirm = null;
    target.mViews = null;

    // Detaching the listeners drops the anonymous classes, which hold target, so the views no
    // longer reference the fragment.
    confirmView.setOnClickListener(null);
    confirmView = null;
    chooseForUserView.setOnClickListener(null);
    chooseForUserView = null;
    digit0View.setOnClickListener(null);
    digit0View = null;
    digit1View.setOnClickListener(null);
    digit1View = null;
    digit2View.setOnClickListener(null);
    digit2View = null;
    digit3View.setOnClickListener(null);
    digit3View = null;
    digit4View.setOnClickListener(null);
    digit4View = null;
    digit5View.setOnClickListener(null);
    digit5View = null;
    digit6View.setOnClickListener(null);
    digit6View = null;
    digit7View.setOnClickListener(null);
    digit7View = null;
    digit8View.setOnClickListener(null);
    digit8View = null;
    digit9View.setOnClickListener(null);
    digit9View = null;
    // Delete was given a touch listener rather than a click listener, so it is cleared with
    // setOnTouchListener.
    deleteView.setOnTouchListener(null);
    deleteView = null;
  }
}
