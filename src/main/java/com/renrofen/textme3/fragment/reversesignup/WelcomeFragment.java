/*
 * Runs the first sign-up screen: a four-page carousel with page dots and a parallax background,
 * then a bottom sheet whose buttons start Google, Facebook, email or reverse sign-up. A Facebook
 * deferred app link or a stored Play Store campaign id marks the signup state as coming from a
 * campaign, and that makes Get Started skip the sheet. onCreateView binds the views and builds the
 * dots, adapter and sheet. onStart creates, attaches and resumes a ReverseSignupState, and onStop
 * releases it and sets it to null. Analytics events go to the analytics bus and navigation events
 * to the event bus, both through SafeDK-timed wrappers.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canelmas.let.AskPermission;
import com.canelmas.let.DeniedPermission;
import com.canelmas.let.Let;
import com.canelmas.let.RuntimePermissionListener;
import com.canelmas.let.RuntimePermissionRequest;
import com.crashlytics.android.Crashlytics;
import com.facebook.applinks.AppLinkData;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.api.authentication.event.PlayStoreCampaignId;
import com.renrofen.sdk.authentication.activity.AuthenticationActivity;
import com.renrofen.sdk.authentication.provider.analytics.Analytics;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.network.NetworkUtil;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.adapter.CarouselViewPagerAdapter;
import com.renrofen.textme3.model.AnalyticsEvent2;
import com.renrofen.textme3.model.NavigationEvent;

import java.util.List;
import java.util.regex.Pattern;

public class WelcomeFragment extends BaseFragment2 implements RuntimePermissionListener {

    public final static String TAG = WelcomeFragment.class.getCanonicalName();
    @Bind(R.id.bg_scroll_view)
    HorizontalScrollView bgScrollView;
    @Bind(R.id.parallax_image)
    ImageView parallaxImage;

    /**
     * Null outside the onStart–onStop window: onStart creates and attaches it, and onStop releases
     * it and clears it. Several handlers below use it without a null check, so they rely on being
     * called while the fragment is started.
     */
    public ReverseSignupState signupState = null;
    @Bind(R.id.alpha_layout)
    View alphaLayout;
    @Bind(R.id.btn_get_started)
    Button mBtnGetStarted;
    @Bind(R.id.btn_next)
    ImageButton mBtnNext;
    @Bind(R.id.btn_prev)
    ImageButton mBtnPrev;
    @Bind(R.id.buttons_container)
    RelativeLayout mContainer;
    @Bind(R.id.layoutDots)
    LinearLayout mLayoutDots;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.google_button)
    Button googleButton;
    @Bind(R.id.google_button_container)
    CardView googleButtonContainer;
    @Bind(R.id.facebook_button)
    Button facebookButton;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.rootLayout)
    CoordinatorLayout rootLayout;
    /**
     * Page indicators, built once in onCreateView. updateDots indexes this array by page position,
     * so its length of 4 has to match the adapter's page count.
     */
    private ImageView[] dots;
    private CarouselViewPagerAdapter carouselAdapter;
    /**
     * Set in onCreateView from the bottom_sheet view. With a peek height of 0 the collapsed sheet
     * is fully out of sight, so the sheet is either shown or hidden with nothing in between.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    @Bind(R.id.carousel_title)
    TextView carouselTitle;
    @Bind(R.id.carousel_desc)
    TextView carouselDesc;
    /**
     * Looked up only after showReverseSignUp has inflated the reverse layout into mContainer, and
     * null until then.
     */
    Button createAccountButton;
    Button loginButton;
    /**
     * Mirrors whether the sheet is expanded. Each state change copies it to the activity through
     * setWelcomeHandled, so onCreateView can restore the scrim's visibility after the view is
     * rebuilt.
     */
    public boolean sheetExpanded;

    @OnClick(R.id.btn_prev)
    public void btnPrevClicked() {
        // ViewPager clamps the index, so on page 0 this stays on page 0; onPageScrolled also hides
        // the button there.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.btn_next)
    public void nextBtnClicked() {
        // On the last page ViewPager clamps the index to that page; the button is hidden there
        // anyway.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    @OnClick(R.id.btn_get_started)
    public void getStartedButtonClicked() {
        Analytics.getInstance(getContext()).track("Rev Get Started Clicked");
        // Campaign users go straight into the sign-up flow without the sheet. Everyone else gets
        // the sheet expanded, which fires the sheet callback that shows the scrim and sets
        // sheetExpanded. signupState must be non-null here.
        if (signupState.fromCampaign) {
            signupState.startSignUpFlow();
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Open GLogin
     */
    @OnClick(R.id.google_button)
    public void googleButtonClicked() {
        AnalyticsEvent2 analyticsEvent = new AnalyticsEvent2("login_start");
        // The type tag is "reverse" only when signupState and its appSettings both exist and
        // reverseSignUp is true; a missing state or missing settings falls back to "regular". The
        // cast assumes appSettings holds an AppSettingsResponse.
        if(signupState!=null) {
            if (signupState.appSettings!=null && ((AppSettingsResponse) signupState.appSettings).reverseSignUp == true) {
                analyticsEvent.put("type", "reverse");
            }else{
                analyticsEvent.put("type", "regular");
            }
        }else{
            analyticsEvent.put("type", "regular");
        }
        postToBus(TextMeUp.getAnalyticsBus(), analyticsEvent);

        // The second event repeats the same type decision and adds the social provider, so each
        // tap emits login_start and then login_register.
        AnalyticsEvent2 analyticsEvent2 = new AnalyticsEvent2("login_register");
        if(signupState!=null) {
            if (signupState.appSettings!=null && ((AppSettingsResponse) signupState.appSettings).reverseSignUp == true) {
                analyticsEvent2.put("type", "reverse").put("social", "google");
            }else{
                analyticsEvent2.put("type", "regular").put("social", "google");
            }
        }else{
            analyticsEvent2.put("type", "regular").put("social", "google");
        }


        postToBus(TextMeUp.getAnalyticsBus(), analyticsEvent2);
        Analytics.getInstance(getContext()).track("Connect With Google Clicked");
        // Goes through the permission-gated startGoogleFlow, so Google sign-in starts only after
        // the contacts permissions are granted.
        startGoogleFlow();
    }


    /**
     * Open Facebook Login
     */
    @OnClick(R.id.facebook_button)
    public void facebookButtonClicked() {
        // Emits the same two analytics events as the Google button, tagged with the facebook
        // provider.
        AnalyticsEvent2 analyticsEvent = new AnalyticsEvent2("login_start");
        if(signupState!=null) {
            if (signupState.appSettings!=null && ((AppSettingsResponse) signupState.appSettings).reverseSignUp == true) {
                analyticsEvent.put("type", "reverse");
            }else{
                analyticsEvent.put("type", "regular");
            }
        }else{
            analyticsEvent.put("type", "regular");
        }
        postToBus(TextMeUp.getAnalyticsBus(), analyticsEvent);

        AnalyticsEvent2 analyticsEvent2 = new AnalyticsEvent2("login_register");
        if(signupState!=null) {
            if (signupState.appSettings!=null && ((AppSettingsResponse) signupState.appSettings).reverseSignUp == true) {
                analyticsEvent2.put("type", "reverse").put("social", "facebook");
            }else{
                analyticsEvent2.put("type", "regular").put("social", "facebook");
            }
        }else{
            analyticsEvent2.put("type", "regular").put("social", "facebook");
        }
        postToBus(TextMeUp.getAnalyticsBus(), analyticsEvent2);

        Analytics.getInstance(getContext()).track("Connect with Facebook Clicked");
        // Unlike the Google path, this call has no null check on signupState and no permission
        // gate.
        signupState.startFacebookSignIn();
    }

    /**
     * Drives the carousel. onPageSelected swaps the title and description text, and onPageScrolled
     * moves the dots, the parallax background and the navigation buttons.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Starts at 0, so a selection of page 0 before any move is ignored; onCreateView sets the
        // first slide's text directly instead.
        int currentPage = 0;

        @Override
        public void onPageSelected(int position) {
            // Only an actual change of page does any work. The new position is first handed to the
            // host's setPendingRequestCode, which requires the host to be an
            // AuthenticationActivity.
            if (position != currentPage) {
                ((AuthenticationActivity) getActivity()).setPendingRequestCode(position);
                int oldPosition = currentPage;
                currentPage = position;
                // Both views are cleared first, so a position outside 0–3 falls to the default
                // branch and leaves them blank instead of showing the previous slide.
                carouselTitle.setText("");
                carouselDesc.setText("");
                switch (position) {
                    case 0:
                        carouselTitle.setText(getContext().getString(R.string.slide_1_title));
                        carouselDesc.setText(getContext().getString(R.string.slide_1_desc));
                        break;
                    case 1:
                        carouselTitle.setText(getContext().getString(R.string.slide_2_title));
                        carouselDesc.setText(getContext().getString(R.string.slide_2_desc));
                        break;
                    case 2:
                        carouselTitle.setText(getContext().getString(R.string.slide_3_title));
                        carouselDesc.setText(getContext().getString(R.string.slide_3_desc));
                        break;
                    case 3:
                        carouselTitle.setText(getContext().getString(R.string.slide_4_title));
                        carouselDesc.setText(getContext().getString(R.string.slide_4_desc));
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left edge during a drag, so the selected dot moves as
            // soon as that page changes, before onPageSelected fires.
            updateDots(position);

            // Maps pager scroll to background scroll. Example: an image of 900 px, a pager of 300
            // px and 4 pages give a ratio of 600/900 ≈ 0.667. On page 2 with no offset the
            // background scrolls 600 × 0.667 = 400 px. On page 3 it reaches 600 px, where the
            // image's right edge meets the screen's right edge.
            int pixelsScrolled = (int) ((mViewPager.getWidth() * position + positionOffsetPixels) * parallaxRatio());
            bgScrollView.scrollTo(pixelsScrolled, 0);

            // Page 0 hides Prev, and page 3, the last of the four, swaps Next for Get Started. The
            // arrows are set INVISIBLE and keep their space, while Get Started is removed with
            // GONE.
            if (position == 0) {
                mBtnPrev.setVisibility(View.INVISIBLE);
                mBtnNext.setVisibility(View.VISIBLE);
                mBtnGetStarted.setVisibility(View.GONE);
            } else if (position == 3) {
                mBtnPrev.setVisibility(View.VISIBLE);
                mBtnNext.setVisibility(View.INVISIBLE);
                mBtnGetStarted.setVisibility(View.VISIBLE);
            } else {

                mBtnPrev.setVisibility(View.VISIBLE);
                mBtnNext.setVisibility(View.VISIBLE);
                mBtnGetStarted.setVisibility(View.GONE);
            }

        }

        // Background pixels per pager pixel: the image's extra width spread over the total scroll
        // distance of (pages − 1) pager widths. It needs at least two pages; with one the divisor
        // is zero and float division gives infinity or NaN.
        private float parallaxRatio() {
            return (float) (parallaxImage.getWidth() - mViewPager.getWidth()) / (mViewPager.getWidth() * (mViewPager.getAdapter().getCount() - 1));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Takes no arguments; its state comes from the host activity and from the ReverseSignupState
     * attached in onStart.
     */
    public static WelcomeFragment newInstance() {
        WelcomeFragment welcomeFragment = new WelcomeFragment();
        return welcomeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Checks two attribution sources and writes any hit into signupState. The Facebook lookup is
     * asynchronous, so its callback checks signupState when it arrives. The preference lookup is
     * synchronous and applies only if signupState already exists when it runs.
     */
    private void fetchCampaignInfo() {
        // Facebook campaign: check if we've received FB deferred link
        fetchDeferredAppLinkData(getActivity(),
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        //Process app link data
                        if (appLinkData != null && signupState != null) {
                            signupState.fromCampaign = true;
                            signupState.appLinkData = appLinkData;
                            // getAppLinkTargetUri returns an empty Uri object instead of the link
                            // target when the Facebook SDK is disabled.
                            Log.d(TAG, "facebook campaign link: " + getAppLinkTargetUri(appLinkData).toString());
                        } else {
                            Log.d(TAG, "not installed from facebook campaign");
                        }
                    }
                });


        // Google campaign: check if there's a campaign id in SharedPreferences

        final SharedPreferences sharedPref = getContext().getSharedPreferences("textme_prefs", Context.MODE_PRIVATE);

        if (sharedPref != null) {
            // Defaults to an empty string, so a missing key takes the not-from-campaign branch.
            String playStoreCampaignId = sharedPref.getString("campaign_id", "");
            if (playStoreCampaignId != null && !playStoreCampaignId.isEmpty()) {
                if (signupState != null) {
                    signupState.fromCampaign = true;
                    signupState.campaignId = playStoreCampaignId;
                    Log.d(TAG, "play store campaign id: " + playStoreCampaignId);
                    sharedPref.edit().remove("campaign_id").apply();
                }
            } else {
                Log.d(TAG, "not installed from google campaign");
            }
        }
    }

    /**
     * Marks the state as coming from a campaign when the given id is non-empty; a null or empty id
     * is ignored. It uses both the argument and signupState without checks, so it must run while
     * the fragment is started.
     */
    public void applyCampaign(PlayStoreCampaignId playStoreCampaignId) {
        if (playStoreCampaignId.campaignId != null && !playStoreCampaignId.campaignId.isEmpty()) {
            signupState.fromCampaign = true;
            signupState.campaignId = playStoreCampaignId.campaignId;
            Log.d(TAG, "play store campaign id: " + playStoreCampaignId.campaignId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_auth_welcome, container, false);

        // Must run before any @Bind field is used below. If the ButterKnife SDK is disabled, the
        // wrapper returns without binding and those fields stay null.
        bindViews(this, view);

        // The terms text view is optional in the layout; links are added only when it exists.
        TextView textView = (TextView) view.findViewById(R.id.termsAndConditionsPrivacyPolicyTextView);
        if (textView != null) {
            if (this!=null) {
                linkifyTerms(textView);
            }
        }

        // Four dots, one per slide, matching numSlides below.
        dots = new ImageView[4];

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so the 8 px left gap is not scaled for screen density.
            params.setMargins(8, 0, 0, 0);
            dots[i].setLayoutParams(params);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.normal_dot));
            mLayoutDots.addView(dots[i]);
        }
        // Selects the first dot before any scroll event arrives.
        updateDots(0);

        int numSlides = 4;
        // The adapter receives this fragment as well as the slide count.
        carouselAdapter = new CarouselViewPagerAdapter(getContext(), numSlides, this);
        mViewPager.setAdapter(carouselAdapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);

        // set up bottom sheet
        View bottomSheet = view.findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws IllegalArgumentException unless bottom_sheet is a child
        // of a CoordinatorLayout whose layout params carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setPeekHeight(0);

        // use a callback to look for sheet collapsed to hide alphaLayout
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // EXPANDED shows the scrim and reports true to the activity. SETTLING and
                // COLLAPSED both report false and hide the scrim, so a sheet settling toward
                // expanded is briefly treated as closed. DRAGGING changes nothing.
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        alphaLayout.setVisibility(View.VISIBLE);
                        sheetExpanded = true;
                        if (getActivity() != null) {
                            ((AuthenticationActivity) getActivity()).setWelcomeHandled(sheetExpanded);
                        }

                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        sheetExpanded = false;
                        if (getActivity() != null) {
                            ((AuthenticationActivity) getActivity()).setWelcomeHandled(sheetExpanded);
                            // The scrim is hidden only when an activity is attached, whereas the
                            // expanded case shows it regardless.
                            alphaLayout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Any touch on the scrim starts a collapse. Returning false leaves the touch unconsumed,
        // so other handlers still receive it.
        alphaLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (WelcomeFragment.this != null) {
                    hideBottomSheet();
                }
                return false;
            }
        });

        // Restores the sheet flag kept by the activity, so a rebuilt view shows the scrim if the
        // sheet was open. The cast requires the host to be an AuthenticationActivity.
        sheetExpanded = ((AuthenticationActivity) getActivity()).isWelcomeHandled();

        if (sheetExpanded == true) {
            alphaLayout.setVisibility(View.VISIBLE);
        } else {
            alphaLayout.setVisibility(View.GONE);
        }

        // Set here because the page listener ignores position 0 while its currentPage is still 0.
        carouselTitle.setText(getContext().getString(R.string.slide_1_title));
        carouselDesc.setText(getContext().getString(R.string.slide_1_desc));


        // no Google sign-in on tablets
        if (DeviceUtils.isTablet()) {
            googleButtonContainer.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Collapses only a sheet that is expanded or settling; collapsed, dragging and hidden sheets
     * are left as they are.
     */
    public void hideBottomSheet() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Marks position as selected and resets every other dot. position must be 0 to 3, or the array
     * access throws.
     */
    private void updateDots(int position) {
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
        for (int i = 0; i < dots.length; i++) {
            if (i != position) {
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.normal_dot));
            }
        }
    }

    /**
     * Adds links for the "terms and conditions" and "privacy policy" texts to the given text view.
     *
     * @param termsTransparentLinks the text view showing the terms and privacy message
     */
    private void linkifyTerms(final TextView termsTransparentLinks) {
        // Linkify builds each link from this scheme followed by the matched text, so both links
        // share one scheme and differ only in that suffix.
        String termsAndConditionUrl = getContext().getPackageName() + ".authenticationactivity://";
        // These resource strings are compiled as regular expressions, so any regex metacharacters
        // in a translation change what is matched.
        String termsAndConditionPattern = getString(R.string.terms_and_conditions);
        String privacyPolicyPattern = getString(R.string.privacy_policy);

        //Sets the text color for links in the body of the TextView
        termsTransparentLinks.setLinkTextColor(getResources().getColor(R.color.black_30));

        // The text must be set before addLinks, which scans the view's current text.
        termsTransparentLinks.setText(getString(R.string.message_privacy_and_condition, getString(R.string.app_name)));
        // LinkMovementMethod makes the added link spans respond to taps.
        termsTransparentLinks.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(termsTransparentLinks, Pattern.compile(termsAndConditionPattern), termsAndConditionUrl);
        Linkify.addLinks(termsTransparentLinks, Pattern.compile(privacyPolicyPattern), termsAndConditionUrl);

    }


    @Override
    public void onStart() {
        super.onStart();
        if (this!=null) {

            // A fresh state is created and attached after every onStop, because onStop clears the
            // field; it is resumed on every start.
            if (signupState == null) {
                signupState = new ReverseSignupState();
                signupState.attach(WelcomeFragment.this);
                fetchCampaignInfo();
            }
            signupState.resume();

            ((AuthenticationActivity) getActivity()).hideActionBar();

            if (signupState.fromCampaign == false) {
                try {
                    // Picks an A/B segment from the first two hex digits, scaled to 0–100 with
                    // integer math. For "19", 25 × 100 / 255 = 9, which is below 10, so the
                    // carousel is skipped. For "1a", 26 × 100 / 255 = 10, so the carousel stays.
                    // That is 26 of the 256 possible values.
                    if (DeviceUtils.getAbTestSegmentHex(getContext()) != null && Integer.parseInt(DeviceUtils.getAbTestSegmentHex(getContext()).substring(0, 2), 16) * 100 / 255 < 10) {
                        logCrashlytics(Log.DEBUG, TAG, "No Carousel for " + DeviceUtils.getAbTestSegmentHex(getContext()));
                        // Index count is one past the last page; ViewPager clamps it to the last
                        // page before the sheet is expanded.
                        mViewPager.setCurrentItem(carouselAdapter.getCount(), true);
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                } catch (Exception e) {
                    logCrashlytics(Log.ERROR, TAG, "Unable to parse " + DeviceUtils.getAbTestSegmentHex(getContext()) + "to determine A/B test segment ");
                    logCrashlyticsException(e);
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Releases the state and clears it. Until the next onStart, any handler that uses
        // signupState without a check throws NullPointerException.
        super.onStop();
        signupState.release();
        signupState = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so nothing shifts.
        progressBar.setVisibility(View.INVISIBLE);
    }


    public void showReverseSignUp() {
        // Replaces whatever mContainer holds with the reverse sign-up layout. Inflating with a
        // null parent drops the root's layout params. The button lookups below assume that layout
        // has both ids.
        mContainer.removeAllViews();
        View reverseSignUpView = getLayoutInflater().inflate(R.layout.reverse_sign_up, null);
        if (reverseSignUpView != null) {
            mContainer.addView(reverseSignUpView);
        }
        createAccountButton = (Button) mContainer.findViewById(R.id.btn_create_account);
        loginButton = (Button) mContainer.findViewById(R.id.login_button);

        ((AuthenticationActivity) getActivity()).configureActionBar();

        // create account
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance(getContext()).track("Rev Get Started Clicked");
                signupState.startCreateAccount();
            }
        });

        // Already have an account
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // Starts login on the state, then records a reverse login_start and posts a
                // NavigationEvent on the event bus.
                Analytics.getInstance(getContext()).track("Rev Already Have Account Clicked");
                signupState.startLogin();

                AnalyticsEvent2 event = new AnalyticsEvent2("login_start");
                event.put("type", "reverse");
                postToBus(TextMeUp.getAnalyticsBus(), event);
                postToBus(TextMeUp.getEventBus(), new NavigationEvent());
            }
        });
    }

    public void showStandardSignUp() {

        // Inflates before clearing the container. The login button lookup assumes the standard
        // layout provides that id.
        View standardSignUpView = getLayoutInflater().inflate(R.layout.standard_sign_up, null);
        mContainer.removeAllViews();
        if (standardSignUpView != null) {
            mContainer.addView(standardSignUpView);
        }


        ((Button) mContainer.findViewById(R.id.login_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // if we have network, continue, otherwise display a snack bar
                if (NetworkUtil.isNetworkAvailable(getContext())) {

                    // Without app settings, the tap only calls resume again instead of logging in,
                    // so login needs another tap once appSettings is set.
                    if (signupState.appSettings == null) {
                        signupState.resume();
                    } else {
                        Analytics.getInstance(getContext()).track("Sign up Login with Email Clicked");
                        // Already have an account
                        signupState.startEmailLogin();
                        postToBus(TextMeUp.getEventBus(), new NavigationEvent());
                    }

                } else {
                    // The snackbar is anchored to the tapped view and is shown only while the
                    // fragment still has a view.
                    if (getView() != null) {
                        Snackbar.make(v, getString(R.string.error_no_connection), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * The annotation routes calls through the Let library. The body runs once both contacts
     * permissions are granted; otherwise Let calls onShowPermissionRationale or
     * onPermissionDenied.
     */
    @AskPermission({"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"})
    private void startGoogleFlow() {
        // Skipped when signupState is null, for example after onStop.
        if (signupState != null) {
            signupState.startGoogleSignIn();
        }
    }

    /**
     * Opens ReversePickNumberFragment on the back stack with the country code, npa, this class's
     * TAG as the caller and the state's area codes, then records signup_start as a reverse
     * sign-up. It needs signupState for the area codes.
     */
    public void openPickNumber(String countryCode, String npa) {
        Bundle args = new Bundle();

        args.putString("EXTRA_COUNTRY_CODE", countryCode);
        args.putString("EXTRA_NPA", npa);
        args.putString("EXTRA_CALL_TYPE", WelcomeFragment.TAG);
        args.putStringArrayList("EXTRA_AREA_CODES", signupState.getAreaCodes());

        // replaceFragment returns the transaction unchanged for a null fragment, in which case
        // only the back stack entry is committed.
        replaceFragment(getFragmentManager().beginTransaction(), R.id.fragment_container, ReversePickNumberFragment.newInstance(args), ReversePickNumberFragment.TAG).addToBackStack(ReversePickNumberFragment.TAG).commit();

        AnalyticsEvent2 analyticsEvent = new AnalyticsEvent2("signup_start");
        analyticsEvent.put("type", "reverse");
        postToBus(TextMeUp.getAnalyticsBus(), analyticsEvent);
    }

    /**
     * Opens ReverseSignInFragment with no arguments through the activity's fragment manager and
     * adds it to the back stack.
     */
    public void openReverseSignIn() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        replaceFragment(fragmentTransaction, R.id.fragment_container, ReverseSignInFragment.newInstance((Bundle) null), ReverseSignInFragment.TAG).addToBackStack(ReverseSignInFragment.TAG).commit();
    }

    @Override
    public void onShowPermissionRationale(List<String> permissionList, RuntimePermissionRequest request) {
        String message = getString(R.string.permission_explanation_access_google_accounts);
        final RuntimePermissionRequest permissionRequest = request;
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.need_permission))
                .setMessage(message + "\n")
                .setCancelable(true)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        permissionRequest.retry();
                    }
                })
                .show();
    }

    @Override
    public void onPermissionDenied(List<DeniedPermission> deniedPermissionList) {
        // Only the first denied permission is checked, so the list must be non-empty. If that
        // permission is permanently denied, the system will not prompt again, so the dialog offers
        // the app's settings page instead.
        if (PermissionManager.getInstance().isPermanentlyDenied(getActivity(), deniedPermissionList.get(0).getPermission())) {
            Log.d(TAG, "ITS ALWAYS DENIED!!!!");
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String message = getString(R.string.permission_explanation_access_google_accounts);
            builder.setTitle(getString(R.string.need_permission))
                    .setMessage(message + "\n")
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(getString(R.string.action_settings), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent myIntent = new Intent();
                            // Builds an app-details settings intent whose data is a package: Uri
                            // for this app's package, where the user can grant the permissions.
                            setIntentAction(myIntent, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", TextMeUp.getInstance().getPackageName(), null);
                            setIntentData(myIntent, uri);
                            if (WelcomeFragment.this != null) {
                                startActivity(myIntent);
                            }
                        }
                    })
                    .show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to Let so it can resume or report on the pending @AskPermission
        // call.
        Let.handle(WelcomeFragment.this, requestCode, permissions, grantResults);
    }

    public void restartCarousel() {
        // Clearing fromCampaign before the simulated click makes getStartedButtonClicked take the
        // non-campaign branch and expand the sheet.
        signupState.fromCampaign = false;
        mBtnGetStarted.callOnClick();
    }

    // SafeDK-instrumented call wrappers: each logs the call and skips it when the SDK is disabled

    public static void fetchDeferredAppLinkData(Context context, AppLinkData.CompletionHandler handler) {
        Logger.d("Facebook|SafeDK: Call> Lcom/facebook/applinks/AppLinkData;->fetchDeferredAppLinkData(Landroid/content/Context;Lcom/facebook/applinks/AppLinkData$CompletionHandler;)V");
        // When the Facebook SDK is disabled the handler is never called, so no Facebook campaign
        // data reaches signupState.
        if (!DexBridge.isSDKEnabled("com.facebook")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // The measurement covers only the start of the asynchronous fetch, not the later callback.
        instance.startMeasure("com.facebook",
                "Lcom/facebook/applinks/AppLinkData;->fetchDeferredAppLinkData(Landroid/content/Context;Lcom/facebook/applinks/AppLinkData$CompletionHandler;)V");
        AppLinkData.fetchDeferredAppLinkData(context, handler);
        instance.stopMeasure("Lcom/facebook/applinks/AppLinkData;->fetchDeferredAppLinkData(Landroid/content/Context;Lcom/facebook/applinks/AppLinkData$CompletionHandler;)V");
    }

    private static Uri getAppLinkTargetUri(AppLinkData appLinkData) {
        Logger.d("Facebook|SafeDK: Call> Lcom/facebook/applinks/AppLinkData;->getTargetUri()Landroid/net/Uri;");
        if (!DexBridge.isSDKEnabled("com.facebook")) {
            return (Uri) DexBridge.generateEmptyObject("Landroid/net/Uri;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook",
                "Lcom/facebook/applinks/AppLinkData;->getTargetUri()Landroid/net/Uri;");
        Uri targetUri = appLinkData.getTargetUri();
        instance.stopMeasure("Lcom/facebook/applinks/AppLinkData;->getTargetUri()Landroid/net/Uri;");
        return targetUri;
    }

    public static void bindViews(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // With ButterKnife disabled, no @Bind field is set and no click handler is attached, so
        // onCreateView throws at its first use of a bound field.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    public static void logCrashlyticsException(Throwable throwable) {
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
        // With Crashlytics disabled the exception is dropped, so a failed A/B parse in onStart
        // leaves no record.
        if (!DexBridge.isSDKEnabled("com.crashlytics")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.crashlytics",
                "Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
        Crashlytics.logException(throwable);
        instance.stopMeasure("Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
    }

    public static void logCrashlytics(int priority, String tag, String message) {
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.crashlytics")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.crashlytics",
                "Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V");
        Crashlytics.log(priority, tag, message);
        instance.stopMeasure("Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V");
    }

    public static FragmentTransaction replaceFragment(FragmentTransaction transaction, int containerId, Fragment fragment,
            String tag) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;Ljava/lang/String;)Landroid/support/v4/app/FragmentTransaction;");
        // There is no SDK check here; only a null fragment is special-cased, and the transaction
        // is returned so the caller's chain continues.
        if (fragment == null) {
            return transaction;
        }
        return transaction.replace(containerId, fragment, tag);
    }

    public static void postToBus(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // When Otto is disabled the event is dropped, so analytics and navigation events from this
        // fragment reach no subscriber.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.post(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

    private static Intent setIntentAction(Intent intent, String action) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setAction(Ljava/lang/String;)Landroid/content/Intent;");
        // A null intent yields an empty Intent from DexBridge instead of a NullPointerException.
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.setAction(action);
    }

    private static Intent setIntentData(Intent intent, Uri data) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setData(Landroid/net/Uri;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.setData(data);
    }
}
