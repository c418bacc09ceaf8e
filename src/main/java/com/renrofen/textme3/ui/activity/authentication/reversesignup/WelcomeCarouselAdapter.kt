/*
 * Builds the welcome carousel pages. Each page is inflated from the dynamic carousel template.
 * When welcome settings are given, the page shows that screen's image, placed above the carousel
 * title. The second constructor passes the number of screens as the page count, so each position
 * is also an index into welcomeSettings.screens. loadDrawable turns an image name into a drawable
 * and returns null instead of failing, and a page with no drawable keeps the template's image
 * layout unchanged.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.renrofen.freetone.R
import com.renrofen.textme3.binding.DynamicCarouselTemplateBinding
import com.renrofen.textme3.data.remote.retrofit.response.WelcomeSettings
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeFragment
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.ui.ViewUtils
import kotlin.math.roundToInt

/**
 * WelcomeCarouselAdapter
 *
 *
 * Welcome fragment's carousel adapter
 *
 * Populates each carousel page with the screen's image,
 * placed above the carousel title.
 */
class WelcomeCarouselAdapter : CarouselViewPagerAdapter {

    /**
     * Null when the count-only constructor is used, in which case instantiateItem inflates pages
     * without setting any image.
     */
    private var welcomeSettings: WelcomeSettings? = null

    constructor(context: Context?, items: Int, listener: WelcomeFragment?) : super(context, items, listener) {

    }

    constructor(context: Context?, welcomeSettings: WelcomeSettings, listener: WelcomeFragment?) : this(context, welcomeSettings.screens.size, listener) {
        this.welcomeSettings = welcomeSettings
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val screenBinding = DynamicCarouselTemplateBinding.inflate(inflater)


        welcomeSettings?.screens?.get(position)?.let {
            val drawable = loadDrawable(it.image)
            drawable?.let {
                // The top margin is the title's current y minus the image height, rounded to whole
                // pixels; for example, a title at y 600 and an image height of 200 give a margin
                // of 400.
                val carouselTitleYPosition = listener.carouselTitle.y
                screenBinding.carouselImageLayer1.setImageDrawable(drawable)

                val imageHeight = context.resources.getDimension(R.dimen.carousel_image_height)
                Log.d("DYN", "Image Height: $imageHeight")
                val layoutParams = screenBinding.carouselImageLayer1.layoutParams as ConstraintLayout.LayoutParams
                Log.d("DYN", "Existing Top Margin: ${layoutParams.topMargin}")
                val topMargin = carouselTitleYPosition - imageHeight
                Log.d("DYN", "New Top Margin: $topMargin")
                layoutParams.topMargin = topMargin.roundToInt()
                screenBinding.carouselImageLayer1.layoutParams = layoutParams
            }
        }


        // The tag joins tagPrefix and the position, so each page gets a distinct tag.
        screenBinding.root.tag = tagPrefix + position
        container.addView(screenBinding.root)

        return screenBinding.root
    }

    private fun loadDrawable(resourceName: String?): Drawable? {
        var resourceNameFormatted = resourceName
        if (resourceNameFormatted != null) {
            // Sanitizing resource name
            resourceNameFormatted = resourceNameFormatted.replace("-", "_")
            // Android resource names cannot contain hyphens, hence the replacement above. An id of
            // 0 is treated as no such drawable and falls through to the null return.
            val imageResourceID = ViewUtils.getResourceId(context, resourceNameFormatted, "drawable")
            if (imageResourceID != 0) {
                try {
                    return ResourcesCompat.getDrawable(context.getResources(), imageResourceID, context.getTheme())
                } catch (ex: Exception) {
                    AppLogger.logWriter.logException(ex)
                }
            }
        }
        return null
    }
}
