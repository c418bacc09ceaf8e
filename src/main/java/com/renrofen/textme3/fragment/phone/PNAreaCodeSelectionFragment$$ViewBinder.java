/*
 * Connects the views of a fragment's layout to fields and handlers on a
 * PNAreaCodeSelectionFragment, and disconnects the fields again on unbind. bind looks up each view
 * by resource id, stores the selection text view and confirm button on the fragment, and attaches
 * listeners. The ten digit keys all call onKeyBoardClicked, the confirm and choose-for-user
 * buttons call their own handlers, and the delete key forwards raw touch events. Every library
 * call goes through a static wrapper that logs it, checks through DexBridge whether the
 * "butterknife" SDK is enabled, and times the call with StartTimeStats. The fragment's handlers
 * therefore run only when the user touches a view, long after bind has returned.
 */
package com.renrofen.textme3.fragment.phone;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

import java.util.List;

/**
 * T is the fragment type being bound, so bind and unbind can write its mSelectionTextView,
 * mButtonConfirm and mViews fields directly; these fields must not be private for that to compile.
 */
public class PNAreaCodeSelectionFragment$$ViewBinder<T extends PNAreaCodeSelectionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view hierarchy is searched, and finder knows how to search it.
   * target is final because the anonymous touch listener below captures it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first lookup is for the selection view, which becomes both a field here and entry 12 of
    // mViews below. The quoted text only names the field in the library's error message if the id
    // is missing from the layout.
    view = (View) findRequiredView(finder, source, R.id.selection, "field 'mSelectionTextView'");
    // castView is applied to the view just found so that a layout whose selection id is not a
    // TextView fails here, during binding, rather than later on first use.
    target.mSelectionTextView = (TextView) castTextView(finder, view, R.id.selection, "field 'mSelectionTextView'");
    // One view serves a field and a click handler, which is why the description names both; the
    // same local view is then used for the cast and for setOnClickListener.
    view = (View) findRequiredView(finder, source, R.id.button_confirm, "field 'mButtonConfirm' and method 'onConfirmClicked'");
    target.mButtonConfirm = (Button) castButton(finder, view, R.id.button_confirm, "field 'mButtonConfirm'");
    // this binder is passed to the factory together with the fragment. The listener it returns
    // calls onConfirmClicked with the clicked view.
    view.setOnClickListener(newConfirmClickListener(this, target));
    // The choose-for-user button is only given a handler and is never stored in a field, so the
    // fragment cannot reach it except through the view passed to its handler.
    view = (View) findRequiredView(finder, source, R.id.button_choose_for_user, "method 'onChoiceForUserClicked'");
    view.setOnClickListener(newChooseForUserClickListener(this, target));
    // Each digit key from button0 to button9 gets its own listener from its own factory, but all
    // ten end in the same onKeyBoardClicked call. The fragment tells the keys apart by the Button
    // it receives. The finder is passed in so the listener can cast the clicked view later.
    view = (View) findRequiredView(finder, source, R.id.button0, "method 'onKeyBoardClicked'");
    // Example: a tap on button0 runs the listener built here, which casts the tapped view to a
    // Button and calls target.onKeyBoardClicked with it.
    view.setOnClickListener(newButton0ClickListener(this, target, finder));
    view = (View) findRequiredView(finder, source, R.id.button1, "method 'onKeyBoardClicked'");
    view.setOnClickListener(newButton1ClickListener(this, target, finder));
    view = (View) findRequiredView(finder, source, R.id.button2, "method 'onKeyBoardClicked'");
    view.setOnClickListener(newButton2ClickListener(this, target, finder));
    view = (View) findRequiredView(finder, source, R.id.button3, "method 'onKeyBoardClicked'");
    view.setOnClickListener(newButton3ClickListener(this, target, finder));
    view = (View) findRequiredView(finder, source, R.id.button4, "method 'onKeyBoardClicked'");
    view.setOnClickListener(newButton4ClickListener(this, target, finder));
    view = (View) findRequiredView(finder, source, R.id.button5, "method 'onKeyBoardClicked'");
    view.setOnClickListener(newButton5ClickListener(this, target, finder));
    view = (View) findRequiredView(finder, source, R.id.button6, "method 'onKeyBoardClicked'");
    view.setOnClickListener(newButton6ClickListener(this, target, finder));
    view = (View) findRequiredView(finder, source, R.id.button7, "method 'onKeyBoardClicked'");
    view.setOnClickListener(newButton7ClickListener(this, target, finder));
    view = (View) findRequiredView(finder, source, R.id.button8, "method 'onKeyBoardClicked'");
    view.setOnClickListener(newButton8ClickListener(this, target, finder));
    view = (View) findRequiredView(finder, source, R.id.button9, "method 'onKeyBoardClicked'");
    view.setOnClickListener(newButton9ClickListener(this, target, finder));
    // The delete key is wired for touch, not click. It therefore sees every MotionEvent of a
    // press, such as down, move and up, and is not subject to click debouncing.
    view = (View) findRequiredView(finder, source, R.id.button_delete, "method 'onDeleteTouch'");
    // This listener is built inline rather than by a wrapper factory, so it is neither logged nor
    // timed, and it is attached even when the SDK check fails.
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(View touchedView, MotionEvent event) {
          // The fragment's boolean result is returned unchanged. The fragment therefore decides
          // whether the touch is consumed, and with it whether the view's own click and press
          // handling still runs.
          return target.onDeleteTouch(event);
        }
      });
    // The list keeps the array's order: indices 0 to 9 hold button0 to button9, so a digit's index
    // equals its value, followed by phone_blank at 10, country_code at 11 and selection at 12.
    // Thirteen lookups are made, and the digit keys and selection are looked up a second time by
    // the same ids used above.
    target.mViews = listOf(new View[] {
        (View) findRequiredView(finder, source, R.id.button0, "field 'mViews'"),
        (View) findRequiredView(finder, source, R.id.button1, "field 'mViews'"),
        (View) findRequiredView(finder, source, R.id.button2, "field 'mViews'"),
        (View) findRequiredView(finder, source, R.id.button3, "field 'mViews'"),
        (View) findRequiredView(finder, source, R.id.button4, "field 'mViews'"),
        (View) findRequiredView(finder, source, R.id.button5, "field 'mViews'"),
        (View) findRequiredView(finder, source, R.id.button6, "field 'mViews'"),
        (View) findRequiredView(finder, source, R.id.button7, "field 'mViews'"),
        (View) findRequiredView(finder, source, R.id.button8, "field 'mViews'"),
        (View) findRequiredView(finder, source, R.id.button9, "field 'mViews'"),
        (View) findRequiredView(finder, source, R.id.phone_blank, "field 'mViews'"),
        (View) findRequiredView(finder, source, R.id.country_code, "field 'mViews'"),
        (View) findRequiredView(finder, source, R.id.selection, "field 'mViews'")});
  }

  /**
   * Clears only the three fragment fields set by bind. The listeners attached in bind stay on the
   * views, which still reference the fragment through them.
   */
  @Override public void unbind(T target) {
    target.mSelectionTextView = null;
    target.mButtonConfirm = null;
    target.mViews = null;
  }

  // SafeDK wrappers: each call is skipped when the butterknife SDK is disabled, otherwise it is timed.
  public static Object castButton(ButterKnife.Finder finder, View view, int id, String who) {
    // The debug line is written before the enabled check, so a call is logged even when it is then
    // skipped.
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // When the SDK is disabled, castView is not called, so no type check happens. The caller
    // receives whatever DexBridge builds for the Button descriptor.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (Button) DexBridge.generateEmptyObject("Landroid/widget/Button;");
    }
    // The key given to startMeasure is passed again, unchanged, to stopMeasure, so the pair
    // brackets only the single castView call.
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Same steps as castButton, but the placeholder for the disabled case is requested for the
   * TextView descriptor. bind uses it only for the selection field.
   */
  public static Object castTextView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Every view lookup in bind, including the thirteen for mViews, goes through here. A disabled
   * SDK yields a placeholder View, and otherwise the library's lookup fails with its error, built
   * from who, if the id is not in the layout.
   */
  public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    // source and id are passed through untouched; who only describes the field or method for the
    // library's error message.
    Object result = finder.findRequiredView(source, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Wraps the library's static listOf, which turns the looked-up views into the list stored in
   * mViews. The disabled case returns whatever DexBridge builds for the List descriptor instead.
   */
  public static List listOf(Object[] views) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->listOf([Ljava/lang/Object;)Ljava/util/List;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (List) DexBridge.generateEmptyObject("Ljava/util/List;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->listOf([Ljava/lang/Object;)Ljava/util/List;");
    List list = ButterKnife.Finder.listOf(views);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->listOf([Ljava/lang/Object;)Ljava/util/List;");
    return list;
  }

  /**
   * Builds the click listener for button3. Like the other digit factories, it captures target and
   * finder and ignores binder.
   */
  public static DebouncingOnClickListener newButton3ClickListener(PNAreaCodeSelectionFragment$$ViewBinder binder,
      final PNAreaCodeSelectionFragment target, final ButterKnife.Finder finder) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$10;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      // Returning null means bind passes null to setOnClickListener. Under Android's View API that
      // leaves button3 with no click listener, so taps on it do nothing.
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$10;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    // DebouncingOnClickListener is the library's click listener that ignores a repeated click
    // arriving before the previous one has been handled, and passes the rest to doClick.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // castParam turns the clicked View into the Button parameter. The method names and the
        // zero positions (argument 0 of doClick to parameter 0 of onKeyBoardClicked) are used only
        // to describe a failed cast.
        target.onKeyBoardClicked(finder.<Button>castParam(view, "doClick", 0, "onKeyBoardClicked", 0));
      }
    };
    // The measured span covers only building the listener object. The doClick body runs later, on
    // each tap, outside any measurement.
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$10;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    return listener;
  }

  /**
   * Listener for button4. Same structure and same handler as the button3 factory; only the log and
   * measurement key differ.
   */
  public static DebouncingOnClickListener newButton4ClickListener(PNAreaCodeSelectionFragment$$ViewBinder binder,
      final PNAreaCodeSelectionFragment target, final ButterKnife.Finder finder) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$11;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$11;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onKeyBoardClicked(finder.<Button>castParam(view, "doClick", 0, "onKeyBoardClicked", 0));
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$11;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    return listener;
  }

  /**
   * Listener for button5. Example: a tap casts the tapped view to a Button and calls
   * target.onKeyBoardClicked with it, just as for the other digits.
   */
  public static DebouncingOnClickListener newButton5ClickListener(PNAreaCodeSelectionFragment$$ViewBinder binder,
      final PNAreaCodeSelectionFragment target, final ButterKnife.Finder finder) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$12;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$12;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onKeyBoardClicked(finder.<Button>castParam(view, "doClick", 0, "onKeyBoardClicked", 0));
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$12;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    return listener;
  }

  /**
   * Listener for button6, built the same way as the other digit factories, with a null result when
   * the SDK check fails.
   */
  public static DebouncingOnClickListener newButton6ClickListener(PNAreaCodeSelectionFragment$$ViewBinder binder,
      final PNAreaCodeSelectionFragment target, final ButterKnife.Finder finder) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$13;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$13;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onKeyBoardClicked(finder.<Button>castParam(view, "doClick", 0, "onKeyBoardClicked", 0));
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$13;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    return listener;
  }

  /**
   * Builds the confirm button's listener. It takes no finder because onConfirmClicked receives the
   * raw View and needs no cast.
   */
  public static DebouncingOnClickListener newConfirmClickListener(PNAreaCodeSelectionFragment$$ViewBinder binder,
      final PNAreaCodeSelectionFragment target) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      // A null here leaves button_confirm without a click listener, although mButtonConfirm is
      // still assigned in bind.
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // The view passed on is the one that was clicked, which is the confirm button, since this
        // listener is attached only to that view.
        target.onConfirmClicked(view);
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;)V");
    return listener;
  }

  /**
   * Listener for button7; the digit is identified only by the Button that onKeyBoardClicked
   * receives, not by anything stored in the listener.
   */
  public static DebouncingOnClickListener newButton7ClickListener(PNAreaCodeSelectionFragment$$ViewBinder binder,
      final PNAreaCodeSelectionFragment target, final ButterKnife.Finder finder) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onKeyBoardClicked(finder.<Button>castParam(view, "doClick", 0, "onKeyBoardClicked", 0));
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    return listener;
  }

  /**
   * Listener for button8, identical in behaviour to the other digit factories.
   */
  public static DebouncingOnClickListener newButton8ClickListener(PNAreaCodeSelectionFragment$$ViewBinder binder,
      final PNAreaCodeSelectionFragment target, final ButterKnife.Finder finder) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onKeyBoardClicked(finder.<Button>castParam(view, "doClick", 0, "onKeyBoardClicked", 0));
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$3;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    return listener;
  }

  /**
   * Listener for button9, the last digit key bound in bind.
   */
  public static DebouncingOnClickListener newButton9ClickListener(PNAreaCodeSelectionFragment$$ViewBinder binder,
      final PNAreaCodeSelectionFragment target, final ButterKnife.Finder finder) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onKeyBoardClicked(finder.<Button>castParam(view, "doClick", 0, "onKeyBoardClicked", 0));
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$4;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    return listener;
  }

  /**
   * Builds the choose-for-user listener. Like the confirm factory, it has no finder parameter
   * because the handler takes a plain View.
   */
  public static DebouncingOnClickListener newChooseForUserClickListener(PNAreaCodeSelectionFragment$$ViewBinder binder,
      final PNAreaCodeSelectionFragment target) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$6;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$6;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // onChoiceForUserClicked receives the clicked view uncast, so the handler cannot depend on
        // it being a Button.
        target.onChoiceForUserClicked(view);
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$6;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;)V");
    return listener;
  }

  /**
   * Listener for button0. bind requests it first among the digit keys; button0 also sits at index
   * 0 of mViews.
   */
  public static DebouncingOnClickListener newButton0ClickListener(PNAreaCodeSelectionFragment$$ViewBinder binder,
      final PNAreaCodeSelectionFragment target, final ButterKnife.Finder finder) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$7;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$7;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onKeyBoardClicked(finder.<Button>castParam(view, "doClick", 0, "onKeyBoardClicked", 0));
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$7;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    return listener;
  }

  /**
   * Listener for button1, same structure as the others; the SDK check runs once, each time bind
   * calls this factory.
   */
  public static DebouncingOnClickListener newButton1ClickListener(PNAreaCodeSelectionFragment$$ViewBinder binder,
      final PNAreaCodeSelectionFragment target, final ButterKnife.Finder finder) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$8;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$8;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onKeyBoardClicked(finder.<Button>castParam(view, "doClick", 0, "onKeyBoardClicked", 0));
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$8;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    return listener;
  }

  /**
   * Listener for button2. Each digit factory makes a new listener object per call, so keys never
   * share an instance.
   */
  public static DebouncingOnClickListener newButton2ClickListener(PNAreaCodeSelectionFragment$$ViewBinder binder,
      final PNAreaCodeSelectionFragment target, final ButterKnife.Finder finder) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$9;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$9;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onKeyBoardClicked(finder.<Button>castParam(view, "doClick", 0, "onKeyBoardClicked", 0));
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder$9;-><init>(Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/PNAreaCodeSelectionFragment;Lbutterknife/ButterKnife$Finder;)V");
    return listener;
  }
}
