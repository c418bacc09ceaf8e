/*
 * Turns a store layout response into ViewPager pages of text grids. The response holds rows of
 * StoreTextResponse cells, and each page shows itemsPerPage of those rows. getCount sets how many
 * pages there are. instantiateItem takes the rows for one position, builds a GridLayout with one
 * TextView binding per cell, adds it to the container and returns it as the page key. destroyItem
 * removes that same view, and isViewFromObject matches pages by identity.
 */
package com.renrofen.textme3.ui.activity.shared.tml;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.renrofen.freetone.R;
import com.renrofen.textme3.binding.TextViewBinding;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.util.dimen.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

class TmlPagerAdapter extends PagerAdapter {

    private static final String TAG = "com.renrofen.textme3.ui.activity.shared.tml.b";
    private final StoreLayoutResponse response;

    public TmlPagerAdapter(StoreLayoutResponse response) {
        this.response = response;
    }

    @Override
    public int getCount() {
        // Rounds a partial last page up: 10 rows at 4 per page gives ceil(2.5) = 3 pages.
        int pageNumber = (int) Math.ceil((response.getItems().size() * 1.0f) / response.getItemsPerPage());
        Log.d(TAG, pageNumber + "");
        return pageNumber;
    }

    @Override
    public void destroyItem(@NonNull  ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Slices the rows for this position and clamps the end to the list size: position 2 with 4
        // per page and 10 rows yields rows 8 and 9. The copy is a new list, so the slice does not
        // change response.getItems().
        List<List<StoreTextResponse>> pageSubList = new ArrayList<>(response.getItems().subList(response.getItemsPerPage() * position, Math.min(position * response.getItemsPerPage() + response.getItemsPerPage(), response.getItems().size())));

        // The column count comes from the first row of the page, so a page must hold at least one
        // row.
        int columnCount = pageSubList.get(0).size();
        String longestTextWord = "";
        int longestTextSize = 14;
        Typeface longestTextTypeFace = null;
        // Find the longest text of the first column over all rows.
        for (List<StoreTextResponse> row : response.getItems()) {
            if (row.get(0).getText().length() > longestTextWord.length()) {
                longestTextWord = row.get(0).getText();
                longestTextSize = row.get(0).getTextSize();
                longestTextTypeFace = row.get(0).getTypeface();
            }
        }

        measureTextWidth(longestTextWord, longestTextSize, longestTextTypeFace);

        Context context = container.getContext();
        GridLayout layout = new GridLayout(container.getContext());
        layout.setColumnCount(columnCount);
        layout.setRowCount(pageSubList.size());

        // Layout width comes from the dimension resource, falling back to the screen width when it is negative.
        float baseWidth = context.getResources().getDimension(R.dimen.tml_fragment_width);
        int baseWidthInt = baseWidth < 0 ? DeviceHelper.ScreenMetrics.getScreenWidth() : (int) context.getResources().getDimension(R.dimen.tml_fragment_width);

        int margins = DimensionUtils.dpToPx(context.getResources(), 16f) * 2;
        // Splits the usable width into columnCount + 1 shares. For example, with a 1080px base,
        // 96px of margins and 3 columns, each share is (1080 - 96) / 4 = 246px. The first column
        // then gets 2 * 246 minus 32dp, which is 396px if 32dp is 96px.
        int width = (baseWidthInt - margins) / (columnCount + 1);
        // The first column takes two shares of the width, less 32dp.
        int column1width = (width * 2) - DimensionUtils.dpToPx(context.getResources(), 32f);

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        int p = 0;
        for (List<StoreTextResponse> row : pageSubList) {
            for (StoreTextResponse cellText : row) {
                TextViewBinding textViewBinding = TextViewBinding.inflate(inflater, layout, false);
                // The column comes from a running cell count across all rows, so it is correct
                // only when every row has as many cells as the first row.
                int column = p % columnCount; // this way I will know in which column I am when in the loop
                // Center the text in every column except the first.
                if (column != 0) {
                    textViewBinding.textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                textViewBinding.setDetails(cellText);
                layout.addView(textViewBinding.getRoot(), p);

                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
                lp.width = column == 0 ? column1width : width;
                // These margins are raw pixels, not dp.
                lp.leftMargin = 8;
                lp.bottomMargin = 8;
                lp.rightMargin = 8;
                lp.topMargin = 8;
                textViewBinding.textView.setLayoutParams(lp);
                p++;
            }
        }
        // The same GridLayout is added and returned, so isViewFromObject and destroyItem can find
        // it by reference.
        container.addView(layout);
        return layout;
    }

    /**
     * Returns the pixel width of the text's bounding box, measured with a new Paint at the given
     * text size.
     */
    private int measureTextWidth(String text, float textSize, Typeface typeface) {
        Paint textPaint = new Paint();
        Rect bounds = new Rect();
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int textLength = bounds.width();
        return textLength;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
