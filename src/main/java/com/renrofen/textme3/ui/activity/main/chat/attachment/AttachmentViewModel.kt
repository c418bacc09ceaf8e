/*
 * Backs the chat attachment picker's GIPHY features: it reads the per-conversation rating and API
 * key from the bundle and settings, opens the GIPHY dialog, builds trending or search content for
 * each media type, and serves a paged GIF list. Every selection path ends by posting an
 * AttachImageEvent on the app event bus. initGiphySDK should run before the query methods, since
 * they read currentRatingType, which otherwise stays at pg13. The fetch thread pool lives as long
 * as the ViewModel and is shut down in onCleared.
 */
package com.renrofen.textme3.ui.activity.main.chat.attachment

import android.app.Application
import android.os.Bundle
import androidx.core.view.get
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.models.enums.RatingType
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.pagination.GPHContent
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.ChipGroup
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.giphy.GiphyGif
import com.renrofen.textme3.data.local.entity.giphy.GiphyPagedDataFactory
import com.renrofen.textme3.data.local.event.AttachImageEvent
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyResponse
import com.renrofen.textme3.data.repository.giphy.GiphyRepository
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import com.renrofen.textme3.data.repository.user.UserRepository
import com.renrofen.textme3.ui.activity.main.chat2.component.bottom.ChatBottomSheetPresenter
import com.renrofen.textme3.ui.activity.main.chat2.component.module.ChatSettingsModule
import java.util.concurrent.Executors
import javax.inject.Inject
import n0.n_2
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import timber.log.Timber

