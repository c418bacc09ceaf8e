/*
 * Shows the first attachment of a chat message as an animated GIF in a recycled list item. Link
 * attachments go through the view model, which extracts a Giphy id and resolves a URL through a
 * callback. File attachments go through a repository LiveData, which gifObserver watches until the
 * GIF path arrives. Both routes end in displayGiphy, which loads the GIF with Glide and hides the
 * progress bar. The holder keeps at most one LiveData subscription, and loadGiphy releases it
 * before each new binding.
 */
package com.renrofen.textme3.ui.activity.main.chat.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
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
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel

import timber.log.Timber

import resource.Resource

import com.bumptech.glide.load.DataSource

class MessageGiphyViewHolder(
        val vm: ChatViewModel?,
        context: Context,
        view: View,
        colorSet: ColorSet
) : MessageViewHolder(context, view, colorSet) {

    /**
     * Both views are looked up once, when the holder is built, and every later use is null-safe.
     */
    private var progressBar: ProgressBar? = view.findViewById(R.id.progress)
    private var imageView: ImageView? = view.findViewById(R.id.message_photo)
    private var attachment: Attachment? = null
    /**
     * observeForever is not tied to a lifecycle, so this reference is what release needs to detach
     * the observer.
     */
    private var gifLiveData: LiveData<Resource<String>>? = null
    /**
     * A single observer instance is created so that removeObserver gets the same object that was
     * registered.
     */
    private val gifObserver = getGifObserver()

    companion object {
        private const val TAG = "MessageGiphyViewHolder"
    }

    private fun displayGiphy(src: String?, imageView: ImageView?) {
        Timber.d("displayGiphy: $src")
        imageView?.also {
            Glide.with(context).asGif().load(src)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_gif_placeholder_black_24dp)
                    .error(R.drawable.ic_gif_placeholder_black_24dp)
                    .listener(object : RequestListener<GifDrawable> {

                        // Returning false lets Glide still set the drawable on the target; the
                        // listener only hides the spinner.
                        override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            progressBar?.visibility = View.GONE
                            return false
                        }

                        // Returning false lets Glide still show the error drawable after the
                        // spinner is hidden.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
                            progressBar?.visibility = View.GONE
                            return false
                        }
                    }).into(it)
        }
    }

    private fun loadGiphyFile(attachment: Attachment?) {
        Timber.d("loadGiphyFile: $attachment")
        attachment?.apply {
            // If vm or its repository is null, nothing is observed and gifLiveData becomes null.
            val liveData = vm?.imageRepository?.getGifLiveData(context, this)
            liveData?.observeForever(gifObserver)
            gifLiveData = liveData
        }
    }

    /**
     * Only SUCCESS draws anything; LOADING leaves the placeholder in place.
     */
    private fun getGifObserver() = Observer<Resource<String>> { result ->
        when (result.status) {
            Resource.ResourceStatus.SUCCESS -> {
                // Success, show image
                displayGiphy(result.data, imageView)
            }
            Resource.ResourceStatus.ERROR -> {
                // Failure, log the error
                Logger.e("error")
            }
            Resource.ResourceStatus.LOADING -> {
                // Waiting for update
            }
            else -> Logger.e("error")
        }
    }

    /**
     * Load the Giphy attached to the message, from its URL or from a file
     *
     * @param message the message holding the gif attachment
     */
    fun loadGiphy(message: Message?) {
        // A null message or an empty attachment list leaves the current binding and its observer
        // untouched.
        if (message?.attachments?.isNotEmpty() == true) {
            // Detaching first stops an earlier LiveData from drawing an old GIF into this reused
            // holder.
            release()
            attachment = message.attachments?.get(0)
            if (attachment?.isUrl == true) {
                loadGiphyLink(attachment)
            } else {
                loadGiphyFile(attachment)
            }
        }
    }

    private fun loadGiphyLink(attachment: Attachment?) {
        Timber.d("loadGiphyLink: $attachment")
        attachment?.also {
            // With a null vm, the id falls back to a default and the getGiphy block below is
            // skipped anyway.
            val gifId = vm?.extractGiphyId(it.name) ?: ""
            StringBuilder().append("gif id extracted : $gifId")
            imageView?.visibility = View.VISIBLE
            vm?.apply {
                getGiphy(gifId, object : ChatViewModel.GiphyUrlCallback {
                    // The URL arrives asynchronously and then takes the same Glide path as file
                    // attachments.
                    override fun onGiphyUrlReady(url: String?) {
                        displayGiphy(url, imageView)
                    }
                })
            }
        }
    }


    /**
     * A second call does nothing, because gifLiveData is already null.
     */
    fun release() {
        gifLiveData?.removeObserver(gifObserver)
        gifLiveData = null
    }

}
