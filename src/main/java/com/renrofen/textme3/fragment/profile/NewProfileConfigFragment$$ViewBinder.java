/*
 * Binds the views and click handlers of NewProfileConfigFragment for ButterKnife. bind looks up
 * each required view by id in source, casts it to its field type and stores it in the target. It
 * then attaches the $1 and $2 listener objects to the profile picture and the continue button.
 * unbind clears the four view fields again. Every lookup, cast and listener creation goes through
 * a static wrapper that logs the call and checks whether the named SDK is enabled in DexBridge.
 * Only then does the wrapper call the real method, between StartTimeStats start and stop
 * measurements.
 */
package com.renrofen.textme3.fragment.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.widget.CircularImageView;
import com.renrofen.sdk.widget.EditTextLayout;
import com.renrofen.textme3.R;

public class NewProfileConfigFragment$$ViewBinder<T extends NewProfileConfigFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The profile picture view is looked up only once and used twice: it is cast into
    // mProfilePicture and it receives the click listener. The description names both the field and
    // the method it serves.
    view = (View) findRequiredView(finder, source, R.id.profile_picture, "field 'mProfilePicture' and method 'onProfilePictureClicked'");
    target.mProfilePicture = (CircularImageView) castCircularImageView(finder, view, R.id.profile_picture, "field 'mProfilePicture'");
    // When the SDK is disabled the factory returns null, so setOnClickListener gets null and the
    // view has no click listener.
    view.setOnClickListener(newProfilePictureClickListener(this, target));
    target.mEditTextFirstName = (EditTextLayout) castEditTextLayout(finder, (View) findRequiredView(finder, source, R.id.editTextFirstName, "field 'mEditTextFirstName'"), R.id.editTextFirstName, "field 'mEditTextFirstName'");
    target.mEditTextLastName = (EditTextLayout) castEditTextLayout(finder, (View) findRequiredView(finder, source, R.id.editTextLastName, "field 'mEditTextLastName'"), R.id.editTextLastName, "field 'mEditTextLastName'");
    target.disclaimer = (TextView) castTextView(finder, (View) findRequiredView(finder, source, R.id.disclaimer1, "field 'disclaimer'"), R.id.disclaimer1, "field 'disclaimer'");
    // The continue button is needed only for its click handler, so it is not stored in a field and
    // unbind has nothing to clear for it.
    view = (View) findRequiredView(finder, source, R.id.button_continue, "method 'onButtonContinueClicked'");
    view.setOnClickListener(newContinueClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the four view fields are cleared; the fragment checks mProfilePicture for null before
    // using it in its event handler.
    target.mProfilePicture = null;
    target.mEditTextFirstName = null;
    target.mEditTextLastName = null;
    target.disclaimer = null;
  }

  // The wrappers below call through only while the SDK is enabled, timing each call
  public static Object castCircularImageView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // When disabled, castView is skipped and the object DexBridge generates for the
    // CircularImageView descriptor is returned in place of the looked-up view.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (CircularImageView) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/CircularImageView;");
    }
    // The measurement starts under the SDK name and stops with the same method signature,
    // bracketing only the castView call; if castView throws, stopMeasure is not reached.
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object o = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return o;
  }

  /**
   * Follows the same flow as castCircularImageView, with the EditTextLayout descriptor for the
   * disabled case; both name fields go through it.
   */
  public static Object castEditTextLayout(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (EditTextLayout) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/EditTextLayout;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object o = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return o;
  }

  /**
   * Used only for the disclaimer text view; the TextView descriptor covers the disabled case.
   */
  public static Object castTextView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object o = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return o;
  }

  /**
   * Every lookup in bind goes through here. With the SDK disabled it returns the object generated
   * for the View descriptor whatever the id, so bind still goes on to the casts and the
   * setOnClickListener calls on that object.
   */
  public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object o = finder.findRequiredView(source, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return o;
  }

  /**
   * Unlike the cast and lookup wrappers, this returns null rather than a generated object when
   * disabled. Otherwise it builds a $1 listener tied to the given fragment.
   */
  public static NewProfileConfigFragment$$ViewBinder$1 newProfilePictureClickListener(NewProfileConfigFragment$$ViewBinder binder,
      NewProfileConfigFragment fragment) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment;)V");
    NewProfileConfigFragment$$ViewBinder$1 o = new NewProfileConfigFragment$$ViewBinder$1(binder, fragment);
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment;)V");
    return o;
  }

  /**
   * Works like newProfilePictureClickListener but builds the $2 listener, whose click runs
   * onButtonContinueClicked.
   */
  public static NewProfileConfigFragment$$ViewBinder$2 newContinueClickListener(NewProfileConfigFragment$$ViewBinder binder,
      NewProfileConfigFragment fragment) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment;)V");
    NewProfileConfigFragment$$ViewBinder$2 o = new NewProfileConfigFragment$$ViewBinder$2(binder, fragment);
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment$$ViewBinder$2;-><init>(Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/profile/NewProfileConfigFragment;)V");
    return o;
  }
}
