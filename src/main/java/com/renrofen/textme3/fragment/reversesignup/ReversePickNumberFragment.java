/*
 * Lists candidate phone numbers for an area code and lets the user pick one, either during sign-up
 * or when getting a new number; the EXTRA_CALL_TYPE argument chooses the flow. onCreate reads the
 * country, area code, call type and allowed area codes from the arguments. onResume attaches a
 * ReverseSignUpPresenter and asks it to load numbers, and the public show, clear and progress
 * methods update the list, the location banner and the spinner. Bus events drive the rest: a new
 * area code reloads the list, and a choose or reserve response leads to the terms screen, a
 * purchase screen or the number details screen. The static selectedNumber keeps the last confirmed
 * pick across instances.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.event.AreaCodeChangedEvent;
import com.renrofen.sdk.api.core.response.PhoneServiceMode;
import com.renrofen.sdk.authentication.activity.AuthenticationActivity;
import com.renrofen.sdk.authentication.provider.analytics.Analytics;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.ui.dialog.ProgressDialogConfig;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.billing.BillingManager;
import com.renrofen.textme3.activity.NewMainActivity;
import com.renrofen.textme3.activity.SimpleBaseActivity;
import com.renrofen.textme3.api.phoneNumber.PhoneNumberApi;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ChoosePhoneNumberRequest;
import com.renrofen.textme3.api.phoneNumber.event.PhoneNumberErrorEvent;
import com.renrofen.textme3.api.phoneNumber.response.ChoosePhoneNumberResponse;
import com.renrofen.textme3.api.phoneNumber.response.GetReverseNumbersResponse;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.database.gen.PhoneNumberDao;
import com.renrofen.textme3.fragment.PurchasePhoneNumberFragment;
import com.renrofen.textme3.fragment.phone.GetNewPhoneNumberFragment;
import com.renrofen.textme3.fragment.phone.PhoneNumberDetailsFragment;
import com.renrofen.textme3.fragment.phone.TermsAndConditionsFragment;
import com.renrofen.textme3.model.AnalyticsEvent2;
import com.renrofen.textme3.model.NumberResponseEvent;
import com.renrofen.textme3.model.ScreenEvent;
import com.renrofen.textme3.phone.CallManager;
import com.renrofen.textme3.phone.PhoneService;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReversePickNumberFragment extends BaseFragment2 {

    public static final String TAG = "ReversePickNumberFragment";
    /**
     * Static, so the last confirmed number outlives this instance and is shared by every instance.
     * showNumbers compares the adapter's selection against it to decide whether to clear that
     * selection.
     */
    public static String selectedNumber;

    /**
     * Created on the first showNumbers call and reused afterwards, so its selection survives
     * reloads. It stays null until then, and the click and area-code handlers check for that.
     */
    public ReverseSignUpNumbersAdapter numbersAdapter;

    /**
     * The view binder sets these fields in onCreateView and its unbind clears them, so they are
     * only usable while the layout is bound.
     */
    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.area_code_textview)
    TextView areaCodeTextView;
    @Bind(R.id.location_description_textview)
    TextView locationDescriptionTextView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.location_layout)
    CardView areaCodeContainer;
    @Bind(R.id.select_number_button)
    Button selectNumberButton;

    /**
     * A value equal to GetNewPhoneNumberFragment.TAG selects the new-number flow, and any other
     * value selects the sign-up flow. It must not be null, because onResume and the handlers call
     * equals on it.
     */
    String callType;
    ReverseSignUpPresenter presenter;
    String countryCode;
    String areaCode;
    /**
     * Passed unchanged to the change-area-code dialog as the list the user may pick from.
     */
    private ArrayList<String> areaCodes;
    /**
     * Sent with the reserve request in reserveNumber. It is zero unless setRequestId was called.
     */
    private long requestId;

    /**
     * The args must hold EXTRA_COUNTRY_CODE and EXTRA_CALL_TYPE, because onCreateView and onResume
     * call methods on both values.
     */
    public static ReversePickNumberFragment newInstance(Bundle args) {
        ReversePickNumberFragment fragment = new ReversePickNumberFragment();
        if (fragment != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance. The value is held only in this field,
     * not in the arguments.
     */
    public ReversePickNumberFragment setRequestId(long requestId) {
        this.requestId = requestId;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ReverseSignUpPresenter();
        countryCode = getArguments().getString("EXTRA_COUNTRY_CODE");
        areaCode = getArguments().getString("EXTRA_NPA");
        // When the fragment is restored, the area code written by onSaveInstanceState replaces the
        // argument, so a code changed through the dialog survives recreation.
        if (savedInstanceState != null && savedInstanceState.getString("EXTRA_NPA", areaCode) != null) {
            areaCode = savedInstanceState.getString("EXTRA_NPA");
        }
        callType = getArguments().getString("EXTRA_CALL_TYPE");
        areaCodes = getArguments().getStringArrayList("EXTRA_AREA_CODES");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reverse_pick_number_fragment, container, false);
        // Binding must come before setText below, because the view fields are null until bind
        // fills them.
        ButterKnife.bind(this, view);
        areaCodeTextView.setText(areaCode);

        // Show the area code banner only for US and Canadian numbers.
        if (!countryCode.equalsIgnoreCase("us") && !countryCode.equalsIgnoreCase("ca")) {
            // The comparison ignores case, so "US" or "Ca" keep the card visible, while a code
            // such as "fr" reaches this branch and hides it.
            areaCodeContainer.setVisibility(View.GONE);
        } else {
            areaCodeContainer.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout manager is set on each start. showNumbers attaches the adapter later, once
        // numbers arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // On tablets a ScreenEvent naming this fragment is posted on the fragment's bus, as
        // showFragment also does on the UI bus.
        if (isTablet()) {
            Bus bus = getBus();
            ScreenEvent screenEvent = new ScreenEvent(TAG);
            bus.post(screenEvent.build());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof AuthenticationActivity) {
            ((AuthenticationActivity) getActivity()).showActionBar();
            ((AuthenticationActivity) getActivity()).setActionBarTitle(getString(R.string.get_a_phone_number));
            ((AuthenticationActivity) getActivity()).enableHomeUp();
        }
        // Attached here and detached in onPause, so each resume is paired with one pause. It must
        // come before the load calls that follow.
        presenter.attachView(this);
        // TOOLBAR INIT
        ToolbarBuilder builder = new ToolbarBuilder().withToolbar(toolbar);
        // Numbers are requested again on every resume, for example after returning from the
        // area-code dialog. The flow decides both the load method and the toolbar title.
        if (callType.equals(GetNewPhoneNumberFragment.TAG)) {
            presenter.loadNewNumbers(getContext(), countryCode, areaCode);
            builder.withTitle(getActivity().getString(R.string.new_number));
        } else {
            presenter.loadSignUpNumbers(getContext(), countryCode, areaCode);
            builder.withTitle(getActivity().getString(R.string.fragment_title_your_new_number));
        }
        // The toolbar config is posted on the bus for every host. Embedded and legacy hosts get it
        // wrapped in a ToolbarEvent and also set up the bound toolbar locally, while an
        // AuthenticationActivity or any other host gets the bare built object.
        if (getActivity() instanceof AuthenticationActivity) {
            Bus bus = getBus();
            bus.post(builder.build());
        } else if (isEmbedded()) {
            Bus bus = getBus();
            ToolbarEvent event = new ToolbarEvent(builder.build());
            bus.post(event);
            setupToolbar(toolbar, null);
        } else if (isLegacyMode()) {
            Bus bus = getBus();
            ToolbarEvent event = new ToolbarEvent(builder.build());
            bus.post(event);
            setupToolbar(toolbar, null);
        } else {
            Bus bus = getBus();
            bus.post(builder.build());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the adapter on the first call with the given list and country code, and on later
     * calls only swaps its numbers. It then reattaches the adapter to the list each time.
     */
    public void showNumbers(List<String> numbers, String countryCode) {
        if (numbersAdapter == null) {
            numbersAdapter = new ReverseSignUpNumbersAdapter(numbers, countryCode, this);
        }
        numbersAdapter.setNumbers(numbers);
        recyclerView.setAdapter(numbersAdapter);

        // Reset the selection when it differs from the last confirmed number.
        if (numbersAdapter != null && numbersAdapter.getSelectedNumber() != null && selectedNumber != null && !numbersAdapter.getSelectedNumber().equals(selectedNumber)) {
            // Example: if the adapter marks number A while selectedNumber holds B, the mark is
            // dropped and every row is redrawn. When either value is null, or both match, the
            // selection stays.
            numbersAdapter.selectedPosition = RecyclerView.NO_POSITION;
            numbersAdapter.notifyDataSetChanged();
            // Send a tracking call
            ReverseSignUpTracker.getInstance().track(ReverseCaptchaHandler.SELECTION_CLEARED);
        }
    }

    /**
     * Hands the adapter null rather than a new list. Does nothing before showNumbers has created
     * the adapter.
     */
    public void clearNumbers() {
        if (numbersAdapter != null) {
            numbersAdapter.setNumbers(null);
            numbersAdapter.notifyDataSetChanged();
        }
    }

    public void showLocation(String areaCode, String locationDescription) {
        areaCodeTextView.setText(areaCode);
        locationDescriptionTextView.setText(locationDescription);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the keyboard and the spinner. The error snackbar appears only when message is exactly
     * "failed"; any other string ends quietly. message must not be null.
     */
    public void onRequestFinished(String message) {
        // Close keyboard.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // INVISIBLE keeps the spinner's space in the layout, so the views around it do not shift
        // when it hides.
        progressBar.setVisibility(View.INVISIBLE);
        if (message.equals("failed")) {
            Snackbar.make(getView(), getContext().getResources().getString(R.string.request_error), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the content of fragment_container and records the change on the back stack under
     * the countdown fragment's tag, so Back returns to this screen.
     */
    public void showCountdownSignup(Bundle args) {
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, ReverseCountdownSignupFragment.newInstance(args), ReverseCountdownSignupFragment.TAG)
                .addToBackStack(ReverseCountdownSignupFragment.TAG).commit();
    }

    /**
     * Opens the area-code picker with the current area code, the country and the allowed list. The
     * code picked there is handled by newAreaCodeSelected.
     */
    @OnClick(R.id.change_area_code_button)
    public void changeAreaCodeButtonClicked() {
        Analytics.getInstance(getContext()).logEvent("Rev Change Area Code Clicked");
        Bundle args = new Bundle();
        args.putString("EXTRA_NPA", areaCode);
        args.putString("EXTRA_COUNTRY_CODE", countryCode);
        ChangeAreaCodeDialogFragment changeAreaCodeDialogFragment = ChangeAreaCodeDialogFragment.newInstance(args).setAreaCodes(areaCodes);
        if (changeAreaCodeDialogFragment != null) {
            changeAreaCodeDialogFragment.show(getFragmentManager(), ChangeAreaCodeDialogFragment.TAG);
        }
    }

    /**
     * Does nothing until a row is selected. The new-number flow reserves the number directly
     * through reserveNumber, while the sign-up flow passes it to the presenter.
     */
    @OnClick(R.id.select_number_button)
    public void selectNumberButtonClicked() {
        if (numbersAdapter != null && numbersAdapter.getSelectedNumber() != null) {
            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent2("reversed_signup_select_clicked", new ArrayList<String>(Arrays.asList(new String[]{"batch"}))));
            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent2("Rev Select this Number Clicked", new ArrayList<String>(Arrays.asList(new String[]{"facebook"}))));
            if (callType.equals(GetNewPhoneNumberFragment.TAG)) {
                reserveNumber(countryCode, numbersAdapter.getSelectedNumber());
                TextMeUp.getAnalyticsBus().post(new AnalyticsEvent2("number_confirm", new ArrayList<String>(Arrays.asList(new String[]{"number"}))).withValue(countryCode).addAttribute("country", countryCode));
            } else {
                presenter.chooseNumber(countryCode, numbersAdapter.getSelectedNumber());
                TextMeUp.getAnalyticsBus().post(new AnalyticsEvent2("signup_number_confirm", new ArrayList<String>(Arrays.asList(new String[]{"number"}))).withValue(countryCode).addAttribute("country", countryCode));
            }
            // The pick is recorded when the request is sent, not when a response arrives.
            selectedNumber = numbersAdapter.getSelectedNumber();
        }
    }

    /**
     * The dialog config is tagged with TAG, and the dismiss configs in onPhoneNumberReserved and
     * onErrorAddingPhoneNumber use the same tag.
     */
    private void reserveNumber(String countryCode, String selectedNumber) {
        ProgressDialogConfig progressDialogConfig = new ProgressDialogConfig(TAG).withMessage(R.string.loading);
        updateProgressDialog(progressDialogConfig);
        // The result comes back over the bus as ChoosePhoneNumberResponse (onPhoneNumberReserved)
        // or PhoneNumberErrorEvent. The progress dialog shown above is dismissed on either.
        ChoosePhoneNumberRequest choosePhoneNumberRequest = new ChoosePhoneNumberRequest(getActivity(), getBus(), countryCode, selectedNumber, requestId);
        PhoneNumberApi.choosePhoneNumber(choosePhoneNumberRequest);
    }

    /**
     * Passes the whole response, plus this fragment's tag, to the terms screen and opens it
     * through showFragment.
     */
    protected void showChosenNumberTerms(ChoosePhoneNumberResponse response) {
        Log.d(TAG, "try showTermsAndConditions");
        Log.d(TAG, "showTermsAndConditions");
        Fragment fragment = TermsAndConditionsFragment.newInstance(response.getTerms()).setChooseResponse(response, TAG);
        String tag = TermsAndConditionsFragment.TAG;
        showFragment(fragment, tag);
    }

    /**
     * Returns without doing anything when the fragment has no activity. Otherwise it replaces the
     * master container on phones, or the detail container on tablets, and records the change on
     * the back stack under tag. The slide-in animation plays going forward and the slide-out
     * animation plays going back.
     */
    private void showFragment(Fragment fragment, String tag) {

        if (getActivity() == null) {
            return;
        }

        if (fragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in,
                    R.anim.slide_out_right);
            transaction.addToBackStack(tag);

            if (isTablet()) {
                Bus bus = TextMeUp.getUiBus();
                ScreenEvent screenEvent = new ScreenEvent(TAG);
                bus.post(screenEvent.build());
            }

            // The current top entry is popped synchronously before the replace is committed, so
            // the new screen takes that entry's place on the stack instead of stacking above it.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            transaction.replace(isTablet() ? R.id.detail_container : R.id.master_container, fragment, tag);
            transaction.commit();
        }
    }

    /**
     * Any non-null product list, even an empty one, leads to the purchase screen. Only a null list
     * leads to the details screen.
     */
    protected void handleChosenNumber(ChoosePhoneNumberResponse response) {
        // If in-app products are attached, show the purchase screen instead
        if (response.getInAppProducts() != null) {
            PhoneNumber phoneNumber = response.getPhoneNumber();
            showPurchase(response, phoneNumber);
        } else {
            PhoneNumber chosenPhoneNumber = response.getPhoneNumber();
            showPhoneNumberDetails(chosenPhoneNumber);
        }
    }

    /**
     * The products are handed to BillingManager before the purchase screen opens, and that screen
     * receives the same list.
     */
    private void showPurchase(ChoosePhoneNumberResponse response, PhoneNumber phoneNumber) {
        BillingManager.getInstance().setProducts(response.getInAppProducts());
        Fragment upsellFragment = PurchasePhoneNumberFragment.newInstance(phoneNumber).withInAppProducts(response.getInAppProducts());
        String tag = PurchasePhoneNumberFragment.TAG;
        showFragment(upsellFragment, tag);
    }

    /**
     * phoneNumber is reassigned from a second database query keyed on the same number before
     * navigation, so every later step uses that query's result instead of the response object.
     */
    private void showPhoneNumberDetails(PhoneNumber phoneNumber) {
        //Check if the current phone number has been added already
        PhoneNumber phoneNumberInDb = AppDatabase.getInstance(getActivity()).getPhoneNumberDao().e().a(PhoneNumberDao.Properties.Number.a(phoneNumber.getNumber()), new WhereCondition[0]).d();

        // If it does not exist in the DB, put it there
        if (phoneNumberInDb == null) {
            AppDatabase.getInstance(getActivity()).getPhoneNumberDao().d(phoneNumber);
        }
        // Reload the stored number
        phoneNumber = AppDatabase.getInstance(getActivity()).getPhoneNumberDao().e().a(PhoneNumberDao.Properties.Number.a(phoneNumber.getNumber()), new WhereCondition[0]).e();

        // The call manager is reset only when the phone service mode is not TRANSIENT and a
        // CallManager instance exists.
        if (PhoneService.getMode(getActivity()) != PhoneServiceMode.TRANSIENT) {
            if (CallManager.getInstance() != null) {
                CallManager.getInstance().reset(getActivity());
            }
        }

        // Navigate
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // On phones, when this fragment is still in the manager, the stack is popped back to its
        // tag, and the master container then shows the details screen with bottom-slide
        // animations. This replace is not added to the back stack. On tablets, popBackStackToTag
        // is called with null and the host, which must be a NewMainActivity, shows its numbers
        // list.
        if (!isTablet()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in,
                    R.anim.slide_out_bottom);

            Fragment phoneNumberFragment = PhoneNumberDetailsFragment.newInstance(phoneNumber);
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                ((SimpleBaseActivity) getActivity()).popBackStackToTag(TAG);
            }
            transaction.replace(R.id.master_container, phoneNumberFragment, PhoneNumberDetailsFragment.TAG);
            transaction.commit();
        } else {
            ((SimpleBaseActivity) getActivity()).popBackStackToTag(null);
            ((NewMainActivity) getActivity()).showMyNumbers(false);

        }
    }

    @Subscribe
    public void onNextActionUrlEvent(NumberResponseEvent event) {
        // The branch assumes the response type matches callType: reverse numbers for a new number,
        // a choose response otherwise. A mismatch throws ClassCastException. The new-number branch
        // sets the action bar title only for an AuthenticationActivity host.
        if (callType.equals(GetNewPhoneNumberFragment.TAG)) {
            if (getActivity() instanceof AuthenticationActivity) {
                ((AuthenticationActivity) getActivity()).setActionBarTitle(getString(R.string.get_a_phone_number));
            }
            presenter.handleReverseNumbers((GetReverseNumbersResponse) event.getResponse());
        } else {
            ChoosePhoneNumberResponse choosePhoneNumberResponse = (ChoosePhoneNumberResponse) event.getResponse();
            handleChosenNumber(choosePhoneNumberResponse);
        }
    }

    /**
     * Skipped when getContext returns null, which happens while the fragment is not attached. The
     * OK button only dismisses the dialog.
     */
    public void showExpiredDialog(String expiredMessage) {
        Context context = getContext();
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setTitle(getResources().getString(R.string.expired))
                    .setMessage(getResources().getString(R.string.expired_timeout))
                    .setCancelable(true)
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Unlike showCountdownSignup, this adds the terms screen on top of the container's content
     * instead of replacing it. The cast requires an AuthenticationActivity host.
     */
    public void showTermsFragment(GetReverseNumbersResponse response) {
        // Show the terms and conditions page
        ((AuthenticationActivity) getActivity()).setActionBarTitle(getString(R.string.terms_and_conditions));
        getFragmentManager().beginTransaction()
                .add(R.id.fragment_container, TermsAndConditionsFragment.newInstance(response.getTerms()).setReverseResponse(response), TermsAndConditionsFragment.TAG)
                .addToBackStack(TermsAndConditionsFragment.TAG).commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current area code, including one changed through the dialog, under the same
        // key that onCreate reads back.
        outState.putString("EXTRA_NPA", areaCode);
        super.onSaveInstanceState(outState);
    }

    /**
     * A disabled button is drawn in black_36 and an enabled one in colorPrimary, so the color
     * follows the state. Nothing changes once the fragment is detached.
     */
    public void setSelectButtonEnabled(boolean enabled) {
        if (!isDetached()) {
            selectNumberButton.setEnabled(enabled);
            if (!enabled) {
                selectNumberButton.setBackgroundColor(getResources().getColor(R.color.black_36));
            } else {
                selectNumberButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * The progress dialog is dismissed first, so it closes on both branches. A response that
     * carries terms goes to the terms screen, and only a response without terms is handled
     * straight away.
     */
    @Subscribe
    public void onPhoneNumberReserved(ChoosePhoneNumberResponse response) {

        ProgressDialogConfig progressConfig = new ProgressDialogConfig(TAG).dismiss();
        updateProgressDialog(progressConfig);

        if (response.getTerms() != null) {
            showChosenNumberTerms(response);
            return;
        }
        handleChosenNumber(response);
    }

    // Handles the area code chosen in the change area code dialog
    @Subscribe
    public void newAreaCodeSelected(AreaCodeChangedEvent event) {
        // Do nothing if the user selected the same area code.
        if (areaCode != null && areaCode.equals(event.getAreaCode()) && (numbersAdapter != null && numbersAdapter.getItemCount() != 0)) {
            // A reload is skipped only when the area code is the same and a non-empty list is
            // already showing. For example, picking the current code while the list is empty, or
            // before the adapter exists, still reloads.
            return;
        }
        // The new code is stored before the load, so onSaveInstanceState and later resumes use it.
        areaCode = event.getAreaCode();
        if (callType.equals(GetNewPhoneNumberFragment.TAG)) {
            presenter.loadNewNumbers(getContext(), countryCode, areaCode);
        } else {
            presenter.loadSignUpNumbers(getContext(), countryCode, areaCode);
        }
        TextMeUp.getAnalyticsBus().post(new AnalyticsEvent2("signup_area_code_changed").addAttribute("area_code", areaCode));
    }

    /**
     * Dismisses the dialog opened by reserveNumber. The snackbar is shown only while the fragment
     * still has a view, because Snackbar.make needs one to attach to.
     */
    @Subscribe
    public void onErrorAddingPhoneNumber(PhoneNumberErrorEvent errorEvent) {
        Log.e(TAG, "onErrorAddingPhoneNumber -> " + errorEvent.toString());
        updateProgressDialog(new ProgressDialogConfig(TAG).dismiss());
        if (getView() != null) {
            Snackbar.make(getView(), getContext().getResources().getString(R.string.request_error), Snackbar.LENGTH_SHORT).show();
        }
    }
}
