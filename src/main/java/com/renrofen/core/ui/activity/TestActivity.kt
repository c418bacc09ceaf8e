/*
 * Hosts views for tests. A view passed to addView, or one inflated from a layout resource by
 * inflateLayout, is kept in childView. addView also attaches the view to rootView, which must
 * already be assigned. onCreate applies the AppTheme style.
 */
package com.renrofen.core.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.RestrictTo
import androidx.appcompat.app.AppCompatActivity
import com.renrofen.core.R

/**
 * Test activity that is used to render fragment UI and perform tests
 * Not meant to be used in production
 * */
@RestrictTo(RestrictTo.Scope.TESTS)
class TestActivity : AppCompatActivity() {

    lateinit var rootView: FrameLayout
    lateinit var childView: View

    companion object {
        const val TAG = "TEST_FRAGMENT"
    }

    private fun setupLayout() {
        val layout = FrameLayout(this@TestActivity)
        layout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        setContentView(layout)
    }

    /**
     * Throws UninitializedPropertyAccessException if rootView has not been assigned before this
     * call.
     */
    fun <T : View> addView(view: T) {
        childView = view
        rootView.addView(childView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
    }

    fun inflateLayout(layout: Int) {
        // Inflating with a null parent leaves the view unattached and ignores the layout root's
        // layout params; only childView holds it.
        childView = layoutInflater.inflate(layout, null)
    }
}
