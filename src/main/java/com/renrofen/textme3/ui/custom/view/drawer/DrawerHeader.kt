/*
 * A drawer header view that inflates its own layout, reads two boolean XML attributes and then
 * takes one of two layouts: animated, where setProgress resizes the avatar and margins, or fixed,
 * with margins placed below the status bar. setUser is the main entry point. It stores the phone
 * number, builds a display name and calls setDisplayName, which calls setUsername, so the second
 * text line reflects the stored phone number. It then calls setAvatar, which loads a picture into
 * the circular avatar with Glide on every call, without reusing cached results.
 */
package com.renrofen.textme3.ui.custom.view.drawer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.orhanobut.logger.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.MediaStoreSignature
import com.renrofen.freetone.R
import com.renrofen.textme3.databinding.LayoutDrawerHeaderBinding
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.user.AbstractUser
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.util.dimen.DimensionUtils
import de.hdodenhof.circleimageview.CircleImageView

class DrawerHeader : RelativeLayout {
    companion object {
        private val TAG = DrawerHeader::class.java.simpleName
    }

    /**
     * Read from XML; it also gates setProgress, which does nothing while this stays false.
     */
    private var collapseAtStartup = false
    /**
     * Decides in setup whether the header is progress-driven or gets fixed status-bar margins.
     */
    private var isAnimated = false

    private var user: AbstractUser? = null
    private var phoneNumber: PhoneNumber? = null

    private lateinit var binding: LayoutDrawerHeaderBinding

