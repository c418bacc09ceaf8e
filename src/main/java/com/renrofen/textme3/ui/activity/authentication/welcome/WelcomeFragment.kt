/*
 * Drives the welcome screen of the authentication flow: a slide carousel with dot indicators and a
 * scrolling parallax background, and a bottom sheet holding Google and Facebook sign-in buttons.
 * The activity-scoped AuthenticationViewModel carries state across fragments: campaign
 * attribution, app settings, login state, bottom-sheet visibility and navigation targets that
 * other code turns into sign-in flows. Settings arriving through LiveData pick either the reverse
 * or the standard sign-up buttons, and campaign installs found via deferred app links or a stored
 * Play Store id send a campaign sign-up instead of opening the sheet. onViewCreated must run
 * before any click or page callback, since it builds the dots, the adapter and the bottom-sheet
 * behavior they use.
 */
package com.renrofen.textme3.ui.activity.authentication.welcome

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.applinks.AppLinkData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.orhanobut.logger.Logger
import com.renrofen.freetone.R
import com.renrofen.textme3.AbstractBaseApplication
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.databinding.FragmentAuthWelcomeBinding
import com.renrofen.textme3.binding.ReverseSignUpBinding
import com.renrofen.textme3.binding.StandardSignUpBinding
import com.renrofen.textme3.data.local.entity.CampaignInfo
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.entity.LiveDataWrapper.Status
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.android.sdk.authentication.event.SignInRequest
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.local.manager.fragment.FragmentNavigator
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.FacebookAuthenticator
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.CampaignSignUpRequest
import com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity
import com.renrofen.textme3.ui.activity.authentication.AuthenticationViewModel
import com.renrofen.textme3.ui.activity.authentication.reverse_sign_in.ReverseSignInFragment
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment
import com.renrofen.textme3.ui.activity.authentication.reversesignup.CarouselViewPagerAdapter
import com.renrofen.textme3.ui.activity.authentication.signin_signup.SignInSignUpFragment
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.util.dimen.DimensionUtils
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.connectivity.NetworkUtils
import javax.inject.Inject

/**
 * Open class whose view accessors are all open, so a subclass can map the carousel, buttons and
 * sheet onto views of another layout while keeping this logic.
 */
open class WelcomeFragment : ExtendedFragment(), Injectable {

    /**
     * Set in onViewCreated from the bottom-sheet container; null until then, so every use goes
     * through a safe call.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory
    /**
     * Activity-scoped, so other authentication fragments in the same activity share this instance
     * and its fields.
     */
    lateinit var vm: AuthenticationViewModel
    /**
     * Assigned in onCreateView; the open accessor getters below all read through it, so none may
     * run before the view is inflated.
     */
    open lateinit var binding: FragmentAuthWelcomeBinding
    /**
     * Assigned only inside a posted runnable in onViewCreated, so it stays null until after the
     * first layout pass.
     */
    private var pagerAdapter: PagerAdapter? = null
    /**
     * One indicator per slide; sized from slideCount when the view is built, and empty before
     * that, which updateDots treats as not configured.
     */
    private var dots: Array<ImageView?> = arrayOf()

    companion object Factory {
        @JvmField
        val TAG: String = WelcomeFragment::class.java.name
        fun create(): WelcomeFragment = WelcomeFragment()
    }

