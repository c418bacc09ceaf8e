/*
 * Drives the in-call dial pad bottom sheet and the dialed-number field from InCallViewModel. The
 * presenter observes a host lifecycle and is also its own LifecycleOwner. onStart forwards
 * ON_START to its registry, and on the first start only, initDialer attaches the sheet behavior
 * and registers three LiveData observers against that registry. The sheet and the view model's
 * enabled flag are kept in step both ways: flag changes expand or collapse the sheet, and sheet
 * states reported through BottomSheetStateCallback set the flag. onDestroy ends the registry and
 * drops the binding.
 */
package com.renrofen.textme3.ui.activity.incall.presenter;

import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.orhanobut.logger.Logger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.renrofen.textme3.databinding.IncallDialpadLayout2Binding;
import com.renrofen.textme3.databinding.FragmentIncall2Binding;
import com.renrofen.textme3.data.local.dialpad.DialpadEvent;
import com.renrofen.textme3.ui.activity.incall.InCallViewModel;
import com.renrofen.textme3.ui.activity.incall.bottomsheet.BottomSheetStateCallback;
import com.renrofen.sdk.widget.DialerEditText;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class DialerPresenter implements LifecycleObserver,LifecycleOwner {

  public static final Companion Companion = new Companion(null);

  /**
   * Nulled in onDestroy; every use inside this class checks it for null first, but getBinding can
   * return null after that.
   */
  private FragmentIncall2Binding binding;

  private final InCallViewModel viewModel;

  /**
   * Assigned only in initDialer; the enabled-flag observer and the close button use it unchecked,
   * so they rely on the dial pad layout having been found.
   */
  private BottomSheetBehavior<ConstraintLayout> dialerBehavior;

  /**
   * Only ON_START and ON_DESTROY are forwarded to it. After the first start it therefore stays
   * STARTED through resume and pause, and observers bound to it stay active until destroy.
   */
  private LifecycleRegistry lifecycleRegistry;

  public DialerPresenter(FragmentIncall2Binding binding, InCallViewModel viewModel ) {
    this.binding = binding;
    this.viewModel = viewModel;

    // Init Lifecycle
    this.lifecycleRegistry = new LifecycleRegistry(this);
  }

  public final FragmentIncall2Binding getBinding() {
    return this.binding;
  }

  public final InCallViewModel getViewModel() {
    return this.viewModel;
  }

  @Override
  public Lifecycle getLifecycle() {
    return lifecycleRegistry;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public final void onStart() {
    // Read before forwarding the event, because after ON_START the state is no longer INITIALIZED.
    boolean firstStart = lifecycleRegistry.getCurrentState() == Lifecycle.State.INITIALIZED;
    // Forwarding ON_START first lets the observers registered by initDialer become active
    // straight away.
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    // Runs on the first start only, so the registry holds a single set of observers.
    if (firstStart) {
      this.initDialer();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public final void onResume() {
    // dialerBehavior is assigned only inside initDialer when the layout exists; if it was never
    // found this call throws.
    if (dialerBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
      // A collapsed sheet on resume means the dial pad is not showing, so the view model is told
      // the dialer is off.
      viewModel.setDialerEnabled(false);
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public final void onPause() {
    // setValue requires the main thread. Because the registry is still STARTED, the enabled-flag
    // observer collapses the sheet at once.
    viewModel.isDialerEnabledLiveData().setValue(false);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public final void onDestroy() {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    // Cleared after ON_DESTROY, by which point LiveData has dropped the observers bound to the
    // registry.
    binding = null;
  }

  /**
   * Set up the dial pad
   */
  public final void initDialer() {
    // Reached once from onStart. The observers below are tied to this presenter's registry, so
    // each further call would register another set.
    Logger.i("initDialer()");

    IncallDialpadLayout2Binding dialerPanelBinding = null;
    ConstraintLayout dialerView = null;

    if (binding != null) {
      dialerPanelBinding = binding.incallDialpadLayout;
      if (dialerPanelBinding != null) {
        dialerView = dialerPanelBinding.dialpadInnner;
        if (dialerView != null) {
          dialerBehavior = BottomSheetBehavior.from(dialerView);

          // With a peek height of 0, the collapsed state leaves none of the sheet showing.
          dialerBehavior.setPeekHeight(0);

          // The shared callback posts each state change into BottomSheetStateCallback's LiveData,
          // which is observed further down.
          dialerBehavior.addBottomSheetCallback(BottomSheetStateCallback.INSTANCE);
        }
      }
    }

    // Maps the enabled flag onto the sheet: true expands it, false collapses it, and null is
    // ignored.
    viewModel.isDialerEnabledLiveData().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged( Boolean enable) { handleDialerEnabled(enable); }

    private void handleDialerEnabled(Boolean enable) {
      if(enable != null){
        if(enable){
          dialerBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }else  if(!enable ){
          dialerBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
      }
      }
    });

    // Register listener for bottomSheet
    BottomSheetStateCallback.INSTANCE.getStateLiveData().observe(this, new Observer<Integer>() {
      // The LiveData is static, so on registration this observer first receives the last state
      // posted, possibly by an earlier sheet.
      @Override
      public void onChanged(Integer state) {
        // Only the expanded and collapsed states change the flag. The setValue call feeds back
        // into the enabled-flag observer above, which sets the sheet to the state it just
        // reported.
        if (state != null) {
          switch (state) {
            case BottomSheetBehavior.STATE_EXPANDED:
              getViewModel().setDialerEnabled(true);
              getViewModel().isDialerEnabledLiveData().setValue(true);
              break;
            case BottomSheetBehavior.STATE_COLLAPSED:
              getViewModel().setDialerEnabled(false);
              getViewModel().isDialerEnabledLiveData().setValue(false);
            default:
              // DO nothing in other states
              break;
          }
        }
      }
    });

    if (binding != null) {
      dialerPanelBinding = binding.incallDialpadLayout;
      if (dialerPanelBinding != null) {
        dialerPanelBinding.setViewModel(viewModel);;
      }
    }
    // Turns each dial pad key into an edit of the number field: 'e' removes the last character,
    // any other key except 'a' is appended, and a null event or 'a' changes nothing.
    viewModel.getDialPadEventLiveData().observe(this, new Observer<DialpadEvent>() {
      @Override
      public void onChanged( DialpadEvent event) { handleDialpadEvent(event); }

    private void handleDialpadEvent(DialpadEvent event) {
      if(event != null && event.getDialpadKey() != 'a'){
        switch (event.getDialpadKey()){
          case 'a':
            break;
          case 'e':
            Editable editable = null;
            if (binding != null) {
              IncallDialpadLayout2Binding dialogBinding = binding.incallDialpadLayout;
              if (dialogBinding != null) {
                DialerEditText dialedNumber = dialogBinding.editTextPhoneNumber;
                if (dialedNumber != null) {
                  editable =  dialedNumber.getText();
                }
              }
            }
            // Blank text, whether empty or whitespace only, is left as it is, so 'e' deletes only
            // when some non-space character is present.
            if (editable != null && !StringsKt.isBlank(editable)) {
              int length = 0;
              if (binding != null) {
                IncallDialpadLayout2Binding dialogBinding = binding.incallDialpadLayout;
                if (dialogBinding != null) {
                  DialerEditText dialedNumber = dialogBinding.editTextPhoneNumber;
                  if (dialedNumber != null) {
                    length = dialedNumber.length();
                  }
                }
              }
              if(length>0){
                if (binding != null) {
                  IncallDialpadLayout2Binding dialogBinding = binding.incallDialpadLayout;
                  if (dialogBinding != null) {
                    DialerEditText dialedNumber = dialogBinding.editTextPhoneNumber;
                    if (dialedNumber != null) {
                      editable =  dialedNumber.getText();
                      if(editable != null){
                        // For a length of 5 this deletes the range 4 to 5, which is the single
                        // last character.
                        int start = length - 1;
                        int end = length - 1 + 1;
                        editable.delete(start, end);
                      }
                    }
                  }
                }
              }
            }
            break;
          default:
            if (binding != null) {
              IncallDialpadLayout2Binding dialogBinding = binding.incallDialpadLayout;
              if (dialogBinding != null) {
                DialerEditText dialedNumber = dialogBinding.editTextPhoneNumber;
                if (dialedNumber != null) {
                  // The key char becomes a one-character string, so key '7' appends "7".
                  dialedNumber.append((CharSequence)String.valueOf(event.getDialpadKey()));
                }
              }

            }
            break;
        }

      }

    }
    });

    // Set display onclick listeners only on low screen densities.
    if (viewModel.isScreenDensityLow()) {

      // On low-density screens the close button is shown, and tapping it collapses the sheet. That
      // collapse then flows back through BottomSheetStateCallback and sets the dialer flag off.
      ImageButton m;
      if (binding != null) {
        IncallDialpadLayout2Binding dialogBinding = binding.incallDialpadLayout;
        if (dialogBinding != null) {
          m = dialogBinding.incallDialpadCloseBtn;
          if (m != null) {
            m.setVisibility(View.VISIBLE);
            m.setOnClickListener(new View.OnClickListener() {
              public final void onClick(View view) {
                    Log.d("DialerPresenter", "click");
                    dialerBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
              }

            });

          }
        }
      }



    }
  }

  /**
   * Has no members of its own and only supplies the static DialerPresenter.Companion instance. The
   * public constructor ignores its marker argument and delegates to the private one.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
