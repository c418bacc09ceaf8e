/*
 * Shows the signature settings screen: it inflates a layout, binds a toolbar and a list, and
 * reacts to Otto events that turn the signature on or off or edit its text. Toggling and saving
 * both need a network connection. Each writes the change to the session settings, shows a progress
 * dialog keyed by TAG, and posts a HotspotOptInRequest to the API bus. onUpdateSettingsEvent later
 * dismisses that dialog and refreshes the list. Every bus post goes through postToBus and view
 * binding goes through bindViews; each does nothing when SafeDK reports its library disabled.
 */
package com.renrofen.textme3.fragment.preference.signature;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.event.SettingsUpdateEvent;
import com.renrofen.sdk.api.core.request.HotspotOptInRequest;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.ui.event.ActivityHelper;
import com.renrofen.sdk.ui.event.ProgressDialogConfig;
import com.renrofen.sdk.util.DensityUtil;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.network.NetworkUtil;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.model.AnalyticsEvent2;
import com.renrofen.textme3.model.ScreenEvent;

/**
 * Fragment to list the signature settings of the user
 */
public class SignaturePreferencesFragment extends BaseFragment2 {

    /**
     * Used as the key for the progress dialog shown and dismissed here and for the close
     * ScreenEvent, so showing and dismissing match on this value.
     */
    public static final String TAG = SignaturePreferencesFragment.class.getSimpleName();

    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created on the first onResume and reused on later resumes; it is null before then, which
     * onUpdateSettingsEvent checks for.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Get a new instance
     */
    public static Fragment newInstance() {
        // No arguments are set on the new fragment.
        return new SignaturePreferencesFragment();
    }

