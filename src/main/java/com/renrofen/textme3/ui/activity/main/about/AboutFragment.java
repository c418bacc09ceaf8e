/*
 * Hosts the About screen: a toolbar, a list of help entries driven by AboutAdapter and a footer
 * with app name, version, version code and endpoint from AboutViewModel. The view model is fetched
 * in onCreate and the binding inflated in onCreateView before onViewCreated builds the list and
 * footer from both, so that order is required. Taps come back from the adapter through an
 * OnItemSelectedListener that forwards to this fragment's own listener field or, when it is null,
 * swaps in an AboutFragment2 on the master container. Configuration changes are passed on to the
 * adapter, and Otto @Subscribe handlers react to bus events.
 */
package com.renrofen.textme3.ui.activity.main.about;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.binding.AboutFooterBinding;
import com.renrofen.textme3.databinding.FragmentAboutBinding;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.events.ResetEvent;
import com.renrofen.textme3.data.local.dialpad.DialpadToneHelper;
import com.renrofen.textme3.data.local.dialpad.DialpadVibrateHelper;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AboutFragment extends ExtendedFragment {

    /**
     * Set to the fully qualified class name in the static block; used as the log tag, by
     * AboutAdapter through Companion.getLogTag, and as the tag of the tablet FlaggedEvent.
     */
    private static final String TAG;
    public static final Companion Companion = new Companion();
    /**
     * Outer receiver for list events; while null, new items are opened here and repeat taps are
     * only logged.
     */
    private OnItemSelectedListener listener;
    private AboutAdapter adapter;
    private TextView versionText;
    private ImageView phoneServiceIcon;
    private AboutViewModel viewModel;
    private FragmentAboutBinding binding;
    private AppCompatImageView textmeIconView;

    public static final String getLogTag() {
        return TAG;
    }

    private final void notifyCurrentSelectionClicked() {
        if (listener != null) {
            listener.onCurrentSelectionClicked();
            return;
        }
        Log.e(AboutFragment.TAG, "onCurrentSelectionClicked Listener is null");
        return;
    }

    /**
     * With a listener set, navigation is left to it; only a null listener leads to opening the
     * page in this fragment.
     */
    private final void notifyNewItemSelected(AboutItem item) {
        if (listener != null) {
            listener.onNewItemSelected(item);
            return;
        }
        Log.e(AboutFragment.TAG, "onNewItemSelected Listener is null");
        showContentFragment(item.getUrl(), item.getTitleResId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The adapter exists only after setupList, so changes arriving before the view is built
        // are not forwarded.
        if (adapter != null) {
            adapter.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A null URL does nothing. Otherwise the fragment in master_container is replaced by an
     * AboutFragment2 for the URL and title, and the transaction joins the back stack under
     * AboutFragment2.CLASS_NAME so Back returns to this list.
     */
    private final void showContentFragment(String url, int titleResId) {
        String tag = AboutFragment2.CLASS_NAME;
        if (url != null) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (fragmentTransaction != null) {
                    FragmentTransaction replace = fragmentTransaction.replace(R.id.master_container, AboutFragment2.newInstance(url).setTitleResId(titleResId));
                    if (replace != null) {
                        FragmentTransaction addToBackStack = replace.addToBackStack(tag);
                        if (addToBackStack != null) {
                            addToBackStack.commit();
                        }
                    }
                }
            }
        }
    }

    private final void onTextmeIconClicked() {
    }

    /**
     * Acts as if row 0 was tapped, which opens the help center and posts its analytics event;
     * nothing happens before setupList has created the adapter.
     */
    @Subscribe
    public final void onAppRatingNegativeButtonEvent(ResetEvent event) {
        if (adapter != null) {
            adapter.handleItemClick(0);
        }
    }

    @Subscribe
    public final void onPhoneServiceStartedEvent(DialpadToneHelper event) {
        if (phoneServiceIcon != null) {
            phoneServiceIcon.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public final void onPhoneServiceStoppedEvent(DialpadVibrateHelper event) {
        if (phoneServiceIcon != null) {
            phoneServiceIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance
        // returns after a configuration change; setupFooter needs it set before onViewCreated.
        ViewModel viewModel = new ViewModelProvider(this).get(AboutViewModel.class);
        this.viewModel = (AboutViewModel) viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentAboutBinding binding = FragmentAboutBinding.inflate(inflater);
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
        setupFooter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start rebuilds the toolbar setup (toolbar view, About title, drawer) and posts it
        // on the app bus; the back button is added only when isShowBackButton is true.
        ToolbarConfiguration toolbarConfiguration = new ToolbarConfiguration().withToolbar(binding.toolbar).withTitle(getString(R.string.about)).withDrawer();
        if (isShowBackButton()) {
            toolbarConfiguration.withBackButton();
        }
        TextMeUp.getBus().post(toolbarConfiguration);
    }

    private final void setupList() {
        // The privacy-center label is appended after the array entries only when the user's
        // settings hold a URL; AboutAdapter opens that URL at position 6, so this row reaches it
        // only if the array holds exactly six labels.
        String[] helpOptions = getResources().getStringArray(R.array.helpEntriesLabel);
        List<String> helpEntries = new ArrayList<>(Arrays.asList(helpOptions));
        User user = User.getShared();
        String privacyCenterUrl = user.getSettings().privacyCenterUrl();
        if (privacyCenterUrl != null) {
            helpEntries.add(getResources().getString(R.string.privacy_center));
        }
        RecyclerView list = binding.list;
        // 1 is the vertical orientation, giving a divider between stacked rows.
        list.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        this.adapter = new AboutAdapter(getActivity(), helpEntries, new AboutFragment.OnItemSelectedListener() {
            @Override
            public void onNewItemSelected(AboutItem item) {
                AboutFragment.this.notifyNewItemSelected(item);
            }

            @Override
            public void onCurrentSelectionClicked() {
                AboutFragment.this.notifyCurrentSelectionClicked();
            }
        });
        // When busy is set the adapter starts in selection mode with row 0 selected.
        if (this.busy) {
            AboutAdapter selectableAdapter = this.adapter;
            if (selectableAdapter != null) {
                selectableAdapter.enableSelection();
            }
        }
        list.setAdapter(this.adapter);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // On tablets a FlaggedEvent carrying this class's tag is posted on the shared bus, marked
        // sticky.
        if (DeviceHelper.isTablet()) {
            TextMeUp.getSharedBus().post(new FlaggedEvent(TAG).markSticky());
        }
    }

    private final void setupFooter() {
        AboutFooterBinding aboutFooter = this.binding.aboutFooter;
        // Each footer view is looked up by id and wired only when found.
        AppCompatImageView iconView = (AppCompatImageView) aboutFooter.getRoot().findViewById(R.id.textmeIcon);
        this.textmeIconView = iconView;
        if (iconView != null) {
            iconView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    AboutFragment.this.onTextmeIconClicked();
                }
            });
        }
        aboutFooter = this.binding.aboutFooter;
        TextView versionView = (TextView) aboutFooter.getRoot().findViewById(R.id.textme_version);
        this.versionText = versionView;
        if (versionView != null) {
            Resources resources = this.getResources();
            // Fills yourAreUsingAppName in order with the app name, version, version code and
            // endpoint, for example "3.28.3", "328030040" and the endpoint's condensed name or an
            // empty string.
            Object[] formatArgs = new Object[4];
            formatArgs[0] = this.getResources().getString(com.renrofen.textme3.R.string.app_name);
            formatArgs[1] = this.viewModel.getVersion();
            formatArgs[2] = this.viewModel.getVersionCode();
            formatArgs[3] = this.viewModel.getEndpoint();
            String string = resources.getString(R.string.yourAreUsingAppName, formatArgs);
            versionView.setText(string);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the back-button flag under SHOW_BACK_BUTTON before the superclass saves its own
        // state.
        outState.putBoolean("SHOW_BACK_BUTTON", this.isShowBackButton());
        super.onSaveInstanceState(outState);
    }

    public static final void access$notifyCurrentSelectionClicked(AboutFragment aboutFragment) {
        aboutFragment.notifyCurrentSelectionClicked();
    }

    public static final void access$notifyNewItemSelected(AboutFragment aboutFragment, AboutItem aboutItem) {
        aboutFragment.notifyNewItemSelected(aboutItem);
    }

    public static final void access$onTextmeIconClicked(AboutFragment aboutFragment) {
        aboutFragment.onTextmeIconClicked();
    }

    static {
        TAG = AboutFragment.class.getName();
    }

    /**
     * Contract between AboutAdapter and its host: onNewItemSelected carries the page to open, and
     * onCurrentSelectionClicked reports a repeat tap on the selected row, which the adapter sends
     * only in selection mode.
     */
    public interface OnItemSelectedListener {

        void onNewItemSelected(AboutItem item);

        void onCurrentSelectionClicked();

    }

    public static final class Companion {

        private Companion() {
            super();
        }

        public final String getLogTag() {
            return AboutFragment.getLogTag();
        }

        public final AboutFragment newInstance() {
            AboutFragment aboutFragment = new AboutFragment();
            return aboutFragment;
        }
    }

}
