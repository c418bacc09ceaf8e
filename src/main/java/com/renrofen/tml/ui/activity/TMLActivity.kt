/*
 * Hosts a single TMLGenericFragment inside the tml_fragment_host container of the tml_activity
 * layout and hands it the launching intent's extras as its arguments. The activity is given to its
 * base class together with the view model type, the binding type and the layout, and Hilt injects
 * it as an entry point. The fragment is added only on a fresh start. Apart from onCreate, the
 * lifecycle overrides only call their super methods.
 */
package com.renrofen.tml.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.renrofen.tml.R
import com.renrofen.tml.databinding.TmlActivityBinding
import com.renrofen.tml.ui.fragment.generic.TMLGenericFragment
import com.renrofen.tml.ui.fragment.shared.TMLArguments
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TMLActivity : TMLBaseComponentActivity<TMLActivityViewModel, TmlActivityBinding>(R.layout.tml_activity) {

    companion object {
        const val TAG = "TMLActivity"
        const val TML_ARGS_KEY = "TML_ARGS_KEY"

        // The shrinker removed this method's body, so calling it always fails.
        fun startActivity(context: Context?, arguments: TMLArguments?) {
            Log.e(
                "[R8]",
                "Shaking error: Missing method in com.renrofen.tml.ui.activity.TMLActivity\$Companion: void startActivity(android.content.Context,com.renrofen.tml.ui.fragment.shared.TMLArguments)"
            )
            throw RuntimeException("Shaking error: Missing method in com.renrofen.tml.ui.activity.TMLActivity\$Companion: void startActivity(android.content.Context,com.renrofen.tml.ui.fragment.shared.TMLArguments)")
        }
    }
    /**
     * This is the two-argument onCreate overload taking a PersistableBundle; the platform routes it
     * to the one-argument onCreate, where the host fragment is added.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity is being recreated, and the fragment manager
        // restores the fragment on its own, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                // When the intent carries no extras, the fragment receives null arguments.
                add<TMLGenericFragment>(R.id.tml_fragment_host, args = intent.extras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
