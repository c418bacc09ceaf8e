/*
 * Runs the welcome carousel screen through the WelcomeFragment flow, but inflates its own layout
 * and hands every view the base class needs over through getters on binding2. Those getters all
 * read the lateinit binding, so onCreateView must run before any of them is touched. The pager's
 * pages come from a DynamicCarouselViewPagerAdapter built on vm.welcomeSettings. A page-change
 * listener keeps the dots, the navigation buttons, the get-started button's style and the heading
 * text in step with the current page, and on each new selection it passes the index to the hosting
 * AuthenticationActivity.
 */
package com.renrofen.textme3.ui.activity.authentication.welcome

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.renrofen.freetone.R
import com.renrofen.textme3.databinding.FragmentDynamicWelcomeBinding
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity
import com.renrofen.textme3.ui.activity.authentication.reversesignup.CarouselViewPagerAdapter
import com.renrofen.textme3.ui.activity.authentication.reversesignup.DynamicCarouselViewPagerAdapter

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DynamicWelcomeFragment : WelcomeFragment() {
    /**
     * Assigned in onCreateView; reading any of the overriding view getters below before that
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding2: FragmentDynamicWelcomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent; its root becomes the fragment's view.
        binding2 = FragmentDynamicWelcomeBinding.inflate(inflater)
        return binding2.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the base class's setup of the same views comes first.
        viewPager.background = ContextCompat.getDrawable(requireContext(), R.drawable.gradient_splash_bg)
        // Screen 0's text is set here because onPageSelected skips position 0 (previousPosition
        // starts at 0). A null settings object or screens list gives null text, but an empty list
        // throws IndexOutOfBoundsException.
        subtitle.text = vm.welcomeSettings?.screens?.get(0)?.title
        title.text = vm.welcomeSettings?.screens?.get(0)?.subtitle
        // Returning the consumed insets stops the system window insets from being passed on to
        // child views.
        view.setOnApplyWindowInsetsListener { _, insets ->
            insets.consumeSystemWindowInsets()
        }
    }

    override val pageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            // Starts at 0 to match the pager's first page, so the first selection of page 0
            // changes nothing.
            var previousPosition = 0
            // Loads the animation resource and makes the view visible when the animation starts.
            // The start is posted to the main looper after delayMillis, so a hidden view stays
            // hidden until then.
            private fun animateView(view: View, animResId: Int, delayMillis: Long) {
                val animation = AnimationUtils.loadAnimation(context, animResId)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(anim: Animation) {
                        view.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(anim: Animation) {}
                    override fun onAnimationRepeat(anim: Animation) {}
                })
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ view.startAnimation(animation) }, delayMillis)
            }

            private fun setViewStates(position: Int, visibility: Int) {
                // Pages are found by tag, e.g. position 2 looks up tagPrefix + 2. A page the pager
                // has not built yet gives null and is skipped.
                val rootView: View? =
                    viewPager.findViewWithTag(CarouselViewPagerAdapter.tagPrefix + position)
                if (rootView != null) {
                    val imageLayer2 = rootView.findViewById<ImageView>(R.id.carousel_image_layer2)
                    val title = rootView.findViewById<TextView>(R.id.carousel_title)
                    val desc = rootView.findViewById<TextView>(R.id.carousel_desc)
                    imageLayer2?.visibility = visibility
                    title?.visibility = visibility
                    desc?.visibility = visibility
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Called over and over while dragging, with the position of the leftmost visible
                // page, so the button state follows that page.
                updateDots(position)
                // With slideCount 4, page 0 takes this branch, page 3 the last-page branch and
                // pages 1 and 2 the else branch. With slideCount 1 this branch wins, so the
                // last-page styling never shows.
                if (position == 0) {
                    // Disable PREVIOUS
                    prevButton.visibility = View.INVISIBLE
                    // Enable NEXT
                    nextButton.visibility = View.VISIBLE
                    // On the first page and the middle pages the button looks like an underlined
                    // white text link on a transparent tint.
                    getStartedButton.text =
                        context?.resources?.getString(R.string.get_started)
                    getStartedButton.backgroundTintList =
                        ContextCompat.getColorStateList(
                            requireContext(),
                            R.color.transparent
                        )
                    getStartedButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    // OR sets only the underline bit and keeps the other paint flags.
                    getStartedButton.paintFlags =
                        getStartedButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                } else if (position == slideCount - 1) {
                    // Enable PREVIOUS
                    prevButton.visibility = View.VISIBLE
                    // Disable NEXT
                    nextButton.visibility = View.INVISIBLE
                    // Show get started
                    getStartedButton.visibility = View.VISIBLE
                    getStartedButton.text =
                        context?.resources?.getString(R.string.get_started)
                    // On the last page the button becomes a filled button with a tint and no
                    // underline.
                    getStartedButton.backgroundTintList =
                        ContextCompat.getColorStateList(
                            requireContext(),
                            R.color.white_or_primary
                        )
                    getStartedButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.accent_or_white))
                    // AND with the inverted flag clears only the underline bit.
                    getStartedButton.paintFlags =
                        getStartedButton.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                } else {
                    prevButton.visibility = View.VISIBLE
                    nextButton.visibility = View.VISIBLE
                    getStartedButton.text =
                        context?.resources?.getString(R.string.get_started)
                    getStartedButton.backgroundTintList =
                        ContextCompat.getColorStateList(
                            requireContext(),
                            R.color.transparent
                        )
                    getStartedButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    getStartedButton.paintFlags =
                        getStartedButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }
            }

            override fun onPageSelected(position: Int) {
                // Re-selecting the same page does not repeat the activity call or the text update.
                if (position != previousPosition) {
                    // Inform welcome activity about the new carousel index
                    (activity as AuthenticationActivity?)?.setPendingRequestCode(position)

                    previousPosition = position
                    // The view exposed as subtitle is carouselTitle, so it gets the screen's
                    // title; title gets the subtitle.
                    subtitle.text = getCarouselTitleAtPosition(position)
                    title.text = getCarouselDescAtPosition(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) = Unit


            // get(position) throws when screens has fewer entries than the pager has pages.
            fun getCarouselTitleAtPosition(position: Int) =
                vm.welcomeSettings?.screens?.get(position)?.title

            fun getCarouselDescAtPosition(position: Int) =
                vm.welcomeSettings?.screens?.get(position)?.subtitle
        }

    override fun createCarouselAdapter(): PagerAdapter =
        DynamicCarouselViewPagerAdapter(context, vm.welcomeSettings, this)

    /**
     * Each getter reads binding2 on every access, so it returns the views of the current layout.
     */
    override val alphaLayout: View get() = binding2.alphaLayout
    override val scrollContainer: NestedScrollView get() = binding2.bottomSheet
    override val parallaxImage: AppCompatImageView get() = binding2.parallaxImage
    override val primaryButton: AppCompatButton get() = binding2.facebookButton
    override val secondaryButton: AppCompatButton get() = binding2.googleButton
    override val secondaryCard: CardView get() = binding2.googleButtonContainer
    override val termsTextView: TextView get() = binding2.termsAndConditionsPrivacyPolicyTextView
    override val progressBar: ProgressBar get() = binding2.progressBar
    override val dotsLayout: LinearLayout get() = binding2.layoutDots
    override val subtitle: TextView get() = binding2.carouselTitle
    override val title: TextView get() = binding2.carouselDesc
    override val prevButton: AppCompatImageButton get() = binding2.btnPrev
    override val nextButton: AppCompatImageButton get() = binding2.btnNext
    override val getStartedButton: Button get() = binding2.btnGetStarted
    override val bgScrollView: HorizontalScrollView get() = binding2.bgScrollView
    override val viewPager: ViewPager get() = binding2.viewPager
    override val buttonsContainer: RelativeLayout get() = binding2.buttonsContainer
    /**
     * This screen always reports that it is not in the A/B test segment.
     */
    override fun isAbTestSegment() = false

    companion object {
        @JvmStatic
        fun newInstance() = DynamicWelcomeFragment()
        @JvmField
        val TAG = DynamicWelcomeFragment::class.java.name
    }
 }
