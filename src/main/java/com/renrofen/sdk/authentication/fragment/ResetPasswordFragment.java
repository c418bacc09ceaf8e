/*
 * Screen where a user asks for a password-reset email, expands two help cards, or opens a support
 * page. onCreateView inflates and binds the views and enables the reset button only once the
 * username holds at least four characters. resetPassword validates the input, shows a progress
 * dialog through the main bus, and runs a ResetPasswordRequest that carries the regular bus; the
 * two @Subscribe handlers close that dialog and report the outcome with a Snackbar. onResume and
 * onStop swap the toolbar title between this screen and the email login screen.
 */
package com.renrofen.sdk.authentication.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.transition.TransitionManager;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.b.Subscribe;
import com.renrofen.sdk.api.authentication.AuthService;
import com.renrofen.sdk.api.authentication.error.ResetPasswordError;
import com.renrofen.sdk.api.authentication.request.ResetPasswordRequest;
import com.renrofen.sdk.api.authentication.response.ResetPasswordResponse;
import com.renrofen.sdk.authentication.provider.analytics.Analytics;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.event.ui.ActivityHelper;
import com.renrofen.sdk.event.ui.ProgressDialogConfig;
import com.renrofen.sdk.util.CustomTabsHelper;
import com.renrofen.sdk.util.DensityUtil;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.fragment.about.AboutFragment;

public class ResetPasswordFragment extends BaseFragment2 {

    /**
     * The same key tags the progress dialog when it opens in resetPassword and when the result
     * handlers close it.
     */
    public static final String screenName = ResetPasswordFragment.class.getCanonicalName();

    @Bind(R.id.topLayout)
    LinearLayout root;

    @Bind(R.id.editTextUsernameReset)
    AppCompatEditText mEditTextUsername;

    @Bind(R.id.buttonResetPassword)
    Button buttonResetPassword;

    @Bind(R.id.usernameWrapper)
    TextInputLayout usernameWrapper;

    @Bind(R.id.expand_forgot)
    ImageButton expandForgot;

    @Bind(R.id.expand_dont_remember_id)
    ImageButton expandRemenberId;

    @Bind(R.id.cardview1)
    CardView cardview1;

    @Bind(R.id.cardview2)
    CardView cardview2;

    // Content to collapse
    @Bind(R.id.cardview1_content)
    View cardView1Content;

    // Content to collapse
    @Bind(R.id.cardview2_content)
    View cardView2Content;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    public static ResetPasswordFragment newInstance() {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        return fragment;
    }

    public ResetPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        // Binding must come before the text watcher is added, because mEditTextUsername is null
        // until this call fills it.
        ButterKnife.bind(this, view);

        mEditTextUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only afterTextChanged acts: "abc" (length 3) disables the button and "abcd"
                // enables it. Until the first edit the button keeps the state set by the layout.
                buttonResetPassword.setEnabled(editable.toString() == null || editable.toString().length() < 4 ? false : true);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // The toolbar is set after super on every resume, so the title comes back whenever the
        // screen returns to the foreground.
        super.onResume();

