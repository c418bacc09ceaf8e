/*
 * Adapts a database Cursor to a RecyclerView: row count and stable ids come from the cursor, and
 * subclasses bind each row through the abstract onBindViewHolder after the cursor has been moved
 * to that row. Filtering goes through the inner CursorFilter, which asks this adapter, as its
 * CursorFilterClient, for a query cursor, then swaps that cursor in through changeCursor and
 * notifies the listener. An optional alphabetical index over one column drives section headers and
 * the SectionIndexer methods. setIndexedColumn builds it from the current cursor, and swapCursor
 * leaves it as it is, so setIndexedColumn has to run again for a new cursor's rows to be indexed.
 */
package com.renrofen.android.sdk.widget.list.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FilterQueryProvider;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.android.sdk.util.ColorSet;
import android.widget.Filter;
import com.renrofen.android.sdk.util.support.resource.Color;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Main definition class for creating an adapter for a RecyclerView
 * and handling cursor filtering
 *
 */
public abstract class CursorRecyclerViewAdapter extends RecyclerView.Adapter implements SectionIndexer, CursorFilterClient {

    private static final String TAG = CursorRecyclerViewAdapter.class.getSimpleName();

    /**
     * Called from publishResults after every filter pass, even when the query returned no cursor.
     */
    public interface CursorRecyclerAdapterListener {
        void onPublishFilterResult();
    }

    /**
     * These three parallel tables are filled by buildIndexer: the section letters in order, the
     * section of each cursor row, and the first row of each section. They stay null until
     * setIndexedColumn has built them.
     */
    private ArrayList<String> mSectionsList;
    private ArrayList<Integer> mSectionForPosition;
    private ArrayList<Integer> mPositionForSection;

    private boolean mIsFiltering = false;
    /**
     * False when there was no cursor at construction or after the cursor reported invalidation;
     * getItemCount and getItemId then return 0 and onBindViewHolder throws.
     */
    private boolean mDataValid;
    private Cursor mShownCursor;
    /**
     * Column index of mIdColumn used by getItemId. It is set by withSectionIndexer or swapCursor,
     * and stays 0 otherwise.
     */
    private int mIdColumnIndex;
    private String mIdColumn;
    private boolean mUseSectionIndexer = false;
    protected ColorSet mColorSet = ColorSet.getDefault();

    private CursorFilter mFilter;
    private FilterQueryProvider mFilterQueryProvider;
    private HashMap<Integer, String> mFilteredColumns;
    private CursorRecyclerAdapterListener mListener;

    protected Context mContext;

    /**
     * Sets the header colour set and resolves the id column on the current cursor, returning this
     * for chaining. Section headers are switched on only by buildIndexer, not here.
     */
    public CursorRecyclerViewAdapter withSectionIndexer(ColorSet colorSet) {
        mColorSet = colorSet;
        if (mDataValid) {
            mIdColumnIndex = mShownCursor.getColumnIndex(mIdColumn);
        }
        return this;
    }

    /**
     * Created lazily and then reused, so every filter call shares one CursorFilter.
     */
    public Filter getFilter() {
        if (mFilter == null) {
            Log.d(TAG, "new Filter");
            mFilter = new CursorFilter(this);
        }
        return mFilter;
    }

