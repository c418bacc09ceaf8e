/*
 * Shows candidate phone numbers for a country and area code, lets the user pick one, and then
 * either continues the signup flow or reserves an extra number for a user who is already logged
 * in. A ReversePickNumberPresenter fetches the numbers and calls back through the view contract
 * methods, such as displayNumbers, showLoading, hideLoading and showNextFragment. The Otto
 * subscriber methods receive area-code changes, reservation results, errors and terms-acceptance
 * events. State shared by these paths lives in the AuthenticationViewModel (country code, area
 * code, call type and area codes), in the adapter's selection and in the companion's
 * selectedNumbner. When callType equals GetNewPhoneNumberFragment.TAG, numbers come from
 * getNumbersAfterLogin and the choice is reserved through PhoneNumberApiService; otherwise numbers
 * come from getNumbers and the choice goes to the presenter. The presenter is bound to this view
 * in onResume and unbound in onPause.
 */
package com.renrofen.textme3.ui.activity.authentication.reverse_pick_number

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Subscribe
import com.tapjoy.sdk.R
import com.renrofen.store.data.local.manager.StoreManager
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.local.event.AnalyticsEvent
import com.renrofen.textme3.data.local.event.FetchNumbersForNewAreaCodeEvent
import com.renrofen.textme3.data.local.event.MasterDetailVisibilityEvent
import com.renrofen.textme3.data.local.event.NextActionUrlEvent
import com.renrofen.textme3.data.remote.retrofit.authentication.helper.FacebookHelper
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApiService
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.error.ChoosePhoneNumberError
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ChoosePhoneNumberRequest
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ChoosePhoneNumberResponse
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetReverseNumbersResponse
import com.renrofen.textme3.databinding.ReversePickNumberFragmentBinding
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity
import com.renrofen.textme3.ui.activity.authentication.AuthenticationViewModel
import com.renrofen.textme3.ui.activity.authentication.reversesignup.ChangeAreaCodeDialogFragment
import com.renrofen.textme3.ui.activity.authentication.reversesignup.CountdownSignUpPresenter
import com.renrofen.textme3.ui.activity.authentication.reversesignup.PresenterCache
import com.renrofen.textme3.ui.activity.authentication.reversesignup.ReverseCountdownSignupFragment
import com.renrofen.textme3.ui.activity.authentication.reversesignup.ReverseSignUpNumbersAdapter
import com.renrofen.textme3.ui.activity.base.TMActivity
import com.renrofen.textme3.ui.activity.main.MainActivity
import com.renrofen.textme3.ui.activity.main.phone.GetNewPhoneNumberFragment
import com.renrofen.textme3.ui.activity.main.phone.TCWebViewFragment

import javax.inject.Inject

/**
 * Serves as the presenter's view through ReversePickNumberViewContract, and as a bus subscriber
 * for reservation, error, area-code and next-step events.
 */
class ReversePickNumberFragment() : Hilt_ReversePickNumberFragment(), ReversePickNumberViewContract {

    @Inject
    lateinit var storeManager: StoreManager

    /**
     * Created fresh in every onCreate, so a recreated fragment never reuses a previous presenter
     * instance.
     */
    var presenter: ReversePickNumberPresenter? = null

    private val vm: AuthenticationViewModel by viewModels()