        // Toolbar
        TextMeUp.getBus().c(new ToolbarBuilder().withToolbar(toolbar).withHomeUp().withTitle(R.string.i_need_help));
    }

    @Override
    public void onStop() {
        // Reset Toolbar
        TextMeUp.getBus().c(new ToolbarBuilder().withToolbar(toolbar).withHomeUp().withTitle(R.string.log_in_with_email));

        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Home pops only the top back-stack entry, returning to the previous screen.
            getFragmentManager().popBackStack();
            return true;
        } else if (item.getItemId() == R.id.menu_confirm) {
            if (this != null) {
                // The confirm menu item reaches resetPassword even while the button is disabled,
                // so the empty-text check inside resetPassword is the only guard on this path.
                resetPassword();
            }
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.buttonResetPassword)
    public void resetPassword() {

        // Analytics
        Analytics.getInstance(ResetPasswordFragment.this.getContext()).sendEvent("Rev Reset Password Button Clicked");

        // The check runs on the untrimmed text and trimming happens only when sending, so "  a "
        // passes here and is sent as "a".
        if (mEditTextUsername.getText().length() == 0) {
            AlertDialog alertdialog = new AlertDialog.Builder(getActivity()).create();
            alertdialog.setTitle(getResources().getString(R.string.missing_info));
            alertdialog.setMessage(getResources().getString(R.string.enter_email));
            // The single OK button only dismisses the dialog; no request is sent.
            alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertdialog.show();
            return;
        }

        // Show ProgressDialog related to this request
        TextMeUp.getMainBus().c(new ProgressDialogConfig(screenName).setMessage(R.string.request_reset_password));
        // The progress dialog config is posted first, then the ActivityHelper built from the
        // current activity.
        TextMeUp.getMainBus().c(new ActivityHelper(getActivity()).build());

        // The request receives the regular bus, not the main bus used for the dialog, plus the
        // trimmed username and a null final argument.
        AuthService.execute(new ResetPasswordRequest(getActivity(), TextMeUp.getBus(), mEditTextUsername.getText().toString().trim(), null));

    }

    @OnClick(R.id.buttonContactSupport)
    public void onContactSupport() {

        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        // Same fade pair for start and exit animations, so opening and closing the tab look alike.
        intentBuilder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        intentBuilder.setStartAnimations(getContext(), R.anim.fade_in, R.anim.fade_out);
        intentBuilder.setExitAnimations(getContext(), R.anim.fade_in, R.anim.fade_out);
        intentBuilder.setShowTitle(true);

        CustomTabsIntent customTabsIntent = intentBuilder.build();

        String url = AboutFragment.getContactUrl(getContext());

        // prepare gets the same intent and url that launchUrl uses next.
        CustomTabsHelper.prepare(getContext(), customTabsIntent, url);

        customTabsIntent.launchUrl(getContext(), Uri.parse(url));

    }

    @Subscribe
    public void onResetPasswordSucceed(ResetPasswordResponse response) {

        // Close Loader
        TextMeUp.getMainBus().c(new ProgressDialogConfig(screenName).build());

        final View view = getView();
        Snackbar.make(view, R.string.reset_password_email_sent, Snackbar.LENGTH_LONG).show();

        // Bring back user
        if (getActivity() != null) {
            // A null name with POP_BACK_STACK_INCLUSIVE clears every entry on the back stack, not
            // just this fragment, and runs immediately rather than being queued.
            getActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

    }

    @Subscribe
    public void onResetPasswordFailed(ResetPasswordError failure) {
        // Close Loader
        TextMeUp.getMainBus().c(new ProgressDialogConfig(screenName).build());
        Snackbar.make(getView(), R.string.error_email_invalid, Snackbar.LENGTH_LONG).show();
    }

    @OnClick({R.id.expand_forgot, R.id.expand_dont_remember_id, R.id.title_1, R.id.title_2})
    public void onExpandCollapseBlocks() {

        // Must precede the layout-param changes so the root animates the resize that follows.
        TransitionManager.beginDelayedTransition(root);

        // Toggle each block: collapse it when expanded, expand it otherwise
        boolean hidden = (cardView1Content.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT);
        // A block at WRAP_CONTENT gets the height dpToPx returns for 0 dp and its arrow set to 0
        // degrees; any other height becomes WRAP_CONTENT with the arrow at 180. The fresh
        // LayoutParams replace the old ones, dropping margins set in the layout.
        cardView1Content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hidden ? DensityUtil.dpToPx(getResources(), 0) : ViewGroup.LayoutParams.WRAP_CONTENT));
        expandForgot.setRotation(hidden ? 0 : 180);

        // The second block reads its own current height, so its state is independent of the first.
        hidden = (cardView2Content.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView2Content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hidden ? DensityUtil.dpToPx(getResources(), 0) : ViewGroup.LayoutParams.WRAP_CONTENT));
        expandRemenberId.setRotation(hidden ? 0 : 180);
    }

}
