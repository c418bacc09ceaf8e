/*
 * A composer layout that inflates a text field, a signature checkbox and an attachment preview
 * card, and exposes setters the host uses to configure and query them. The checkbox appears when
 * text starts being typed or a preview image finishes loading, as long as setSignature enabled
 * signing with a non-blank signature. It is hidden again when the text is cleared, or when the
 * preview is closed while the text is empty. Ticking the box sets isMessageSigned, which
 * getSignature reads to return the signature prefixed with "~". showPreview loads an image with
 * Glide into the card and reports opening, clicks and closing through a single PreviewListener,
 * and setPercentageComplete drives a progress overlay on the same card.
 */
package com.renrofen.features.chat.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.card.MaterialCardView
import com.renrofen.core.ui.animation.ThumbnailAnimator
import com.renrofen.features.chat.R
import com.renrofen.features.chat.databinding.ChatComposerViewBinding
import timber.log.Timber

class ChatComposerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface PreviewListener {
        fun onPreviewClicked()
        fun onPreviewClosed()
        fun onPreviewOpened()
    }

    /**
     * Mirrors the checked state of the signature checkbox and is changed only through signMessage.
     */
    private var isMessageSigned = false
    private var isSignatureEnabled = false
    private var listener: PreviewListener? = null
    private var signature: String? = null

    var binding: ChatComposerViewBinding

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ChatComposerView, 0, 0)
        array.recycle()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, the layout's views become children of this ConstraintLayout, and
        // the returned root passed to bind is this view.
        val view = inflater.inflate(R.layout.chat_composer_view, this, true)
        binding = ChatComposerViewBinding.bind(view)
        // This listener only logs and returns false, so every key, including Back and Delete,
        // still reaches the text field's normal handling.
        binding.chatComposerEdittext.setOnKeyListener { _, keyCode, event ->
            Timber.d("setOnKeyListener: $keyCode, $event")
            if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DEL) &&
                event.action == KeyEvent.ACTION_UP
            ) {
                Timber.d("Intercepted KeyEvent BACK")
            }
            false
        }
        // Tapping anywhere on the composer moves focus to the text field, first making it
        // focusable in touch mode so that requestFocus can succeed.
        setOnClickListener {
            Timber.d("onClick: focusing editText")
            binding.chatComposerEdittext.isFocusableInTouchMode = true
            binding.chatComposerEdittext.isFocusable = true
            binding.chatComposerEdittext.requestFocus()
        }
        initSignatureFeature()
        initAttachmentPreview()
    }

    private fun enableSignature(enable: Boolean) {
        Timber.v("enableSignature: $enable")
        // The checkbox is shown only when all three hold: a show request, signing enabled by
        // setSignature, and a non-blank signature; otherwise it is animated out over 300 ms. For
        // example, setSignature(true, "  ") keeps it hidden because the signature is blank.
        if (enable && isSignatureEnabled && !signature.isNullOrBlank()) {
            Timber.i("Showing signature: ${getSignatureInternal()}")
            binding.chatComposerSignatureCheckbox.text = getSignatureInternal()
            TransitionManager.beginDelayedTransition(binding.chatComposerSettingsContainer)
            binding.chatComposerSignatureCheckbox.visibility = View.VISIBLE
        } else {
            Timber.w("Hiding signature")
            ThumbnailAnimator.hide(binding.chatComposerSignatureCheckbox, 300L)
        }
    }

    /**
     * Gives the same text as getSignature but without requiring the box to be ticked, so the
     * checkbox label can show the signature before the user checks it.
     */
    private fun getSignatureInternal(): String? {
        return if (isSignatureRequired() && !signature.isNullOrBlank()) "~$signature" else null
    }

    private fun initAttachmentPreview() {
        binding.chatComposerPreview.chatComposerAttachmentRemove.setOnClickListener {
            closePreview()
        }
        binding.chatComposerPreview.chatComposerAttachmentThumbnail.setOnClickListener {
            listener?.onPreviewClicked()
        }
    }

    private fun initSignatureFeature() {
        binding.chatComposerEdittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Only two transitions act here: emptying the field hides the signature, and
                // reaching exactly one character shows it. Lengths 2, 3 and more leave it alone,
                // and pasting several characters into an empty field skips length 1, so the
                // checkbox keeps its previous state.
                if (editable.isNullOrEmpty()) {
                    enableSignature(false)
                } else if (editable.length == 1) {
                    enableSignature(true)
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.chatComposerSignatureCheckbox.setOnCheckedChangeListener { _, isChecked ->
            signMessage(isChecked)
        }
    }

    private fun signMessage(isMessageSigned: Boolean) {
        Timber.v("isMessageSigned: $isMessageSigned")
        this.isMessageSigned = isMessageSigned
    }

    /**
     * Hides the whole preview card over 500 ms. The signature is hidden only when the text field
     * is empty; with text present the checkbox stays visible.
     */
    fun closePreview() {
        Timber.v("closePreview")
        ThumbnailAnimator.hide(binding.chatComposerPreview.root, 500L)
        if (binding.chatComposerEdittext.text.isNullOrEmpty()) {
            enableSignature(false)
        }
        listener?.onPreviewClosed()
    }

    /**
     * Returns "~" plus the signature only when signing is enabled, the box is ticked and the
     * signature is non-blank; a signature of "team" yields "~team", and any other case yields
     * null.
     */
    fun getSignature(): String? {
        return if (isSignatureRequired() && isMessageSigned && !signature.isNullOrBlank()) "~$signature" else null
    }

    fun setComposerColor(@ColorInt color: Int) {
        // The card is looked up by id rather than through the binding, and if it isn't found only
        // the progress bar is tinted.
        val cardView: MaterialCardView? = binding.chatComposerPreview.root
            .findViewById(R.id.chat_composer_preview_cardView)
        cardView?.setStrokeColor(ColorStateList.valueOf(color))
        binding.chatComposerPreview.chatComposerProgressBar.progressTintList = ColorStateList.valueOf(color)
    }

    /**
     * With enable true, the overlay, percent label and bar are shown and the bar animates to
     * percent; with false, all three are animated out over 100 ms. The label text is updated in
     * both cases, so (40, true) shows "40%".
     */
    fun setPercentageComplete(percent: Int, enable: Boolean) {
        Timber.v("setPercentageComplete: $percent, enable: $enable")
        val preview = binding.chatComposerPreview
        if (enable) {
            preview.chatComposerProgressOverlay.visibility = View.VISIBLE
            preview.chatComposerPercentCompleteTv.visibility = View.VISIBLE
            preview.chatComposerProgressBar.visibility = View.VISIBLE
            // setProgress with an animate flag exists only from API 24, so older devices take the
            // other branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                preview.chatComposerProgressBar.setProgress(percent, true)
            } else {
                preview.chatComposerProgressBar.setProgressCompat(percent, true)
            }
        } else {
            ThumbnailAnimator.hide(preview.chatComposerProgressOverlay, 100L)
            ThumbnailAnimator.hide(preview.chatComposerProgressBar, 100L)
            preview.chatComposerProgressBar.progress = percent
            ThumbnailAnimator.hide(preview.chatComposerPercentCompleteTv, 100L)
        }
        preview.chatComposerPercentCompleteTv.text = "$percent%"
    }

    /**
     * Only stores the values. Checkbox visibility changes on the next enableSignature call, which
     * comes from typing, a finished image load or closing the preview.
     */
    fun setSignature(isSignatureEnabled: Boolean, signature: String? = null) {
        Timber.d("isSignatureEnabled: $isSignatureEnabled, signature: $signature")
        this.isSignatureEnabled = isSignatureEnabled
        this.signature = signature
    }

    fun showPreview(path: String? = null, uri: Uri? = null, bitmap: Bitmap? = null) {
        // The first usable source wins, in the order path, uri, bitmap. A blank path falls through
        // to the next one, and with none given the model is null.
        val model: Any? = when {
            !path.isNullOrBlank() -> {
                Timber.v("loading path: $path")
                path
            }
            uri != null -> {
                Timber.v("loading uri: $uri")
                uri
            }
            bitmap != null -> {
                Timber.v("loading bitmap")
                bitmap
            }
            else -> null
        }
        // The card is shown before loading starts, so the placeholder icon is visible until the
        // image arrives.
        ThumbnailAnimator.show(binding.chatComposerPreview.root, 500L)
        Glide.with(binding.chatComposerPreview.chatComposerAttachmentThumbnail)
            .asDrawable()
            .placeholder(R.drawable.ic_baseline_image_24)
            .load(model)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    Timber.d("onResourceReady")
                    // On success the progress overlay is hidden, the signature may appear and the
                    // host is told the preview opened. Returning false lets Glide also apply the
                    // drawable to its target.
                    setPercentageComplete(0, false)
                    binding.chatComposerPreview.chatComposerAttachmentThumbnail.setImageDrawable(resource)
                    enableSignature(true)
                    listener?.onPreviewOpened()
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the card shown earlier stays visible and onPreviewOpened is not
                    // called.
                    Timber.e("onLoadFailed")
                    setPercentageComplete(0, false)
                    return false
                }
            })
            .into(binding.chatComposerPreview.chatComposerAttachmentThumbnail)
    }

    private fun isSignatureRequired(): Boolean = isSignatureEnabled

    /**
     * Sets the single PreviewListener that receives click, open and close events, despite the
     * name; passing null stops all three.
     */
    fun setOnClosePreviewListener(listener: PreviewListener?) {
        this.listener = listener
    }
}
