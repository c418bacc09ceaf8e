/*
 * Shows a GIPHY picker in the chat attachment panel: a GiphyGridView whose content is switched by
 * a chip group and by search queries that arrive as Otto events, with picked media passed on to
 * AttachmentViewModel. onCreate sets up the SDK from the fragment arguments before any view
 * exists. onViewCreated wires the chip listener before building the grid, so checking chip 0
 * inside initGridView already reaches that listener. The fragment-scoped view model keeps the
 * active chip and the current query while views are rebuilt, and a second RecyclerView path feeds
 * GiphyAdapter from a paged LiveData list.
 */
package com.renrofen.textme3.ui.activity.main.chat.attachment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.models.enums.RatingType
import com.giphy.sdk.ui.pagination.GPHContent
import com.giphy.sdk.ui.views.GiphyGridCallback
import com.giphy.sdk.ui.views.GiphyGridView
import com.google.android.material.chip.Chip
import com.squareup.otto.Subscribe
import com.renrofen.textme3.data.local.entity.giphy.GiphyGif
import com.renrofen.textme3.data.local.event.GiphyQueryEvent
import com.renrofen.textme3.databinding.FragmentAttachmentGiphyBinding
import com.renrofen.textme3.ui.activity.main.chat2.component.bottom.attachments.giphy.GiphyAdapter
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class AttachmentGiphyFragment : Fragment() {
    /**
     * Scoped to this fragment, so the chip and query state it holds outlive each view created by
     * onCreateView.
     */
    private val vm by viewModels<AttachmentViewModel>()

    private var adapter: GiphyAdapter? = null
    private lateinit var binding: FragmentAttachmentGiphyBinding
    /**
     * Assigned only in initGridView, so onNewGifQuery before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gridView: GiphyGridView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before onCreateView, so the grid built later finds the
        // SDK ready.
        vm.initGiphySDK(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAttachmentGiphyBinding.inflate(layoutInflater)
        binding.giphyMenuLayout.visibility = View.GONE
        return binding.root
    }

    override fun onDestroy() {
        adapter = null
        super.onDestroy()
    }

    private fun initCustomGiphyView() {
        // Adapter, three-column layout and spacing are built only while no adapter exists, but the
        // list observation below is set up on every call.
        if (adapter == null) {
            adapter = GiphyAdapter(object : GiphyAdapter.GiphyItemSelectedListener {
                override fun onItemSelected(gif: GiphyGif?) {
                    vm.onGiphySelected(gif)
                }
            })
            binding.giphyRv.adapter = adapter
            binding.giphyRv.layoutManager = GridLayoutManager(context, 3)
            binding.giphyRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Adjacent cells in a row end up 15 + 15 = 30 px apart, while rows are 15 px
                    // apart because only the bottom side is padded.
                    val PADDING = 15
                    outRect.left = PADDING
                    outRect.right = PADDING
                    outRect.bottom = PADDING

                    // Add top margin only for the first item to avoid double space between items
                    if (parent.getChildLayoutPosition(view) == 0) {
                        outRect.top = PADDING
                    } else {
                        outRect.top = 0
                    }
                }
            })
        }

        // Load gifs for the current giphy query
        vm.getPagedGiphyList(vm.giphyQuery).observe(viewLifecycleOwner) {
            Timber.tag("GiphyFragment").d("Giphy list: ${it?.size}")
            // The safe call drops the list if a chip change has cleared the adapter in the
            // meantime.
            adapter?.submitList(it)
        }
    }

    private fun initGiphyMenu() {
        // The second lambda argument is the id of the newly checked chip, matched against the
        // first four children. Each branch acts only when that chip isn't already current: it
        // drops the adapter, records the chip in the view model and swaps the grid content.
        binding.giphyChipgroup.setOnCheckedChangeListener { chipGroup, position ->
            if (position == chipGroup[0].id) {
                if (vm.currentChip != chipGroup[0].id) {
                    Timber.tag("initGridView").v("didSelect Trending GIFs")

                    adapter = null
                    vm.setActiveChip(0, chipGroup, position)
                    val content: GPHContent = GPHContent.trendingGifs
                    gridView.setContent(content)
                }
            } else if (position == chipGroup[1].id) {
                if (vm.currentChip != chipGroup[1].id) {
                    Timber.tag("initGridView").v("didSelect Trending STICKERS")
                    adapter = null
                    vm.setActiveChip(1, chipGroup, position)
                    val content: GPHContent = GPHContent.trendingStickers
                    gridView.setContent(content)
                }
            } else if (position == chipGroup[2].id) {
                if (vm.currentChip != chipGroup[2].id) {
                    Timber.tag("initGridView").v("didSelect Trending TEXT")
                    adapter = null
                    vm.setActiveChip(2, chipGroup, position)
                    val content: GPHContent = GPHContent.trendingText
                    gridView.setContent(content)
                }
            } else if (position == chipGroup[3].id) {
                if (vm.currentChip != chipGroup[3].id) {
                    Timber.tag("initGridView").v("didSelect Trending Emoji's")
                    adapter = null
                    vm.setActiveChip(3, chipGroup, position)
                    // Emoji use the generic trending query with an explicit pg13 rating, unlike
                    // the three presets above.
                    val content: GPHContent =
                        GPHContent.trending(MediaType.emoji, RatingType.pg13)
                    gridView.setContent(content)
                }
            }
        }
        // If the fragment is detached, activity is null and null is passed as the fragment
        // manager.
        binding.giphySearchBtn.setOnClickListener { view ->
            vm.launchGiphyDialog(activity?.supportFragmentManager)
        }
    }

    private fun initGridView() {
        // A new grid is built for every view, so its content has to be set again each time, either
        // here or through the chip listener.
        gridView = GiphyGridView(requireContext())
        gridView.direction = 1
        gridView.spanCount = 3
        gridView.cellPadding = 20
        // Add it to layout here.
        binding.gifsGridView.addView(gridView)

        // When chip 0 is already the active chip, checking it again is ignored, so the new grid
        // gets its content here.
        if (vm.currentChip == binding.giphyChipgroup[0].id) {
            gridView.setContent(GPHContent.trendingGifs)
        }

        // Set chips default to gifs.
        (binding.giphyChipgroup[0] as Chip).isChecked = true

        (binding.giphyChipgroup[0] as Chip).text
        // Only a selection is forwarded to the view model; content updates are just logged with
        // their result count.
        gridView.setCallback(object : GiphyGridCallback {
            override fun didSelectMedia(media: Media) {
                Timber.d("didSelectMedia: $media")
                vm.onMediaSelected(media)
            }

            override fun contentDidUpdate(resultCount: Int) {
                Timber.d("contentDidUpdate: $resultCount")
            }
        })
    }

    /**
     * Otto calls this for each posted GiphyQueryEvent while this object is registered on the bus.
     */
    @Subscribe
    fun onNewGifQuery(event: GiphyQueryEvent) {
        // A null query is stored as an empty string, but the raw nullable value is what is handed
        // to queryGifs.
        vm.giphyQuery = event.query ?: ""
        gridView.content = vm.queryGifs(event.query)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before initGridView, or checking chip 0 there would happen with no listener
        // attached and the grid would stay empty.
        initGiphyMenu()
        initGridView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        private const val TAG = "GiphyFragment"
    }
}