class AttachmentViewModel @Inject constructor(
    application: Application,
    val giphyRepository: GiphyRepository,
    var dataSourceFactory: GiphyPagedDataFactory,
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepo,
    val chatSettingsModule: ChatSettingsModule,
) : AndroidViewModel(application) {

    var conversationId: String? = null

    /**
     * Two background threads that load GIF pages for every list built by getPagedGiphyList.
     */
    private val executor = Executors.newFixedThreadPool(2)

    override fun onCleared() {
        executor.shutdown()
        super.onCleared()
    }

    var giphyQuery: String = ""

    /**
     * Pages hold 10 items, and the next page is fetched when scrolling comes within 10 items of
     * the loaded end. Placeholders let the list report positions that are not loaded yet.
     */
    private val pagedListConfig = PagedList.Config.Builder()
        .setPrefetchDistance(10)
        .setEnablePlaceholders(true)
        .setPageSize(10)
        .build()

    var currentRatingType: RatingType = RatingType.pg13

    /**
     * The query is written to the shared factory before the list is built, and each call returns a
     * new LiveData rather than reusing an earlier one.
     */
    fun getPagedGiphyList(query: String?): LiveData<PagedList<GiphyGif>> {
        dataSourceFactory.query = query
        return LivePagedListBuilder(
            dataSourceFactory,
            pagedListConfig
        )
            .setFetchExecutor(executor)
            .build()
    }

    fun initGiphySDK(bundle: Bundle?) {
        // This can be null, but the rating lookup below falls back to an empty id instead.
        conversationId = bundle?.getString("CONVERSATION_ID_KEY", null)
        val settings = settingsRepository.getSettings()
        var key = settings?.giphyApiKey
        // A null or blank key becomes an empty string, so the call below always receives a
        // non-null String.
        if (key.isNullOrBlank()) {
            key = ""
        }
        n_2.f(getApplication<Application>(), key)
        // The stored rating is mapped by index; for example, 3 gives pg, and any value outside 0
        // to 6 falls back to pg13.
        currentRatingType = when (chatSettingsModule.getGiphyRating(bundle?.getString("CONVERSATION_ID_KEY", "") ?: "")) {
            0 -> RatingType.r
            1 -> RatingType.y
            2 -> RatingType.g
            3 -> RatingType.pg
            4 -> RatingType.pg13
            5 -> RatingType.unrated
            6 -> RatingType.nsfw
            else -> {
                RatingType.pg13
            }
        }
    }

    fun launchGiphyDialog(manager: FragmentManager?) {
        // With a null manager, nothing is shown.
        manager?.let { fragManager ->
            val giphyDialog = GiphyDialogFragment.newInstance()
            giphyDialog.gifSelectionListener = object : GiphyDialogFragment.GifSelectionListener {
                override fun onGifSelected(media: Media, searchTerm: String?, selectedContentType: GPHContentType) {
                    Timber.d("onGifSelected: media: $media, searchTerm: $searchTerm, selectedContent: $selectedContentType")
                    // Here the raw SDK Media goes out as giphyMedia, while onGiphySelected instead
                    // sets giphy and path.
                    val event = AttachImageEvent(false)
                    event.giphyMedia = media
                    TextMe.getEventBus().post(event)
                }

                override fun onDismissed(selectedContentType: GPHContentType) {
                }

                override fun didSearchTerm(term: String) {
                }

            }
            giphyDialog.showNow(fragManager, "giphy_dialog")
            // The dialog exists only after showNow(), so the cast must come after it. The sheet is
            // then forced fully open rather than left at its partly open height.
            var bottomSheetDialog = giphyDialog.dialog as? BottomSheetDialog
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * A null gif posts nothing; otherwise the attached path is the URL of the fixed-height
     * rendition.
     */
    fun onGiphySelected(gif: GiphyGif?) {
        Timber.d("onGiphySelected: $gif")
        gif?.let {
            val event = AttachImageEvent(false)
            event.giphy = gif
            event.path = gif.giphyImages?.fixedHeight?.url
            TextMe.getEventBus().post(event)
        }
    }

    fun onMediaSelected(media: Media) {
        Timber.d("onMediaSelected: $media")
        // The full GIF is fetched by the media id and handed to onGiphySelected on success, so a
        // response without data posts nothing. On failure, the error is only logged and no event
        // is posted.
        giphyRepository.getGiphy(media.id, object : Callback<GiphyResponse> {
            override fun success(data: GiphyResponse?, response: Response?) {
                Timber.d("success: $data")
                onGiphySelected(data?.data)
            }

            override fun failure(error: RetrofitError?) {
                Timber.d("failure: $error")
            }
        })
    }

    // GIPHY content queries: trending when the query is blank, search otherwise

    fun queryEmojis(query: String?): GPHContent {
        // A null or blank query gives trending content. The other three query methods follow the
        // same rule, each for its own media type.
        return if (query.isNullOrBlank()) {
            GPHContent.trending(MediaType.emoji, currentRatingType)
        } else {
            GPHContent.searchQuery(query, MediaType.emoji, currentRatingType)
        }
    }

    fun queryGifs(query: String?): GPHContent {
        return if (query.isNullOrBlank()) {
            GPHContent.trending(MediaType.gif, currentRatingType)
        } else {
            GPHContent.searchQuery(query, MediaType.gif, currentRatingType)
        }
    }

    fun queryStickers(query: String?): GPHContent {
        return if (query.isNullOrBlank()) {
            GPHContent.trending(MediaType.sticker, currentRatingType)
        } else {
            GPHContent.searchQuery(query, MediaType.sticker, currentRatingType)
        }
    }

    fun queryText(query: String?): GPHContent {
        return if (query.isNullOrBlank()) {
            GPHContent.trending(MediaType.text, currentRatingType)
        } else {
            GPHContent.searchQuery(query, MediaType.text, currentRatingType)
        }
    }

    // Configure choice of GIPHY Tabs
    var currentChip: Int = 0
    /**
     * Only chips 0 to 3 are touched, so the group needs at least four children. For example,
     * currentChip 2 leaves chips 0, 1 and 3 clickable and makes chip 2 unclickable.
     */
    fun setActiveChip(currentChip: Int, group: ChipGroup, maxSize: Int) {
        this.currentChip = currentChip
        (0..3).forEach { index ->
            Timber.d("index: $index")
            group[index].isClickable = index != currentChip
        }
    }

    fun showGiphySearchView() {
        // TAG identifies this ViewModel as the sender of the bottom sheet request.
        TextMe.getEventBus().post(ChatBottomSheetPresenter.ChatBottomSheetEvent(TAG, ChatBottomSheetPresenter.ChatBottomSheetRequest.SHOW_BOTTOM_SEARCH))
    }

    companion object {
        private const val TAG = "AttachmentViewModel"
    }
}
