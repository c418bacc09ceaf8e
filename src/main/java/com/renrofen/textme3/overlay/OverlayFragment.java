/*
 * Shows an overlay built from OverlayData, either as a floating dialog or as a full-screen
 * fragment that replaces the master container. The static show method removes an existing overlay,
 * opens a back-stack transaction with optional animations, and then showIn picks the presentation.
 * newInstance keeps showAsDialog in the arguments but sets overlayData and extra directly on the
 * instance. onCreateDialog and onCreateView build the window and fill in the title, message,
 * image, colours and buttons. Each button click closes the overlay and then runs its action string
 * through performAction, while lifecycle callbacks post events to the TextMe bus and restore the
 * status bar colour.
 */
package com.renrofen.textme3.overlay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.renrofen.sdk.base.feature.google.GoogleApiConnector;
import com.renrofen.sdk.base.fragment.animation.AnimationChecker;
import com.renrofen.sdk.ui.progress.ProgressDialogConfig;
import com.renrofen.sdk.util.CustomTabsHelper;
import com.renrofen.sdk.util.ContactNormalizer;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.DeepLinkHandler;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.model.InboxScreenEvent;
import com.renrofen.textme3.data.local.events.OverlayClosedEvent;

public class OverlayFragment extends DialogFragment {

    /**
     * Serves as the fragment tag in show and findFragmentByTag, and as the identifier on progress
     * and screen events.
     */
    public static final String TAG = OverlayFragment.class.getSimpleName();

    /**
     * overlayData is saved in onSaveInstanceState and read back in onCreate; extra is not saved,
     * so after recreation it is null and any #okay event carries null.
     */
    private OverlayData overlayData;
    private Object extra;

