/*
 * Shows the GIF attached to a chat message in an image view and hides a progress bar once Glide
 * finishes or fails. loadGiphy first calls release to detach the observer from any earlier
 * LiveData, then takes the message's first attachment. A URL attachment has its GIF id extracted
 * and resolved to a URL through the view model's getGiphy callback. Any other attachment is
 * fetched through the image repository's LiveData, whose observer renders the string on SUCCESS.
 * Both paths end in displayGiphy, and release must run before the holder is reused or dropped
 * because the observer is registered with observeForever and is not tied to a lifecycle.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.orhanobut.logger.Logger
import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.freetone.R
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.ui.activity.main.chat.adapter.MessageViewHolder
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import timber.log.Timber
import resource.Resource

/**
 * Passes the view model's user to the MessageViewHolder base, along with the context, view and
 * color set.
 */
class MessageGiphyViewHolder3(
    val vm: ChatViewModel2,
    context: Context,
    view: View,
    colorSet: ColorSet
) : MessageViewHolder(context, view, colorSet, vm.getUser()) {

    private var imageView: ImageView?
    private var progressBar: ProgressBar?
    private var attachment: Attachment? = null
    /**
     * One observer instance is kept for the holder's lifetime, so release removes exactly the
     * object that was registered.
     */
    private val gifObserver = getGifObserver()
    /**
     * Holds the LiveData being observed, or null when nothing is registered.
     */
    private var gifLiveData: LiveData<Resource<String>>? = null

    init {
        imageView = view.findViewById(R.id.message_photo)
        progressBar = view.findViewById(R.id.progress)
    }

    companion object {
        private const val TAG = "MessageGiphyViewHolder2"
    }

    /**
     * Does nothing when imageView is null. The same placeholder drawable is shown while loading
     * and on error, and DiskCacheStrategy.ALL keeps the GIF in the disk cache.
     */
    private fun displayGiphy(url: String?, imageView: ImageView?) {
        Timber.d("displayGiphy")
        imageView?.let {
            Glide.with(context)
                .asGif()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_gif_placeholder_black_24dp)
                .error(R.drawable.ic_gif_placeholder_black_24dp)
                .listener(object : RequestListener<GifDrawable> {
                    // Both callbacks hide the progress bar and return false, so Glide still puts
                    // the GIF or the error drawable into the image view itself.
                    override fun onResourceReady(
                        resource: GifDrawable?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressBar?.visibility = View.GONE
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressBar?.visibility = View.GONE
                        return false
                    }

                })
                .into(imageView)
        }
    }

    private fun loadGiphyFile(attachment: Attachment?) {
        Timber.d("loadGiphyFile")
        attachment?.let {
            // The LiveData is stored so that release can later detach the observer from this same
            // instance.
            gifLiveData = vm.imageRepository.getGifLiveData(context, it)
            gifLiveData?.observeForever(gifObserver)
        }
    }

    private fun loadGiphyLink(attachment: Attachment?) {
        Timber.d("loadGiphyLink")
        attachment?.let {
            val id = vm.extractGiphyId(attachment.name)
            "gif id extracted : $id"
            imageView?.visibility = View.VISIBLE

            // The URL arrives through a callback, not a return value, and onReady loads it into
            // the current imageView.
            vm.getGiphy(id, object : ChatViewModel2.GiphyUrlListener {
                override fun onReady(url: String) {
                    displayGiphy(url, imageView)
                }

            })
        }
    }

    fun loadGiphy(message: Message?) {
        Timber.d("loadGiphy")
        // Detaches from the previous message's LiveData first, so a recycled holder does not draw
        // a GIF from an earlier binding.
        release()
        message?.attachments?.let { attachments ->
            if (attachments.isNotEmpty()) {
                this.attachment = message.attachments?.get(0)
                // An attachment whose isUrl is true takes the link path. When isUrl is false or
                // null, the file path is used.
                if (attachment != null && (attachment?.isUrl == true)) {
                    loadGiphyLink(attachment)
                } else {
                    loadGiphyFile(attachment)
                }
            }
        }
    }

    fun release() {
        // gifObserver is removed from the same LiveData instance it was passed to observeForever on;
        // getGifLiveData makes a new one on each call.
        gifLiveData?.removeObserver(gifObserver)
        gifLiveData = null
    }

    /**
     * Only SUCCESS draws anything. LOADING leaves the views as they are, and ERROR or any other
     * status is only logged.
     */
    private fun getGifObserver() = Observer<Resource<String>> { data ->
        when (data.status) {
            Resource.ResourceStatus.SUCCESS -> {
                displayGiphy(data.data, imageView)
            }
            Resource.ResourceStatus.LOADING -> {

            }
            Resource.ResourceStatus.ERROR -> {
                Logger.e("error")
            }
            else -> {
                Logger.e("error")
            }
        }
    }


}
