/*
 * Shows a list of candidate phone numbers for one area code and lets the user confirm one. The
 * list is used either for a new number, when callType equals GetNewPhoneNumberFragment.TAG, or for
 * reverse signup in every other case. onCreate copies the launch arguments into the
 * activity-scoped AuthenticationViewModel, and onResume attaches a fresh
 * ReversePickNumberPresenter and asks it for numbers. Results come back through the
 * ReversePickNumberView callbacks and through Otto events taken by the @Subscribe methods. A
 * confirmed new number is sent through PhoneNumberApi2, and its ChoosePhoneNumberResponse leads to
 * a terms screen, a purchase screen or the number details screen.
 */
package com.renrofen.textme3.ui.activity.authentication.reversepick

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.binding.ReversePickNumberFragmentBinding
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.FlaggedEvent
import com.renrofen.textme3.data.local.events.LabelHolder
import com.renrofen.textme3.data.local.events.ObjectEvent
import com.renrofen.textme3.data.local.manager.billing.BillingManager
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.FacebookAuthenticator
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.error.PhoneNumberStatus
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.UpdatePhoneNumberRequest
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ChoosePhoneNumberResponse
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetReverseNumbersResponse
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity
import com.renrofen.textme3.ui.activity.authentication.AuthenticationViewModel
import com.renrofen.textme3.ui.activity.authentication.reversesignup.ChangeAreaCodeDialogFragment
import com.renrofen.textme3.ui.activity.authentication.reversesignup.PresenterRegistry
import com.renrofen.textme3.ui.activity.authentication.reversesignup.ReverseCountdownSignupFragment
import com.renrofen.textme3.ui.activity.authentication.reversesignup.ReverseCountdownSignupPresenter
import com.renrofen.textme3.ui.activity.authentication.reversesignup.ReverseSignUpNumbersAdapter
import com.renrofen.textme3.ui.activity.base.SimpleBaseActivity
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.activity.main.NewMainActivity
import com.renrofen.textme3.ui.activity.main.NewMainActivity2
import com.renrofen.textme3.ui.activity.main.phone.GetNewPhoneNumberFragment
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberDetailsFragment
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberNextStepFragment
import com.renrofen.textme3.ui.activity.shared.PurchasePhoneNumberFragment
import com.renrofen.textme3.ui.activity.test.ColdStartChecker
import javax.inject.Inject

/**
 * Implements ReversePickNumberView so the presenter can drive the list, progress, dialogs and
 * navigation through it while it is attached between onResume and onPause.
 */
class ReversePickNumberFragment : ExtendedFragment(), Injectable, ReversePickNumberView {

    /**
     * Needed only to build AuthenticationViewModel the first time this instance fetches it in
     * onCreate.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * Comes from a ViewModelProvider keyed on the activity, so other fragments of the same
     * activity that ask for AuthenticationViewModel see the same countryCode, npa, callType and
     * areaCodes.
     */
    private lateinit var viewModel: AuthenticationViewModel
    private lateinit var binding: ReversePickNumberFragmentBinding

    /**
     * Created on the first updateNumbers call and reused after that, and the private setter keeps
     * replacement inside this class.
     */
    var adapter: ReverseSignUpNumbersAdapter? = null
        private set
    /**
     * A new presenter is made on each onCreate, attached in onResume and detached in onPause.
     */
    var presenter: ReversePickNumberPresenter? = null
        private set

    /**
     * Sent with UpdatePhoneNumberRequest in choosePhoneNumber, and stays 0 unless setPendingId was
     * called.
     */
    private var pendingId: Long = 0

    /**
     * Returns this so it can be chained, as in newInstance(bundle).setPendingId(id).
     */
    fun setPendingId(pendingId: Long): ReversePickNumberFragment {
        this.pendingId = pendingId
        return this
    }