    /**
     * Nullable because the binder looks the toolbar up as optional.
     */
    @Nullable
    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.action_button_negative)
    Button actionButton1;

    @Bind(R.id.action_button_positive)
    Button actionButton2;

    @Bind(R.id.title)
    TextView titleTextView;

    @Bind(R.id.message)
    TextView messageTextView;

    @Bind(R.id.top_part)
    View topPart;

    @Bind(R.id.image)
    ImageView image;

    boolean showAsDialog = true;
    /**
     * -1 means no status bar colour was saved, so onDestroyView has nothing to restore.
     */
    int savedStatusBarColor = -1;

    public static OverlayFragment newInstance(boolean showAsDialog, @NonNull OverlayData data, Object extra) {
        OverlayFragment overlayDialogFragment = new OverlayFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_as_dialog", showAsDialog);
        overlayDialogFragment.setArguments(args);
        overlayDialogFragment.overlayData = data;
        overlayDialogFragment.extra = extra;
        // setShowsDialog is applied at once, while the argument copy is what onCreate reads back
        // into showAsDialog.
        overlayDialogFragment.setShowsDialog(showAsDialog);
        return overlayDialogFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("overlay_data", overlayData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // If the key is missing, the fragment defaults to the dialog form.
            showAsDialog = args.getBoolean("show_as_dialog", true);
        }

        if (savedInstanceState != null) {
            // The saved value is used only when present, so otherwise the data set by newInstance
            // stays.
            if (savedInstanceState.getParcelable("overlay_data") != null) {
                overlayData = savedInstanceState.getParcelable("overlay_data");
            }
        }

        if (!showAsDialog) {
            // Only the full-screen form takes part in the options menu, so onCreateOptionsMenu can
            // clear the host's items.
            setHasOptionsMenu(true);
        }

        // Closes any progress dialog posted under the same TAG, such as the please-wait one that
        // #delete_user shows.
        TextMe.getBus().c(new ProgressDialogConfig(TAG).dismiss());

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog;

        if (showAsDialog) {
            dialog = super.onCreateDialog(savedInstanceState);
            // The title feature must be requested before the dialog's content is set.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } else {

            // In this branch an empty RelativeLayout fills a title-less window, and the
            // transparent MATCH_PARENT window lets the content cover the whole screen.
            RelativeLayout contentLayer = new RelativeLayout(getActivity());
            contentLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Set a full transparent background
            dialog.setContentView(contentLayer);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // getStatusBarColor and setStatusBarColor exist from API 21. The old colour is kept so
            // onDestroyView can put it back.
            if (Build.VERSION.SDK_INT >= 21) {
                // Save the current color
                savedStatusBarColor = getActivity().getWindow().getStatusBarColor();
                // Update the window color
                getActivity().getWindow().setStatusBarColor(overlayData.getBackgroundColor());
            }
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            Gson gson = new Gson();
            // Records the displayed data as JSON in the crash log; a serialization error is
            // reported rather than thrown.
            Crashlytics.log(Log.DEBUG, TAG, gson.toJson(overlayData));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        View view;

        if (showAsDialog) {
            view = inflater.inflate(R.layout.fragment_dialog_overlay, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_fullscreen_overlay, container, false);
        }

        // Must run before any bound field is used, since the fields are null until then.
        ButterKnife.bind(this, view);

        this.titleTextView.setText(overlayData.getTitle());
        this.messageTextView.setText(overlayData.getMessage());

        // With a null URL nothing is loaded, and the ImageView keeps whatever its layout gives it.
        if (overlayData.getImageUrl() != null) {
            Picasso picasso = Picasso.with(getContext());
            picasso.setLoggingEnabled(false);
            picasso.load(overlayData.getImageUrl()).into(this.image);
        }

        this.topPart.setBackgroundColor(overlayData.getBackgroundColor());

        // Adapt button according to need
        if (overlayData.getNegativeButtonText() != null) {
            this.actionButton1.setText(overlayData.getNegativeButtonText());
        } else {
            this.actionButton1.setVisibility(View.GONE);
        }

        if (overlayData.getPositiveButtonText() != null) {
            this.actionButton2.setText(overlayData.getPositiveButtonText());
            // Background tinting needs API 21, so older devices keep the default button colour.
            if (Build.VERSION.SDK_INT >= 21) {
                this.actionButton2.setBackgroundTintList(ColorStateList.valueOf(overlayData.getButtonColor()));
            }
        } else {
            this.actionButton2.setVisibility(View.GONE);
        }

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();


        if (!showAsDialog) {
            // The full-screen form asks the host to set up its toolbar with a close icon and an
            // empty title.
            TextMe.getBus().c(new ToolbarBuilder()
                    .withToolbar(toolbar).withHomeAsUp().withNavigationIcon(R.drawable.ic_close_grey600_24dp).withTitle(""));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);

        // Restore the color when needed
        if (Build.VERSION.SDK_INT >= 21) {
            // Skipped when onCreateDialog took the dialog branch or ran below API 21, because
            // nothing was saved then.
            if (savedStatusBarColor != -1) {
                getActivity().getWindow().setStatusBarColor(savedStatusBarColor);
            }
        }
    }

    @OnClick(R.id.action_button_negative)
    public void negativeClicked() {
        String action = overlayData.getNegativeAction();
        performAction(action);
    }

    @OnClick(R.id.action_button_positive)
    public void positiveClicked() {
        String action = overlayData.getPositiveAction();
        performAction(action);
    }

    private void performAction(String action) {

        // The overlay closes before the action runs. The dialog form calls dismiss, which leads to
        // onDismiss, and the full-screen form pops the back-stack entry that show added.
        if (getShowsDialog()) {
            dismiss();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }

        if (action != null) {
            Uri actionUri = Uri.parse(action);
            if (actionUri.getQueryParameter("action") != null) {
                DeepLinkHandler.handle(getContext(), action);
                return;
            }
        }

        // A null action only closes the overlay.
        if (action == null) {
            return;
        }

        switch (action) {
            case "#delete_user":
                // Shows a please-wait progress under TAG, then connects the shared
                // GoogleApiConnector with the current activity.
                TextMe.getBus().c(new ProgressDialogConfig(TAG).showMessage(R.string.please_wait));
                GoogleApiConnector apiConnector = GoogleApiConnector.getInstance(getActivity());

                apiConnector.connect(getActivity(), new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                });
                break;
            case "#close":
                // Do nothing
                break;
            case "#okay":
                // Will let the caller class handle the action
                TextMe.getBus().c(new OverlayActionEvent(action, extra));
                break;
            default:
                // Any other action opens the link of the button that was pressed.
                openLink(action);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!showAsDialog) {
            // Posted on start and again on stop, in the full-screen form only.
            TextMe.getBus().c(new InboxScreenEvent(TAG));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal of the dialog, whether from a button, Back or a touch outside.
        TextMe.getBus().c(new OverlayClosedEvent());
    }

    @Override
    public void onStop() {
        super.onStop();

        if (!showAsDialog) {
            TextMe.getBus().c(new InboxScreenEvent(TAG));
        }
    }

    /**
     * Hide any menu item
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clear the menu
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
    }

    private void openLink(String action) {

        // Built up front, but used only when the link passes the check below.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                .build();
        // Opens nothing when ContactNormalizer.normalize returns null for the action.
        if (ContactNormalizer.normalize(getContext(), action) != null) {
            Uri linkUri = Uri.parse(action);
            customTabsIntent.intent.setData(linkUri);
            CustomTabsHelper.prepareIntent(getContext(), customTabsIntent, action);
            customTabsIntent.launchUrl(getActivity(), Uri.parse(action));
        }
    }

    /**
     * Shows the fragment as a dialog or full screen, with animations when they are enabled.
     */
    public static void show(Context context, FragmentManager currentFragmentManager, boolean show_as_dialog, OverlayData overlayData, Object extra) {

        // Remove any previous one
        if (currentFragmentManager.findFragmentByTag(TAG) != null) {
            // Pops the top back-stack entry, which removes the earlier overlay when it was the
            // last entry added.
            currentFragmentManager.popBackStack();
        }

        FragmentTransaction ft = currentFragmentManager.beginTransaction();

        // Added to the back stack so Back or popBackStack removes the overlay.
        ft.addToBackStack(null);

        // Animation is checked
        if (AnimationChecker.areAnimationsEnabled()) {
            // The order is enter, exit, pop-enter, pop-exit: the overlay slides in from the bottom
            // and slides out to it when popped.
            ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
        }

        showIn(ft, show_as_dialog, overlayData, extra);
    }

    private static void showIn(FragmentTransaction ft, boolean show_as_dialog, OverlayData overlayData, Object extra) {

        if (show_as_dialog) {
            OverlayFragment dialogFragment = OverlayFragment.newInstance(show_as_dialog, overlayData, extra);
            // DialogFragment.show adds the fragment under TAG and commits the transaction.
            dialogFragment.show(ft, OverlayFragment.TAG);
        } else {
            if (DeviceUtils.isTablet()) {
                // Tablets show it as a dialog
                OverlayFragment dialogFragment = OverlayFragment.newInstance(show_as_dialog, overlayData, extra);
                dialogFragment.show(ft, OverlayFragment.TAG);
            } else {
                // Full screen fragment
                ft.replace(R.id.master_container, OverlayFragment.newInstance(false, overlayData, extra), OverlayFragment.TAG).commitAllowingStateLoss();
            }
        }
    }
}
