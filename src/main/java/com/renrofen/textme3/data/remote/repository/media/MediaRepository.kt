package com.renrofen.textme3.data.remote.repository.media

import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository
import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository
import com.renrofen.textme3.data.remote.repository.video.VideoRepository
import com.renrofen.textme3.data.repository.attachment.audio.AudioRepository

/**
 * The media repositories of a message's attachments (audio, sticker, image, video) in one place,
 * as the inbox reads them.
 */
class MediaRepository(
    val audioRepository: AudioRepository,
    val stickerRepository: StickerRepository,
    val imageRepository: ImageRepository,
    val videoRepository: VideoRepository
)