    public void performFiltering(String query) {
        // A null or empty query counts as not filtering; resetFilter relies on this by passing an
        // empty string.
        mIsFiltering = query != null && query.length() > 0; // Define if we are filtering
        getFilter().filter(query, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                Log.d(TAG, "onFilterComplete");
            }
        });
    }

    public boolean isFiltering() {
        return mIsFiltering;
    }

    public void setFilterQueryProvider(FilterQueryProvider filterQueryProvider) {
        mFilterQueryProvider = filterQueryProvider;
    }

    public void setListener(CursorRecyclerAdapterListener listener) {
        mListener = listener;
    }


    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Without a provider the current cursor is returned, so the filter republishes the same
        // data.
        if (mFilterQueryProvider != null) {
            Log.d(TAG, "runQueryOnBackgroundThread with constraint " + constraint);
            return mFilterQueryProvider.runQuery(constraint);
        }
        Log.d(TAG, "FilterQueryProvider is null");
        return mShownCursor;
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // Needs a non-null cursor because of the getCount in the log call; CursorFilter calls this
        // only when its query returned a cursor.
        Log.d(TAG, "changeCursor " + cursor.getCount());
        Cursor oldCursor = mShownCursor;
        swapCursor(cursor);
        // A filter wrapper over the old cursor still reads it, so that one stays open.
        if (oldCursor != null && oldCursor != cursor
                && !(cursor instanceof CursorWrapper && ((CursorWrapper) cursor).getWrappedCursor() == oldCursor)) {
            oldCursor.close();
        }
    }

    public CursorRecyclerViewAdapter(Context context, Cursor c, String id, boolean autoRequery) {
        mContext = context;
        mShownCursor = c;
        mIdColumn = id;
        mDataValid = c != null;

        // The observer is registered only when autoRequery is set and a cursor exists. It sets
        // mDataValid from the cursor's change or invalidation and refreshes the whole list.
        if (mDataValid && autoRequery) {
            mShownCursor.registerDataSetObserver(new NotifyingDataSetObserver());
        }
    }

    private class NotifyingDataSetObserver extends DataSetObserver {

        public final String TAG = NotifyingDataSetObserver.class.getName();

        @Override
        public void onChanged() {
            super.onChanged();
            Log.d(TAG, "onChanged");
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            Log.d(TAG, "onInvalidated");
            mDataValid = false;
            notifyDataSetChanged();
        }
    }

    public void setIndexedColumn(String column, List<String> excludedPrefixes) {
        // Does nothing without a cursor or column. Reading rows moves the shared cursor's
        // position.
        if (mShownCursor != null && column != null) {
            buildIndexer(mShownCursor, column, excludedPrefixes);
        }
    }

    /**
     * Rebuilds the index in three passes: distinct first letters numbered by first appearance, one
     * section per row, then the first row of each section. An empty cursor leaves the previous
     * tables and mUseSectionIndexer as they were.
     */
    private void buildIndexer(Cursor cursor, String indexingColumn, List<String> indexingExcludedPrefixes) {
        Log.d(TAG, "buildIndexer");
        if (cursor.moveToFirst()) {
            mUseSectionIndexer = true;

            HashMap<String, Integer> mSectionsMap = new HashMap<>();

            mSectionsList = new ArrayList<>();

            mSectionForPosition = new ArrayList<>();
            mPositionForSection = new ArrayList<>();

            for (int i = 0; i < cursor.getCount(); i++) {
                if (cursor.moveToPosition(i)) {
                    // SQL NULL values add no section and count as section 0 in the row
                    // table.
                    int columnIndex = cursor.getColumnIndex(indexingColumn);
                    // skip null fields
                    if (cursor.getType(columnIndex) != Cursor.FIELD_TYPE_NULL) {
                        String name = cursor.getString(columnIndex);
                        // remove potential indexing excluded prefixes from name
                        name = removeExcludedString(name, indexingExcludedPrefixes);

                        if (name.length() > 0) {
                            String ch = name.substring(0, 1);
                            ch = ch.toUpperCase();

                            if (!mSectionsMap.containsKey(ch)) {
                                mSectionsMap.put(ch, mSectionsMap.size());
                                mSectionsList.add(ch);
                            }

                        }
                    }
                }
            }

            for (int i = 0; i < cursor.getCount(); i++) {
                if (cursor.moveToPosition(i)) {
                    int columnIndex = cursor.getColumnIndex(indexingColumn);
                    // skip null fields
                    if (cursor.getType(columnIndex) != Cursor.FIELD_TYPE_NULL) {
                        String name = cursor.getString(columnIndex);
                        // remove potential indexing excluded prefixes from name
                        name = removeExcludedString(name, indexingExcludedPrefixes);

                        if (name.length() > 0) {
                            String ch = name.substring(0, 1);
                            ch = ch.toUpperCase();

                            if (mSectionsMap.containsKey(ch)) {
                                mSectionForPosition.add(mSectionsMap.get(ch));
                            } else {
                                // Falls back to section 0 if the first pass did not register this
                                // letter.
                                mSectionForPosition.add(0);
                            }
                        } else {
                            // Names that become empty after prefix removal, such as a name equal
                            // to an excluded prefix, count as section 0.
                            mSectionForPosition.add(0);
                        }
                    } else {
                        mSectionForPosition.add(0);
                    }
                }
            }

            for (int i = 0; i < mSectionsMap.size(); i++)
                mPositionForSection.add(0);

            // Finds the first row of each section by scanning; rows in sections [0, 1, 0, 1] give
            // first rows [0, 1].
            for (int i = 0; i < mSectionsMap.size(); i++) {

                for (int j = 0; j < cursor.getCount(); j++) {

                    Integer sectionForPosition = mSectionForPosition.get(j);

                    // Comparing an Integer with an int unboxes it, so this compares values.
                    if (sectionForPosition == i) {

                        mPositionForSection.set(i, j);
                        break;
                    }
                }

            }
        }
    }

    /**
     * Tries to find and remove an excluded prefix from the name param that could be ignored in alphabetical index.
     * If found, returns a name remainder String as new name to be indexed.
     * @param originalName name of indexed column
     * @param indexingExcludedPrefixes prefixes to be ignored
     * @return name remainder or unaltered name param
     */
    private String removeExcludedString(String originalName, List<String> indexingExcludedPrefixes) {
        String  returnName = originalName;
        // The list must be non-null. Only the first matching prefix in list order is stripped, and
        // only once.
        for(String prefix : indexingExcludedPrefixes) {
            // The match is case-sensitive: with the prefix "The ", "The Doors" indexes under D but
            // "the band" stays under T.
            if (returnName.startsWith(prefix)) {
                returnName = returnName.substring(prefix.length());
                break;
            }
        }
        return returnName;
    }

    /**
     * Returns the section array
     * @return section list
     */
    @Override
    public Object[] getSections() {
        return mSectionsList.toArray();
    }

    /**
     * Used to find the position of the first item of a section
     * @param sectionIndex
     * @return index in the adapter of the section
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        return mPositionForSection.get(sectionIndex);
    }

    /**
     * Finds the section an item belongs to
     * @param position position of the item in cursor
     * @return the index of the section
     */
    @Override
    public int getSectionForPosition(int position) {
        // With a missing or closed cursor, every position maps to section 0. A position at or past
        // the count uses the previous entry: position 5 of a 5-row cursor returns row 4's section.
        if (mShownCursor != null && !mShownCursor.isClosed()) {
            if (position < mShownCursor.getCount()) {
                return mSectionForPosition.get(position);
            } else {
                return mSectionForPosition.get(position - 1);
            }
        } else {
            return 0;
        }
    }

    /**
     * Find the text according the passed position to place it on the header
     * @param view
     * @param position
     */
    protected void bindSectionHeader(final View view, int position) {

        // Rows without a header_text view are left untouched. When header_text is present,
        // header_separator is read alongside it.
        if (mUseSectionIndexer && view != null) {

            final TextView sectionView = (TextView) view.findViewById(R.id.header_text);
            if (sectionView != null) {
                final View sectionSeparator = view.findViewById(R.id.header_separator);
                final int section = getSectionForPosition(position);
                // The letter is shown only on a section's first row, in the primary colour; the
                // separator appears above every section except the first.
                if (getPositionForSection(section) == position) {
                    String title = (String) getSections()[section];
                    sectionView.setText(title);
                    sectionView.setTextColor(Color.get(mContext, mColorSet.getPrimaryColorId()));
                    sectionView.setVisibility(View.VISIBLE);
                    // Provides sectionList items separation on alphabetical view.
                    sectionSeparator.setVisibility(section > 0 ? View.VISIBLE : View.GONE);
                } else {
                    sectionView.setVisibility(View.GONE);
                    sectionSeparator.setVisibility(View.GONE);
                }

            }
        }
    }

    public Cursor getCursor() {
        return mShownCursor;
    }

    public void closeCursor() {
        // Closes the cursor but keeps the reference; the isClosed checks then make the count, ids
        // and sections fall back to 0.
        mShownCursor.close();
    }
    @Override
    public int getItemCount() {
        if (mDataValid && mShownCursor != null && !mShownCursor.isClosed()) {
            return mShownCursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Moves the shared cursor; onBindViewHolder moves it again before binding, so an id lookup
        // between binds does not disturb binding.
        if (mDataValid && mShownCursor != null && !mShownCursor.isClosed()) {
            if (mShownCursor.moveToPosition(position)) {
                return mShownCursor.getLong(mIdColumnIndex);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The argument is ignored and stable ids are always enabled, backed by getItemId's id
        // column.
        super.setHasStableIds(true);
    }

    /**
     *
     * @param viewHolder
     * @param shownCursor the cursor from which to get the data. The cursor is already
     *                    moved to the correct position.
     * @param position
     */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor shownCursor, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding needs a valid cursor that can reach the row. The header is bound first, then the
        // subclass reads from the same positioned cursor.
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!mShownCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        if (mUseSectionIndexer) {
            bindSectionHeader(holder.itemView, position);
        }

        onBindViewHolder(holder, mShownCursor, position);
    }

    public void resetFilter() {
        performFiltering("");
    }

    public void swapCursor(@Nullable Cursor newCursor) {
        Log.d(TAG, "swapCursor");
        // The old cursor is replaced without being closed.
        mShownCursor = newCursor;
        mDataValid = newCursor != null;

        // The id column index is refreshed only when indexing is on and the new cursor has rows;
        // getColumnIndexOrThrow throws if the id column is absent.
        if (mUseSectionIndexer && newCursor != null && newCursor.moveToFirst()) {
            mIdColumnIndex = newCursor.getColumnIndexOrThrow(mIdColumn);
        }

        notifyDataSetChanged();
    }

    /**
     * Runs the client's query in performFiltering and applies the result in publishResults. Each
     * run fills its own FilterResults object.
     */
    public class CursorFilter extends Filter {

        private final String TAG = CursorFilter.class.getName();

        CursorFilterClient mClient;

        CursorFilter(CursorFilterClient client) {
            mClient = client;
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Goes through the adapter's FilterQueryProvider; count is the cursor's row count, or
            // 0 when no cursor came back.
            Cursor cursor = mClient.runQueryOnBackgroundThread(constraint);
            FilterResults results = new FilterResults();

            if (cursor != null) {
                results.count = cursor.getCount();
                results.values = cursor;
            } else {
                results.count = 0;
                results.values = null;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A null result leaves the current cursor in place, but the listener is still
            // notified.
            if (results.values != null) {
                mClient.changeCursor((Cursor) results.values);
            }

            if (mListener != null) {
                mListener.onPublishFilterResult();
            }

            Log.d(TAG, "publishResults " + results.count);
        }
    }

    /**
     * Works the same way as the list adapter's highlightSearch: matches are found in a decomposed,
     * mark-stripped, lower-cased copy, and spans go at the same offsets in the original text,
     * clamped to its length. The search term is used as given.
     */
    protected CharSequence highlightSearch(String search,String text) {
        CharSequence backgroundColouredText = text;
        String normalizedText = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
        int stringIndex = normalizedText.indexOf(search);
        if (stringIndex >= 0 && search.length() > 0) {
            Spannable spannableText = new SpannableString(text);
            while (stringIndex >= 0) {
                int startIndex = Math.min(stringIndex, text.length());
                int endIndex = Math.min((stringIndex + search.length()), text.length());
                spannableText.setSpan(new BackgroundColorSpan(Color.get(mContext, AbstractBaseApplication.getDefaultColorSet().getAccentColorId())), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                stringIndex = normalizedText.indexOf(search, endIndex);
            }
            backgroundColouredText = spannableText;
        }
        return backgroundColouredText;
    }
}
