/*
 * Shows a four-slot PIN pad: digit buttons append to a private passcode string, and each
 * ImageSwitcher slot switches between the empty and full field drawables to match its length. On
 * the fourth digit the buttons are disabled and the string goes to the listener's
 * onPasscodeEntered. The pad stays locked until reset() runs, which playShakeAnimation calls once
 * its shake ends. Erase drops the last digit, and the none button calls onUnlocked without any
 * digits.
 */
package com.renrofen.textme3.ui.custom.view.applock

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.RelativeLayout
import com.renrofen.freetone.R
import com.renrofen.textme3.databinding.LockScreenView2Binding

class LockScreenView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Set through setLockScreenListener; while it is null, key presses still fill the slots but
     * nothing is reported.
     */
    private var lockScreenListener: LockScreenListener? = null
    /**
     * Digits typed so far, in order; its length (0 to 4) chooses which slot drawable changes, so
     * it must stay in step with the four slots.
     */
    private var passcode: String? = ""
    private lateinit var binding: LockScreenView2Binding

    companion object {
        private val TAG = LockScreenView2::class.java.name;
    }

    init {
        val layoutInflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates the layout and attaches it to this view; this must happen before initListeners,
        // which reaches every button and slot through binding.
        binding = LockScreenView2Binding.inflate(layoutInflater, this, true)
        initListeners()
    }

    private fun initListeners() {
        // Init pin fields
        passcode = ""
        setupPinItem(binding.pincode1)
        setupPinItem(binding.pincode2)
        setupPinItem(binding.pincode3)
        setupPinItem(binding.pincode4)

        // Input
        binding.button0.setOnClickListener { view -> handleKeyPress(view) }
        binding.button1.setOnClickListener { view -> handleKeyPress(view) }
        binding.button2.setOnClickListener { view -> handleKeyPress(view) }
        binding.button3.setOnClickListener { view -> handleKeyPress(view) }
        binding.button4.setOnClickListener { view -> handleKeyPress(view) }
        binding.button5.setOnClickListener { view -> handleKeyPress(view) }
        binding.button6.setOnClickListener { view -> handleKeyPress(view) }
        binding.button7.setOnClickListener { view -> handleKeyPress(view) }
        binding.button8.setOnClickListener { view -> handleKeyPress(view) }
        binding.button9.setOnClickListener { view -> handleKeyPress(view) }
        // The slot whose number equals the current length is the last filled one, so at length 3
        // pincode3 is emptied and the string is cut to its first 2 characters. At length 0 no
        // branch matches and nothing changes.
        binding.buttonErase.setOnClickListener {
            when (passcode?.length) {
                1 -> {
                    binding.pincode1.setImageResource(R.drawable.passcode_field_empty)
                    passcode = ""
                }
                2 -> {
                    binding.pincode2.setImageResource(R.drawable.passcode_field_empty)
                    passcode = passcode?.substring(0, 1)
                }
                3 -> {
                    binding.pincode3.setImageResource(R.drawable.passcode_field_empty)
                    passcode = passcode?.substring(0, 2)
                }
                4 -> {
                    binding.pincode4.setImageResource(R.drawable.passcode_field_empty)
                    passcode = passcode?.substring(0, 3)
                }
            }
        }
        // Reports an unlock directly, without checking or clearing the entered digits.
        binding.buttonNone.setOnClickListener {
            this.lockScreenListener?.onUnlocked()
        }
    }

    fun setLockScreenListener(listener: LockScreenListener?) {
        lockScreenListener = listener
    }

    private fun setupPinItem(lockScreenPinItem: ImageSwitcher?) {
        // An ImageSwitcher needs a factory to supply its child ImageViews before setImageResource
        // can show an image, so the factory is set first.
        lockScreenPinItem?.setFactory {
            val imageView = ImageView(context)
            imageView
        }
        lockScreenPinItem?.setImageResource(R.drawable.passcode_field_empty)
    }

    /**
     * Empties all four slots, clears the digits and re-enables the buttons that the fourth digit
     * disabled.
     */
    fun reset() {
        binding.pincode1.setImageResource(R.drawable.passcode_field_empty)
        binding.pincode2.setImageResource(R.drawable.passcode_field_empty)
        binding.pincode3.setImageResource(R.drawable.passcode_field_empty)
        binding.pincode4.setImageResource(R.drawable.passcode_field_empty)
        passcode = ""
        setButtonsEnabled(true)
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        binding.button0.isEnabled = enabled
        binding.button1.isEnabled = enabled
        binding.button2.isEnabled = enabled
        binding.button3.isEnabled = enabled
        binding.button4.isEnabled = enabled
        binding.button5.isEnabled = enabled
        binding.button6.isEnabled = enabled
        binding.button7.isEnabled = enabled
        binding.button8.isEnabled = enabled
        binding.button9.isEnabled = enabled
        binding.buttonErase.isEnabled = enabled
    }

    /**
     * Appends the pressed button's digit, then fills the slot for the new length; a third press
     * makes the length 3 and fills pincode3. A view whose id is not a digit button adds nothing
     * but still runs the length check.
     */
    private fun handleKeyPress(keyPress: View?) {
        keyPress?.let {
            when (it.id) {
                R.id.button0 -> passcode = passcode + 0
                R.id.button1 -> passcode = passcode + 1
                R.id.button2 -> passcode = passcode + 2
                R.id.button3 -> passcode = passcode + 3
                R.id.button4 -> passcode = passcode + 4
                R.id.button5 -> passcode = passcode + 5
                R.id.button6 -> passcode = passcode + 6
                R.id.button7 -> passcode = passcode + 7
                R.id.button8 -> passcode = passcode + 8
                R.id.button9 -> passcode = passcode + 9
                else -> {
                }
            }
            // The buttons are disabled before the listener is called, so no further digit can be
            // added while the caller checks the code.
            when (passcode?.length) {
                1 -> {
                    binding.pincode1.setImageResource(R.drawable.passcode_field_full)
                }
                2 -> {
                    binding.pincode2.setImageResource(R.drawable.passcode_field_full)
                }
                3 -> {
                    binding.pincode3.setImageResource(R.drawable.passcode_field_full)
                }
                4 -> {
                    binding.pincode4.setImageResource(R.drawable.passcode_field_full)
                    setButtonsEnabled(false)
                    this.lockScreenListener?.onPasscodeEntered(passcode)
                }
                else -> {
                    Log.d(TAG, "unhandled length")
                }
            }
        }
    }

    /**
     * When the shake ends, reset() clears the pad so the user can try again.
     */
    fun playShakeAnimation() {
        val shake: Animation = AnimationUtils.loadAnimation(context, R.anim.shake)
        shake.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                reset()
            }
        })

        binding.pinCodeRow.startAnimation(shake)
    }

    interface LockScreenListener {
        fun onUnlocked()
        fun onPasscodeEntered(passcode: String?)
    }
}
