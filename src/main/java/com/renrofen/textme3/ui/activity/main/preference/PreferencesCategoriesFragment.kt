/*
 * Shows a list of settings categories loaded from a preference XML resource and sends each tapped
 * category to a child fragment, a theme dialog, a deep link or a phone-number screen in the host
 * activity. onCreate obtains the PreferenceViewModel, onCreateView posts a sticky FlaggedEvent,
 * and onResume sets up the toolbar, rebuilds the RecyclerView adapter through HeaderLoader and may
 * open the notification category on its own. openCategory maps the header id to its target and
 * posts an analytics event tagged with the category. It then places any child fragment in the
 * detail container on tablet UIs, or in the master container with a back stack entry on phones.
 */
package com.renrofen.textme3.ui.activity.main.preference

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.preference.PreferenceActivity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.binding.FragmentPreferencesCategoriesBinding
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.FlaggedEvent
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.activity.main.NewMainActivity
import com.renrofen.textme3.ui.activity.main.NewMainActivity2
import com.renrofen.textme3.ui.activity.main.preference.headers.HeaderAdapter
import com.renrofen.textme3.ui.activity.main.preference.headers.HeaderItem
import com.renrofen.textme3.ui.activity.main.preference.headers.HeaderLoader
import com.renrofen.textme3.ui.activity.main.preference.phone.PhonePreferencesFragment
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesFragment
import com.renrofen.textme3.ui.activity.main.preference.signature.SignaturePreferencesFragment
import com.renrofen.textme3.ui.activity.main.preference.voicemail.VoiceMailPreferenceFragment
import com.renrofen.textme3.ui.activity.main.store.oldstore.InAppProductDetailFragment
import com.renrofen.textme3.ui.activity.test.ColdStartChecker
import java.util.Arrays
import javax.inject.Inject

/**
 * Needs field injection (Injectable) to fill viewModelFactory before onCreate reads it.
 */
class PreferencesCategoriesFragment : ExtendedFragment(), Injectable {

    private lateinit var binding: FragmentPreferencesCategoriesBinding

    /**
     * Replaced with a fresh HeaderAdapter every time setupRecyclerView runs, which happens on each
     * onResume.
     */
    private var categoryAdapter: HeaderAdapter? = null

    /**
     * Set in onCreateView only when isConnectedAndEnabled() is true, and cleared in onResume the
     * first time the notification category is opened from it. Later resumes therefore do not
     * reopen it.
     */
    private var headerPending: Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PreferenceViewModel

    /**
     * Only the freetone resource makes onResume rename the My Numbers category. The value is also
     * written to the saved state bundle.
     */
    private var xmlResId = R.xml.preference_categories_textmeup