    //region android lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a host activity the fragment cannot get its shared view model, so it fails fast
        // instead of leaving vm uninitialized.
        activity?.let { activity ->
            vm = if (::vm.isInitialized) {
                ViewModelProvider(activity).get(AuthenticationViewModel::class.java)
            } else {
                ViewModelProvider(activity, vmFactory).get(AuthenticationViewModel::class.java)
            }
        } ?: throw Exception("invalid activity")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with no parent, so the root gets no layout params from a container; the
        // returned root is what the fragment manager attaches.
        binding = FragmentAuthWelcomeBinding.inflate(inflater)
        return binding.root
    }

    open val termsTextView: TextView
        get() = binding.termsAndConditionsPrivacyPolicyTextView

    open val dotsLayout: LinearLayout
        get() = binding.layoutDots

    open val viewPager: ViewPager
        get() = binding.viewPager

    open val alphaLayout: View
        get() = binding.alphaLayout

    open val scrollContainer: NestedScrollView
        get() = binding.bottomSheet

    open val parallaxImage: AppCompatImageView
        get() = binding.parallaxImage

    open val secondaryCard: CardView
        get() = binding.googleButtonContainer

    open val subtitle: TextView
        get() = binding.carouselTitle

    open val title: TextView
        get() = binding.carouselDesc

    open val buttonsContainer: RelativeLayout
        get() = binding.buttonsContainer

    open val prevButton: AppCompatImageButton
        get() = binding.btnPrev

    open val nextButton: AppCompatImageButton
        get() = binding.btnNext

    open val getStartedButton: Button
        get() = binding.btnGetStarted

    open val secondaryButton: AppCompatButton
        get() = binding.googleButton

    open val primaryButton: AppCompatButton
        get() = binding.facebookButton

    open val progressBar: ProgressBar
        get() = binding.progressBar

    open val bgScrollView: HorizontalScrollView
        get() = binding.bgScrollView

    /**
     * Passes this fragment to the adapter along with slideCount, so the page count normally
     * matches the number of dots built in onViewCreated.
     */
    open fun createCarouselAdapter(): PagerAdapter = CarouselViewPagerAdapter(context, slideCount, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings observation starts first so its LOADING state can show the progress bar;
        // campaign tracking then fills the view model's attribution fields, one of them
        // asynchronously.
        observeAppSettings()
        initCampaignTracking()
        vm.initTermsConditionsPrivacyPolicyTextView(termsTextView)
        // Dots are rebuilt on every view creation, because the previous view hierarchy and its
        // dots layout are discarded with the old view.
        dots = arrayOfNulls(slideCount)
        for (i in 0 until slideCount) {
            dots[i] = ImageView(context)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Only a 6dp left margin is set, so the dots sit in a row spaced by that gap.
            params.setMargins(DimensionUtils.dpToPx(6), 0, 0, 0)
            dots[i]?.layoutParams = params
            dots[i]?.setImageDrawable(resources.getDrawable(R.drawable.normal_dot))
            dotsLayout.addView(dots[i])
        }
        // Highlights the first dot before any page scroll callback has fired.
        updateDots(0)
        // Adapter setup waits for a posted runnable, so it runs after the view is attached and
        // measured; the A/B jump below is posted later and so sees the adapter.
        subtitle.post {
            pagerAdapter = createCarouselAdapter()
            viewPager.adapter = pagerAdapter
            viewPager.addOnPageChangeListener(pageChangeListener)
        }
        // peekHeight 0 makes the collapsed state fully hidden, so the sheet is either fully shown
        // or not shown.
        bottomSheetBehavior = BottomSheetBehavior.from(scrollContainer)
        bottomSheetBehavior?.peekHeight = 0
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // SETTLING counts as hidden, so a sheet that is moving in either direction already
            // reports not visible; the activity flag mirrors vm.isBottomSheetVisible so it can act
            // on back presses.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_SETTLING -> {
                        vm.isBottomSheetVisible = false
                        activity?.let {
                            (activity as AuthenticationActivity?)?.isFragmentBackPending = vm.isBottomSheetVisible
                            alphaLayout.visibility = View.GONE
                        }
                    }
                    // The alpha overlay is shown only when the sheet is fully expanded, and
                    // touching it collapses the sheet.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        alphaLayout?.visibility = View.VISIBLE
                        vm.isBottomSheetVisible = true
                        activity?.let {
                            (activity as AuthenticationActivity?)?.isFragmentBackPending = vm.isBottomSheetVisible
                        }
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        // Returns false so the touch is not consumed and still reaches views underneath, while
        // collapsing the sheet as a side effect.
        alphaLayout.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                collapseBottomSheet()
                return false
            }
        })
        // Restores visibility from the activity flag, which outlives this view, so a recreated
        // view shows the overlay again if the sheet was open.
        vm.isBottomSheetVisible = (activity as AuthenticationActivity?)?.isFragmentBackPending ?: false
        if (vm.isBottomSheetVisible) {
            alphaLayout?.visibility = View.VISIBLE
        } else {
            alphaLayout?.visibility = View.GONE
        }
        // Seeds slide one's text here, because onPageSelected skips position 0 while lastPosition
        // is still its initial 0.
        subtitle?.text = context?.getString(R.string.slide_1_title)
        title?.text = context?.getString(R.string.slide_1_desc)

        // Hides the card that holds the secondary button, which is wired to Google sign-in.
        if (DeviceHelper.isAmazon()) {
            // hide google button on Amazon devices
            secondaryCard?.visibility = View.GONE
        }
        // Campaign installs always keep the carousel; only the Play Store id read synchronously
        // above affects this check, since the Facebook deferred link result arrives later.
        if (!vm.isInstalledFromCampaign) {
            try {
                // if user is on test segment, skip the carousel
                if (isAbTestSegment()) {
                    AppLogger.log(Log.DEBUG, TAG, "No Carousel for " + DeviceHelper.getDeviceUuid2(context))
                    // Jumps to the index equal to the page count, one past the last slide. It is
                    // posted after the runnable that sets the adapter, so the count is known.
                    subtitle.post { viewPager.setCurrentItem(pagerAdapter?.count ?: 0, true) }
                    // For the test segment the sheet is opened right away instead of waiting for
                    // Get Started.
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            } catch (e: Exception) {
                AppLogger.log(Log.ERROR, TAG, "Unable to parse " + DeviceHelper.getDeviceUuid2(context) + "to determine A/B test segment ")
                AppLogger.log(e)
            }
        }
        (activity as AuthenticationActivity?)?.hideActionBar()

        setClickListeners()
    }

    /**
     * Takes the first two hex digits of the device id and scales them to 0..100 by integer
     * division. For example "0f" gives 15*100/255 = 5, which is in the segment, while "1a" gives
     * 26*100/255 = 10, which is not, so ids starting 00 to 19 hex (26 of 256 values) qualify.
     */
    open fun isAbTestSegment(): Boolean {
        // A shorter or non-hex id makes substring or toInt throw; the call site in onViewCreated
        // catches this and logs it.
        return DeviceHelper.getDeviceUuid2(context) != null &&
                DeviceHelper.getDeviceUuid2(context).substring(0, 2).toInt(16) * 100 / 255 < 10
    }

    /**
     * Open so a subclass can replace carousel paging behavior; built at construction time but only
     * registered once the adapter is set.
     */
    open val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        // During a drag the position is the left page, so the dot follows that page; the
        // background scroll maps the pager's absolute offset onto the wider parallax image. For
        // example position 2 with a 1000px pager and 300px offset gives 2300px, times the ratio.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // indicate new page
            updateDots(position)

            // compute / sync bg animation params to foreground pane position
            val scrollX: Int = ((position * viewPager.width + positionOffsetPixels) * computeScrollRatio()).toInt()

            // apply scroll
            bgScrollView.scrollTo(scrollX, 0)

            // hide/show appropriate buttons
            if (position == 0) {
                // INVISIBLE instead of GONE keeps the button's space, so the other buttons in the
                // row do not shift between slides.
                prevButton.visibility = View.INVISIBLE
                nextButton.visibility = View.VISIBLE
                getStartedButton.visibility = View.GONE
            } else if (position == slideCount - 1) {
                // On the final slide the next arrow gives way to Get Started, which starts sign-up
                // or opens the sheet.
                prevButton.visibility = View.VISIBLE
                nextButton.visibility = View.INVISIBLE
                getStartedButton.visibility = View.VISIBLE
            } else {
                prevButton.visibility = View.VISIBLE
                nextButton.visibility = View.VISIBLE
                getStartedButton.visibility = View.GONE
            }
        }

        // Tracks the last page whose texts were applied, so repeated selection callbacks for the
        // same page do nothing.
        private var lastPosition = 0

        override fun onPageSelected(position: Int) {
            if (position != lastPosition) {
                (activity as AuthenticationActivity?)?.setPendingRequestCode(position)
                lastPosition = position
                // Texts are cleared first, so a position beyond the four cases below leaves both
                // views empty.
                subtitle?.text = ""
                title?.text = ""
                // Only four positions have texts, matching the fallback slide count of 4; a larger
                // screens list from the settings gets blank texts on later pages.
                when (position) {
                    0 -> {
                        subtitle?.text = context?.getString(R.string.slide_1_title)
                        title?.text = context?.getString(R.string.slide_1_desc)
                    }
                    1 -> {
                        subtitle?.text = context?.getString(R.string.slide_2_title)
                        title?.text = context?.getString(R.string.slide_2_desc)
                    }
                    2 -> {
                        subtitle?.text = context?.getString(R.string.slide_3_title)
                        title?.text = context?.getString(R.string.slide_3_desc)
                    }
                    3 -> {
                        subtitle?.text = context?.getString(R.string.slide_4_title)
                        title?.text = context?.getString(R.string.slide_4_desc)
                    }
                }
            }
        }

        override fun onPageScrollStateChanged(position: Int) {
        }

        // Ratio of the background's extra width to the pager's total travel, so the last page
        // lines up with the image's right edge.
        private fun computeScrollRatio(): Float {
            // Example: a 2000px image over a 1000px pager gives an offset of 1000px.
            val offset = parallaxImage.width - viewPager.width
            // With 4 pages the travel is 3 page widths; a null adapter counts as one page width.
            val scroll = viewPager.width * (viewPager.adapter?.count?.minus(1) ?: 1)
            // Continuing the example, 1000 / 3000 = 0.333, so at position 3 the background scrolls
            // 3000 * 0.333, which is about 1000px, its full offset.
            return offset / scroll.toFloat()
        }
    }

    /**
     * Uses the screens list from the welcome settings when present, otherwise 4; read at view
     * creation for the dots and by the carousel adapter.
     */
    val slideCount: Int
        get() = vm.welcomeSettings?.screens?.size ?: 4

    //endregion

    // region setup
    private fun observeAppSettings() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume for a
        // new view.
        vm.getAppSettingsLiveData(context).observe(viewLifecycleOwner, object : Observer<LiveDataWrapper<AppSettingsResponse>> {
            override fun onChanged(wrappedResponse: LiveDataWrapper<AppSettingsResponse>) {
                when (wrappedResponse.status) {
                    Status.LOADING -> showProgress()
                    Status.SUCCESS -> {
                        // SUCCESS is taken to always carry data; a null payload would throw here.
                        val settingsResponse = wrappedResponse.data!!
                        vm.setAppSettings(settingsResponse)
                        // Re-run after the settings are stored, since they arrive after the first
                        // call made in onViewCreated.
                        vm.initTermsConditionsPrivacyPolicyTextView(termsTextView)
                        if (settingsResponse.gdprConsentDeeplink != null) {
                            // Detect GDPR
                            vm.isGdprAvailableLiveData().postValue(true)
                        }
                        // The settings decide which set of buttons fills buttonsContainer; each
                        // branch replaces whatever was there.
                        when (settingsResponse.isReverseSignUp()) {
                            true -> showReverseSignUp()
                            false -> showStandardSignUp()
                        }
                        hideProgress()
                    }
                    // On error, and on any other status, the standard sign-up is the fallback, so
                    // the screen never stays without buttons.
                    Status.ERROR -> {
                        vm.initTermsConditionsPrivacyPolicyTextView(termsTextView)
                        showStandardSignUp()
                        hideProgress()
                    }
                    else -> {
                        vm.initTermsConditionsPrivacyPolicyTextView(termsTextView)
                        Log.e(TAG, "unhandled response: ${wrappedResponse.status}")
                        showStandardSignUp()
                        hideProgress()
                    }
                }
            }
        })
    }

    /**
     * Prev and next move the pager by one; the two social buttons route to the sign-in handlers
     * below.
     */
    private fun setClickListeners() {
        prevButton.setOnClickListener { showPreviousSlide() }
        nextButton.setOnClickListener { showNextSlide() }
        getStartedButton.setOnClickListener { startSignUp() }
        secondaryButton.setOnClickListener { signInWithGoogle() }
        primaryButton.setOnClickListener { signInWithFacebook() }
    }

    /**
     * The pager clamps the index, so stepping back from the first page or forward from the last
     * one has no effect.
     */
    private fun showPreviousSlide() {
        viewPager?.currentItem = viewPager.currentItem - 1
    }

    private fun showNextSlide() {
        viewPager?.currentItem = viewPager.currentItem + 1
    }

    /**
     * The Facebook event is logged before branching, so both campaign and regular installs record
     * the click.
     */
    private fun startSignUp() {
        FacebookAuthenticator.getInstance(context).logEvent("Rev Get Started Clicked")
        // Campaign installs send attribution instead of opening the sheet; triggerGetStarted
        // clears this flag to force the sheet.
        if (vm.isInstalledFromCampaign) {
            handleCampaignAttribution()
        } else {
            // show bottom sheet
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * A Facebook deferred link takes priority; if one exists without the campaign marker, nothing
     * is sent and the Play Store id is not checked.
     */
    private fun handleCampaignAttribution() {
        if (vm.appLinkData != null) {
            // Matches on the whole target URI string, so the marker can appear anywhere in it.
            if (vm.appLinkData?.targetUri.toString().contains("fb_campaign")) {
                // install is from facebook campaign, send campaign info
                val campaignId = vm.appLinkData?.targetUri?.getQueryParameter("cid")
                sendCampaignSignUp("facebook", CampaignInfo(campaignId))
            }
        } else if (vm.psCampaignId != null && vm.psCampaignId?.isNotEmpty() == true) {
            // install is from google campaign, send campaign info
            sendCampaignSignUp("google", CampaignInfo(vm.psCampaignId))
        }
    }

    /**
     * Posts on the app event bus, passing the bus itself plus the advertising id; whatever
     * subscribes to this request does the network work.
     */
    private fun sendCampaignSignUp(source: String, campaignInfo: CampaignInfo) {
        TextMeUp.getBus().post(CampaignSignUpRequest(null, TextMeUp.getBus(), source, campaignInfo, TextMeUp.getShared().getAdvertisingId(), null))
    }

    /**
     * Posts login_start and then login_register, both tagged reverse or regular from the stored
     * settings; with no settings yet the type is regular.
     */
    private fun signInWithGoogle() {
        val loginStartEvent = AnalyticsEvent("login_start")
        if (vm.appSettingsResponse?.isReverseSignUp == true) {
            loginStartEvent.putParam("type", "reverse")
        } else {
            loginStartEvent.putParam("type", "regular")
        }
        TextMeUp.analyticsBus().post(loginStartEvent)
        val loginRegisterEvent = AnalyticsEvent("login_register")
        if (vm.appSettingsResponse?.isReverseSignUp == true) {
            loginRegisterEvent.putParam("type", "reverse")
        } else {
            loginRegisterEvent.putParam("type", "regular")
        }
        loginRegisterEvent.putParam("social", "google")
        TextMeUp.analyticsBus().post(loginRegisterEvent)

        FacebookAuthenticator.getInstance(context).logEvent("Connect With Google Clicked")
        // Google sign-in continues only through the contacts permission check, which posts the
        // navigation target or shows the rationale dialog.
        checkContactsPermission()
    }

    /**
     * Same analytics as the Google path, but navigation is posted straight away with no permission
     * step.
     */
    private fun signInWithFacebook() {
        val loginStartEvent = AnalyticsEvent("login_start")
        if (vm.appSettingsResponse?.isReverseSignUp == true) {
            loginStartEvent.putParam("type", "reverse")
        } else {
            loginStartEvent.putParam("type", "regular")
        }
        TextMeUp.analyticsBus().post(loginStartEvent)
        val loginRegisterEvent = AnalyticsEvent("login_register")
        if (vm.appSettingsResponse?.isReverseSignUp == true) {
            loginRegisterEvent.putParam("type", "reverse")
        } else {
            loginRegisterEvent.putParam("type", "regular")
        }
        loginRegisterEvent.putParam("social", "facebook")
        TextMeUp.analyticsBus().post(loginRegisterEvent)

        FacebookAuthenticator.getInstance(context).logEvent("Connect with Facebook Clicked")
        // postValue delivers on the main thread later, so the observer sees the target after this
        // click returns.
        vm.navigatorLiveData.postValue(AuthenticationViewModel.NavigationTarget.FACEBOOK_SIGN_IN)
    }

    /**
     * Two sources set campaign fields on the view model: an asynchronous Facebook deferred app
     * link and a Play Store id saved in preferences.
     */
    private fun initCampaignTracking() {
        // Check if a Facebook campaign is being deep linked
        AppLinkData.fetchDeferredAppLinkData(
            activity,
            object : AppLinkData.CompletionHandler {
                // Runs after the fetch finishes, possibly after the user has already tapped Get
                // Started, so attribution can appear late.
                override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
                    appLinkData?.let {
                        vm.isInstalledFromCampaign = true
                        vm.appLinkData = appLinkData
                        Log.d(TAG, "facebook campaign link: " + appLinkData.targetUri.toString())
                    } ?: Log.d(TAG, "not installed from facebook campaign")
                }
            }
        )

        // Check if a Play Store campaign install
        val c = context ?: return
        // The early return above skips only the preferences check; the Facebook fetch has already
        // been started.
        val sharedPreferences = c.getSharedPreferences("textme_prefs", Context.MODE_PRIVATE)
        // Defaults to an empty string, so a missing key is treated as not a campaign install.
        val campaignId = sharedPreferences?.getString("campaign_id", "")
        if (campaignId?.isNotEmpty() == true) {
            vm.isInstalledFromCampaign = true
            vm.psCampaignId = campaignId
            Log.d(TAG, "play store campaign id: $campaignId")
            // The id is removed after being copied to the view model, so only the first view
            // creation after it is stored sees it in preferences.
            sharedPreferences.edit().remove("campaign_id").apply()
        } else {
            Log.d(TAG, "not installed from google campaign")
        }
    }

    /**
     * Public entry for campaign info found elsewhere; null or empty ids are ignored and, unlike
     * the preferences path, nothing is removed from storage.
     */
    fun applyCampaignInfo(campaignInfo: CampaignInfo?) {
        campaignInfo?.campaignId?.let { id ->
            if (id.isNotEmpty()) {
                vm.isInstalledFromCampaign = true
                vm.psCampaignId = id
                Log.d(TAG, "play store campaign id: $id")
            }
        }
    }

    /**
     * Only a settling or expanded sheet is collapsed, so touches on an already hidden sheet change
     * nothing.
     */
    fun collapseBottomSheet() {
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_SETTLING ||
            bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Selects the dot at position and resets all others; a position past the dot count throws.
     */
    fun updateDots(position: Int) {
        val length: Int = dots.size
        // Guards calls that come before onViewCreated has built the dots.
        if (length == 0) {
            // not configured
            return
        }
        dots[position]?.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.selected_dot,
                context?.theme
            )
        )
        // Runs through every dot, so the drawable of any previously selected dot is reset without
        // needing to track it.
        for (i in 0 until dots.size) {
            if (i != position) {
                dots[i]?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.normal_dot,
                        context?.theme
                    )
                )
            }
        }
    }

    /**
     * Shown while settings load; hideProgress uses INVISIBLE, so the bar keeps its space in the
     * layout.
     */
    open fun showProgress(){
        progressBar.visibility = View.VISIBLE
    }

    open fun hideProgress(){
        progressBar.visibility = View.INVISIBLE
    }

    /**
     * Replaces the contents of buttonsContainer with the reverse sign-up buttons; the local
     * binding shadows the fragment's binding field.
     */
    open fun showReverseSignUp() {
        buttonsContainer?.removeAllViews()
        val binding = ReverseSignUpBinding.inflate(layoutInflater)
        buttonsContainer?.addView(binding.root)
        binding.createAccountButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FacebookAuthenticator.getInstance(context).logEvent("Rev Get Started Clicked")
                // Country ISO code and nearest NPA come from the stored settings and may be null
                // when the settings lack them.
                showAreaCodeFragment(
                    vm.appSettingsResponse?.localCountryAppSettings?.isoCode,
                    vm.appSettingsResponse?.nearestNPA
                )
            }
        })
        binding.loginButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FacebookAuthenticator.getInstance(context).logEvent("Rev Already Have Account Clicked")
                // Navigates first, then records the reverse login start and posts a sign-in
                // request on the event bus.
                showReverseSignIn()
                TextMeUp.analyticsBus().post(AnalyticsEvent("login_start").putParam("type", "reverse"))
                TextMeUp.getBus().post(SignInRequest())
            }
        })
        (activity as AuthenticationActivity?)?.reloadToolbar()
    }

    /**
     * Inflates the standard button and swaps it into buttonsContainer, discarding any reverse
     * sign-up buttons.
     */
    open fun showStandardSignUp() {
        val signUpBinding = StandardSignUpBinding.inflate(layoutInflater)
        buttonsContainer.removeAllViews()
        buttonsContainer.addView(signUpBinding.root)
        signUpBinding.button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Logger.i("login button clicked")
                // Without a network, a snackbar is shown, but only while the fragment's view
                // exists, since it anchors to that view.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Logger.i("navigating to next screen")

                    FacebookAuthenticator.getInstance(context).logEvent("Sign up Login with Email Clicked")
                    showSignInSignUp()
                    TextMeUp.getBus().post(SignInRequest())
                } else if (this@WelcomeFragment.view != null) {
                    Snackbar.make(view!!, getString(R.string.error_no_connection), Snackbar.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Requests the contacts permissions; shows the settings dialog when a rationale is due,
     * otherwise continues with the Google sign in
     */
    private fun checkContactsPermission() {
        // Set when either contacts permission needs a rationale; that case shows the dialog
        // instead of continuing to Google sign-in.
        var listPermissionsNeeded = false
        val permissionsToRequest = mutableListOf<String>()
        context?.let { context ->
            if (activity != null) {
                // Each permission is handled on its own: granted ones are skipped, ones needing a
                // rationale set the flag, and the rest are queued for a single request.
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_CONTACTS)) {
                        listPermissionsNeeded = true
                    } else {
                        permissionsToRequest.add(Manifest.permission.READ_CONTACTS)
                    }
                }

                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_CONTACTS)) {
                        listPermissionsNeeded = true
                    } else {
                        permissionsToRequest.add(Manifest.permission.WRITE_CONTACTS)
                    }
                }

                if (permissionsToRequest.isNotEmpty()) {
                    // Request code 1221 matches the case handled in onRequestPermissionsResult. If
                    // READ needs a rationale while WRITE was never asked, WRITE is still requested
                    // here and the dialog is shown too.
                    ActivityCompat.requestPermissions(requireActivity(), permissionsToRequest.toTypedArray(), 1221)
                }
            }
        }

        if (listPermissionsNeeded) {
            showPermissionRationale()
        } else {
            // This is reached when both permissions are already granted, or when requests were
            // just sent: their result goes to the activity, which does not pass it on here, so
            // Google sign-in is posted now.
            vm.navigatorLiveData.postValue(AuthenticationViewModel.NavigationTarget.GOOGLE_SIGN_IN)
        }
    }


    /**
     * Neither button continues to Google sign-in; the user has to grant access in settings and tap
     * the Google button again.
     */
    private fun showPermissionRationale() {
        val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)
        val alertDialog: AlertDialog = builder.create().apply {
            setTitle(getString(R.string.permission_needed))
            val message = getString(R.string.permission_explanation_get_accounts)
            setMessage(message)
            setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK)) { dialog, which ->
                dialog.dismiss()
                val packageActivity = activity
                // Opens this app's details page in system settings, built from the package name.
                val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageActivity?.packageName, null))
                // New task, no history and excluded from recents, so the settings screen does not
                // stay in the back stack or the recent apps list.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                activity?.startActivity(i)
            }
            setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.No)) { dialog, which ->
                dialog.dismiss()
            }
        }
        alertDialog.show()
    }
    //endregion

    //region navigation
    open fun showAreaCodeFragment(countryCode: String?, npa: String?) {
        // Carries the country code, NPA, caller tag and the view model's area codes to the
        // pick-number screen.
        val args = Bundle()
        args.putString("EXTRA_COUNTRY_CODE", countryCode)
        args.putString("EXTRA_NPA", npa)
        args.putString("EXTRA_CALL_TYPE", TAG)
        args.putStringArrayList("EXTRA_AREA_CODES", vm.areaCodes)
        // Replace plus back stack, so pressing back returns to this welcome screen.
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, ReversePickNumberFragment.newInstance(args), ReversePickNumberFragment.TAG)
            ?.addToBackStack(ReversePickNumberFragment.TAG)
            ?.commit()
        // Recorded after the transaction is committed, and also when there is no activity and
        // nothing was committed.
        TextMeUp.analyticsBus().post(AnalyticsEvent("signup_start").putParam("type", "reverse"))
    }

    /**
     * Clears any previous social provider and login state, so the email flow starts fresh.
     */
    open fun showSignInSignUp() {
        vm.socialAuthenticationProvider = null
        vm.clearLoginState()
        val fragmentManager = activity?.supportFragmentManager
        // Looked up by tag first, so repeated taps do not stack duplicate sign-in fragments.
        var signInSignUpFragment: SignInSignUpFragment? = fragmentManager?.findFragmentByTag(SignInSignUpFragment.TAG) as SignInSignUpFragment?
        if (signInSignUpFragment == null && activity != null && !activity!!.isFinishing) {
            val fragmentTransaction = fragmentManager?.beginTransaction()
            if (FragmentNavigator.isJellyBeanOrNewer()) {
                fragmentTransaction?.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
            }
            // Added rather than replaced, so this fragment stays under the new one; the activity's
            // intent extras are passed on as its arguments.
            fragmentTransaction?.add(R.id.fragment_container, SignInSignUpFragment.newInstance(activity?.intent?.extras), SignInSignUpFragment.TAG)?.addToBackStack(SignInSignUpFragment.TAG)
            fragmentTransaction?.commit()
        }
    }

    /**
     * Opens the reverse sign-in screen with no arguments, replacing this one and keeping it on the
     * back stack.
     */
    open fun showReverseSignIn() {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, ReverseSignInFragment.newInstance(null), ReverseSignInFragment.TAG)
            ?.addToBackStack(ReverseSignInFragment.TAG)
            ?.commit()
    }
    //endregion

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // grantResults are not read, so any result delivered for this request code leads to
            // Google sign-in.
            1221 -> {
                vm.navigatorLiveData.postValue(AuthenticationViewModel.NavigationTarget.GOOGLE_SIGN_IN)
            }
        }
    }

    /**
     * Clearing the campaign flag first makes the simulated Get Started click open the bottom sheet
     * instead of sending attribution.
     */
    fun triggerGetStarted() {
        vm.isInstalledFromCampaign = false
        getStartedButton.callOnClick()
    }
}
