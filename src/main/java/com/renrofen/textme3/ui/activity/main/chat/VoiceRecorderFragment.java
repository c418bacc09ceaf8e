/*
 * Shows a drag-and-drop sound recorder on a chat pager page and manages the record-audio
 * permission around it. onCreateView inflates the binding, stores it, and sends finished
 * recordings to the shared forwarder. onViewCreated builds one permission callback that either
 * reveals the recorder or shows a permission template. It wires that callback to two triggers: the
 * recorder's permission request and touches on the settings text. The binding must exist before
 * any of these handlers run, because they read it through getBinding.
 */
package com.renrofen.textme3.ui.activity.main.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renrofen.freetone.R;
import com.renrofen.textme3.databinding.FragmentVoiceRecorderBinding;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.shared.ChatPagerAdapter;
import com.renrofen.textme3.ui.custom.view.DragDropSoundRecorder;

import java.util.List;

import timber.log.Timber;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceRecorderFragment extends ExtendedFragment implements ChatPagerAdapter.PageCountProvider  {

  /**
   * Public and mutable. It is assigned in onCreateView, and every handler below reads it after
   * that point.
   */
  public FragmentVoiceRecorderBinding binding;

  /**
   * Created once when the class loads; its newInstance returns a new fragment on each call.
   */
  public static final Companion Companion = new Companion(null);


  /**
   * Binding for the voice recorder layout
   */
  public final FragmentVoiceRecorderBinding getBinding() {
    // Reading the binding before onCreateView has run signals an uninitialized property.
    FragmentVoiceRecorderBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    return binding;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Inflates with the fragment's own layout inflater rather than the inflater or container
    // passed in, so the view is not attached to any parent. The returned root is the view the
    // fragment shows.
    FragmentVoiceRecorderBinding binding = FragmentVoiceRecorderBinding.inflate(getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(binding, "FragmentVoiceRecorderBin…g.inflate(layoutInflater)");
    this.binding = binding;
    if (this.binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    // Every finished recording goes to the stateless forwarder, which posts it to the application
    // event bus.
    binding.soundRecorder.setListener(com.renrofen.textme3.ui.activity.main.chat.RecorderEventForwarder.INSTANCE);
    return this.binding.getRoot();
  }


  /**
   * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
   * has returned, but before any saved state has been restored in to the view.
   * This gives subclasses a chance to initialize themselves once
   * they know their view hierarchy has been completely created.  The fragment's
   * view hierarchy is not however attached to its parent at this point.
   *
   * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
   * @param savedInstanceState If non-null, this fragment is being re-constructed
   *                           from a previous saved state as given here.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);

    // Both permission triggers below share this one callback, so the granted and denied layouts
    // look the same whichever trigger started the request.
    PermissionManager.PermissionCallback callback = new PermissionManager.PermissionCallback() {


      @Override
      public String getRationale(List<String> permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Uses the same explanation string that is set on the template's explanation text further
        // down.
        String rationale = VoiceRecorderFragment.this.getResources().getString(R.string.permission_explanation_record_audio);
        Intrinsics.checkNotNullExpressionValue(rationale, "resources.getString(R.st…explanation_record_audio)");
        return rationale;
      }


      @Override
      public void onGranted(List<String> permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Timber.d("onPermissionsGranted %s", permissions.toString());
        DragDropSoundRecorder soundRecorder = VoiceRecorderFragment.this.getBinding().soundRecorder;
        // Once permission is granted, the recorder shows and the template hides.
        soundRecorder.setVisibility(View.VISIBLE);
        RelativeLayout permissionContainer = VoiceRecorderFragment.this.getBinding().layoutPermissionTemplate.permissionContainer;
        Intrinsics.checkNotNullExpressionValue(permissionContainer, "binding.layoutPermission…plate.permissionContainer");
        permissionContainer.setVisibility(View.GONE);
      }


      // On denial, the recorder is removed from the layout, and the template is shown together
      // with its no-permission panel.
      @Override
      public void onDenied(List<String> permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        DragDropSoundRecorder soundRecorder = VoiceRecorderFragment.this.getBinding().soundRecorder;
        soundRecorder.setVisibility(View.GONE);
        RelativeLayout permissionContainer = VoiceRecorderFragment.this.getBinding().layoutPermissionTemplate.permissionContainer;
        permissionContainer.setVisibility(View.VISIBLE);
        LinearLayout noPermission = VoiceRecorderFragment.this.getBinding().layoutPermissionTemplate.noPermission;
        Intrinsics.checkNotNullExpressionValue(noPermission, "binding.layoutPermissionTemplate.noPermission");
        noPermission.setVisibility(View.VISIBLE);
        TextView permissionSettings;
        // Chooses the link label. When the system reports that a rationale should be shown, the
        // text offers to enable the permission; otherwise it points to settings. The anchor only
        // adds link styling; the touch listener below decides what a tap does.
        if (PermissionManager.getInstance().shouldShowRationale(VoiceRecorderFragment.this.getActivity(), "android.permission.RECORD_AUDIO")) {
          permissionSettings = VoiceRecorderFragment.this.getBinding().layoutPermissionTemplate.permissionSettings;
          Intrinsics.checkNotNullExpressionValue(permissionSettings, "binding.layoutPermission…mplate.permissionSettings");
          permissionSettings.setText(Html.fromHtml("<a href=\"\">" + VoiceRecorderFragment.this.getString(R.string.enable_permission) + "</a>"));
        } else {
          permissionSettings = VoiceRecorderFragment.this.getBinding().layoutPermissionTemplate.permissionSettings;
          Intrinsics.checkNotNullExpressionValue(permissionSettings, "binding.layoutPermission…mplate.permissionSettings");
          permissionSettings.setText(Html.fromHtml("<a href=\"\">" + VoiceRecorderFragment.this.getString(R.string.link_settings) + "</a>"));
        }
      }
    };

    FragmentVoiceRecorderBinding currentBinding = this.binding;
    if (this.binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    TextView permissionExplanation = currentBinding.layoutPermissionTemplate.permissionExplanation;
    Intrinsics.checkNotNullExpressionValue(permissionExplanation, "binding.layoutPermission…ate.permissionExplanation");
    // Filled in up front, so the text is already in place whenever the template is later made
    // visible.
    permissionExplanation.setText(this.getResources().getString(R.string.permission_explanation_record_audio));
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    // The recorder asks for permission through this listener. Its list argument is ignored: the
    // request is always for RECORD_AUDIO alone, with request code 0, and the result is reported
    // through the shared callback.
    currentBinding.soundRecorder.setPermissionRequestListener(new PermissionManager.PermissionListener() {

      @Override
      public final void onPermissionsChanged(List<String> list) {
        PermissionManager.getInstance().requestPermissions(VoiceRecorderFragment.this.getActivity(), new String[]{"android.permission.RECORD_AUDIO"}, 0, callback);
      }
    });

    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    // A touch on the settings text repeats the in-app request when a rationale is allowed.
    // Otherwise it opens this app's details screen in system settings, where the user can change
    // the permission.
    currentBinding.layoutPermissionTemplate.permissionSettings.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
        if (PermissionManager.getInstance().shouldShowRationale(VoiceRecorderFragment.this.getActivity(), "android.permission.RECORD_AUDIO")) {
          PermissionManager.getInstance().requestPermissions(VoiceRecorderFragment.this.getActivity(), new String[]{"android.permission.RECORD_AUDIO"}, 0, callback);
        } else {
          FragmentActivity currentActivity = VoiceRecorderFragment.this.getActivity();
          // Builds a package URI from the activity's package name; with no activity, that part is
          // null. The three flags open settings as a separate task that is kept out of the back
          // stack history and out of recent apps.
          Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", currentActivity != null ? currentActivity.getPackageName() : null, null));
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
          intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
          FragmentActivity activity = getActivity();
          // When the fragment has no activity, the launch is skipped instead of failing.
          if (activity != null) {
            activity.startActivity(intent);
          }
        }
          // Returning false leaves the event to the view's own handling. The branch above runs on
          // every touch event that is delivered, not only on a completed tap.
          return false;
        }
    });
    currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    // The permission container's background comes from the inbox background color resource, passed
    // through the base-class helper getPixelSize.
    currentBinding.layoutPermissionTemplate.permissionContainer.setBackgroundColor(this.getPixelSize(R.color.inbox_background));
  }


  /**
   * Fixed at 4 for the PageCountProvider contract; the value does not depend on the binding or the
   * permission state.
   */
  @Override
  public int pageCount() {
    return 4;
  }


  /**
   * Kotlin-style companion; the constructor that takes a DefaultConstructorMarker only delegates to the private one.
   */
  public static final class Companion {

    /**
     * Returns a new fragment with no arguments bundle; nothing is set up until its view is
     * created.
     */
    public final VoiceRecorderFragment newInstance() {
      return new VoiceRecorderFragment();
    }

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
