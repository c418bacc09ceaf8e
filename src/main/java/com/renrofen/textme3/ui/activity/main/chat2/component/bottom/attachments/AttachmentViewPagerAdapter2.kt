package com.renrofen.textme3.ui.activity.main.chat2.component.bottom.attachments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renrofen.freetone.R
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentFragment
import com.renrofen.textme3.ui.activity.main.attachment.StickerTabsFragment
import com.renrofen.textme3.ui.activity.main.camera.CameraFragment
import com.renrofen.textme3.ui.activity.main.chat.MapsFragment
import com.renrofen.textme3.ui.activity.main.chat.attachment.AttachmentLibraryFragment
import com.renrofen.textme3.ui.activity.main.chat.attachment.VoiceRecorderFragment

/**
 * Pages of the chat's attachment sheet (GIFs, stickers, camera, library, voice note, location),
 * one fragment each, with the icon of their tab.
 */
class AttachmentViewPagerAdapter2(
    fragment: Fragment,
    private val pages: List<Int>,
    val conversationId: String?
) : FragmentStateAdapter(fragment) {

    companion object {
        const val GIPHY = 0
        const val STICKERS = 1
        const val CAMERA = 2
        const val LIBRARY = 3
        const val VOICE_RECORDER = 4
        const val MAPS = 5

        /**
         * The pages shown on this device: a Kindle has no Google Maps, so no location page.
         */
        @JvmStatic
        fun getFragments(isKindle: Boolean): List<Int> {
            val pages = mutableListOf(GIPHY, STICKERS, CAMERA, LIBRARY, VOICE_RECORDER)
            if (!isKindle) pages.add(MAPS)
            return pages
        }
    }

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        return when (pages[position]) {
            GIPHY -> AttachmentFragment()
            STICKERS -> StickerTabsFragment.newInstance()
            CAMERA -> CameraFragment()
            LIBRARY -> AttachmentLibraryFragment.newInstance()
            VOICE_RECORDER -> VoiceRecorderFragment.newInstance()
            else -> MapsFragment.newInstance()
        }
    }

    /**
     * The tab icon of the page at [position], or -1 when there is none.
     */
    fun getIcon(position: Int): Int {
        return when (pages.getOrNull(position)) {
            GIPHY -> R.drawable.ic_gif_placeholder_black_24dp
            STICKERS -> R.drawable.ic_insert_emoticon_grey_700_24dp
            CAMERA -> R.drawable.ic_camera_alt_grey_700_24dp
            LIBRARY -> R.drawable.ic_collections_white_24dp
            VOICE_RECORDER -> R.drawable.ic_mic_grey_700_24dp
            MAPS -> R.drawable.ic_location_on_grey_700_24dp
            else -> -1
        }
    }
}
