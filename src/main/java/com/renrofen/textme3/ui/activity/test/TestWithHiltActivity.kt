/*
 * Test-only Hilt activity that hosts fragments in a full-screen FrameLayout built in code rather
 * than from XML. onCreate gives the container the id test_content_frame, and replaceFragment and
 * setFragment both target that id, so they can only be called after onCreate has run.
 */
package com.renrofen.textme3.ui.activity.test

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment
import com.renrofen.freetone.R

@RestrictTo(RestrictTo.Scope.TESTS)
class TestWithHiltActivity : Hilt_TestWithHiltActivity() {
    companion object {
        /**
         * setFragment adds fragments under this tag, so tests can look them up with
         * findFragmentByTag.
         */
        const val TAG = "DAGGER_TEST_FRAGMENT"
    }

    private fun setupLayout() {
        val layout = FrameLayout(this)
        layout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.id = R.id.test_content_frame
        setContentView(layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupLayout()
    }

    fun replaceFragment(fragment: Fragment) {
        // commitAllowingStateLoss does not throw if state was already saved, but the change may be
        // lost when the activity is restored.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.test_content_frame, fragment)
            .commitAllowingStateLoss()
    }

    fun setFragment(fragment: Fragment) {
        // Adds rather than replaces, so repeated calls stack fragments in the frame under the same
        // tag.
        supportFragmentManager.beginTransaction()
            .add(R.id.test_content_frame, fragment, TAG)
            .commitAllowingStateLoss()
    }
}
