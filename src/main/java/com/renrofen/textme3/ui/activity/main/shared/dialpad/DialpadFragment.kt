package com.renrofen.textme3.ui.activity.main.shared.dialpad

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.renrofen.textme3.databinding.FragmentDialpadBinding
import dagger.android.support.AndroidSupportInjection

/**
 * The dialer: a number field with the country flag, the keypad and, under "more", the contacts
 * whose numbers match what was typed. Opened over the current screen (show(fm, TAG)) or put in a
 * container by the main screen.
 */
class DialpadFragment : DialogFragment() {

    // Set by DialpadFragmentInjector from the graph before the view model is built.
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var vm: DialpadViewModel
    private var binding: FragmentDialpadBinding? = null

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = ViewModelProvider(this, viewModelFactory).get(DialpadViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentDialpadBinding.inflate(inflater, container, false)
        binding = b
        b.moreLayout.setOnClickListener { animateRecyclerView() }
        val country = vm.getLocale()
        b.phoneSearchview.setCountry(country, false)
        vm.loadFlagInto(requireContext(), b.destinationFlag, country.getIsoCode())
        // A number handed in by the caller fills the field; otherwise it starts empty.
        val number = arguments?.getString(ARG_NUMBER)
        if (!number.isNullOrEmpty()) {
            b.phoneSearchview.setCountryAndPhoneFromText(number)
        }
        arguments?.getString(ARG_NAME)?.let { b.calleeName.text = it }
        return b.root
    }

    /**
     * Opens or closes the list of matching contacts below the number field, turning the arrow of
     * the "more" row to show which way it will go next.
     */
    fun animateRecyclerView() {
        val b = binding ?: return
        val open = b.autocompleteRecyclerView.visibility != View.VISIBLE
        b.autocompleteRecyclerView.visibility = if (open) View.VISIBLE else View.GONE
        b.moreArrow.animate().rotation(if (open) 180f else 0f).start()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "DialpadFragment"
        private const val ARG_NUMBER = "number"
        private const val ARG_NAME = "name"

        @JvmStatic
        @JvmOverloads
        fun newInstance(number: String? = null, name: String? = null): DialpadFragment =
            DialpadFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_NUMBER, number)
                    putString(ARG_NAME, name)
                }
            }
    }
}