    /**
     * Pixel defaults that setup replaces with dimension resources; these are the sizes setProgress
     * uses at fraction 0.
     */
    private var collapsedAvatarSize = 48
    private var collapsedMargin = 8

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(context, attrs)
    }

    private fun setup(context: Context, attrs: AttributeSet?) {
        // Must run first: binding is lateinit and every later step reads views from it.
        binding = LayoutDrawerHeaderBinding.inflate(LayoutInflater.from(context), this, true)

        collapsedAvatarSize = DimensionUtils.getDimensionPixels(getContext(), R.dimen.drawer_header_profile_picture_collapsed_size).toInt()
        collapsedMargin = DimensionUtils.getDimensionPixels(getContext(), R.dimen.drawer_header_collapsed_margin).toInt()
        // Attributes are read before the isAnimated check; without an AttributeSet both flags stay
        // false and the fixed-margin branch runs.
        if (attrs != null) {
            readAttributes(context, attrs)
        }

        if (isAnimated) {
            if (collapseAtStartup) {
                // Starts the header at collapsed avatar size and margins.
                setProgress(0f)
            }
        } else {
            val statusBarHeight = DeviceHelper.getStatusBarHeight()
            val root = binding.contentContainer

            val params = root.layoutParams as RelativeLayout.LayoutParams
            // The status bar height is added so the content starts below the status bar instead of
            // under it.
            params.topMargin = statusBarHeight + DimensionUtils.getDimensionPixels(getContext(), R.dimen.drawer_header_smartphone_margin_top).toInt()
            params.bottomMargin = DimensionUtils.getDimensionPixels(getContext(), R.dimen.drawer_header_smartphone_margin_bottom).toInt()

            binding.contentContainer.layoutParams = params
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // The order of this array fixes the indices 0 and 1 read below; hasValue keeps the false
        // default when an attribute is missing, and recycle runs in finally even if a read throws.
        context.obtainStyledAttributes(
            attrs,
            intArrayOf(R.attr.collapseAtStartup, R.attr.isAnimated)
        ).also {
            try {
                if (it.hasValue(0)) {
                    collapseAtStartup = it.getBoolean(0, false)
                }
                if (it.hasValue(1)) {
                    isAnimated = it.getBoolean(1, false)
                }
            } finally {
                it.recycle()
            }
        }
    }

    /**
     * 0f collapsed, 1f expanded
     */
    fun setProgress(fraction: Float) {
        // Resizing only happens for headers declared collapseAtStartup; otherwise the call is a
        // no-op.
        if (collapseAtStartup) {
            val avatar = binding.avatar
            val params = avatar.layoutParams as FrameLayout.LayoutParams

            // Grows linearly from the collapsed size: with collapsedAvatarSize 48 and fraction 0.5
            // this gives 48 + 16 = 64 px, and 80 px at fraction 1.
            val avatarSize = (collapsedAvatarSize + (32 * fraction)).toInt()
            val margin = (collapsedMargin + (32 * fraction)).toInt()

            params.width = avatarSize
            params.height = avatarSize
            // Reassigning layoutParams makes the view lay out again; the cast requires the
            // avatar's parent to be a FrameLayout.
            avatar.layoutParams = params

            val root = binding.contentContainer
            val paramsRoot = root.layoutParams as RelativeLayout.LayoutParams
            paramsRoot.topMargin = margin
            paramsRoot.bottomMargin = margin
            root.layoutParams = paramsRoot
        }
    }

    /**
     * The phone number is replaced even for a null user, while the stored user, the name and the
     * avatar keep their previous values.
     */
    fun setUser(user: AbstractUser?, phoneNumber: PhoneNumber?) {
        // Stored before the name is set because setUsername reads it to pick the second line.
        this.phoneNumber = phoneNumber

        if (user != null) {
            this.user = user

            val nullFirstName = user.firstName.isNullOrBlank()
            val nullLastName = user.lastName.isNullOrBlank()
            val displayName: String? = when {
                // Both names give "First Last"; one name is used alone; neither gives null.
                nullFirstName === false && nullLastName === false -> {
                    // Bob Marley
                    "${user.firstName} ${user.lastName}"
                }
                nullFirstName === false -> {
                    // Bob
                    user.firstName
                }
                nullLastName === false -> {
                    // Marley
                    user.lastName
                }
                else -> {
                    // A null name makes setDisplayName fall back to the username.
                    null
                }
            }
            setDisplayName(displayName)

            // Load image...
            val localProfilePicturePath = user.getLocalProfilePicturePath(context)
            val urlProfilePicturePath = user.profilePictureUrl
            // Both flags are passed as false, so setAvatar gets past its early return and loads
            // the picture.
            setAvatar(localProfilePicturePath, urlProfilePicturePath, isRegistered = false, clearCache = false)
        }
    }

    /**
     * Blank or null text falls back to the stored user's username, and stays null when no user was
     * ever set.
     */
    fun setDisplayName(text: String?) {
        var textDesired = text
        // Fallback on username
        if (text.isNullOrBlank()) {
            textDesired = user?.username
        }

        binding.drawerProfileDisplayName.text = textDesired

        val username: String? = user?.username
        setUsername(username ?: "")
    }

    fun setUsername(username: String?) {
        // A stored phone number takes precedence, so the username argument is ignored whenever
        // setUser received a number.
        if (phoneNumber != null) {
            binding.drawerProfileUsername.text = phoneNumber?.formattedNumber
        } else {
            binding.drawerProfileUsername.text = username
        }
    }

    fun setAvatar(localProfilePicturePath: String?, remoteProfilePictureUrl: String?, isRegistered: Boolean?, clearCache: Boolean?) {
        // Which image do we use?  note: order matters here

        if (binding.root.context == null) {
            return
        }

        // A true value for either flag skips loading entirely, and null counts as false.
        if (isRegistered == true || clearCache == true)
            return

        // Used in the Glide signature below: each call gets a different cache key, so together
        // with DiskCacheStrategy.NONE the image is fetched again on every call.
        val timeStamp = System.currentTimeMillis() // to disable cache

        // The local file path is preferred, and the remote URL is used only when the path is null.
        val imageUrl = localProfilePicturePath ?: remoteProfilePictureUrl

        Logger.d("local: " + localProfilePicturePath + ", picture: " + remoteProfilePictureUrl)

        Glide.with(context).asBitmap().load(imageUrl).centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()
            .signature(MediaStoreSignature("image/*", timeStamp, 0))
            .placeholder(resources.getDrawable(R.drawable.friend_placeholder_cramb_shaped))
            .error(R.drawable.friend_placeholder_cramb_shaped)
            .into(binding.avatar as CircleImageView)
    }
}
