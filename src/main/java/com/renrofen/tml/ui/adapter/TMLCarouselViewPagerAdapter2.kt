/*
 * Splits carousel.carouselItems, a list of rows of text items, into pages of carouselItemsPerPage
 * rows and renders each page as a GridLayout of inflated text views. The ViewPager asks getCount
 * for the number of pages and then calls instantiateItem, which builds the grid, attaches it to
 * the container and returns it as the page key. destroyItem later detaches that same view, and
 * isViewFromObject matches it by equality. Each page is rebuilt whenever it is instantiated.
 */
package com.renrofen.tml.ui.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import androidx.viewpager.widget.PagerAdapter
import com.renrofen.tml.R
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import com.renrofen.tml.data.local.model.text.TMLTextResponse
import com.renrofen.tml.databinding.TmlTextviewBinding
import kotlin.math.ceil
import kotlin.math.min
import util.DisplayUtils

class TMLCarouselViewPagerAdapter2(
    private val context: Context,
    private val carousel: TMLLayoutResponse) : PagerAdapter() {
    companion object {
        private val TAG = TMLCarouselViewPagerAdapter2::class.java.canonicalName
    }

    /**
     * Return the text width in pixels for the given text size
     */
    private fun getTextWidth(text: String, textSize: Float, typeface: Typeface?): Int {
        val paint = Paint()
        val bounds = Rect()
        paint.textSize = textSize
        paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.width()
    }

    override fun getCount(): Int {
        // Rounds the row count up to whole pages: 7 rows at 3 per page give ceil(2.33) = 3 pages,
        // and a null list gives 0.
        val count =
            ceil(((carousel.carouselItems?.size ?: 0) * 1f / carousel.carouselItemsPerPage).toDouble()).toInt()
        timber.log.Timber.d("count: $count")
        return count
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Takes this page's slice of rows, clamped to the end of the list: page 2 of 7 rows at 3
        // per page is subList(6, 7), the single last row.
        val carouselItems = carousel.carouselItems?.subList(
            position * carousel.carouselItemsPerPage,
            min(position * carousel.carouselItemsPerPage + carousel.carouselItemsPerPage, carousel.carouselItems?.size ?: 0)
        ) ?: listOf()

        // Find the longest text item
        val grid: ArrayList<List<TMLTextResponse>> = ArrayList(carouselItems)
        // The first row of the page sets the column count for the whole grid.
        val columnCount: Int = grid[0].size
        var maxTextSize = 14
        var typeface: Typeface? = null
        var maxTextItem = ""
        // Scans every row of the whole carousel, not just this page, and compares only each row's
        // first item; the strict > keeps the earliest of equally long texts.
        carousel.carouselItems?.forEach {
            if ((it[0].getText(context)?.length ?: 0) > maxTextItem.length) {
                maxTextItem = it[0].getText(context) ?: ""
                maxTextSize = it[0].actualTextSize
                typeface = it[0].getTypeFace(context)
            }
        }

        getTextWidth(maxTextItem, maxTextSize.toFloat(), typeface)
        val gridLayout =
            GridLayout(container.context).apply {
                this.columnCount = columnCount
                this.rowCount = grid.size

                // Keep track of item index
                var itemIndex = 0
                val containerWidth: Int = if (container.context.resources.getDimension(R.dimen.tml_fragment_width) < 0)Resources.getSystem().displayMetrics.widthPixels
                    else container.context.resources.getDimension(R.dimen.tml_fragment_width).toInt()
                // Splits the width left after two 16 dp paddings into columnCount + 1 shares; with
                // 1080 px, 48 px per padding and 3 columns, each share is (1080 - 96) / 4 = 246.
                val width = (containerWidth - DisplayUtils.dpToPx(
                    container.context.resources,
                    16f
                ) * 2) / (columnCount + 1)
                // The first column gets two shares less a 32 dp gap, so in the example above it is
                // 492 - 96 = 396 px wide.
                val remainingSpace = width * 2 - DisplayUtils.dpToPx(
                    container.context.resources,
                    32f
                )
                grid.forEach { row ->
                    row.forEach { item ->
                        val itemBinding =
                            TmlTextviewBinding.inflate(
                                LayoutInflater.from(container.context),
                                this@apply,
                                false
                            ).apply {
                                // itemIndex keeps counting across rows, so its remainder by
                                // columnCount gives the column; column 0 keeps the default
                                // alignment.
                                val isNotFirst = itemIndex % columnCount != 0
                                if (isNotFirst) {
                                    this.title.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                }
                                setObj(item)
                            }
                        addView(itemBinding.root, itemIndex)
                        val params = GridLayout.LayoutParams()
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

                        val isNotFirst = itemIndex % columnCount != 0

                        params.width = if (!isNotFirst) {
                            remainingSpace
                        } else {
                            width
                        }
                        params.leftMargin = 8
                        params.bottomMargin = 8
                        params.rightMargin = 8
                        params.topMargin = 8

                        itemBinding.title.layoutParams = params

                        itemIndex++
                    }
                }

            }

        // The page has to be in the container before it is returned, because the pager uses the
        // returned object only as a key.
        container.addView(gridLayout)

        return gridLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

}