    public SignaturePreferencesFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.signature_preferences_fragment, container, false);
        // If ButterKnife is disabled, toolbar and recyclerView stay null for the later lifecycle
        // steps that use them.
        bindViews(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Three cases. Embedded posts only the toolbar to the fragment bus. A two-pane tablet also
        // adds a title, up navigation and a back arrow, then calls setupToolbar. Otherwise the
        // builder itself, not wrapped in a ToolbarEvent, goes to the main bus.
        if (isEmbedded()) {
            postToBus(getFragmentBus(),
                    new ToolbarEvent(new ToolbarBuilder()
                            .withToolbar(toolbar)));
        } else if (DeviceUtils.isTablet(getContext()) && DeviceUtils.isTwoPaneEnabled()) {
            postToBus(getFragmentBus(),
                    new ToolbarEvent(new ToolbarBuilder()
                            .withToolbar(toolbar)
                            .withTitle(R.string.preference_category_title_signature)
                            .withHomeAsUp()
                            .withNavigationIcon(R.drawable.ic_arrow_back)));

            setupToolbar(toolbar, null);
        }else {
            postToBus(TextMeUp.getMainBus(),
                    new ToolbarBuilder()
                            .withToolbar(toolbar)
                            .withTitle(R.string.preference_category_title_signature)
                            .withHomeAsUp()
                            .withNavigationIcon(R.drawable.ic_arrow_back));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The layout manager is replaced on every resume, while the adapter is created only once
        // and then reattached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (adapter == null) {
            adapter = new SettingsAdapter();
        }
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onBackPressed() {
        // On a two-pane tablet, back is consumed here by posting a close ScreenEvent with this TAG
        // to the fragment bus; otherwise the base class decides.
        if (DeviceUtils.isTwoPaneEnabled() && DeviceUtils.isTablet(getContext())) {
            postToBus(getFragmentBus(), new ScreenEvent(SignaturePreferencesFragment.TAG).close());
            return true;
        } else {
            return super.onBackPressed();
        }
    }


    @Subscribe
    public void onUpdateSettingsEvent(SettingsUpdateEvent event) {

        // Dismisses the saving dialog opened by the toggle or save paths, matched by TAG, before
        // refreshing the list.
        postToBus(TextMeUp.getEventBus(), new ProgressDialogConfig(SignaturePreferencesFragment.TAG).dismiss());

        // adapter is still null if this event arrives before the first onResume.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Subscribe
    public void onSignaturePreferencesEnabledEvent(ConversationParticipant event) {

        // When offline, nothing is stored or sent; only the no-network snackbar appears.
        if (NetworkUtil.isConnected(getContext())) {
            ProgressDialogConfig configuration = new ProgressDialogConfig(SignaturePreferencesFragment.TAG)
                    .withMessage(R.string.saving);
            // Nothing in this method dismisses the dialog; it stays up until onUpdateSettingsEvent
            // runs.
            showProgressDialog(configuration);

            boolean enabled = event.isEnabled();
            postToBus(TextMeUp.getEventBus(), new AnalyticsEvent2("signature").addParameter("enabled", enabled));
            // The flag is written to the local settings before the request is posted, so the local
            // value already holds the new state when the request goes out.
            SessionManager.getInstance().getSettings().setSignatureEnabled(enabled);


            String optInReason = "signature_enabled";
            // The request carries reason signature_enabled and the new flag; it is built with the
            // main bus and posted to the API bus.
            postToBus(TextMeUp.getApiBus(), new HotspotOptInRequest(getContext(), TextMeUp.getMainBus(), null).withReason(optInReason).withEnabled(enabled));

        } else {
            showNetworkError();
        }

    }

    private void showNetworkError() {
        // Snackbar.make needs a non-null view to find a parent, so this relies on the fragment's
        // view still existing.
        Snackbar.make(getView(), getString(R.string.error_no_network), Snackbar.LENGTH_LONG).show();
    }

    @Subscribe
    public void onSignaturePreferencesCustomizeEvent(Contact contact) {

        if (NetworkUtil.isConnected(getContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            // The dialog comes from an otherwise empty builder, so the title, content view and
            // buttons are all set on the AlertDialog itself before show.
            AlertDialog alertDialog = builder.create();
            alertDialog.setTitle(getString(R.string.preference_category_title_signature_custom));
            final EditText editTextSignature = new EditText(getActivity());
            editTextSignature.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            editTextSignature.setText(contact.getSignature());
            // The field starts with the contact's current signature; LengthFilter caps typed or
            // pasted input at 40 characters, so a 45-character paste keeps only the first 40.
            editTextSignature.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            // dpToPx converts 20dp to pixels for the left and right spacing around the field; the
            // top and bottom spacing are 0.
            alertDialog.setView(editTextSignature, DensityUtil.dpToPx(getResources(), 20.0F), 0, DensityUtil.dpToPx(getResources(), 20.0F), 0);

            // The lambda captures editTextSignature and contact, so saveSignature reads the text
            // at the moment the button is clicked.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, (getString(R.string.save)), (dialog, which) -> saveSignature(editTextSignature, contact, dialog, which));

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, (getString(R.string.cancel)), (dialog, which) -> onCancelSignatureEdit(dialog, which));

            alertDialog.show();

            // The customize analytics event is posted when the dialog opens, whether or not the
            // user later saves.
            postToBus(TextMeUp.getEventBus(), new AnalyticsEvent2("signature_customize"));
        } else {
            showNetworkError();
        }

    }

    private void saveSignature(EditText editTextSignature, Contact contact, DialogInterface dialog, int which) {

        // The text is trimmed before the comparison, so "  Hi  " becomes "Hi".
        String signature = String.valueOf(editTextSignature.getText()).trim();

        // The comparison ignores case: with a current signature of "hi", entering "Hi" or " HI "
        // counts as unchanged, so no dialog, store, request or keyboard hiding happens here.
        if (!signature.equalsIgnoreCase(contact.getSignature())) {
            ProgressDialogConfig configuration = new ProgressDialogConfig(SignaturePreferencesFragment.TAG)
                    .withMessage(R.string.saving);
            showProgressDialog(configuration);

            // The new signature is stored locally first and then sent as the request's value with
            // reason signature; a text that is empty after trimming is stored and sent like any
            // other change.
            SessionManager.getInstance().getSettings().setSignature(signature);

            String optInReason = "signature";
            postToBus(TextMeUp.getApiBus(), new HotspotOptInRequest(getContext(), TextMeUp.getMainBus(), null).withReason(optInReason).withValue(signature));

            // The keyboard is hidden only on this changed path; the cancel button hides it in
            // onCancelSignatureEdit.
            ActivityHelper helper = new ActivityHelper(getActivity()).hideKeyboard();
            applyActivityHelper(helper);
        }

    }

    private void onCancelSignatureEdit(DialogInterface dialog, int which) {
        // Cancel stores and sends nothing; it only hides the keyboard.
        ActivityHelper helper = new ActivityHelper(getActivity()).hideKeyboard();
        applyActivityHelper(helper);
    }

    // Binds through SafeDK; skipped when ButterKnife is disabled
    public static void bindViews(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // Unlike the view binder wrappers, nothing stands in when ButterKnife is disabled; the
        // annotated fields are simply left unset.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Hands the event to the bus through SafeDK; skipped when Otto is disabled
    public static void postToBus(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // When SafeDK reports Otto disabled, the event is dropped without any error, so toolbar
        // setup, analytics and requests posted through here silently do nothing.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        // The call on bus is timed between startMeasure and stopMeasure on a single StartTimeStats
        // instance.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }
}
