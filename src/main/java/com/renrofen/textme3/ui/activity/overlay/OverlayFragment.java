/*
 * Shows one OverlayData as a dialog or full screen, with a title, a message, an optional image and
 * up to two buttons. show3() pops any overlay already open and pushes a new one onto the back
 * stack. On phones a full-screen overlay replaces master_container. Each button first closes the
 * overlay, then routes its URL to a deep link, a "#" command, or a Custom Tab with a WebView
 * fallback. Lifecycle callbacks post progress, toolbar, label and dismissal events on the app's
 * buses.
 */
package com.renrofen.textme3.ui.activity.overlay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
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

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.settings.model.response.user.misc.OverlayData;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.events.DialogDismissedEvent;
import com.renrofen.textme3.data.local.events.FlaggedLabelEvent;
import com.renrofen.textme3.data.local.events.KeyValueEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.fragment.FragmentNavigator;
import com.renrofen.textme3.data.local.manager.googleauth.GoogleAuthManager;
import com.renrofen.textme3.ui.activity.base.fragment.WebViewFragment;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.CustomTabsHelper;
import com.renrofen.textme3.util.ui.StringUtils;

public class OverlayFragment extends DialogFragment {

    final public static String TAG = "OverlayFragment";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.action_button_negative)
    Button actionButton1;

    @BindView(R.id.action_button_positive)
    Button actionButton2;

    @BindView(R.id.title)
    TextView titleTextView;

    @BindView(R.id.message)
    TextView messageTextView;

    @BindView(R.id.top_part)
    View topPart;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.cta_container)
    View ctaContainer;

    @BindView(R.id.dialog_bg)
    View background;

    /**
     * Read from the "show_as_dialog" argument in onCreate, defaulting to true. It picks the layout
     * and turns the full-screen-only toolbar, menu and label events on or off.
     */
    boolean showAsDialog = true;
    private OverlayData overlayData;
    // Extra to add to relative event
    private Object extra;
    int selectedIndex = -1;

    /**
     * Only showAsDialog goes into the arguments. overlayData and extra are plain fields, so
     * overlayData is written to saved state separately, while extra is not kept when the fragment
     * is recreated.
     */
    public static OverlayFragment newInstance(boolean showAsDialog, OverlayData data, Object extra) {
        OverlayFragment myFragment = new OverlayFragment();

        Bundle args = new Bundle();
        args.putBoolean("show_as_dialog", showAsDialog);

        myFragment.setArguments(args);
        myFragment.overlayData = data;
        myFragment.extra = extra;
        myFragment.setShowsDialog(showAsDialog);
        return myFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("overlay_data", overlayData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null)
            showAsDialog = args.getBoolean("show_as_dialog", true);
        // The restored value replaces the field only when one was saved. Later callbacks read
        // overlayData directly, so it must already be set, either by newInstance or here.
        if (savedInstanceState != null && savedInstanceState.getParcelable("overlay_data") != null)
            overlayData = savedInstanceState.getParcelable("overlay_data");
        if (!showAsDialog) {
            this.setHasOptionsMenu(true);
        }
        // Dismisses the progress dialog tagged TAG, such as the one the "#delete_user" action
        // posts, when an overlay is created.
        TextMeUp.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        // In dialog mode the default dialog is used, without a title bar. Otherwise a
        // screen-filling dialog is built around an empty RelativeLayout, and the host's status bar
        // takes the overlay's background color.
        if (showAsDialog) {
            dialog = super.onCreateDialog(savedInstanceState);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } else {
            RelativeLayout layout = new RelativeLayout(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);

            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Tint the status bar with the overlay's background color
            getActivity().getWindow().setStatusBarColor(overlayData.getBackgroundColorInt());
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logging the data as JSON is best effort: any serialization error is only recorded, and
        // the view is still built.
        try {
            Gson gson = new Gson();
            AppLogger.INSTANCE.logWithTag(Log.DEBUG, TAG, gson.toJson(overlayData));
        } catch (Exception e) {
            AppLogger.INSTANCE.recordException(e);
        }

        // Each mode has its own layout, and both must contain every view that
        // OverlayFragment_ViewBinding requires.
        View overlayLayout = inflater.inflate(showAsDialog ? R.layout.fragment_dialog_overlay : R.layout.fragment_fullscreen_overlay, container, false);
        ButterKnife.bind(this, overlayLayout);

        titleTextView.setText(overlayData.getTitle());
        messageTextView.setText(overlayData.getMessage());

        if (overlayData.getImageUrl() != null) {
            Glide.with(this).load(overlayData.getImageUrl()).into(image);
        }

        image.setBackgroundColor(overlayData.getBackgroundColorInt());
        topPart.setBackgroundColor(overlayData.getBackgroundColorInt());

        // A null label hides its button, so an overlay can show zero, one or two buttons.
        if (overlayData.getNegativeLabel() != null) {
            actionButton1.setText(overlayData.getNegativeLabel());
        } else {
            actionButton1.setVisibility(View.GONE);
        }

        if (overlayData.getPositiveLabel() != null) {
            actionButton2.setText(overlayData.getPositiveLabel());
            // Update the color of positive button based on the main color
            actionButton2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            actionButton2.setVisibility(View.GONE);
        }

        return overlayLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs in full-screen mode only. The toolbar binding is optional, and the posted
        // configuration uses a close icon as the back button and an empty title.
        if (!showAsDialog)
            TextMeUp.getEventBus().post(new ToolbarConfiguration().withToolbar(toolbar).withBackButton().withBackButtonDrawableResourceId(R.drawable.ic_close_grey600_24dp).withTitle(""));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.action_button_negative)
    public void negativeClicked() {
        handleAction(overlayData.getNegativeUrl());
    }

    @OnClick(R.id.action_button_positive)
    public void positiveClicked() {
        handleAction(overlayData.getPositiveUrl());
    }

    private void handleAction(String action) {
        // getShowsDialog(), not showAsDialog, picks how to close: a shown dialog is dismissed,
        // otherwise the back-stack entry added by show3 is popped. The overlay closes before the
        // action runs, whatever the action is.
        if (getShowsDialog()) {
            dismiss();
        }
        else {
            getActivity().getSupportFragmentManager().popBackStack();
        }

        // A null action only closes the overlay.
        if (action == null) {
            return;
        }

        // Deep links
        if (Uri.parse(action).getQueryParameter("action") != null) {
            DeepLink.openHelper(getContext(), action);
            return;
        }

        // The switch matches the whole string exactly: "#close" only closes, and "#okay" posts a
        // KeyValueEvent with the action as key and the stored extra.
        switch (action) {
            case "#close":
                break;
            case "#okay":
                TextMeUp.getEventBus().post(new KeyValueEvent(action, this.extra));
                break;
            case "#delete_user":
                // Shows a please-wait progress dialog under TAG, then starts the delete-account
                // dialog.
                TextMeUp.getEventBus().post(new ProgressDialogConfiguration(TAG).withMessageId(R.string.please_wait));
                GoogleAuthManager.getInstance(getActivity()).showDeleteAccountDialog(getActivity(), new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {

                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                });
                break;
            default:
                // Any other value opens the URL of the button that was tapped.
                openUrl(action);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in full-screen mode only and posts a FlaggedLabelEvent carrying TAG on the UI bus;
        // onStop posts the same event again.
        if (!showAsDialog)
            TextMeUp.getUiBus().post(new FlaggedLabelEvent(TAG));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        TextMeUp.getUiBus().post(new DialogDismissedEvent());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!showAsDialog)
            TextMeUp.getUiBus().post(new FlaggedLabelEvent(TAG));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears every item already in the menu, so the host's actions are hidden while the
        // full-screen overlay is shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    public static void show3(Context context, FragmentManager fragmentManager, boolean showAsDialog, OverlayData overlayData, Object extra) {

        // Close if opened
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            try {
                fragmentManager.popBackStack();
            } catch (IllegalStateException e) {
                AppLogger.INSTANCE.recordException(e);
            }
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // With this unnamed back-stack entry, Back or the pop in handleAction removes the overlay.
        fragmentTransaction.addToBackStack(null);

        if (FragmentNavigator.isJellyBeanOrNewer()) {
            // The overlay slides in from the bottom while the screen behind fades, and reverses on
            // pop. This is skipped when isJellyBeanOrNewer() is false.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
        }

        // Choose which way to show it
        showFragment(fragmentTransaction, showAsDialog, overlayData, extra);
    }

    private static void showFragment(final FragmentTransaction fragmentTransaction, final boolean showAsDialog, final OverlayData overlayData, final Object extra) {
        if (showAsDialog) {
            // CREATE, SHOW AS DIALOG
            OverlayFragment newFragment = newInstance(showAsDialog, overlayData, extra);
            // Show the fragment as dialog
            newFragment.show(fragmentTransaction, OverlayFragment.TAG);
        } else {
            // On tablets a full-screen request still goes through show(), but the fragment keeps
            // showAsDialog false, so it uses the full-screen layout, menu and events.
            if (DeviceHelper.isTablet()) {
                // CREATE, SHOW AS DIALOG
                OverlayFragment newFragment = newInstance(showAsDialog, overlayData, extra);
                // Show the fragment as dialog
                newFragment.show(fragmentTransaction, OverlayFragment.TAG);
            } else {
                // Show the fragment full screen in the master container
                OverlayFragment newFragment = newInstance(false, overlayData, extra);
                // commitAllowingStateLoss lets this run after the activity has saved its state,
                // but the change is then lost if the activity is restored.
                fragmentTransaction.replace(R.id.master_container, newFragment, OverlayFragment.TAG).commitAllowingStateLoss();
            }

        }
    }


    private void openUrl(String url) {
        CustomTabsIntent intent = new CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                .build();

        // Only a URL for which parseDeepLink returns non-null is opened. Otherwise the tap has
        // already closed the overlay and does nothing more.
        if (StringUtils.parseDeepLink(getContext(), url) != null) {
            intent.intent.setData(Uri.parse(url));
            CustomTabsHelper.prepareIntent(getContext(), intent, url);
            // If the Custom Tab fails to launch for any reason, the URL is passed under
            // "WebViewActivity.URl" to a WebViewFragment. That fragment is added over
            // fragment_container with a back-stack entry, so Back removes it.
            try {
                intent.launchUrl(getActivity(), Uri.parse(url));
            } catch (Exception exp) {
                AppLogger.INSTANCE.logMessage("Chrome Not Available Error - defaulting to webView");
                Fragment webViewFragment = new WebViewFragment();
                Bundle fragmentBundle = new Bundle();
                fragmentBundle.putString("WebViewActivity.URl", url);
                webViewFragment.setArguments(fragmentBundle);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, webViewFragment, WebViewFragment.TAG).addToBackStack(WebViewFragment.TAG).commit();
            }
        }
    }

}