    /**
     * Does nothing before the first displayNumbers call, because the adapter is only created
     * there.
     */
    override fun clearNumbers() {
        if (adapter != null) {
            adapter!!.numbers = null
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Creates the adapter on the first call and reuses it afterwards, swapping only its list. If
     * the adapter still holds a selection that differs from the last confirmed number (for
     * example, 5551234 was confirmed but the adapter reports 5559876), the selection is cleared to
     * -1 and the cached CountdownSignUpPresenter is removed. This keeps a stale countdown from
     * carrying over.
     */
    override fun displayNumbers(updatedNumbers: List<String>?, npa: String?) {
        if (adapter == null) {
            adapter = ReverseSignUpNumbersAdapter(updatedNumbers, npa, this)
        }
        adapter!!.numbers = updatedNumbers
        binding.recyclerView.adapter = adapter
        if (adapter!!.getSelectedNumber() != null && selectedNumbner != null) {
            if (adapter!!.getSelectedNumber() != selectedNumbner) {
                adapter!!.selected = -1
                adapter!!.notifyDataSetChanged()
                PresenterCache.getInstance().remove(CountdownSignUpPresenter.TAG)
            }
        }
    }

    /**
     * Stays null until the presenter first delivers numbers; every user of it checks for null
     * first.
     */
    var adapter: ReverseSignUpNumbersAdapter? = null

    /**
     * A disabled button is painted black_36 and an enabled one colorPrimary, because the colour is
     * set by hand rather than through a state list. The call is skipped once the fragment is
     * detached.
     */
    fun enableSelectNumberButton(enable: Boolean) {
        if (!isDetached) {
            binding.selectNumberButton.isEnabled = enable
            if (!enable) {
                binding.selectNumberButton.setBackgroundColor(resources.getColor(com.renrofen.push.R.color.black_36))
            } else {
                binding.selectNumberButton.setBackgroundColor(resources.getColor(com.renrofen.push.R.color.colorPrimary))
            }
        }
    }

    /**
     * Always closes the soft keyboard and hides the progress bar. The error snackbar appears only
     * when the argument is exactly "failed", as onErrorAddingPhoneNumber passes; null or any other
     * text just hides the loading state.
     */
    override fun hideLoading(failed: String?) {
        val focusedView = activity?.currentFocus
        if (focusedView != null) {
            val inputManager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
        binding.progressBar.visibility = View.INVISIBLE
        if (failed == "failed") {
            Snackbar.make(
                binding.root,
                context?.resources?.getString(com.renrofen.push.R.string.request_error).toString(),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The dialog always shows the fixed expired title and timeout message, whatever reason holds.
     * Nothing is shown while the fragment has no context.
     */
    override fun showNumberReleasedError(reason: String?) {
        val context = this.context
        if (context != null) {
            AlertDialog.Builder(context, com.renrofen.freetone.R.style.AlertDialogStyle)
                .setTitle(resources.getString(com.renrofen.push.R.string.expired))
                .setMessage(resources.getString(com.renrofen.push.R.string.expired_timeout))
                .setCancelable(true)
                .setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Replaces this fragment in fragment_container and adds the change to the back stack, so Back
     * returns to the number list. Nothing happens without a fragment manager.
     */
    override fun showNextFragment(data: Bundle?) {
        fragmentManager?.beginTransaction()?.let {
            val signupFragment = ReverseCountdownSignupFragment.newInstance(data)
            val replaceFragment = it.replace(
                com.renrofen.freetone.R.id.fragment_container,
                signupFragment,
                ReverseCountdownSignupFragment.TAG
            )
            replaceFragment.addToBackStack(ReverseCountdownSignupFragment.TAG).commit()
        }
    }

    override fun updateLocationLayout(npa: String?, description: String?) {
        binding.areaCodeTextview.text = npa
        binding.locationDescriptionTextview.text = description
    }

    /**
     * Uses add rather than replace, so this fragment stays beneath the terms page. The response is
     * attached as next-step data, which onNextActionUrlEvent later reads back on the after-login
     * path.
     */
    override fun showTermsAndConditionsFragment(data: GetReverseNumbersResponse?) {
        (activity as AuthenticationActivity).setActionBarTitle(
            getString(com.renrofen.push.R.string.terms_and_conditions)
        )
        val transaction = fragmentManager?.beginTransaction()
        transaction?.let {
            val signupTcFragment = TCWebViewFragment.newInstance(data?.tcUrl).withNextStepData(data)
            it.add(
                com.renrofen.freetone.R.id.fragment_container,
                signupTcFragment,
                TCWebViewFragment.TAG
            )
                .addToBackStack(TCWebViewFragment.TAG).commit()
        }
    }

    override fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Defaults to 0 unless withOrder is called, and is sent with every ChoosePhoneNumberRequest.
     */
    private var mNewPhoneNumberOrder: Long = 0

    /**
     * Returns this so it can be chained after creation, for example
     * newInstance(args).withOrder(2).
     */
    fun withOrder(order: Long): ReversePickNumberFragment {
        mNewPhoneNumberOrder = order
        return this
    }

    /**
     * Reached from moveToLastStep when the reservation response lists in-app products.
     */
    private fun onPurchaseRequested(
        response: ChoosePhoneNumberResponse,
        number: PhoneNumber?
    ) {

        Toast.makeText(requireContext(), ReversePickNumberFragment.TAG, Toast.LENGTH_SHORT).show()

    }

    /**
     * Add free phone number to the local database
     *
     * @param number that the user chose (free)
     */
    private fun addFreeNumber(number: PhoneNumber?) {
        // If our phone number doesn't already exist in the DB...
        if (Database.getShared(activity)?.phoneNumberDao?.queryBuilder()
                ?.where(PhoneNumberDao.Properties.Number.b(number?.number))?.G() == null
        ) {
            // We add the phone number to the DB
            Database.getShared(activity)?.phoneNumberDao?.insert(number)
        }
        // Reads the stored number back; the result is not used
        Database.getShared(activity)?.phoneNumberDao?.queryBuilder()
            ?.where(PhoneNumberDao.Properties.Number.b(number?.number))?.H()

        // The back stack is cleared before MainActivity switches to its number screen with false.
        val activity = this.activity as TMActivity?
        activity?.popBackStackInclusive(null)
        (this.activity as MainActivity).showNumberFragment(false)
    }

    /**
     * Assigned in onCreateView; like any lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ReversePickNumberFragmentBinding

    companion object {
        /**
         * Serves as the back-stack name, the progress dialog identifier and the
         * MasterDetailVisibilityEvent source.
         */
        @JvmField
        val TAG = ReversePickNumberFragment::class.java.simpleName

        /**
         * The argument keys below are read in onCreate; EXTRA_NPA is also the saved-state key and
         * is passed on to ChangeAreaCodeDialogFragment.
         */
        const val EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE"
        const val EXTRA_NPA = "EXTRA_NPA"
        const val EXTRA_AREA_CODES = "EXTRA_AREA_CODES"
        const val EXTRA_CALL_TYPE = "EXTRA_CALL_TYPE"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param args Bundle
         * @return A new instance of fragment ReversePickNumberFragment.
         */
        @JvmStatic
        fun newInstance(
            args: Bundle?
        ): ReversePickNumberFragment {
            val fragment = ReversePickNumberFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Lives in the companion, so it is shared by every instance and outlives a single
         * fragment. It is written when Select is confirmed and compared in displayNumbers.
         */
        var selectedNumbner: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ReversePickNumberPresenter()
        // Arguments seed the view model first; the saved state below may then override the area
        // code.
        vm.countryCode = arguments?.getString(EXTRA_COUNTRY_CODE)
        vm.npa = arguments?.getString(EXTRA_NPA)

        // Restore the area code saved in onSaveInstanceState
        if (savedInstanceState?.getString(EXTRA_NPA, vm.npa) != null) {
            // Needed because newAreaCodeSelected changes vm.npa after creation; without it, a
            // recreated fragment would fall back to the area code from its arguments.
            vm.npa = savedInstanceState.getString(EXTRA_NPA)
        }

        vm.callType = arguments?.getString(EXTRA_CALL_TYPE)
        vm.areaCodes = arguments?.getStringArrayList(EXTRA_AREA_CODES)
        // Paired with storeManager.onDestroy in onDestroy.
        storeManager.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReversePickNumberFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        storeManager.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Paired with bindView in onResume.
        presenter?.unbindView()
    }

    override fun onResume() {
        super.onResume()
        if (activity is AuthenticationActivity) {
            (activity as AuthenticationActivity?)?.showActionBar()
            (activity as AuthenticationActivity?)?.setActionBarTitle(getString(com.renrofen.push.R.string.get_a_phone_number))
            (activity as AuthenticationActivity?)?.showBackButton()
        }
        presenter?.bindView(this)
        val toolbarConfiguration = ToolbarConfiguration()
        val configuration: ToolbarConfiguration =
            toolbarConfiguration.withToolbar(binding.toolbarLayout.toolbar)
        // The after-login path (opened for a logged-in user who wants another number) uses a
        // different fetch and title. Numbers are requested again on every resume.
        if (vm.callType == GetNewPhoneNumberFragment.TAG) {
            presenter?.getNumbersAfterLogin(this.context, vm.countryCode, vm.npa)
            configuration.withTitle(this.activity?.getString(com.renrofen.push.R.string.new_number))
        } else {
            presenter?.getNumbers(this.context, vm.countryCode, vm.npa)
            configuration.withTitle(this.activity?.getString(com.renrofen.push.R.string.fragment_title_your_new_number))
        }

        // Some specific configuration for the toolbar in different sizes of the screen
        if (activity is AuthenticationActivity) {
            bus?.post(configuration.withBackButton())
        } else if (isInTabletLandscapeMode) {
            bus?.post(DetailFragmentToolbarConfiguration(configuration.withBackButton()))
            configureNonPrimaryToolbar(binding.toolbarLayout.toolbar, null)
        } else if (isInTabletPortraitMode) {
            bus?.post(DetailFragmentToolbarConfiguration(configuration.withBackButton()))
            configureNonPrimaryToolbar(binding.toolbarLayout.toolbar, null)
        } else {
            bus?.post(configuration.withBackButton())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the possibly changed area code so that onCreate can restore it.
        outState.putString(EXTRA_NPA, vm.npa)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The location row is shown only for us or ca, ignoring case. A null country code leaves
        // the layout's own visibility unchanged.
        if (vm.countryCode != null) {
            if (vm.countryCode.equals(
                    "us",
                    ignoreCase = true
                ) || vm.countryCode.equals(
                    "ca",
                    ignoreCase = true
                )
            ) {
                binding.locationLayout.visibility = View.VISIBLE
            } else {
                binding.locationLayout.visibility = View.GONE
            }
        }
        binding.areaCodeTextview.text = vm.npa
        initButtons()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // onStart runs each time the fragment becomes visible, so without this check a new divider
        // would be stacked on every return.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                DividerItemDecoration(
                    this.context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        // Turns off nested scrolling so the list does not scroll on its own inside the fragment's
        // scrolling layout.
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false)

        if (isTablet) {
            bus!!.post(MasterDetailVisibilityEvent(TAG).showDetail())
        }
    }

    private fun initButtons() {
        binding.changeAreaCodeButton.setOnClickListener {
            FacebookHelper.getInstance(context).logAnalytic("Rev Change Area Code Clicked")
            val bundle = Bundle()
            // The dialog receives the current area code and country along with the list of area
            // codes from the arguments.
            bundle.putString(EXTRA_NPA, vm.npa)
            bundle.putString(EXTRA_COUNTRY_CODE, vm.countryCode)
            val dialogFragment =
                ChangeAreaCodeDialogFragment.newInstance(bundle).withAreaCodes(vm.areaCodes)
            dialogFragment.show(requireFragmentManager(), ChangeAreaCodeDialogFragment.TAG)
        }

        binding.selectNumberButton.setOnClickListener {
            // Does nothing until the adapter exists and a number is selected.
            if (adapter != null && adapter?.getSelectedNumber() != null) {
                TextMe.Companion.getBus()
                    .post(AnalyticsEvent("reversed_signup_select_clicked", arrayListOf("batch")))
                TextMe.Companion.getBus().post(
                    AnalyticsEvent(
                        "Rev Select this Number Clicked",
                        arrayListOf("facebook")
                    )
                )
                // On the after-login path, the number is reserved through the API right away. On
                // the signup path, the presenter builds the next step instead.
                if (vm.callType == GetNewPhoneNumberFragment.TAG) {
                    onPhoneNumberSelected(vm.countryCode, adapter?.getSelectedNumber())
                    TextMe.Companion.getBus().post(
                        AnalyticsEvent("number_confirm", arrayListOf("number"))
                            .setLabel(vm.countryCode)
                            .addAttribute("country", vm.countryCode)
                    )
                } else {
                    presenter?.prepareNextFragment(vm.countryCode, adapter?.getSelectedNumber())
                    TextMe.Companion.getBus().post(
                        AnalyticsEvent("signup_number_confirm", arrayListOf("number"))
                            .setLabel(vm.countryCode)
                            .addAttribute("country", vm.countryCode)
                    )
                }
                // Recorded after the branch so that displayNumbers can tell whether a later list
                // has lost this choice.
                selectedNumbner = adapter?.getSelectedNumber()
            }
        }

        binding.declinePhoneNumber.setOnClickListener {
            // Null country and number tell the presenter to move on without a chosen number.
            presenter?.prepareNextFragment(null, null)
        }
    }

    private fun onPhoneNumberSelected(countryCode: String?, number: String?) {
        // The progress dialog is keyed by TAG; onPhoneNumberReserved and onErrorAddingPhoneNumber
        // dismiss it with the same key.
        var configuration =
            ProgressDialogConfiguration(ReversePickNumberFragment.TAG).withMessageId(R.string.loading)
        configureProgressDialog(configuration)
        PhoneNumberApiService.choosePhoneNumber(
            ChoosePhoneNumberRequest(
                activity,
                bus,
                countryCode,
                number,
                mNewPhoneNumberOrder
            )
        )
    }

    /**
     * Passes this fragment's TAG along with the response as next-step data to the terms page.
     */
    protected fun showTermsAndConditions(response: ChoosePhoneNumberResponse?) {
        replaceFragment(
            TCWebViewFragment.newInstance(response?.tcUrl)
                .withNextStepData(response, ReversePickNumberFragment.TAG),
            TCWebViewFragment.TAG
        )
    }

    /**
     * Does nothing when the fragment is detached or the fragment is null. On a tablet the new
     * fragment goes into detail_container and the detail pane is shown; otherwise it goes into
     * master_container.
     */
    private fun replaceFragment(
        fragment: Fragment?,
        transactionName: String?
    ) {
        if (this.activity == null) {
            return
        }
        if (fragment != null) {
            val transaction: FragmentTransaction? = this.activity?.supportFragmentManager?.beginTransaction()
            transaction?.setCustomAnimations(
                com.renrofen.freetone.R.anim.slide_in_right,
                com.renrofen.freetone.R.anim.fade_out,
                com.renrofen.freetone.R.anim.fade_in,
                com.renrofen.freetone.R.anim.slide_out_right
            )

            transaction?.addToBackStack(transactionName)
            if (this.isTablet) {
                TextMe.Companion.getBus()
                    .post(MasterDetailVisibilityEvent(TAG).showDetail())
            }
            // The back stack is popped before the commit below, so the current top entry is
            // removed first and the new fragment takes its place.
            this.activity?.supportFragmentManager?.popBackStackImmediate()
            val containerID: Int = if (this.isTablet) {
                com.renrofen.freetone.R.id.detail_container
            } else {
                com.renrofen.freetone.R.id.master_container
            }
            transaction?.replace(containerID, fragment, transactionName)
            transaction?.commit()
        }
    }


    @com.squareup.otto.Subscribe
    fun onPhoneNumberReserved(data: ChoosePhoneNumberResponse) {
        configureProgressDialog(ProgressDialogConfiguration(ReversePickNumberFragment.TAG).dismiss())
        if (data.tcUrl != null) {
            showTermsAndConditions(data)
        } else {
            moveToLastStep(data)
        }
    }

    /**
     * A non-null inAppProducts leads to the purchase path; otherwise the number is stored as free.
     * A null response also ends up in addFreeNumber with a null number.
     */
    protected fun moveToLastStep(response: ChoosePhoneNumberResponse?) {
        if (response?.inAppProducts != null) {
            onPurchaseRequested(response, response.phoneNumber)
        } else {
            addFreeNumber(response?.phoneNumber)
        }
    }

    @Subscribe
    fun onNextActionUrlEvent(data: NextActionUrlEvent) {
        if (vm.callType == GetNewPhoneNumberFragment.TAG) {
            val ft = (activity as AuthenticationActivity?)
            ft?.setActionBarTitle(getString(com.renrofen.push.R.string.get_a_phone_number))
            presenter?.termsAndConditionsAccepted(data.data as GetReverseNumbersResponse)
        } else {
            moveToLastStep(data.data as ChoosePhoneNumberResponse)
        }
    }

    @Subscribe
    fun newAreaCodeSelected(event: FetchNumbersForNewAreaCodeEvent) {
        if (vm.npa != null && vm.npa == event.areaCode
            && adapter != null && adapter!!.itemCount != 0
        ) {
            return
        }
        vm.npa = event.areaCode
        if (vm.callType == GetNewPhoneNumberFragment.TAG) {
            presenter?.getNumbersAfterLogin(this.context, vm.countryCode, vm.npa)
        } else {
            presenter?.getNumbers(this.context, vm.countryCode, vm.npa)
        }
        TextMe.Companion.getBus()
            .post(AnalyticsEvent("signup_area_code_changed").addAttribute("area_code", vm.npa))
    }

    @Subscribe
    fun onErrorAddingPhoneNumber(error: ChoosePhoneNumberError) {
        Log.e(ReversePickNumberFragment::class.java.simpleName, "onErrorAddingPhoneNumber -> $error")
        configureProgressDialog(ProgressDialogConfiguration(ReversePickNumberFragment.TAG).dismiss())
        hideLoading("failed")
    }
}
