/*
 * Gives a test a fragment whose UI is a full-size FrameLayout that views can be added to. onCreate
 * builds rootView, onCreateView hands that same container to the fragment system, and addView
 * stores a view in childView and attaches it to rootView.
 */
package com.renrofen.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment

/**
 * Test fragment that is used to render fragment UI and perform tests
 * Not meant to be used in production
 * */
@RestrictTo(RestrictTo.Scope.TESTS)
class TestFragment : Fragment() {

    lateinit var rootView: FrameLayout
    lateinit var childView: View

    private fun setupLayout() {
        // rootView is created here in onCreate, so addView and onCreateView only work after
        // onCreate has run.
        rootView = FrameLayout(requireContext())
        rootView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    fun <T : View> addView(view: T) {
        childView = view
        rootView.addView(childView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = rootView
}
