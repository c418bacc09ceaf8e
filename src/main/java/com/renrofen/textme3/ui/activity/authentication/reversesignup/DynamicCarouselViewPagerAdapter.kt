/*
 * A carousel pager adapter whose pages come from server-supplied welcome settings. Each page
 * inflates a shared template and shows its screen's image, looked up by name among the app's
 * drawable resources. The secondary constructor takes the page count from the screens list and
 * stores the settings, which instantiateItem later reads by position.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.renrofen.textme3.data.remote.retrofit.response.WelcomeSettings
import com.renrofen.textme3.binding.DynamicCarouselTemplateBinding
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeFragment
import timber.log.Timber

class DynamicCarouselViewPagerAdapter : CarouselViewPagerAdapter {

    private var welcomeSettings: WelcomeSettings? = null

    constructor(context: Context?, layoutsCount: Int, welcomeFragment: WelcomeFragment?) : super(
        context,
        layoutsCount,
        welcomeFragment
    ) {
    }

    constructor(
        context: Context?,
        welcomeSettings: WelcomeSettings?,
        welcomeFragment: WelcomeFragment?
    ) : this(context, welcomeSettings?.screens?.size ?: -1, welcomeFragment) {
        this.welcomeSettings = welcomeSettings
    }

    private fun getDrawable(image: String?): Drawable? {
        var image = image
        // Android resource names cannot contain hyphens, so "intro-call" becomes "intro_call"
        // before the lookup.
        image = image?.replace("-", "_")
        if (image != null) {
            val id = (context as Context).resources.getIdentifier(image, "drawable", (context as Context).packageName)
            // getIdentifier returns 0 when no drawable has that name. The method then returns null
            // and the page keeps the template's default icon.
            if (id != 0) {
                try {
                    return ResourcesCompat.getDrawable(
                        context!!.resources,
                        id,
                        context!!.theme
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
        return null
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        inflater =
            context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DynamicCarouselTemplateBinding.inflate(inflater)
        val screen =
            welcomeSettings?.screens?.get(position)
        val drawable = getDrawable(screen?.image)
        if (drawable != null) {
            binding.icon.setImageDrawable(drawable)
        }
        binding.root.tag = tagPrefix + position
        container.addView(binding.root)
        return binding.root
    }
}