    companion object FACTORY {
        @JvmField
        val TAG: String = PreferencesCategoriesFragment::class.java.name

        @JvmStatic
        fun newInstance(): PreferencesCategoriesFragment {
            return PreferencesCategoriesFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scopes the view model to this fragment, so the theme dialog reads and writes through the
        // same instance for the fragment's lifetime.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PreferenceViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPreferencesCategoriesBinding.inflate(inflater)
        // The two branches post to different buses: the app UI bus with a sticky and persistent
        // event, or the fragment's own bus with a sticky-only event.
        if (isConnectedAndEnabled()) {
            headerPending = true
            TextMeUp.getUiBus().post(FlaggedEvent(TAG).markSticky().markPersistent())
        } else {
            bus.post(FlaggedEvent(TAG).markSticky())
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The sticky event is reposted only on tablet UIs when the fragment was opened from the
        // drawer and the device is in portrait.
        if (DeviceHelper.isTabletUI(context) && isOpenedFromDrawer()) {
            // Only reset the details pane if in portrait.
            if (DeviceHelper.isPortrait()) {
                bus.post(FlaggedEvent(TAG).markSticky())
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Both branches attach this fragment's toolbar with the settings title. They differ only
        // in showing a back button instead of the drawer toggle.
        if (isShowBackButton()) {
            val toolbarConfiguration = ToolbarConfiguration().withTitle(R.string.settings)
            TextMeUp.getBus().post(toolbarConfiguration.withToolbar(binding.toolbar).withBackButton())
        } else {
            val toolbarConfiguration = ToolbarConfiguration().withTitle(R.string.settings)
            TextMeUp.getBus().post(toolbarConfiguration.withToolbar(binding.toolbar).withDrawer())
        }
        // The title override is stored before setupRecyclerView builds the new adapter from
        // HeaderLoader further down in this method.
        if (xmlResId == R.xml.preference_categories_freetone) {
            // Rename the My Numbers category after the user's numbers
            updateMyNumberCategory()
        }

        setupRecyclerView()

        // Show pending header
        if (headerPending && isConnectedAndEnabled()) {
            headerPending = false
            // A synthetic header carrying the notification id and title makes openCategory take
            // its notification branch, the same path as a user tap.
            val header = PreferenceActivity.Header()
            header.apply {
                id = R.id.preference_category_notification.toLong()
                titleRes = R.string.preference_category_title_notification
            }
            openCategory(HeaderItem(header))
        }
    }

    /**
     * Picks the My Numbers title from the valid phone numbers. With none it keeps the default
     * category string. With exactly one it uses that number's formatted text. With two or more it
     * uses the plural my_numbers string. The override is keyed by the default category string
     * resource id.
     */
    private fun updateMyNumberCategory() {
        val context: Context? = activity
        val phoneNumbers = PhoneNumber.getValidPhoneNumbers(context)

        var title = getString(R.string.preference_category_my_number)

        if (!phoneNumbers.isNullOrEmpty()) {
            if (phoneNumbers.size == 1) {
                val phoneNumber = phoneNumbers[0]
                // The !! throws if the single list entry is null.
                title = phoneNumber!!.formattedNumber
            } else {
                title = resources.getString(R.string.my_numbers)
            }
        }

        HeaderLoader.putTitleOverride(R.string.preference_category_my_number, title)
    }

    /**
     * Does nothing while the fragment has no view. The !! throws if the layout has no
     * recycler_view.
     */
    private fun setupRecyclerView() {
        view?.let {
            val recyclerView: RecyclerView = it.findViewById<RecyclerView>(R.id.recycler_view)!!
            recyclerView.apply {

                layoutManager = LinearLayoutManager(activity)
                categoryAdapter = HeaderLoader.create(activity, xmlResId,
                        R.layout.item_preference_categorie, true, object : HeaderAdapter.Listener {
                    override fun onItemClick(category: HeaderItem) {
                        // Click on new category
                        Log.d(TAG, "onNewCategorySelected -> $category")
                        openCategory(category)
                    }

                    // Tapping the already selected category reopens it only while
                    // isAlternateNetworkActive() is true.
                    override fun onItemReselect(category: HeaderItem) {
                        Log.d(TAG, "onCurrentSelectedCategoryClicked")
                        if (isAlternateNetworkActive()) {
                            openCategory(category)
                        }
                    }
                })
                adapter = categoryAdapter
            }
        }
    }

    /**
     * Collects three results per category: an optional child fragment, an analytics tag in from,
     * and analyticsScreen, which names the phone back stack entry. Categories that set no child
     * fragment end in the number-handling branch below.
     */
    private fun openCategory(category: HeaderItem) {
        Log.d(TAG, "onNewPreferenceCategoryClicked -> " + category.title)
        var childFragment: Fragment? = null
        var from: String? = null
        var analyticsScreen: String? = null
        val user = User.getShared(activity)

        // Header ids are Longs, so each resource id is converted before comparing. An id with no
        // matching branch leaves all three results null.
        when (category.id) {
            R.id.preference_category_theme.toLong() -> {
                from = "pref_theme"
                // The theme dialog is shown directly; no child fragment is set.
                showThemeDialog(context)
            }
            R.id.preference_category_voicemail.toLong() -> {
                from = "pref_voicemail"
                // Without a shared user, no voicemail fragment is created and only a log line is
                // written.
                user?.let {
                    val args = Bundle()
                    args.putLong("EXTRA_USER_ID", user.userId)
                    childFragment = VoiceMailPreferenceFragment.newInstance(args)
                    analyticsScreen = VoiceMailPreferenceFragment.TAG
                } ?: Log.d(TAG, "User is null")
            }
            R.id.preference_category_security.toLong() -> {
                from = "pref_security"
                childFragment = SecurityPreferencesFragment.factory.newInstance()
                analyticsScreen = SecurityPreferencesFragment.TAG
            }
            R.id.preference_category_remove_ads.toLong() -> {
                from = "pref_removeads"

                // When ads are already disabled, only a snackbar is shown and no screen is opened.
                if (user != null && user.noAdsEnabled(activity)) {
                    view?.let { _ ->
                        Snackbar.make(requireView(), R.string.ads_already_disabled, Snackbar.LENGTH_LONG).show()
                    }
                } else {
                    // Current User has ads enabled, open store
                    var deeplink: String? = null
                    // Any exception while reading the settings is printed and leaves deeplink
                    // null, which falls through to the in-app product fragment.
                    try {
                        deeplink = User.getShared().getSettings(activity).removeAdDeeplink
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (deeplink != null) {
                        TextMeUp.getBus().post(AnalyticsEvent("pref_removeads", ArrayList(Arrays.asList("views"))))
                        TextMeUp.getDeepLinkHandler().openDeepLink(activity, deeplink)
                        // Returning here skips the generic analytics post and fragment placement
                        // below. The same pref_removeads event was already posted just above.
                        return
                    } else {
                        childFragment = InAppProductDetailFragment.newInstance().withNoAds()
                        analyticsScreen = InAppProductDetailFragment.TAG

                    }
                }
            }
            R.id.preference_category_notification.toLong() -> {
                from = "pref_notification"
                childFragment = NotificationPreferencesFragment.newInstance()
                analyticsScreen = NotificationPreferencesFragment.TAG
            }
            R.id.preference_category_phone.toLong() -> {
                from = "pref_voice"
                childFragment = PhonePreferencesFragment.newInstance()
                analyticsScreen = PhonePreferencesFragment.TAG
            }
            R.id.preference_category_signature.toLong() -> {
                from = "pref_signature"
                childFragment = SignaturePreferencesFragment.newInstance()
                analyticsScreen = SignaturePreferencesFragment.TAG
            }

            R.id.preference_category_ccpa.toLong() -> {
                from = "pref_ccpa"
                val user = User.getShared()
                user.settings.let { settings ->
                    val deepLink = settings.ccpaConsentDeeplink
                    // The parameter is added with an ampersand, so it is joined to any query
                    // string already in the consent deep link. The GDPR branch below does the
                    // same.
                    DeepLink.openHelper(context, "${deepLink}&hideBottonNavigation=1")
                }
            }

            R.id.preference_category_gdpr.toLong() -> {
                from = "pref_gdpr"
                val user = User.getShared()
                user.settings.let { settings ->
                    val deepLink = settings.gdprConsentDeeplink
                    DeepLink.openHelper(context, "${deepLink}&hideBottonNavigation=1")
                }
            }
        }

        // Tablet UIs show the category beside the list in detail_container. Phones replace the
        // list itself in master_container.
        val detailContainerId = if (DeviceHelper.isTabletUI(context)) {
            R.id.detail_container
        } else {
            R.id.master_container
        }

        from?.let { tag ->
            TextMeUp.getBus().post(AnalyticsEvent(tag, ArrayList(Arrays.asList("views"))))
        }

        if (childFragment != null) {
            if (DeviceHelper.isTabletUI(context)) {
                // On tablets the transaction has no back stack entry, so each category replaces
                // the previous detail. On phones, back returns to the category list through the
                // entry named by analyticsScreen.
                activity?.supportFragmentManager?.beginTransaction()?.replace(detailContainerId, childFragment!!)?.commit()
            } else {
                activity?.supportFragmentManager?.beginTransaction()?.replace(detailContainerId, childFragment!!)?.addToBackStack(analyticsScreen)?.commit()
            }
            // After a category opens, a persistent flagged event is posted only while
            // isAlternateNetworkActive() is true.
            if (isAlternateNetworkActive()) {
                bus.post(FlaggedEvent(TAG).markPersistent())
            }
        } else {
            // Only headers with no title resource but a literal title get the phone-number
            // handling. Per updateMyNumberCategory, that means a formatted number or the
            // my_numbers string.
            if (category.titleRes == 0 && category.title != null) {
                val context: Context? = activity

                val phoneNumbers = PhoneNumber.getValidPhoneNumbers(context)

                if (!phoneNumbers.isNullOrEmpty()) {
                    val phoneNumber = phoneNumbers[0]

                    val phoneNumberString = phoneNumber!!.formattedNumber
                    val title = category.title

                    // The host activity is cast to NewMainActivity2 or NewMainActivity depending
                    // on ColdStartChecker, and the cast throws if the activity is of the other
                    // type.
                    if (category.title == getString(R.string.my_numbers)) {
                        if (ColdStartChecker.shouldShowColdStart()) {
                            (activity as NewMainActivity2).showNumbersList(false)
                        } else {
                            (activity as NewMainActivity).showNumbersList(false)
                        }
                    }

                    // Do action accordingly to the number of phone numbers available
                    if (title.equals(phoneNumberString, true)) {
                        // The title is compared case-insensitively with the first number. With
                        // several numbers the list opens; with exactly one, that number's details
                        // open. For example, one number whose formatted text is the title opens
                        // its details.
                        if (phoneNumbers.size > 1) {
                            if (ColdStartChecker.shouldShowColdStart()) {
                                (activity as NewMainActivity2).showNumbersList(false)
                            } else {
                                (activity as NewMainActivity).showNumbersList(false)
                            }
                        } else {
                            if (ColdStartChecker.shouldShowColdStart()) {
                                (activity as NewMainActivity2).showPhoneNumberDetails(phoneNumbers.get(0))
                            } else {
                                (activity as NewMainActivity).showPhoneNumberDetails(phoneNumbers[0])
                            }
                        }
                    }
                } else {
                    // With no valid numbers, showNumbersList is called with true instead of false.
                    if (ColdStartChecker.shouldShowColdStart()) {
                        (activity as NewMainActivity2).showNumbersList(true)
                    } else {
                        (activity as NewMainActivity).showNumbersList(true)
                    }
                }
                // Posted for every literal-title header, whether the list or the details opened or
                // neither did.
                TextMeUp.getBus().post(AnalyticsEvent("number_start", ArrayList(Arrays.asList("views"))).putParam("source", "from_preference"))
            }
            if (isAlternateNetworkActive()) {
                bus.post(FlaggedEvent(TAG).markPersistent())
            }
        }
    }

    /**
     * Maps the stored night mode to a list index: MODE_NIGHT_NO gives 0, MODE_NIGHT_YES gives 1,
     * and MODE_NIGHT_FOLLOW_SYSTEM or any other value gives 2.
     */
    private fun showThemeDialog(context: Context?) {

        var dialog = AlertDialog.Builder(context, R.style.AlertDialogStyle)

        dialog.setTitle(R.string.preferences_theme_settings_title)

        var themes = resources.getStringArray(R.array.theme_choices).toMutableList()

        var checked = 2
        // Need to convert the theme value to correct index
        when (viewModel.getDayNightThemeMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> {
                checked = 0
            }
            AppCompatDelegate.MODE_NIGHT_YES -> {
                checked = 1
            }
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                checked = 2
            }
        }

        // On Amazon devices the last choice is removed, and a selected index of 2 becomes 0. For
        // example, follow-system on Amazon shows the first choice as checked.
        if (DeviceHelper.isAmazon()) {
            themes.removeAt(themes.lastIndex)
            if (checked > 1) {
                checked = 0
            }
        }

        dialog.setSingleChoiceItems(themes.toTypedArray(), checked, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                // The tapped index goes straight to setThemeMode, so the order of theme_choices
                // must match the mapping above. On Amazon only 0 or 1 can be passed.
                viewModel.setThemeMode(i)
                di.dismiss()
            }
        })
        dialog.setNeutralButton(context?.getString(R.string.cancel), DialogInterface.OnClickListener { di, _ -> di.cancel() })
        dialog.create()
        dialog.show()
    }

    /**
     * Stores the XML resource id and the back button state under fixed keys before the superclass
     * saves its own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("EXTRA_PREFERENCE_XML_ID", xmlResId)
        outState.putBoolean("SHOW_BACK_BUTTON", isShowBackButton())
        super.onSaveInstanceState(outState)
    }
}
