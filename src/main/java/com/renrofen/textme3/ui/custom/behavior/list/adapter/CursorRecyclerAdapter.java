/*
 * Backs a RecyclerView with a database cursor, moving the cursor to each position before a
 * subclass's bindItem reads that row. Filtering runs through the inner CursorFilter: setFilterText
 * hands the constraint to the filter, query runs it through the FilterQueryProvider, and
 * publishResults calls changeCursor, which swaps in the new cursor and notifies the view before
 * the results listener fires. Separately, buildIndex walks the cursor twice to derive first-letter
 * sections. getSections, getPositionForSection, getSectionForPosition and updateHeader read those
 * sections to show a letter header on the first row of each section.
 */
package com.renrofen.textme3.ui.custom.behavior.list.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.FilterQueryProvider;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import android.widget.Filter;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.color.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unused")
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter implements SectionIndexer, CursorSource {

    @SuppressWarnings("WeakerAccess")
    static String getTag() {
        return TAG;
    }

    /**
     * Chooses which column supplies the sort key in extractSortKey: the display name or the family
     * name.
     */
    public enum ContactSelectionCallback {
        FAMILY_NAME, DISPLAY_NAME
    }

    private static final String TAG = "d";
    /**
     * False when there is no cursor or the observer reported it invalidated; getItemCount,
     * getItemId and onBindViewHolder check it.
     */
    private boolean cursorValid;

    /**
     * True while a non-empty filter text is set; read through isFiltering.
     */
    private boolean filtering = false;

    @SuppressWarnings("unused")
    protected String filterText = "";

    ContactSelectionCallback nameOrder = ContactSelectionCallback.DISPLAY_NAME;
    /**
     * Lookup key of the last row whose sort key was accepted, used by extractSortKey to skip
     * further rows of the same contact; it keeps its value between rows and between calls.
     */
    String lastLookupKey = "";
    /**
     * Set once buildIndex finds at least one row; until then updateHeader does nothing and
     * swapCursor skips resolving the id column.
     */
    private boolean hasHeaders = false;
    private CursorFilter cursorFilter;
    private FilterQueryProvider filterQueryProvider;
    private OnDataChangedListener resultsListener;

    private Cursor cursor;
    private String idColumnName;
    /**
     * Index of the id column; it stays 0 until setColorSet or swapCursor resolves it from
     * idColumnName, and getItemId reads it.
     */
    private int idColumn;
    /**
     * Section data built by indexCursor: sectionLabels holds upper-case first letters in order of
     * first appearance, sectionIndexes the section of each cursor row, and sectionPositions the
     * first row of each section.
     */
    private ArrayList<String> sectionLabels;
    private ArrayList<Integer> sectionIndexes;
    private ArrayList<Integer> sectionPositions;

    @SuppressWarnings("WeakerAccess")
    protected ColorSet colorSet = ColorSet.getDefault();
    protected Context context;

    public CursorRecyclerAdapter(Cursor cursor, String idColumnName, boolean autoRequery, ContactSelectionCallback selectionCallback) {
        // Header colors are resolved against the application context from the app singleton, not a
        // context passed in.
        context = TextMeUp.getInstance().getApplicationContext();
        this.cursor = cursor;
        this.idColumnName = idColumnName;
        this.cursorValid = cursor != null ? true : false;

        // The observer is attached only to the cursor given here; cursors installed later through
        // swapCursor get none.
        if (cursorValid && autoRequery) {
            this.cursor.registerDataSetObserver(new CursorObserver());
        }

        nameOrder = selectionCallback;
    }

    public CursorRecyclerAdapter setColorSet(ColorSet colorSet) {
        this.colorSet = colorSet;
        // Besides setting colors, this resolves the id column from the current cursor when one is
        // present.
        if (cursorValid) {
            idColumn = cursor.getColumnIndex(idColumnName);
        }
        return this;
    }

    /**
     * @return returns the filter for this adapter
     */
    public Filter getCursorFilter() {
        // The filter is created once on first use and reused, so every setFilterText call goes
        // through the same instance.
        if (cursorFilter == null) {
            Log.d(TAG, "new Filter");
            cursorFilter = new CursorFilter(this);
        }
        return cursorFilter;
    }

    @SuppressWarnings("EmptyMethod")
    public abstract void bindItem(RecyclerView.ViewHolder viewHolder, Cursor cursor, int i);

    public void setFilterText(String filter) {
        // Repeating the current text does nothing, so the query is not rerun for the same
        // constraint.
        if (this.filterText != null && this.filterText.equals(filter)) {
            return;
        }
        this.filterText = filter;
        filtering = filter != null && filter.length() > 0;
        // Filter runs performFiltering on a worker thread and publishResults on the main thread;
        // the new cursor arrives through changeCursor once the query finishes.
        getCursorFilter().filter(filter, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                Log.d(TAG, "onFilterComplete");
            }
        });
    }

    public boolean isFiltering() {
        return filtering;
    }

    /**
     * Sets the provider that runs the query when the filter constraint changes.
     */
    public void setFilterQueryProvider(FilterQueryProvider filterQueryProvider) {
        this.filterQueryProvider = filterQueryProvider;
    }

    /**
     * Sets the listener notified when filter results are published.
     */
    public void setResultsListener(OnDataChangedListener callback) {
        this.resultsListener = callback;
    }

    @Override
    public Cursor query(CharSequence constraint) {
        // Runs on the filter's worker thread. Without a provider the current cursor is returned,
        // and publishResults then swaps that same cursor in again.
        if (this.filterQueryProvider != null) {
            Log.d(TAG, "runQueryOnBackgroundThread with constraint " + constraint);
            return filterQueryProvider.runQuery(constraint);
        }
        Log.d(TAG, "FilterQueryProvider is null");
        return cursor;
    }

    @Override
    public void changeCursor(Cursor newCursor) {

        // The closed check only guards the log call; a closed cursor is still swapped in.
        if (!newCursor.isClosed()) {
            Log.d(TAG, "changeCursor " + newCursor.getCount());
        }
        swapCursor(newCursor);
    }

    public interface OnDataChangedListener {
        void onPublished();
    }

    /**
     * Bridges an Android Filter to a CursorSource: the query result becomes the published values
     * and is handed back to changeCursor.
     */
    public class CursorFilter extends Filter {


        private final String tag = CursorFilter.class.getName();
        CursorSource source;

        CursorFilter(CursorSource source) {
            this.source = source;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Cursor queryResult = source.query(constraint);
            FilterResults results = new FilterResults();

            // A null query result publishes count 0 and no values, which leaves the current cursor
            // in place.
            if (queryResult != null) {
                results.count = queryResult.getCount();
                results.values = queryResult;
            } else {
                results.count = 0;
                results.values = null;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                source.changeCursor((Cursor) results.values);
            }

            // The listener is called even when no new cursor was installed.
            if (resultsListener != null) {
                resultsListener.onPublished();
            }

            Log.d(tag, "publishResults " + results.count);
        }

    }

    /**
     * Keeps cursorValid in step with the cursor's data set and refreshes the whole list on each
     * change.
     */
    private class CursorObserver extends DataSetObserver {

        public final String tag = CursorObserver.class.getName();

        @Override
        public void onChanged() {
            super.onChanged();
            Log.d(tag, "onChanged");
            cursorValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            Log.d(tag, "onInvalidated");
            cursorValid = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing without a cursor or column name; otherwise rebuilds all section data from the
     * current cursor.
     */
    public void buildIndex(String column, List<String> trash) {
        if (cursor != null && column != null) {
            indexCursor(cursor, column, trash);
        }
    }

    /**
     * The first pass collects each new upper-case first letter in order of appearance, and the
     * second records each row's section. For sort keys Anna, Bob, alan the labels are [A, B], the
     * row sections [0, 1, 0] and the section starts [0, 1]. Rows whose mapping column is null or
     * whose sort key is empty get section 0. An empty cursor leaves all section data and
     * hasHeaders as they were.
     */
    private void indexCursor(Cursor newCursor, String mappingColumn, List<String> trash) {

        Log.d(TAG, "buildIndexer");

        if (newCursor.moveToFirst()) {

            hasHeaders = true;

            // iterate each item
            HashMap<String, Integer> sectionIndexMap = new HashMap<>();
            sectionLabels = new ArrayList<>();
            sectionIndexes = new ArrayList<>();
            sectionPositions = new ArrayList<>();


            // extract section letters
            for (int i = 0; i < newCursor.getCount(); i++) {
                if (newCursor.moveToPosition(i)) {
                    int type = newCursor.getType(newCursor.getColumnIndex(mappingColumn));
                    if (type != Cursor.FIELD_TYPE_NULL) {
                        String sortKey = extractSortKey(newCursor, trash);

                        if (sortKey.length() > 0) {
                            String startsWithChar = sortKey.substring(0, 1).toUpperCase();
                            if (!sectionIndexMap.containsKey(startsWithChar)) {
                                // Section numbers are given in order of first appearance, so they
                                // follow the cursor's sort order, not the alphabet.
                                sectionIndexMap.put(startsWithChar, sectionIndexMap.size());
                                sectionLabels.add(startsWithChar);
                            }
                        }

                    }
                }
            }

            // index mapping
            for (int i = 0; i < newCursor.getCount(); i++) {
                if (newCursor.moveToPosition(i)) {
                    int type = newCursor.getType(newCursor.getColumnIndex(mappingColumn));
                    if (type != Cursor.FIELD_TYPE_NULL) {
                        // Prevent firstname OR lastname null OR empty strings to be added
                        String sortKey = extractSortKey(newCursor, trash);

                        if (sortKey.length() > 0) {
                            String startsWithChar = sortKey.substring(0, 1).toUpperCase();
                            if (sectionIndexMap.containsKey(startsWithChar)) {
                                sectionIndexes.add(sectionIndexMap.get(startsWithChar));
                            } else {
                                sectionIndexes.add(0);
                            }
                        } else {
                            sectionIndexes.add(0);
                        }

                    } else {
                        sectionIndexes.add(0);
                    }
                }
            }

            // Pre-fill section starts
            for (int i = 0; i < sectionIndexMap.size(); i++) {
                sectionPositions.add(0);
            }
            // Find all section starts
            for (int i = 0; i < sectionIndexMap.size(); i++) {
                // The first row whose section matches gives that section's start, found by
                // scanning all rows once per section.
                for (int j = 0; j < newCursor.getCount(); j++) {
                    if (sectionIndexes.get(j) == i) {
                        sectionPositions.set(i, j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns an empty key, which indexCursor treats as section 0 with no new label, for a row of
     * the same contact as the last accepted row and for a row with the account item mimetype.
     * Otherwise it reads the display name or the family name per nameOrder, and a null value gives
     * an empty key. Only the first trash entry, in list order, that the key starts with is cut
     * off, and that result returns at once without updating lastLookupKey; with trash entry "The "
     * the key The Band yields Band.
     */
    private String extractSortKey(Cursor newCursor, List<String> trash) {

        String sortKey;

        String lookupKey = null;

        if (newCursor.getType(newCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)) != newCursor.FIELD_TYPE_NULL) {
            lookupKey = newCursor.getString(newCursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
        }

        if (lookupKey != null && lookupKey.equals(lastLookupKey)) {
            return "";
        }

        if (newCursor.getType(newCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)) != newCursor.FIELD_TYPE_NULL) {
            if (newCursor.getString(newCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals("vnd.android.cursor.item/vnd.com.renrofen.textme3.account")) {
                return "";
            }
        }

        sortKey = "";
        if (nameOrder == ContactSelectionCallback.DISPLAY_NAME) {
            if (newCursor.getType(newCursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)) != Cursor.FIELD_TYPE_NULL) {
                sortKey = newCursor.getString(newCursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            }
        } else {
            if (newCursor.getType(newCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)) != newCursor.FIELD_TYPE_NULL) {
                sortKey = newCursor.getString(newCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
            }
        }


        for (String trashToRemove : trash) {
            if (sortKey.startsWith(trashToRemove)) {
                return sortKey.substring(trashToRemove.length());
            }
        }

        lastLookupKey = lookupKey;
        return sortKey;
    }

    @Override
    public Object[] getSections() {

        // Requires buildIndex to have run on a non-empty cursor; before that sectionLabels is
        // null.
        return sectionLabels.toArray();
    }

    @Override
    public int getPositionForSection(int section) {

        // An out-of-range section is logged and answered with -1.
        if (sectionPositions.size() > section) {
            return sectionPositions.get(section);
        } else {
            AppLogger.INSTANCE.logWithTag(Log.ERROR, TAG, "Error while accessing " +
                    "mPositionForSection" + sectionPositions.size() + " <= " + section);
            return -1;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // A missing or closed cursor maps every position to section 0. A position inside the
        // cursor but beyond the index gives -1. A position at or past the row count takes the
        // section of the row before it, so position 3 of a 3-row cursor answers with the section
        // of row 2.
        if (cursor != null && !cursor.isClosed()) {
            if (position < cursor.getCount()) {
                if (sectionIndexes != null && sectionIndexes.size() > 0 && position < sectionIndexes.size()) {
                    return sectionIndexes.get(position);
                } else {
                    return -1;
                }
            } else {
                if (sectionIndexes.size() > 0 && position - 1 > -1) {
                    return sectionIndexes.get(position - 1);
                }
            }
        }
        return 0;
    }

    /**
     * @return return the current cursor
     */
    @SuppressWarnings("unused")
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getItemCount() {
        // A closed or invalidated cursor counts as empty, so the view shows no rows.
        if (cursorValid && cursor != null && !cursor.isClosed()) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        if (cursorValid && cursor != null && !cursor.isClosed()) {
            // Positions the cursor cannot reach get id 0.
            if (cursor.moveToPosition(position)) {
                return cursor.getLong(idColumn);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Assure that the header is well sticked to the item view holder
     *
     * @param view     The root view of the list entry
     * @param position position of the entry
     */
    protected void updateHeader(View view, int position) {

        // Before buildIndex has produced sections, rows keep the header visibility their layout
        // gives them.
        if (!hasHeaders) {
            return;
        }

        if (view != null) {
            TextView headerTextView = (TextView) view.findViewById(R.id.header_text);

            // Layouts without a header view are left alone.
            if (headerTextView == null) {
                return;
            }

            View separator = view.findViewById(R.id.header_separator);
            int section = getSectionForPosition(position);

            // With section -1 the header views are not touched.
            if (section != -1) {
                int firstItmPosition = getPositionForSection(section);

                // Only the first row of a section shows its letter, in the color set's primary
                // color. The separator appears above every section but the first, so with starts
                // [0, 1] row 1 shows B with a separator and row 0 shows A without.
                if (firstItmPosition == position) {
                    headerTextView.setText((String) getSections()[section]);
                    headerTextView.setTextColor(ColorUtils.getColor(context, colorSet.getPrimaryColorId()));
                    headerTextView.setVisibility(View.VISIBLE);
                    if (section > 0) {
                        separator.setVisibility(View.VISIBLE);
                    } else {
                        separator.setVisibility(View.GONE);
                    }
                } else {
                    headerTextView.setVisibility(View.GONE);
                    separator.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The argument is ignored and stable ids are always on, so RecyclerView relies on
        // getItemId for each row.
        super.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // getItemCount reports 0 while the cursor is invalid, so a bind in that state means the
        // count and the cursor disagree.
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        // The cursor is left on row i so bindItem reads that row directly.
        if (!cursor.moveToPosition(i)) {
            throw new IllegalStateException("couldn't move cursor to position " + i);
        }

        if (hasHeaders) {
            updateHeader(viewHolder.itemView, i);
        }

        bindItem(viewHolder, cursor, i);
    }

    /**
     * Sets the empty text, which reruns the query with an empty constraint and clears filtering;
     * if the text is already empty nothing happens.
     */
    public void clearFilter() {
        setFilterText("");
    }

    @SuppressWarnings("WeakerAccess")
    public void swapCursor(Cursor newCursor) {
        Log.d(TAG, "swapCursor");
        // The section index stays as built for the previous cursor.
        cursor = newCursor;
        // cursorValid only records whether a cursor is present; getItemCount also checks whether
        // it is closed.
        cursorValid = newCursor != null;
        // The id column is resolved only when headers were built and the cursor has rows;
        // getColumnIndexOrThrow fails if idColumnName is not a column.
        if (hasHeaders && newCursor != null && !newCursor.isClosed()) {
            if (cursor.moveToFirst()) {
                idColumn = cursor.getColumnIndexOrThrow(idColumnName);
            }
        }
        notifyDataSetChanged();
    }

}
