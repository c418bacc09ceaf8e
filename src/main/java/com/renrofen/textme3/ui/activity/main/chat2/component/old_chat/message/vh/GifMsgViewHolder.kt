/*
 * Shows a GIF attachment in a chat row, fetched either from a link or from stored data. loadGif is
 * the entry point and first drops any earlier LiveData subscription. URL attachments go to
 * loadGifLink, which extracts an id and asks the view model for a playable URL through a callback.
 * Every other attachment goes to loadGifFile, which subscribes one reused observer to repository
 * LiveData. Both paths end in displayGiphy, which hands the URL to Glide with a placeholder and an
 * error drawable.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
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
import com.renrofen.freetone.R
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.databinding.ChatItemGifBinding
import com.renrofen.textme3.databinding.ChatMsgItemBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import resource.Resource
import timber.log.Timber

class GifMsgViewHolder(val binding: ChatMsgItemBinding, val vm: ChatViewModel2) :
    BaseMessageViewHolder(binding.root) {

    val gifBinding = ChatItemGifBinding.inflate(
        LayoutInflater.from(binding.root.context),
        binding.root,
        false
    )

    /**
     * A single observer instance lives for the whole holder so that loadGif can remove it from the
     * previous LiveData by identity.
     */
    private val gifObserver: Observer<Resource<String>> = getGifObserver()

    /**
     * Holds the LiveData currently being observed, or null when nothing is subscribed. It is kept
     * so the next loadGif call can unsubscribe from it.
     */
    private var gifLiveData: LiveData<Resource<String>>? = null

    init {
        binding.chatItemAttachmentContainer.addView(gifBinding.root)
        super.constrainMsgToAttachment()
    }

    private fun displayGiphy(url: String?, view: ImageView?) {
        Timber.d("displayGiphy")
        // When the view is null, nothing is loaded.
        view?.let {
            // Glide ties the request to the view, and loading into the same ImageView replaces any
            // earlier request on it, so a rebind shows only the newest GIF.
            Glide.with(it).asGif()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.ic_gif_placeholder_black_24dp)
                .error(R.drawable.ic_gif_placeholder_black_24dp)
                .listener(object : RequestListener<GifDrawable> {

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide continue its normal handling and show the
                        // error drawable.
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide put the decoded GIF into the target view
                        // itself.
                        return false
                    }

                })
                .into(it)
        }

    }

    private fun loadGifFile(attachment: Attachment?) {
        Timber.d("loadGiphyFile")
        // A null attachment subscribes nothing, so gifLiveData stays null, as loadGif left it.
        attachment?.let {
            // The observer is registered with observeForever, so it is not tied to a lifecycle.
            // loadGif removes the previous registration before this one is added.
            gifLiveData = vm.imageRepository.getGifLiveData(gifBinding.root.context, it)
                .also { live -> live.observeForever(gifObserver) }
        }
    }


    private fun loadGifLink(attachment: Attachment?) {
        Timber.d("loadGiphyLink")
        if (attachment != null) {
            // The id is taken from the attachment's name field.
            val giphyId = vm.extractGiphyId(attachment.name)
            Timber.d("gif id extracted : $giphyId")
            // The view is made visible before the asynchronous URL lookup, so it shows even while
            // the URL is pending.
            gifBinding.chatGifView.visibility = View.VISIBLE
            vm.getGiphy(giphyId, object : ChatViewModel2.GiphyUrlListener {
                // The callback loads into chatGifView, whichever message the holder is showing
                // when the URL arrives.
                override fun onReady(url: String) {
                    displayGiphy(url, gifBinding.chatGifView)
                }
            })
        }
    }


    /**
     * Handle loading gif over link or over storage provider
     */
    fun loadGif(attachment: Attachment?) {
        Timber.d("loadGiphy")
        // This must run before a new load; otherwise the old LiveData would keep delivering and
        // could overwrite the new GIF with the previous attachment's one.
        gifLiveData?.removeObserver(gifObserver)
        gifLiveData = null
        // A null attachment also falls through to the file path, which then does nothing.
        if (attachment != null && attachment.isUrl()) {
            // this is a url
            loadGifLink(attachment)
        } else {
            loadGifFile(attachment)
        }
    }

    private fun getGifObserver(): Observer<Resource<String>> {
        return object : Observer<Resource<String>> {
            override fun onChanged(resource: Resource<String>) {
                when (resource.status) {
                    // While loading, the view keeps whatever it currently shows.
                    Resource.ResourceStatus.LOADING -> {
                    }
                    Resource.ResourceStatus.SUCCESS -> {
                        // The resource data is passed to Glide as the load model.
                        displayGiphy(resource.data, gifBinding.chatGifView)
                    }
                    Resource.ResourceStatus.ERROR -> {
                        Logger.e("error")

                    }
                    else -> Logger.e("error")
                }
            }
        }
    }


}
