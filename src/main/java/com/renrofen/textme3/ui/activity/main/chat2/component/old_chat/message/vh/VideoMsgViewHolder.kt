/*
 * Plays a message's video inline. init adds a video card to the attachment container and hides the
 * cover picture on tap. loadVideo attaches the lazily built ExoPlayer to the player view, gives it
 * a progressive HTTP media source for the URI, sets a thumbnail as the cover background and
 * prepares the player. releasePlayer frees the player only if it was ever built, so it can be
 * called on holders that never loaded a video.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh

import android.app.Application

import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.renrofen.textme3.databinding.ChatItemVideoBinding
import com.renrofen.textme3.databinding.ChatMsgItemBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import timber.log.Timber

class VideoMsgViewHolder (
    val binding : ChatMsgItemBinding,
    val vm : ChatViewModel2) :
    BaseMessageViewHolder(binding.root){

    val videoBinding = ChatItemVideoBinding.inflate(LayoutInflater.from(binding.root.context),
        binding.root,
        false
        )

    /**
     * Built lazily, so holders that never load a video create no player; releasePlayer frees it.
     */
    private val playerDelegate = lazy { SimpleExoPlayer.Builder(vm.getApplication<Application>()).build() }
    private val player by playerDelegate

    init {
        binding.chatItemAttachmentContainer.addView(videoBinding.root)
        super.constrainMsgToAttachment()
        videoBinding.chatVideoView.setOnClickListener{
            Timber.i("VideoMsg clicked")
            // This listener only hides the cover picture and makes no call into the player.
            videoBinding.chatItemVideoCoverPic.visibility = View.GONE

        }
    }

    fun loadVideo(uri : String?){
        // A null uri only logs a warning, and the player is never built.
        uri?.let{
            videoBinding.chatVideoView.setPlayer(player)

            val mediaSource = getMediaSource(uri)
            player.setMediaSource(mediaSource)
            videoBinding.chatVideoView.setUseArtwork(true)
            // ThumbnailUtils reads the string as a file path and returns null when it cannot get a
            // frame. In that case the cover background is left unchanged.
            val thumbnail = ThumbnailUtils.createVideoThumbnail(uri, MediaStore.Images.Thumbnails.MINI_KIND)
            thumbnail?.let{
                videoBinding.chatItemVideoCoverPic.background = BitmapDrawable(thumbnail)
            }
            player.prepare()
        } ?: Timber.w("Video uri is null")

    }

    fun releasePlayer() {
        if (playerDelegate.isInitialized()) player.release()
    }

    private fun createMediaItem(uri : String) : MediaItem{
        return MediaItem.fromUri(Uri.parse(uri))
    }

    private fun createMediaSource(mediaItem: MediaItem) : MediaSource{
        // DefaultHttpDataSource fetches the media over HTTP, so the URI is read as a network
        // address.
        return ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
            .createMediaSource(mediaItem)
    }

    private fun getMediaSource(uri : String) : MediaSource{
        return createMediaSource(createMediaItem(uri))
    }
}
