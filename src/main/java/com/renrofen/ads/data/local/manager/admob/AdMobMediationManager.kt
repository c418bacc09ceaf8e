package com.renrofen.ads.data.local.manager.admob

import android.app.Activity
import android.content.Context

import androidx.annotation.UiThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation

import com.renrofen.ads.data.repository.AdsRepository

import javax.inject.Singleton

import adconsent.ConsentPartnerOne
import adconsent.ConsentPartnerTwo
import adconsent.ConsentPartnerThree
import adconsent.ConsentPartnerFour
import adconsent.ConsentPartnerFive
import adconsent.ConsentPartnerSix
import adconsent.ConsentPartnerSeven
import adconsent.ConsentPartnerEight
import adconsent.ConsentPartnerNine

import timber.log.Timber

import adsettings.AdSettings2

/**
 * <p>Use this utility class to ease the complicated process of
 * consent following UMP/CMP method for your AdMob ad adNetworks.</p>
 *
 *
 * Shall be used only once per app session
 */
@Singleton
class AdMobMediationManager(
    val adsRepository: AdsRepository
) : DefaultLifecycleObserver {

    private var settings: AdSettings2? = null

    private var consentInformation: ConsentInformation? = null
    private var consentForm: ConsentForm? = null

    // determine if user consent is required or not
    private val isUserConsentRequired: Boolean
        get() = isCCPA || isGDPR

    private val areAdsEnabled: Boolean
        get() = true

    private val isCCPA: Boolean
        get() = false


    private val isOptIn: Boolean
        get() = true

    // GDPR
    private val isGDPR: Boolean
        get() = false

    /**
     * <p>Checks whether user consent is required and then either loads
     * the consent form, initializes AdMob or disables it.</p>
     *
     * @param activity context used for the consent form and AdMob initialization
     * @see initAdMob
     */
    private fun checkUserConsent(activity: Activity) {
        Timber.d("Checking user consent...")
        // isCCPA and isGDPR both return false, so this branch is not taken. areAdsEnabled returns
        // true, so initAdMob runs.
        if (isUserConsentRequired) {
            // TODO CMP/UMP here
            loadForm(activity)
        } else if (areAdsEnabled) {
            // Let's initialize AdMob instance by default
            initAdMob(activity)
        } else {
            // if user has disabled ads, then disable AdMob methods
            disable(activity)
        }
    }

    /**
     * <p>Initializes the AdMob instance.</p>
     *
     * <p>Initializing the Mobile Ads SDK should be one of
     * the first steps when initializing your app, as it warms up the ad network SDKs
     * and ensures your app is ad enabled as early as possible. In order to
     * take advantage of the Mediation feature of the SDK,
     * you should initialize the AdMob instance once per app session.</p>
     *
     * @param context your first Activity context
     * @see AdMobMediationManager.disable
     * @see AdMobMediationManager.initAdNetworks
     * @see AdMobMediationManager.initRequestConfiguration
     */
    private fun initAdMob(context: Context) {
        Timber.d("initializing AdMob...")
        // initAdNetworks runs only in the completion callback, after every adapter has reported
        // status. initRequestConfiguration below runs right away, before initialization completes.
        MobileAds.initialize(context) { initializationStatus ->
            val adapterStatusMap = initializationStatus.adapterStatusMap
            for (key in adapterStatusMap.keys) {
                val adapterStatus = adapterStatusMap[key]
                Timber.i(
                    String.format(
                        "Adapter name: %s, Description: %s, Latency: %d",
                        key, adapterStatus?.description ?: "undefined", adapterStatus?.latency ?: -1L
                    )
                )
            }
            // initialize ad adNetworks
            initAdNetworks()
        }
        // update app request configuration
        initRequestConfiguration()
    }

    /**
     * Passes the user's CCPA opt-in choice and GDPR consent to the ad network partners.
     *
     * @param activity, with lifecycle STARTED and RESUMED
     */
    @UiThread
    private fun loadForm(activity: Activity) {
        Timber.d("User consent required: loading form...")
        // The CCPA and GDPR blocks are independent, so when both apply, disable can be called
        // twice.
        if (isCCPA) {
            val optIn = isOptIn
            Timber.d("Setting user's CCPA opt-in choice: $optIn")
            ConsentPartnerOne.setCcpaOptIn(optIn)
            ConsentPartnerTwo.setCcpaOptIn(optIn)
            ConsentPartnerThree.setCcpaOptIn(optIn)
            ConsentPartnerFour.setCcpaOptIn(optIn)
            ConsentPartnerFive.setCcpaOptIn(optIn)
            ConsentPartnerSix.setCcpaOptIn(optIn)
            ConsentPartnerSeven.setCcpaOptIn(optIn)
            ConsentPartnerEight.setCcpaOptIn(optIn)
            ConsentPartnerNine.setCcpaOptIn(optIn)
            // Disable AdMob client in case user did not opt in
            if (!optIn) {
                disable(activity)
            }
        }
        if (isGDPR) {
            val consent = hasUserConsent()
            Timber.d("Setting user's GDPR consent: $consent")
            ConsentPartnerOne.setGdprConsent(consent)
            ConsentPartnerTwo.setGdprConsent(consent)
            ConsentPartnerThree.setGdprConsent(consent)
            ConsentPartnerFour.setGdprConsent(consent)
            ConsentPartnerFive.setGdprConsent(consent)
            ConsentPartnerSix.setGdprConsent(consent)
            ConsentPartnerSeven.setGdprConsent(consent)
            ConsentPartnerEight.setGdprConsent(consent)
            ConsentPartnerNine.setGdprConsent(consent)
            // Disable AdMob client in case user gave no GDPR consent
            if (!consent) {
                disable(activity)
            }
        }
    }

    /**
     * Disable AdMob mediation adapter initialization
     *
     * @param activityContext your first Activity context
     */
    fun disable(activityContext: Context) {
        Timber.i("Disabling AdMob mediation adapter initialization...")
        MobileAds.disableMediationAdapterInitialization(activityContext)
    }

    /**
     * The working horse of the mediation manager
     *
     * @param activity your first Activity context
     * @param settings your app ad adNetworks settings
     */
    fun initialize(activity: Activity, settings: AdSettings2?) {
        // A null settings returns before the consent check, so AdMob is neither initialized nor
        // disabled.
        if (settings == null) {
            Timber.e("Settings object cannot be null")
            return
        }
        this.settings = settings
        Timber.i("AdMob Mediation is initializing...")
        // check user consent and then initialize AdMob
        checkUserConsent(activity)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Lifecycle callbacks forward to the no-argument overloads, which only log.
        this.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        this.onPause()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        this.onDestroy()
    }

    fun onResume() {
        Timber.d("onResume")
        // The value is read but its result is not used.
        areAdsEnabled
    }

    fun onPause() {
        Timber.d("onPause")
    }

    fun onDestroy() {
        Timber.d("onDestroy")
    }

    private fun hasUserConsent(): Boolean = true

    /**
     * Placeholder for passing request configuration to AdMob.
     */
    private fun initRequestConfiguration() {
    }

    /**
     * Initialize any ad network partner apps with necessary insstructions
     * when user's consent is needed
     */
    private fun initAdNetworks() {
        Timber.d("initializing AdMob network partners...")
    }


    companion object {
        private const val TAG = "AdsMediationManager"
    }
}