    companion object {
        @JvmField
        val TAG: String = ReversePickNumberFragment::class.java.simpleName

        /**
         * The bundle is read in onCreate for EXTRA_COUNTRY_CODE, EXTRA_NPA, EXTRA_CALL_TYPE and
         * EXTRA_AREA_CODES; a null bundle leaves all four null.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): ReversePickNumberFragment {
            val fragment = ReversePickNumberFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Kept in the companion, so it belongs to the process rather than to one fragment: it
         * outlives fragment recreation and holds the last number the user confirmed, which
         * updateNumbers compares against the adapter's selection.
         */
        private var selectedNumber: String? = null

        fun setSelectedNumber(selectedNumber: String?) {
            ReversePickNumberFragment.selectedNumber = selectedNumber
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fragment not attached to an activity cannot get the shared view model, so it fails
        // here with an exception.
        activity?.let { the ->
            viewModel = if (!::viewModel.isInitialized) {
                ViewModelProvider(the, vmFactory).get(AuthenticationViewModel::class.java)
            } else {
                ViewModelProvider(the).get(AuthenticationViewModel::class.java)
            }
        } ?: throw Exception("invalid activity")

        // Each onCreate makes a new presenter, so nothing requested by a previous instance's
        // presenter reaches this one.
        presenter = ReversePickNumberPresenter()
        // Arguments overwrite the shared view model on every onCreate, so an absent key sets that
        // field to null.
        viewModel.countryCode = arguments?.getString("EXTRA_COUNTRY_CODE")
        viewModel.npa = arguments?.getString("EXTRA_NPA")
        // When state was saved, the NPA stored by onSaveInstanceState wins over the argument; for
        // example, launched with "212" and changed to "646" before recreation, npa ends up "646".
        if (savedInstanceState?.getString("EXTRA_NPA", viewModel.npa) != null) {
            viewModel.npa = savedInstanceState.getString("EXTRA_NPA")
        }
        viewModel.callType = arguments?.getString("EXTRA_CALL_TYPE")
        viewModel.areaCodes=arguments?.getStringArrayList("EXTRA_AREA_CODES")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ReversePickNumberFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // The location row shows only for US or Canada, compared case-insensitively, so "US" shows
        // it and "fr" hides it; a null countryCode leaves the visibility unchanged.
        viewModel.countryCode?.let { countryCode ->
            binding.locationLayout.visibility = if (countryCode.equals("us", true) || countryCode.equals("ca", true)) View.VISIBLE else View.GONE
        }
        binding.areaCodeText.text = viewModel.npa

        // Runs on every onStart, and each setOnClickListener call replaces the earlier listener
        // rather than adding a second one.
        setupClickListeners()

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // onStart can run many times on the same view, and the count check stops a new divider
        // from being stacked each time.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        binding.recyclerView.isNestedScrollingEnabled = false

        if (isConnected) {
            bus.post(FlaggedEvent(TAG).markPersistent())
        }
    }

    /**
     * The presenter is attached before the request, so its callbacks reach this view, and numbers
     * are requested again on every resume.
     */
    override fun onResume() {
        super.onResume()
        (activity as? AuthenticationActivity)?.let { authActivity ->
            authActivity.showActionBar()
            authActivity.setActionBarTitle(getString(R.string.get_a_phone_number))
            authActivity.enableActionBarHomeButton()
        }
        presenter?.attachView(this)

        val configuration = ToolbarConfiguration().withToolbar(binding.toolbarLayout.toolbar)
        // The new-number flow asks for number details, and every other callType, including null,
        // asks for reverse numbers.
        if (viewModel.callType == GetNewPhoneNumberFragment.TAG) {
            presenter?.requestNumberDetails(context, viewModel.countryCode, viewModel.npa)
            configuration.withTitle(activity?.getString(R.string.new_number))

        } else {
            presenter?.requestReverseNumbers(context, viewModel.countryCode, viewModel.npa)
            configuration.withTitle(activity?.getString(R.string.fragment_title_your_new_number))

        }
        // Inside AuthenticationActivity the plain configuration is posted. Elsewhere, when
        // isConnectedAndEnabled or isAlternateNetworkActive holds, it is wrapped in
        // DetailFragmentToolbarConfiguration and this fragment's own toolbar is set up; otherwise
        // it is posted plain.
        if (activity is AuthenticationActivity) {
            bus.post(configuration.withBackButton())
        } else if (isConnectedAndEnabled) {
            bus.post(DetailFragmentToolbarConfiguration(configuration.withBackButton()))
            setupToolbar(binding.toolbarLayout.toolbar, null)
        } else if (isAlternateNetworkActive) {
            bus.post(DetailFragmentToolbarConfiguration(configuration.withBackButton()))
            setupToolbar(binding.toolbarLayout.toolbar, null)
        } else {
            bus.post(configuration.withBackButton())
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with attachView in onResume.
        presenter?.detachView()
    }

    /**
     * The adapter is built once with the first list and the country code, and later calls only
     * swap its numbers; the recycler view is given the adapter again on each call.
     */
    override fun updateNumbers(numbers: List<String>?, selectedNum: String?) {
        if (adapter == null) {
            adapter = ReverseSignUpNumbersAdapter(numbers, viewModel.countryCode, this)
        }
        adapter?.setNumbers(numbers)
        binding.recyclerView.adapter = adapter

        // A different number than the last confirmed one is selected: reset the selection
        adapter?.let {
            // Both selections must be known before they are compared. For example, if "5551234"
            // was confirmed but the adapter now holds "5559876", the highlight is cleared with
            // position -1 and the countdown presenter is removed from PresenterRegistry; if either
            // value is null, nothing changes.
            if (it.selectedNumber == null || selectedNumber == null)
                return@let
            if(adapter?.selectedNumber != selectedNumber) {
                adapter?.selectedPosition = -1
                adapter?.notifyDataSetChanged()
                PresenterRegistry.getInstance()
                    .unregisterPresenter(ReverseCountdownSignupPresenter.TAG)
            }
        }
    }

    /**
     * Does nothing before the first updateNumbers call has created an adapter.
     */
    override fun clearNumbers() {
        adapter?.let {
            it.setNumbers(null)
            it.notifyDataSetChanged()
        }
    }

    override fun showAreaCodeAndLocation(areaCode: String?, location: String?) {
        binding.areaCodeText.text = areaCode
        binding.locationDescriptionText.text = location
    }

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Hides the soft keyboard for whatever view has focus and hides the spinner. INVISIBLE keeps
     * the spinner's layout space. A Snackbar is shown only when result is exactly "failed", and a
     * null result takes the String? equals path and returns false.
     */
    override fun handleRequestResult(result: String?) {
        val activity = activity
        if (activity != null) {
            val v: View? = activity.currentFocus
            if (v != null) {
                val imm = getActivity()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
        binding.progressBar.visibility = View.INVISIBLE
        if (result.equals("failed")) {
            // Something happened, let's notify the user with a Snackbar.
            Snackbar.make(binding.root, context?.resources?.getString(R.string.request_error).toString(), Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun showCountdownSignup(bundle: Bundle?) {
        // Replaces the content of fragment_container with the countdown screen and adds it to the
        // back stack, so Back returns to this list.
        fragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, ReverseCountdownSignupFragment.newInstance(bundle), ReverseCountdownSignupFragment.TAG)
            ?.addToBackStack(ReverseCountdownSignupFragment.TAG)
            ?.commit()
    }

    private fun setupClickListeners() {
        // The dialog gets the current NPA, the country code and the area code list from the launch
        // arguments.
        binding.changeAreaCodeButton.setOnClickListener {
            FacebookAuthenticator.getInstance(context).logEvent("Rev Change Area Code Clicked")
            val bundle = Bundle()
            bundle.putString("EXTRA_NPA", viewModel.npa)
            bundle.putString("EXTRA_COUNTRY_CODE", viewModel.countryCode)
            val changeAreaCodeDialog = ChangeAreaCodeDialogFragment.newInstance(bundle).setAreaCodes(viewModel.areaCodes)
            changeAreaCodeDialog.show(requireFragmentManager(), ChangeAreaCodeDialogFragment.LOG_TAG)
        }

        binding.selectNumberButton.setOnClickListener {
            // Without a highlighted number the button does nothing, so no analytics are posted and
            // no request is made.
            if (adapter != null && adapter!!.selectedNumber != null) {
                TextMeUp.getAnalyticsBus().post(AnalyticsEvent("reversed_signup_select_clicked", arrayListOf("batch")))
                TextMeUp.getAnalyticsBus().post(AnalyticsEvent("Rev Select this Number Clicked", arrayListOf("facebook")))
                // The new-number flow reserves the number through the API, and reverse signup
                // hands the number to the presenter.
                if (viewModel.callType == GetNewPhoneNumberFragment.TAG) {
                    // NEW PHONE NUMBERS
                    choosePhoneNumber(viewModel.countryCode, adapter?.selectedNumber)
                    TextMeUp.getAnalyticsBus().post(AnalyticsEvent("number_confirm", arrayListOf("number"))
                        .setName(viewModel.countryCode)
                        .putParam("country", viewModel.countryCode)
                    )

                } else {
                    // REVERSE SIGNUP
                    presenter?.fetchReverseNumbers(viewModel.countryCode, adapter?.selectedNumber)
                    TextMeUp.getAnalyticsBus().post(AnalyticsEvent("signup_number_confirm", arrayListOf("number"))
                        .setName(viewModel.countryCode)
                        .putParam("country", viewModel.countryCode)
                    )
                }

                // Update the selectedNumber
                setSelectedNumber(adapter?.selectedNumber)
            }
        }

        // Declining calls fetchReverseNumbers with a null country and a null number.
        binding.declineNumberText.setOnClickListener {
            presenter?.fetchReverseNumbers(null, null)
        }
    }

    private fun choosePhoneNumber(countryCode: String?, selectedNumber: String?) {
        // The loading dialog uses TAG, and onPhoneNumberReserved dismisses it with a configuration
        // built from the same TAG.
        showProgressDialog(ProgressDialogConfiguration(TAG).withMessageId(R.string.loading))
        com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2.choosePhoneNumber(
            UpdatePhoneNumberRequest(activity, bus, countryCode, selectedNumber,pendingId)
        )
    }

    /**
     * Opens the next-step screen at the response's tcUrl and passes the response along with this
     * fragment's TAG to withNextStep.
     */
    protected fun showTermsAndConditions(response: ChoosePhoneNumberResponse?) {
        Log.d(TAG, "try showTermsAndConditions")
        Log.d(TAG, "showTermsAndConditions")
        showFragment(
            PhoneNumberNextStepFragment.newInstance(response?.tcUrl).withNextStep(response, TAG),
            PhoneNumberNextStepFragment.TAG
        );
    }

    /**
     * Returns without doing anything when detached from an activity or when fragment is null.
     */
    private fun showFragment(fragment: Fragment?, tag: String) {
        if (activity == null) {
            return
        }
        if (fragment != null) {
            // Showing the next step
            val mFragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
                ?.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.slide_out_right
                )
                ?.addToBackStack(tag)

            if (isConnected) {
                TextMeUp.getEventBus().post(FlaggedEvent(TAG).markPersistent());
            }

            // Flushes transactions already queued before this replace is committed.
            activity?.supportFragmentManager?.executePendingTransactions()
            // Picks detail_container when isConnected holds and master_container otherwise.
            val containerId = if (isConnected) R.id.detail_container else R.id.master_container

            mFragmentTransaction?.replace(containerId, fragment, tag)
            mFragmentTransaction?.commit()
        }
    }

    /**
     * A response that lists in-app products goes to the purchase screen and anything else goes to
     * details, including a null response, which reaches showPhoneNumberDetails as null.
     */
    protected fun handlePhoneNumberResponse(response: ChoosePhoneNumberResponse?) {
        if (response?.inAppProducts != null) {
            showPurchaseFragment(response, response.toPhoneNumber())
        } else {
            showPhoneNumberDetails(response?.toPhoneNumber())
        }
    }

    /**
     * The products are handed to BillingManager before the purchase screen opens.
     */
    private fun showPurchaseFragment(response: ChoosePhoneNumberResponse?,
                                     number: PhoneNumber?) {

        // Record the In app products
        BillingManager.getInstance().onProductMapLoaded(response?.inAppProducts)
        showFragment(
            PurchasePhoneNumberFragment.newInstance(number).withInAppProducts(response?.inAppProducts),
            PurchasePhoneNumberFragment.TAG
        )

    }

    /**
     * Finds the stored row whose number matches and inserts the number only when no such row
     * exists. The second lookup uses uniqueOrThrow, so it expects exactly one matching row after
     * the insert and hands that stored row to the details screen.
     */
    private fun showPhoneNumberDetails(number: PhoneNumber?) {


        // INSERT THE PHONE NUMBER IF IT'S NOT HERE YET
        val exist = DatabaseManager.getInstance(activity)?.phoneNumberDao?.queryBuilder()
            ?.where(PhoneNumberDao.Properties.Number.eq(number?.number))
            ?.unique()

        if (exist == null) {
            DatabaseManager.getInstance(activity)?.phoneNumberDao?.insert(number)
        }

        // THEN SELECT IT
        val phoneNumber = DatabaseManager.getInstance(activity)?.phoneNumberDao?.queryBuilder()
            ?.where(PhoneNumberDao.Properties.Number.eq(number?.number))
            ?.uniqueOrThrow()

        // then show the number details
        val fm = activity?.supportFragmentManager
        // Without isConnected, the back stack is popped to this fragment's entry when a fragment
        // tagged TAG is present, and the details screen then replaces master_container.
        if (!isConnected) {
            val mFragmentTransaction = fm?.beginTransaction()
                ?.setCustomAnimations(
                    R.anim.slide_in_bottom,
                    R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.slide_out_bottom
                )
            val detailsFragment = PhoneNumberDetailsFragment.newInstance(phoneNumber)

            if (fm?.findFragmentByTag(TAG) != null) {
                // Pop back to this fragment's entry
                (activity as SimpleBaseActivity?)?.popBackStackToName(TAG)
            }

            mFragmentTransaction?.replace(
                R.id.master_container,
                detailsFragment,
                PhoneNumberDetailsFragment.TAG
            )
            mFragmentTransaction?.commit()
        } else {
            (activity as SimpleBaseActivity?)?.popBackStackToName(null)

            // With isConnected, popBackStackToName is called with null and the numbers list is
            // shown on NewMainActivity2 or NewMainActivity, depending on ColdStartChecker.
            if (ColdStartChecker.shouldShowColdStart()) {
                (activity as NewMainActivity2).showNumbersList(false)
            } else {
                (activity as NewMainActivity?)?.showNumbersList(false)
            }

        }

    }

    /**
     * How event.value is cast depends on callType: the new-number flow expects a
     * GetReverseNumbersResponse for the presenter, and other flows expect a
     * ChoosePhoneNumberResponse. A value of any other type, or null, makes the cast throw.
     */
    @Subscribe
    fun onNextActionUrlEvent(event: ObjectEvent) {
        if (viewModel.callType == GetNewPhoneNumberFragment.TAG) {
            (activity as? AuthenticationActivity)?.setActionBarTitle(getString(R.string.get_a_phone_number))
            presenter?.onNumbersLoaded(event.value as GetReverseNumbersResponse)

        } else {
            handlePhoneNumberResponse(event.value as ChoosePhoneNumberResponse)
        }
    }

    /**
     * Shown only while a context exists; the dialog can be cancelled, and OK dismisses it through
     * the shared listener.
     */
    override fun showExpiredDialog(expiringTimeout: String?) {
        context?.let {
            AlertDialog.Builder(it, R.style.AlertDialogStyle)
                .setTitle(resources.getString(R.string.expired))
                .setMessage(resources.getString(R.string.expired_timeout))
                .setCancelable(true)
                .setPositiveButton(resources.getString(R.string.ok), DismissDialogListener)
                .show()
        }
    }

    /**
     * Casts the host to AuthenticationActivity, so this throws under any other activity. The terms
     * screen is added over fragment_container rather than replacing it, and goes on the back
     * stack.
     */
    override fun showReverseTerms(response: GetReverseNumbersResponse?) {
        val authenticationActivity = activity as AuthenticationActivity
        authenticationActivity.setActionBarTitle(getString(R.string.terms_and_conditions))

        val fm = fragmentManager
        val mFragmentTransaction = fm?.beginTransaction()
        mFragmentTransaction?.add(R.id.fragment_container,
            PhoneNumberNextStepFragment.newInstance(response?.tcUrl).withReverseNumber(response),
            PhoneNumberNextStepFragment.TAG
        )?.addToBackStack(PhoneNumberNextStepFragment.TAG)?.commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the current NPA, which onCreate reads back on recreation ahead of the argument
        // value.
        outState.putString("EXTRA_NPA", viewModel.npa)
        super.onSaveInstanceState(outState)
    }

    fun setSelectNumberEnabled(isEnabled: Boolean) {
        // Returns early once detached, so the binding is not touched.
        if (isDetached) {
            return
        }
        // A disabled button gets the black_36 background and an enabled one gets colorPrimary.
        binding.selectNumberButton.isEnabled = isEnabled
        if (!isEnabled) {
            binding.selectNumberButton.setBackgroundColor(resources.getColor(R.color.black_36))
        } else {
            binding.selectNumberButton.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        }
    }

    @Subscribe
    fun onPhoneNumberReserved(response: ChoosePhoneNumberResponse) {
        // The loading dialog from choosePhoneNumber is dismissed first. Then a response with a
        // tcUrl shows terms, and one without goes straight to handlePhoneNumberResponse.
        showProgressDialog(ProgressDialogConfiguration(TAG).dismiss())

        if (response.tcUrl != null) {
            showTermsAndConditions(response)
        } else {
            handlePhoneNumberResponse(response)
        }

    }

    @Subscribe()
    fun newAreaCodeSelected(event: LabelHolder) {
        // If the numbers are not empty with this npa,
        // No need to fetch
        if (viewModel.npa == null
            || viewModel.npa != event.label
            || adapter == null
            || adapter!!.itemCount == 0
        ) {
            // The new label is stored before the request so that both the request and the
            // analytics event use it. For example, with npa "212" and ten numbers listed, the
            // label "212" is skipped, while "646" triggers a fetch.
            viewModel.npa = event.label
            // String? equals returns false for a null callType, so a null callType requests
            // reverse numbers, as in onResume.
            if (viewModel.callType.equals(GetNewPhoneNumberFragment.TAG)) {
                presenter?.requestNumberDetails(context, viewModel.countryCode, viewModel.npa)
            } else {
                presenter?.requestReverseNumbers(context, viewModel.countryCode, viewModel.npa)
            }
            val analytics = AnalyticsEvent("signup_area_code_changed")
            TextMeUp.getAnalyticsBus().post(analytics.putParam("area_code", viewModel.npa))
        }
    }

    /**
     * A PhoneNumberStatus error is only logged here, and the progress dialog and list stay as they
     * were.
     */
    @Subscribe
    fun onErrorAddingPhoneNumber(error: PhoneNumberStatus) {
        Log.e(TAG, "onErrorAddingPhoneNumber -> $error")
    }

    /**
     * Holds no state, so a single object serves as the OK listener for every expired dialog.
     */
    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

}
