/*
 * Screen that edits the message signature, showing SignaturePreferenceAdapter's list and reacting
 * to the events its rows post. Toggling or editing first checks the network, writes the new value
 * into the locally stored settings, shows a saving dialog and posts an UpdateSettingsRequest. When
 * a ParametersEvent arrives, the saving dialog is dismissed and the list is redrawn from the
 * stored setting. Toolbar setup and back handling depend on whether the device uses the tablet UI
 * in portrait.
 */
package com.renrofen.textme3.ui.activity.main.preference.signature;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.core.request.UpdateSettingsRequest;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.events.ParametersEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.util.connectivity.NetworkUtils;
import com.renrofen.textme3.util.dimen.DimensionUtils;

public class SignaturePreferencesFragment extends ExtendedFragment {

    /**
     * Tags this fragment's progress dialog, so the dismissal in onUpdateSettingsEvent matches the
     * one shown while saving, and names the flagged back event.
     */
    public static final String TAG = SignaturePreferencesFragment.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created once and reused on later resumes.
     */
    private RecyclerView.Adapter adapter;

    public static Fragment newInstance() {
        return new SignaturePreferencesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.signature_preferences_fragment, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Configure Toolbar depending on context (Phone, Tablet)
        if (isConnectedAndEnabled()) {
            // When isConnectedAndEnabled() holds, only the toolbar is handed over, with no title
            // or back button.
            getBus().post(new DetailFragmentToolbarConfiguration(new ToolbarConfiguration().withToolbar(toolbar)));
        } else if (DeviceHelper.isTabletUI(getContext()) && DeviceHelper.isPortrait()) {
            // Tablet portrait: the toolbar gets a title and back arrow and is also set up locally
            // with setupToolbar.
            getBus().post(new DetailFragmentToolbarConfiguration(new ToolbarConfiguration().withToolbar(toolbar).withTitle(R.string.preference_category_title_signature).withBackButton().withBackButtonDrawableResourceId(R.drawable.ic_arrow_back)));
            setupToolbar(toolbar, null);
        } else {
            // Any other case posts the toolbar configuration on the UI bus rather than on
            // getBus().
            TextMeUp.getUiBus().post(new ToolbarConfiguration().withToolbar(toolbar).withTitle(R.string.preference_category_title_signature).withBackButton().withBackButtonDrawableResourceId(R.drawable.ic_arrow_back));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new layout manager is set on each resume, before the adapter is attached.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (this.adapter == null) {
            this.adapter = new SignaturePreferenceAdapter();
        }
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Allow the fragment to inject its own back handling behaviour, if need be.
     */
    @Override
    public boolean handleBackPressed() {

        // On a tablet in portrait, back is consumed here: a sticky flagged event tagged with TAG
        // is posted instead of the default handling.
        if (DeviceHelper.isPortrait() && DeviceHelper.isTabletUI(getContext())) {

            getBus().post(new FlaggedEvent(SignaturePreferencesFragment.TAG).markSticky());
            return true;
        }

        return super.handleBackPressed();
    }

    @Subscribe
    public void onUpdateSettingsEvent(ParametersEvent event) {
        // Dismisses the saving dialog and redraws, so the row count and switch state show the
        // stored setting.
        TextMeUp.getEventBus().post(new ProgressDialogConfiguration(TAG).dismiss());

        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handle signature enabled event.
     */
    @Subscribe
    public void onSignaturePreferencesEnabledEvent(SignatureEnabledEvent event) {
        // No network means nothing is cached or sent; the switch that raised the event has
        // already flipped, so the list is redrawn from the stored setting.
        final Context context = this.getContext();

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Steps run in order: saving dialog, analytics, local cache, then server request.
            // Because the cache is written first, the redraw on ParametersEvent already shows the
            // new row count.
            showProgressDialog(new ProgressDialogConfiguration(TAG).withMessageId(R.string.saving));

            boolean enabled = event.isEnabled();
            TextMeUp.getEventBus().post(new AnalyticsEvent("signature").putParam("enabled", enabled));

            // Cache key value setting
            User.getShared().getSettings().setSignatureEnabled(enabled);

            // Send request to server for settings update
            TextMeUp.getRequestBus().post(new UpdateSettingsRequest(getContext(), TextMeUp.getUiBus(), null).setKey("signature_enabled").setValue(enabled));

        } else {
            // The stored setting is unchanged, so the redraw puts the switch back to its old
            // state.
            showNetworkError();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void showNetworkError() {
        Snackbar.make(getView(), getString(R.string.error_no_network), Snackbar.LENGTH_SHORT).show();
    }


    @Subscribe
    public void onSignaturePreferencesCustomizeEvent(@NonNull final SignatureCustomizeEvent event) {
        final Context context = this.getContext();
        // Without a network no dialog opens; only the snackbar is shown.
        if (NetworkUtils.isNetworkAvailable(context)) {

            final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
            alertDialog.setTitle(getString(R.string.preference_category_title_signature_custom));

            // Set up the input
            final EditText input = new EditText(getActivity());

            // The field is filled with the current signature and capped at 40 characters by the
            // filter below.
            input.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT)
            );

            // Set current value
            input.setText(event.getText());

            // Define max length
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

            // Add some margin for the dialog
            alertDialog.setView(input, DimensionUtils.dpToPx(getResources(), 20.0F), 0, DimensionUtils.dpToPx(getResources(), 20.0F), 0);

            // Save runs saveSignature with the field and the original event.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(com.renrofen.freetone.R.string.save), (dialog, which) -> saveSignature(input, event, dialog, which));
            // Cancel only closes the keyboard.
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(com.tapjoy.android.R.string.cancel), (dialog, which) -> onCancelClicked(dialog, which));

            alertDialog.show();

            // Logged only when the dialog is actually shown.
            TextMeUp.getEventBus().post(new AnalyticsEvent("signature_customize"));
        } else {
            showNetworkError();
        }
    }

    private void saveSignature(@NonNull final EditText input, @NonNull final SignatureCustomizeEvent event, @NonNull final DialogInterface dialog, final int which) {

        // The entered text is trimmed before it is compared or stored.
        String value = String.valueOf(input.getText()).trim();

        // The comparison ignores case, so a change in case alone is not saved. Example: original
        // "Hi", typed "hi " gives "hi", which is equal, so nothing is cached or sent and no
        // progress dialog opens. A null original never compares equal, so any value is saved.
        if (value.equalsIgnoreCase(event.getText()) == false) {

            showProgressDialog(new ProgressDialogConfiguration(TAG).withMessageId(R.string.saving));

            // Cache key value setting
            User.getShared().getSettings().setSignature(value);

            // The trimmed value is sent under the key "signature"; the reply's ParametersEvent
            // dismisses the saving dialog.
            TextMeUp.getRequestBus().post(new UpdateSettingsRequest(getContext(), TextMeUp.getUiBus(), null).setKey("signature").setValue(value));

            // The keyboard is closed only on this path; an unchanged value leaves it as it is.
            configureKeyboard(new KeyboardConfiguration(getActivity()).withKeyboardClosed());
        }

    }

    /**
     * Unlike save, cancel writes nothing and only closes the keyboard.
     */
    private void onCancelClicked(@NonNull final DialogInterface dialog, final int which) {
        // Close keyboard softly
        configureKeyboard(new KeyboardConfiguration(getActivity()).withKeyboardClosed());
    }


}
